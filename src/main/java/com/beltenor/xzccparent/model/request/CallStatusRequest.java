/*
 * Request for "/api/rtc/call/status" carrying a callId and an int status; it has the same shape as
 * CallAudioStatusRequest but a different path.
 */
package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class CallStatusRequest extends RequestBase {

    private String callId;
    /**
     * Reads as 0 when setStatus is never called.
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
        return "/api/rtc/call/status";
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
