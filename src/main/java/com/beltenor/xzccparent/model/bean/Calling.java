/*
 * Holds one call's id, coach name and image, and its list of CallUser entries, each behind a plain
 * getter and setter. Because it implements Serializable, every CallUser in the list must also be
 * serializable for the object to be written out.
 */
package com.beltenor.xzccparent.model.bean;

import java.io.Serializable;
import java.util.List;

public class Calling implements Serializable {

    private String callId;
    private List<CallUser> callUserList;
    private String coachImage;
    private String coachName;

    public String getCallId() {
        return callId;
    }

    public List<CallUser> getCallUserList() {
        return callUserList;
    }

    public String getCoachImage() {
        return coachImage;
    }

    public String getCoachName() {
        return coachName;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    /**
     * The list is kept as given, not copied, so later changes by the caller show up here.
     */
    public void setCallUserList(List<CallUser> callUserList) {
        this.callUserList = callUserList;
    }

    public void setCoachImage(String coachImage) {
        this.coachImage = coachImage;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }
}
