/*
 * Holds a call id, an alert status, a coach name and image, and a start time, all as strings. Its
 * toString prints every field.
 */
package com.beltenor.xzccparent.model.bean;

public class CallAlertBean {
    /**
     * Fields are public and also have getters and setters, so code may write them directly and
     * bypass the setters. Both routes change the same state.
     */
    public String callId;
    public String alertStatus;
    public String coachName;
    public String coachImage;
    public String startTime;

    public String getAlertStatus() {
        return alertStatus;
    }

    public String getCallId() {
        return callId;
    }

    public String getCoachImage() {
        return coachImage;
    }

    public String getCoachName() {
        return coachName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setAlertStatus(String alertStatus) {
        this.alertStatus = alertStatus;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setCoachImage(String coachImage) {
        this.coachImage = coachImage;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Prints fields in declaration order, each in single quotes, so null values show as 'null'.
     */
    @Override
    public String toString() {
        return "CallAlertBean{" +
                "callId='" + callId + '\'' +
                ", alertStatus='" + alertStatus + '\'' +
                ", coachName='" + coachName + '\'' +
                ", coachImage='" + coachImage + '\'' +
                ", startTime='" + startTime + '\'' +
                '}';
    }
}
