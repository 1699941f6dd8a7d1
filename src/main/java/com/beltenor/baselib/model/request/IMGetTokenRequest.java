/*
 * Request with no fields for the contact token path, plus a nested callback that reports either a
 * typed result or an error string.
 */
package com.beltenor.baselib.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class IMGetTokenRequest extends RequestBase {

    @Override
    public String getUrl() {
        return "/api/contact/token";
    }

    public interface IMGetTokenCallback<Result> {
        void onSuccess(Result result);

        void onFail(String error);
    }
}
