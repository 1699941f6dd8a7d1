/*
 * Request model that pairs a call id with an integer audio status; getUrl returns the fixed audio
 * status path required by RequestBase, and callId stays null until set.
 */
package com.beltenor.baselib.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class CallAudioStatusRequest extends RequestBase {

    private String callId;
    private int status;

    public String getCallId() {
        return callId;
    }

    public int getStatus() {
        return status;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String getUrl() {
        return "/api/rtc/call/audio/status/set";
    }
}
