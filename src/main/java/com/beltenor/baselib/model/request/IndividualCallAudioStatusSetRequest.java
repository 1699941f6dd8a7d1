/*
 * Same shape as the guard variant: the call id is inherited, the path is fixed by the no-argument
 * constructor, and one int status is added.
 */
package com.beltenor.baselib.model.request;

public class IndividualCallAudioStatusSetRequest extends IndividualCallIdRequest {

    private int status;

    public IndividualCallAudioStatusSetRequest() {
        super("/api/indivivual/call/audio/status/set");
    }


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
