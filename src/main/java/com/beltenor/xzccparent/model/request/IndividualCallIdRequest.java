/*
 * Base for the call requests: stores a call id and hands the path given by each subclass
 * constructor to CommonRequest.
 */
package com.beltenor.xzccparent.model.request;

public class IndividualCallIdRequest extends CommonRequest {
    private String callId;//通话ID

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
