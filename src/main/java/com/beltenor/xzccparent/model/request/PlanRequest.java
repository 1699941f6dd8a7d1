package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

/**
 * Stand-in for the study-plan request (not in the checkout). The path is not known from the code;
 * it is chosen like its siblings' (/api/job/class/group/list).
 */
public class PlanRequest extends RequestBase {
    private String classId;

    @Override
    public String getUrl() {
        return "/api/job/class/plan";
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }
}
