package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

/**
 * Stand-in for the topic header request (not in the checkout). The path is not known from the
 * code; it is chosen like its siblings' (/api/202104/topic/content/list).
 */
public class TopicShowRequest extends RequestBase {
    private String id;

    @Override
    public String getUrl() {
        return "/api/202104/topic/show";
    }

    public void setId(String id) {
        this.id = id;
    }
}
