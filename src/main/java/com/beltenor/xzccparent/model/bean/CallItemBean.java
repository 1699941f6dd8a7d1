/*
 * Holds one call list entry: an id, the coach name and image, start and active times as strings,
 * and int callStatus, evaluateStatus and userEvaluate codes.
 */
package com.beltenor.xzccparent.model.bean;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so changing the field set changes the derived
 * id, and previously serialized entries no longer deserialize.
 */
public class CallItemBean implements Serializable {

    private String activeTime;
    /**
     * The int codes default to 0 when unset, so 0 cannot be told apart from a missing value. The
     * setters accept any int.
     */
    private int callStatus;
    private String coachImage;
    private String coachName;
    private int evaluateStatus;
    private String id;
    /**
     * startTime and activeTime are strings kept as supplied, with no parsing or ordering check
     * between them.
     */
    private String startTime;
    private int userEvaluate;

    public String getActiveTime() {
        return activeTime;
    }

    public int getCallStatus() {
        return callStatus;
    }

    public String getCoachImage() {
        return coachImage;
    }

    public String getCoachName() {
        return coachName;
    }

    public int getEvaluateStatus() {
        return evaluateStatus;
    }

    public String getId() {
        return id;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getUserEvaluate() {
        return userEvaluate;
    }

    public void setActiveTime(String activeTime) {
        this.activeTime = activeTime;
    }

    public void setCallStatus(int callStatus) {
        this.callStatus = callStatus;
    }

    public void setCoachImage(String coachImage) {
        this.coachImage = coachImage;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    public void setEvaluateStatus(int evaluateStatus) {
        this.evaluateStatus = evaluateStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setUserEvaluate(int userEvaluate) {
        this.userEvaluate = userEvaluate;
    }
}
