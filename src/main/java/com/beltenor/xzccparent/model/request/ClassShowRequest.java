package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

/**
 * Stand-in for the course detail request (not in the checkout). The path is not known from the
 * code; it is chosen like its siblings' (/api/curriculum/list).
 */
public class ClassShowRequest extends RequestBase {
    private String id;

    @Override
    public String getUrl() {
        return "/api/curriculum/show";
    }

    public void setId(String id) {
        this.id = id;
    }
}
