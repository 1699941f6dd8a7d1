package com.beltenor.xzccparent.model.bean;

/**
 * Stand-in for a reply under a topic comment (not in the checkout). parentId is the comment
 * replied to.
 */
public class TopicContentCommentListItemBean {
    private String id;
    private String parentId;
    private String commentContent;
    private String userId;
    private String userName;
    private String userImage;
    private String createdAt;

    public String getId() {
        return id;
    }

    public String getParentId() {
        return parentId;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
