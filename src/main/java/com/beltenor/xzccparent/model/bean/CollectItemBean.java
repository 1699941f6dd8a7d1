/*
 * Holds one collected job item: class id, job id, image, name, status, week number and finish
 * count. Numeric fields default to 0, so a 0 jobStatus or weekNum looks the same as one never set.
 */
package com.beltenor.xzccparent.model.bean;

import java.io.Serializable;

public class CollectItemBean implements Serializable {

    private String classId;
    /**
     * Stored as given; nothing here ties it to jobStatus.
     */
    private int finishCount;
    private String jobId;
    private String jobImage;
    private String jobName;
    private int jobStatus;
    private int weekNum;

    public String getClassId() {
        return classId;
    }

    public int getFinishCount() {
        return finishCount;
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

    public int getJobStatus() {
        return jobStatus;
    }

    public int getWeekNum() {
        return weekNum;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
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

    public void setJobStatus(int jobStatus) {
        this.jobStatus = jobStatus;
    }

    public void setWeekNum(int weekNum) {
        this.weekNum = weekNum;
    }
}
