package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

/**
 * Stand-in for the coach-call alert request (not in the checkout). The path is not known from the
 * code; it is chosen like its siblings' (/api/individual/call/alert, /api/guard/call/alert).
 */
public class CallAlertRequest extends RequestBase {
    private String callId;

    @Override
    public String getUrl() {
        return "/api/rtc/call/alert";
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }
}
