package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

/**
 * Stand-in for the request for a study job as the chat screen shows it (not in the checkout). The
 * path is not known from the code; it is chosen like its siblings' (/api/job/content/reply/show).
 */
public class PlanMsgRequest extends RequestBase {
    private String jobId;
    private String classId;
    private int weekNum;

    @Override
    public String getUrl() {
        return "/api/job/content/show";
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setWeekNum(int weekNum) {
        this.weekNum = weekNum;
    }
}
