/*
 * Adds no fields and only overrides getUrl to return the call list path.
 */
package com.beltenor.baselib.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class CallListRequest extends RequestBase {

    @Override
    public String getUrl() {
        return "/api/rtc/call/list";
    }
}
