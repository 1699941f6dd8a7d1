/*
 * Holds one call record with a call id, a start time, an int activeLong, summary and proposal
 * strings, an evaluation status and a user name and image. Its fields match NearGuardianPlanBean
 * one for one, yet the two classes share no supertype, so code that handles both must treat them
 * separately.
 */
package com.beltenor.xzccparent.model.bean;

public class NearIndividualBean {
    /**
     * Kept as an int, so an unset value and a real value of 0 look the same, and the same holds
     * for evaluateStatus.
     */
    private int activeLong;
    private String callId;
    //0没评价  1已评价
    private int evaluateStatus;
    private String proposal;
    private String startTime;
    private String summary;
    private String userImage;
    private String userName;

    public int getActiveLong() {
        return activeLong;
    }

    public String getCallId() {
        return callId;
    }

    public int getEvaluateStatus() {
        return evaluateStatus;
    }

    public String getProposal() {
        return proposal;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getSummary() {
        return summary;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getUserName() {
        return userName;
    }

    public void setActiveLong(int activeLong) {
        this.activeLong = activeLong;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setEvaluateStatus(int evaluateStatus) {
        this.evaluateStatus = evaluateStatus;
    }

    public void setProposal(String proposal) {
        this.proposal = proposal;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
