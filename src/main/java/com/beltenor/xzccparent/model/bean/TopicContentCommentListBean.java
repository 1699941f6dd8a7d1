package com.beltenor.xzccparent.model.bean;

import java.util.List;

/**
 * Stand-in for a comment on a topic post (not in the checkout), with its replies. createdAt is
 * "yyyy-MM-dd HH:mm:ss".
 */
public class TopicContentCommentListBean {
    private String id;
    private String commentContent;
    private String userName;
    private String userImage;
    private String createdAt;
    private List<TopicContentCommentListItemBean> childList;

    public String getId() {
        return id;
    }

    public String getCommentContent() {
        return commentContent;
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

    public List<TopicContentCommentListItemBean> getChildList() {
        return childList;
    }
}
