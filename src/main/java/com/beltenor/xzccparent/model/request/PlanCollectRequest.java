/*
 * Identifies a job by class id, job id and week number and carries an int collectStatus, for the
 * job collect path. All four are set by the setters, and the two ints default to 0.
 */
package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class PlanCollectRequest extends RequestBase {

    /**
     * classId : string
     * collectStatus : 0
     * jobId : string
     * weekNum : 0
     */

    private String classId;
    /**
     * No check limits collectStatus to particular values; whatever int the caller sets is held
     * unchanged.
     */
    private int collectStatus;
    private String jobId;
    private int weekNum;

    public String getClassId() {
        return classId;
    }

    public int getCollectStatus() {
        return collectStatus;
    }

    public String getJobId() {
        return jobId;
    }

    @Override
    public String getUrl() {
        return "/api/job/collect";
    }

    public int getWeekNum() {
        return weekNum;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setCollectStatus(int collectStatus) {
        this.collectStatus = collectStatus;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public void setWeekNum(int weekNum) {
        this.weekNum = weekNum;
    }
}
