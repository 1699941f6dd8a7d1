/*
 * Flat record of one history entry, with four String fields and three int fields; each getter
 * returns its field unchanged and each setter overwrites it, so nothing is derived or validated.
 */
package com.beltenor.xzccparent.model.bean;

public class HistoryBean {

    private String callId;
    private String userName;
    private String userImage;
    /**
     * startTime is kept as an unparsed String, so any date handling happens in the caller.
     */
    private String startTime;

    /**
     * These int fields default to 0 until a setter runs, so an unset status reads as 0 and cannot
     * be told apart from one explicitly set to 0.
     */
    private int evaluateStatus;
    private int callStatus;
    private int activeLong;

    public int getActiveLong() {
        return activeLong;
    }

    public String getCallId() {
        return callId;
    }

    public int getCallStatus() {
        return callStatus;
    }


    public int getEvaluateStatus() {
        return evaluateStatus;
    }

    public String getStartTime() {
        return startTime;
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

    public void setCallStatus(int callStatus) {
        this.callStatus = callStatus;
    }

    public void setEvaluateStatus(int evaluateStatus) {
        this.evaluateStatus = evaluateStatus;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
