/*
 * Holds four String fields describing one call alert, each read and replaced by a plain getter and
 * setter with no checks.
 */
package com.beltenor.xzccparent.model.bean;

public class IndividualCallAlertBean {

    private String callId;
    /**
     * alertStatus is a String, unlike the int statuses in HistoryBean, so comparisons must use
     * equals rather than ==.
     */
    private String alertStatus;
    private String startTime;
    private String coachName;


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
