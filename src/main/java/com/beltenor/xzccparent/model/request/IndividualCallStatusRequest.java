package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

/**
 * Stand-in for the consulting-call status request (not in the checkout). The path is not known
 * from the code; it is chosen like its siblings' (/api/rtc/call/status,
 * /api/individual/call/show).
 */
public class IndividualCallStatusRequest extends RequestBase {
    private String callId;
    private int status;

    @Override
    public String getUrl() {
        return "/api/individual/call/status";
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
