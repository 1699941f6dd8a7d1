package com.beltenor.xzccparent.model.bean;

import com.beltenor.baselib.model.base.RequestBase;

/**
 * Stand-in for the topic post detail request; its callers import it from this package (not in the
 * checkout). The path is not known from the code; it is chosen like its siblings'
 * (/api/202104/topic/content/list).
 */
public class TopicContentShowRequest extends RequestBase {
    private String id;

    @Override
    public String getUrl() {
        return "/api/202104/topic/content/show";
    }

    public void setId(String id) {
        this.id = id;
    }
}
