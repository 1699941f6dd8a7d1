/*
 * Inherits the call id from IndividualCallIdRequest, fixes the guard audio path in its no-argument
 * constructor and adds one int status.
 */
package com.beltenor.baselib.model.request;

public class GuardCallAudioStatusSetRequest extends IndividualCallIdRequest {

    private int status;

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
