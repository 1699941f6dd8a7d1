package com.beltenor.xzccparent.model.bean;

/**
 * Stand-in for a like message (not in the checkout), an entry of MsgGoodRootBean.list: who liked
 * which of the user's topic posts. MsgGoodActivity reads these fields.
 */
public class MsgGoodBean {
    private String contentId;
    private String contentString;
    private String createdAt;
    private String topicName;
    private String userImage;
    private String userName;

    public String getContentId() {
        return contentId;
    }

    public String getContentString() {
        return contentString;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getUserName() {
        return userName;
    }
}
