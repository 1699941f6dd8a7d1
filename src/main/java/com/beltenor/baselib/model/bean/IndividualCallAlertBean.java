/*
 * Keeps call alert data in private fields: call id, alert status, coach name and start time. It
 * has no coach image and no toString override, so printing it gives the default class name and
 * hash.
 */
package com.beltenor.baselib.model.bean;

public class IndividualCallAlertBean {
    private String callId;
    private String alertStatus;
    private String coachName;
    private String startTime;

    public String getAlertStatus() {
        return alertStatus;
    }

    public String getCallId() {
        return callId;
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

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
