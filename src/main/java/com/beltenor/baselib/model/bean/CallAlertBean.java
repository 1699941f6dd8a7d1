/*
 * Plain data holder for a call alert: call id, alert status, coach name and image, and start time,
 * all kept as strings. The fields are public and also have getters and setters, so direct writes
 * and setters change the same state.
 */
package com.beltenor.baselib.model.bean;

public class CallAlertBean {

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

    @Override
    public String toString() {
        // String fields print in quotes, and a null field prints as the text null. For example, a
        // null callId shows as callId='null'.
        return "CallAlertBean{" +
                "callId='" + callId + '\'' +
                ", alertStatus='" + alertStatus + '\'' +
                ", coachName='" + coachName + '\'' +
                ", coachImage='" + coachImage + '\'' +
                ", startTime='" + startTime + '\'' +
                '}';
    }
}
