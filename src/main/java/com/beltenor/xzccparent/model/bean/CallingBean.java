package com.beltenor.xzccparent.model.bean;

/**
 * Stand-in for the call in progress (not in the checkout), as /api/rtc/call/ing returns it; null
 * data means no call.
 */
public class CallingBean {
    private String callId;

    public String getCallId() {
        return callId;
    }
}
