/*
 * Request model for rating a call: three integer scores, free text content and the call id, with
 * getUrl returning the fixed evaluation upload path.
 */
package com.beltenor.baselib.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class CallEvaluateRequest extends RequestBase {

    /**
     * ability, attitude and harvest are primitive ints, so a score that is never set reads as 0,
     * while callId and content stay null until their setters run.
     */
    private int ability;
    private int attitude;
    private String callId;
    private String content;
    private int harvest;

    public int getAbility() {
        return ability;
    }

    public int getAttitude() {
        return attitude;
    }

    public String getCallId() {
        return callId;
    }

    public String getContent() {
        return content;
    }

    public int getHarvest() {
        return harvest;
    }

    public void setAbility(int ability) {
        this.ability = ability;
    }

    public void setAttitude(int attitude) {
        this.attitude = attitude;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHarvest(int harvest) {
        this.harvest = harvest;
    }

    @Override
    public String getUrl() {
        return "/api/rtc/call/evaluate/upload";
    }
}
