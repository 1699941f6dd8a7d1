package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

/**
 * Stand-in for the class questionnaire request (not in the checkout). The path is not known from
 * the code; it is chosen like its siblings' (/api/questionnaire/class/result).
 */
public class ClassShow2Request extends RequestBase {
    private String classId;

    @Override
    public String getUrl() {
        return "/api/questionnaire/class/show";
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }
}
