package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

/**
 * Stand-in for the guardian-call status request (not in the checkout). The path is not known from
 * the code; it is chosen like its siblings' (/api/rtc/call/status,
 * /api/guard/call/audio/status/set).
 */
public class GuardCallStatusRequest extends RequestBase {
    private String callId;
    private int status;

    @Override
    public String getUrl() {
        return "/api/guard/call/status";
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
