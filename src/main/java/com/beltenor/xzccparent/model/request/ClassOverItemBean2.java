/*
 * Plain data holder with survey fields, a creation time, a stage number and an expiry flag; it
 * does not extend RequestBase and has no getUrl, only getters and setters.
 */
package com.beltenor.xzccparent.model.request;

public class ClassOverItemBean2 {
    private String createdAt;
    /**
     * Boxed Boolean, so getExpired can return null as well as true or false, and callers that
     * unbox it must handle null; the accessors are named getExpired and setExpired rather than
     * after the field.
     */
    private Boolean isExpired;
    /**
     * Primitive int, so it reads as 0 when never set.
     */
    private int stage;
    private String surveyId;
    private String surveyStatus;
    private String surveySubtitle;
    private String surveyTitle;
    private String surveyUrl;


    public String getCreatedAt() {
        return this.createdAt;
    }

    public Boolean getExpired() {
        return this.isExpired;
    }

    public int getStage() {
        return this.stage;
    }

    public String getSurveyId() {
        return this.surveyId;
    }

    public String getSurveyStatus() {
        return this.surveyStatus;
    }

    public String getSurveySubtitle() {
        return this.surveySubtitle;
    }

    public String getSurveyTitle() {
        return this.surveyTitle;
    }

    public String getSurveyUrl() {
        return this.surveyUrl;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setExpired(Boolean isExpired) {
        this.isExpired = isExpired;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public void setSurveyId(String surveyId) {
        this.surveyId = surveyId;
    }

    public void setSurveyStatus(String surveyStatus) {
        this.surveyStatus = surveyStatus;
    }

    public void setSurveySubtitle(String surveySubtitle) {
        this.surveySubtitle = surveySubtitle;
    }

    public void setSurveyTitle(String surveyTitle) {
        this.surveyTitle = surveyTitle;
    }

    public void setSurveyUrl(String surveyUrl) {
        this.surveyUrl = surveyUrl;
    }
}
