/*
 * Records one call history entry: start and end times as strings, the other user's name, ryCallId,
 * and Integer callStatus and activeLong values.
 */
package com.beltenor.xzccparent.model.bean;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the runtime derives one from the class shape.
 * Adding, removing or renaming fields changes it and stops earlier serialized instances from
 * loading.
 */
public class CallHistoryBean implements Serializable {

    private String endTime;
    private String otherUserName;
    private String startTime;
    private String ryCallId;
    /**
     * Integer wrappers stay null when absent. Unboxing them to int without a check throws
     * NullPointerException.
     */
    private Integer callStatus;
    private Integer activeLong;

    public Integer getActiveLong() {
        return activeLong;
    }

    public Integer getCallStatus() {
        return callStatus;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getOtherUserName() {
        return otherUserName;
    }

    public String getRyCallId() {
        return ryCallId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setActiveLong(Integer activeLong) {
        this.activeLong = activeLong;
    }

    public void setCallStatus(Integer callStatus) {
        this.callStatus = callStatus;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setOtherUserName(String otherUserName) {
        this.otherUserName = otherUserName;
    }

    public void setRyCallId(String ryCallId) {
        this.ryCallId = ryCallId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
