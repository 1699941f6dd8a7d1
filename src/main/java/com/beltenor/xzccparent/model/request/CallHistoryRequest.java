/*
 * Request for "/api/rtc/call/history" carrying a single callUserId with plain accessors; getUrl
 * returns the fixed path.
 */
package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class CallHistoryRequest extends RequestBase {

    private String callUserId;


    public String getCallUserId() {
        return this.callUserId;
    }

    @Override
    public String getUrl() {
        return "/api/rtc/call/history";
    }

    public void setCallUserId(String callUserId) {
        this.callUserId = callUserId;
    }
}
