package com.beltenor.xzccparent.model.bean;

/**
 * Stand-in for a like on a topic post (not in the checkout): who liked and when ("yyyy-MM-dd
 * HH:mm:ss").
 */
public class TopicContentGoodListBean {
    private String userName;
    private String userImage;
    private String createdAt;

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
