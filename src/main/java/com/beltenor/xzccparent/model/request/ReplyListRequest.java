/*
 * Looks up replies for one job by class id, job id and week number at the reply show path. The
 * week number is 0 until setWeekNum runs, and the strings are null until set.
 */
package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class ReplyListRequest extends RequestBase {

    /**
     * classId : string
     * jobId : string
     * weekNum : 0
     */

    private String classId;
    private String jobId;
    private int weekNum;

    public String getClassId() {
        return classId;
    }

    public String getJobId() {
        return jobId;
    }

    @Override
    public String getUrl() {
        return "/api/job/content/reply/show";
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

    public void setWeekNum(int weekNum) {
        this.weekNum = weekNum;
    }
}
