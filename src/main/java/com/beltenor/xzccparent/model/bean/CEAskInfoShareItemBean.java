package com.beltenor.xzccparent.model.bean;

/**
 * Stand-in for a reply under a Q&A share (not in the checkout), an entry of
 * CEAskInfoShareBean.childList. createdAt is "yyyy-MM-dd HH:mm:ss".
 */
public class CEAskInfoShareItemBean {
    private String id;
    private String parentId;
    private String shareContent;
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

    public String getShareContent() {
        return shareContent;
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
