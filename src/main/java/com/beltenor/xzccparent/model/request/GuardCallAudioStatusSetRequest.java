/*
 * Adds an int audio status to the call id inherited from IndividualCallIdRequest; the constructor
 * fixes the guard call audio status path.
 */
package com.beltenor.xzccparent.model.request;

public class GuardCallAudioStatusSetRequest extends IndividualCallIdRequest {
    private int status;//音频状态

    public GuardCallAudioStatusSetRequest() {
        super("/api/guard/call/audio/status/set");
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
