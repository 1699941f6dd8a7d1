/*
 * Request for "/api/rtc/call/audio/status/set" carrying a callId and an int status, set and read
 * through plain accessors.
 */
package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class CallAudioStatusRequest extends RequestBase {

    private String callId;
    /**
     * Primitive int, so it reads as 0 when setStatus is never called.
     */
    private int status;


    public String getCallId() {
        return this.callId;
    }

    public int getStatus() {
        return this.status;
    }

    @Override
    public String getUrl() {
        return "/api/rtc/call/audio/status/set";
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
