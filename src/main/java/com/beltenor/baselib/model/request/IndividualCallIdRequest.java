/*
 * CommonRequest base that adds a settable call id; subclasses pass their own fixed path to this
 * constructor.
 */
package com.beltenor.baselib.model.request;

public class IndividualCallIdRequest extends CommonRequest {

    private String callId;

    public IndividualCallIdRequest(String url) {
        super(url);
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }
}
