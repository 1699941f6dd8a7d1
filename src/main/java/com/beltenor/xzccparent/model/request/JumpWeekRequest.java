package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

/**
 * Stand-in for the request for one week of the study plan (not in the checkout). The path is not
 * known from the code; it is chosen like its siblings' (/api/202104/job/jump/week,
 * /api/job/class/group/list).
 */
public class JumpWeekRequest extends RequestBase {
    private String classId;
    private int weekNum;

    @Override
    public String getUrl() {
        return "/api/job/jump/week";
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setWeekNum(int weekNum) {
        this.weekNum = weekNum;
    }
}
