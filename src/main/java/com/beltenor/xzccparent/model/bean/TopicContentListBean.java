package com.beltenor.xzccparent.model.bean;

import java.util.List;

/**
 * Stand-in for a post in a topic (not in the checkout). goodStatus 1 means the parent liked it;
 * the screen updates goodStatus and goodNum locally.
 */
public class TopicContentListBean {
    private String id;
    private String userName;
    private String userImage;
    private String createdAt;
    private String content;
    private List<TopicAttachBean> attachList;
    private int commentNum;
    private int goodNum;
    private int goodStatus;

    public String getId() {
        return id;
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

    public String getContent() {
        return content;
    }

    public List<TopicAttachBean> getAttachList() {
        return attachList;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public int getGoodNum() {
        return goodNum;
    }

    public int getGoodStatus() {
        return goodStatus;
    }

    public void setGoodNum(int goodNum) {
        this.goodNum = goodNum;
    }

    public void setGoodStatus(int goodStatus) {
        this.goodStatus = goodStatus;
    }
}
