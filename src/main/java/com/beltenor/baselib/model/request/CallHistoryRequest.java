/*
 * Request model holding a single callUserId and returning the fixed call history path from getUrl;
 * callUserId stays null until set.
 */
package com.beltenor.baselib.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class CallHistoryRequest extends RequestBase {

    private String callUserId;

    public String getCallUserId() {
        return callUserId;
    }

    public void setCallUserId(String callUserId) {
        this.callUserId = callUserId;
    }

    @Override
    public String getUrl() {
        return "/api/rtc/call/history";
    }
}
