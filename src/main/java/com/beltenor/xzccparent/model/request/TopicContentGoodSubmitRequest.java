package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

/**
 * Stand-in for the request that likes (type "1") or unlikes ("0") a topic post (not in the
 * checkout). The path is not known from the code; it is chosen like its siblings'
 * (/api/202104/topic/content/submit).
 */
public class TopicContentGoodSubmitRequest extends RequestBase {
    private String contentId;
    private String type;

    @Override
    public String getUrl() {
        return "/api/202104/topic/content/good/submit";
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
