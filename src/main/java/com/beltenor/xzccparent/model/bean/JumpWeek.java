package com.beltenor.xzccparent.model.bean;

import java.util.List;

/**
 * Stand-in for one week of the study plan (not in the checkout), as the jump/week calls return it:
 * the week number (1-based), its jobs and the week's survey (id and page).
 */
public class JumpWeek {
    private int weekNum;
    private List<Job> jobList;
    private String surveyId;
    private String surveyUrl;

    public int getWeekNum() {
        return weekNum;
    }

    public List<Job> getJobList() {
        return jobList;
    }

    public String getSurveyId() {
        return surveyId;
    }

    public String getSurveyUrl() {
        return surveyUrl;
    }
}
