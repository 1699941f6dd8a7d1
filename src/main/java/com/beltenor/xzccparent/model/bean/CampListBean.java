/*
 * Describes one camp or class entry in a list: class id, service day, stage code and name, coach
 * and user names, image url and start date. Every value is kept as a String, including serviceDay
 * and startDate, so any conversion to numbers or dates is left to the caller. Each field has a
 * plain getter and setter with no validation or null check.
 */
package com.beltenor.xzccparent.model.bean;

import java.io.Serializable;

public class CampListBean implements Serializable {

    private String classId;
    private String serviceDay;
    /**
     * stage and stageName are independent fields; nothing here keeps them consistent, so setting
     * one leaves the other unchanged.
     */
    private String stage;
    private String stageName;
    private String coachName;
    private String userName;
    private String imageUrl;
    private String startDate;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getServiceDay() {
        return serviceDay;
    }

    public void setServiceDay(String serviceDay) {
        this.serviceDay = serviceDay;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public String getCoachName() {
        return coachName;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}
