/*
 * Holds one job message entry entirely as strings: class, job and user identifiers, names and
 * images, plus a creation time and a week number. No field is parsed or checked, and every value
 * is null until its setter is called.
 */
package com.beltenor.xzccparent.model.bean;

public class MsgJobBean {
    private String classId;
    private String className;
    /**
     * Because the time is kept as text, ordering or comparing entries by time needs parsing
     * outside this class.
     */
    private String createdAt;
    private String jobId;
    private String jobImage;
    private String jobName;
    private String userImage;
    private String userName;
    /**
     * This is a String here, while MainIndex202312ClassBean holds weekNum as an int, so converting
     * between them needs explicit parsing.
     */
    private String weekNum;

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getJobId() {
        return jobId;
    }

    public String getJobImage() {
        return jobImage;
    }

    public String getJobName() {
        return jobName;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getUserName() {
        return userName;
    }

    public String getWeekNum() {
        return weekNum;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public void setJobImage(String jobImage) {
        this.jobImage = jobImage;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWeekNum(String weekNum) {
        this.weekNum = weekNum;
    }
}
