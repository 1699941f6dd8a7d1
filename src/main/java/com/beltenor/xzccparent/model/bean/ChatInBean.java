/*
 * Holds one chat entry's title, job id, week number, class id, list position and reply status,
 * each behind a plain getter and setter. Int fields read 0 and String fields read null when never
 * set, so a 0 weekNum or replyStatus cannot be told apart from a missing one.
 */
package com.beltenor.xzccparent.model.bean;

import java.io.Serializable;

public class ChatInBean implements Serializable {
    private String title;
    private String jobId;
    private int weekNum;
    private String classId;//班级ID
    private int position;
    private int replyStatus;//回复状态

    public String getClassId() {
        return classId;
    }

    public String getJobId() {
        return jobId;
    }

    public int getPosition() {
        return position;
    }

    public int getReplyStatus() {
        return replyStatus;
    }

    public String getTitle() {
        return title;
    }

    public int getWeekNum() {
        return weekNum;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setReplyStatus(int replyStatus) {
        this.replyStatus = replyStatus;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWeekNum(int weekNum) {
        this.weekNum = weekNum;
    }
}
