package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

/**
 * Stand-in for the request for a coach-call rating (not in the checkout). The path is not known
 * from the code; it is chosen like its siblings' (/api/rtc/call/evaluate/upload,
 * /api/individual/call/evaluate/show).
 */
public class CallEvaluateShowRequest extends RequestBase {
    private String callId;

    @Override
    public String getUrl() {
        return "/api/rtc/call/evaluate/show";
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }
}
