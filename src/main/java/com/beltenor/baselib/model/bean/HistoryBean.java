/*
 * Holds one past call record: name and image, start time, call id, and integer fields for
 * evaluation status, active length and call status. All fields are private with plain accessors
 * and no checks.
 */
package com.beltenor.baselib.model.bean;

public class HistoryBean {

    private String userName;
    private String userImage;
    private String startTime;
    /**
     * The int fields read 0 until set, and this class gives no meaning to particular status
     * values.
     */
    private int evaluateStatus;
    /**
     * An int, so it tops out at 2147483647, and this class does not fix its unit.
     */
    private int activeLong;
    private int callStatus;
    private String callId;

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
