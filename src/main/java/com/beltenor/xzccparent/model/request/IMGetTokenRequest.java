/*
 * Field-less request for the contact token path that also declares a generic callback with a fail
 * message method and a success result method.
 */
package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class IMGetTokenRequest extends RequestBase {
    public interface IMGetTokenCallback<Result> {
        void onFail(String msg);

        void onSuccess(Result imToken);
    }

    @Override
    public String getUrl() {
        return "/api/contact/token";
    }
}
