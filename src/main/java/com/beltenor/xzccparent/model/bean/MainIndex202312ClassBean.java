/*
 * Holds one class entry as plain mutable state: identifiers, coach details, week counters, stage
 * status, survey links and nested job and report lists, each with a matching getter and setter.
 * Nothing is computed or checked, and every getter hands back exactly what the last setter stored.
 * Only the implicit no-argument constructor exists, so strings and lists start as null and the
 * four int fields start at 0 until set.
 */
package com.beltenor.xzccparent.model.bean;

import java.util.List;

public class MainIndex202312ClassBean {
    private String classId;
    private String coachCardUrl;
    private int coachChangeStatus;
    /**
     * A list of strings for the coach that stays null when never set, so callers iterating it must
     * check first.
     */
    private List<String> coachGoodAtField;
    /**
     * Kept apart from weekNum below; no code ties the two ints together, so setting one leaves the
     * other unchanged.
     */
    private int currentWeekNum;
    private String groupId;
    /**
     * Both jobList and reportList are stored and returned as the same reference, so changes a
     * caller makes to a list from getJobList or getReportList show through this bean.
     */
    private List<Job> jobList;
    private String jobTime;
    private List<Report> reportList;
    private String serviceCoachId;
    private String serviceCoachImage;
    private String serviceCoachName;
    private String stageName;
    /**
     * This value and coachChangeStatus are raw ints with no mapping in this class, and an unset
     * value reads as 0, the same as a real status of 0.
     */
    private int stageStatus;
    private String surveyId;
    private String surveyUrl;
    private int weekNum;

    public String getClassId() {
        return classId;
    }

    public String getCoachCardUrl() {
        return coachCardUrl;
    }

    public int getCoachChangeStatus() {
        return coachChangeStatus;
    }

    public List<String> getCoachGoodAtField() {
        return coachGoodAtField;
    }

    public int getCurrentWeekNum() {
        return currentWeekNum;
    }

    public String getGroupId() {
        return groupId;
    }

    public List<Job> getJobList() {
        return jobList;
    }

    public String getJobTime() {
        return jobTime;
    }

    public List<Report> getReportList() {
        return reportList;
    }

    public String getServiceCoachId() {
        return serviceCoachId;
    }

    public String getServiceCoachImage() {
        return serviceCoachImage;
    }

    public String getServiceCoachName() {
        return serviceCoachName;
    }

    public String getStageName() {
        return stageName;
    }

    public int getStageStatus() {
        return stageStatus;
    }

    public String getSurveyId() {
        return surveyId;
    }

    public String getSurveyUrl() {
        return surveyUrl;
    }

    public int getWeekNum() {
        return weekNum;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setCoachCardUrl(String coachCardUrl) {
        this.coachCardUrl = coachCardUrl;
    }

    public void setCoachChangeStatus(int coachChangeStatus) {
        this.coachChangeStatus = coachChangeStatus;
    }

    public void setCoachGoodAtField(List<String> coachGoodAtField) {
        this.coachGoodAtField = coachGoodAtField;
    }

    public void setCurrentWeekNum(int currentWeekNum) {
        this.currentWeekNum = currentWeekNum;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setJobList(List<Job> jobList) {
        this.jobList = jobList;
    }

    public void setJobTime(String jobTime) {
        this.jobTime = jobTime;
    }

    public void setReportList(List<Report> reportList) {
        this.reportList = reportList;
    }

    public void setServiceCoachId(String serviceCoachId) {
        this.serviceCoachId = serviceCoachId;
    }

    public void setServiceCoachImage(String serviceCoachImage) {
        this.serviceCoachImage = serviceCoachImage;
    }

    public void setServiceCoachName(String serviceCoachName) {
        this.serviceCoachName = serviceCoachName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public void setStageStatus(int stageStatus) {
        this.stageStatus = stageStatus;
    }

    public void setSurveyId(String surveyId) {
        this.surveyId = surveyId;
    }

    public void setSurveyUrl(String surveyUrl) {
        this.surveyUrl = surveyUrl;
    }

    public void setWeekNum(int weekNum) {
        this.weekNum = weekNum;
    }
}
