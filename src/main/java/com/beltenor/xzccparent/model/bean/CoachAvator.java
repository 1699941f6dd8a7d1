/*
 * Serializable pair of a coach image and a sub-coach name, with plain getters and setters and no
 * checks.
 */
package com.beltenor.xzccparent.model.bean;

import java.io.Serializable;

public class CoachAvator implements Serializable {

    private String coachImage;
    private String subCoachName;

    public String getCoachImage() {
        return coachImage;
    }

    public String getSubCoachName() {
        return subCoachName;
    }

    public void setCoachImage(String coachImage) {
        this.coachImage = coachImage;
    }

    public void setSubCoachName(String subCoachName) {
        this.subCoachName = subCoachName;
    }
}
