package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

/**
 * Stand-in for the topic list request (not in the checkout). The path is not known from the code;
 * it is chosen like its siblings' (/api/202104/topic/content/list).
 */
public class TopicListRequest extends RequestBase {
    private int type;

    @Override
    public String getUrl() {
        return "/api/202104/topic/list";
    }

    public void setType(int type) {
        this.type = type;
    }
}
