/*
 * Carries the text of a new comment, plus the content id and parent id it sits under. OKHttpUtil
 * posts these fields as JSON and appends getUrl's fixed path to the base URL and the app-type
 * prefix.
 */
package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class TopicContentCommentSubmitRequest extends RequestBase {
    private String commentContent;

    private String contentId;

    private String parentId;

    public String getCommentContent() {
        return this.commentContent;
    }

    public String getContentId() {
        return this.contentId;
    }

    public String getParentId() {
        return this.parentId;
    }

    @Override
    public String getUrl() {
        return "/api/202104/topic/content/comment/submit";
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
