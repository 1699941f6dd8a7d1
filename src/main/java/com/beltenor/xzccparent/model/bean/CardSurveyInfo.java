/*
 * Survey card for the home class list holding a survey id and url given at construction; either
 * can be replaced later, and neither is checked for null.
 */
package com.beltenor.xzccparent.model.bean;

import java.io.Serializable;

/**
 * 调研反馈的卡片
 */
public class CardSurveyInfo implements Serializable,HomeClassItem {
    private String surveyId;
    private String surveyUrl;

    public CardSurveyInfo(String surveyId, String surveyUrl){
        this.surveyId = surveyId;
        this.surveyUrl = surveyUrl;
    }

    public String getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(String surveyId) {
        this.surveyId = surveyId;
    }

    public String getSurveyUrl() {
        return surveyUrl;
    }

    public void setSurveyUrl(String surveyUrl) {
        this.surveyUrl = surveyUrl;
    }
}
