package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

/**
 * Stand-in for the request for the likes on a topic post (not in the checkout). The path is not
 * known from the code; it is chosen like its siblings' (/api/202104/topic/content/list).
 */
public class TopicContentGoodListRequest extends RequestBase {
    private String contentId;

    @Override
    public String getUrl() {
        return "/api/202104/topic/content/good/list";
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }
}
