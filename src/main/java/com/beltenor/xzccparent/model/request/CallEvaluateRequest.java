/*
 * Request for "/api/rtc/call/evaluate/upload" carrying a callId, free-text content and three int
 * scores named ability, attitude and harvest; getUrl returns the fixed path and the rest are plain
 * accessors.
 */
package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class CallEvaluateRequest extends RequestBase {

    /**
     * The three scores are primitive ints, so any score that is never set reads as 0; no range is
     * checked here.
     */
    private int ability;
    private int attitude;
    private String callId;
    private String content;
    private int harvest;


    public int getAbility() {
        return this.ability;
    }

    public int getAttitude() {
        return this.attitude;
    }

    public String getCallId() {
        return this.callId;
    }

    public String getContent() {
        return this.content;
    }

    public int getHarvest() {
        return this.harvest;
    }

    @Override
    public String getUrl() {
        return "/api/rtc/call/evaluate/upload";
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
}
