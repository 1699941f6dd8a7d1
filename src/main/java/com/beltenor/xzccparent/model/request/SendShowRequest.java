package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

/**
 * Stand-in for the request that sends a reply to a study job (not in the checkout). The path is
 * not known from the code; it is chosen like its siblings' (/api/job/content/reply/show).
 */
public class SendShowRequest extends RequestBase {
    private String userJobId;
    private int replyType;
    private String replyContent;

    @Override
    public String getUrl() {
        return "/api/job/content/reply/submit";
    }

    public void setUserJobId(String userJobId) {
        this.userJobId = userJobId;
    }

    public void setReplyType(int replyType) {
        this.replyType = replyType;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }
}
