package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

/**
 * Stand-in for the job search request (not in the checkout). The path is not known from the code;
 * it is chosen like its siblings' (/api/job/collect).
 */
public class SearchJobRequest extends RequestBase {
    private String classId;
    private String name;

    @Override
    public String getUrl() {
        return "/api/job/search";
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
