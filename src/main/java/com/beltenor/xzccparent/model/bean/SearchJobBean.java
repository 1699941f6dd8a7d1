/*
 * Holds one job search result: an id, image, name, week name and week number, a job status code
 * and a message count, with accessors only.
 */
package com.beltenor.xzccparent.model.bean;

public class SearchJobBean {

    /**
     * The Strings start as null and the ints as 0 when a setter never runs, so a msgCount of 0
     * cannot be told apart from an unset one.
     */
    private String id, jobImage, name, weekName;
    private int jobStatus, msgCount, weekNum;

    public String getId() {
        return id;
    }

    public String getJobImage() {
        return jobImage;
    }

    public int getJobStatus() {
        return jobStatus;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public String getName() {
        return name;
    }

    public String getWeekName() {
        return weekName;
    }

    public int getWeekNum() {
        return weekNum;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJobImage(String jobImage) {
        this.jobImage = jobImage;
    }

    public void setJobStatus(int jobStatus) {
        this.jobStatus = jobStatus;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWeekName(String weekName) {
        this.weekName = weekName;
    }

    public void setWeekNum(int weekNum) {
        this.weekNum = weekNum;
    }

}
