/*
 * Adds no fields; the only thing it defines is the call ing path returned by getUrl.
 */
package com.beltenor.baselib.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class CallingRequest extends RequestBase {

    @Override
    public String getUrl() {
        return "/api/rtc/call/ing";
    }

}
