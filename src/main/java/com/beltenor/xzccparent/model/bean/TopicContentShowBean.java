/*
 * Holds one topic post for display: its text, creation time, id, author name and image, a list of
 * TopicAttachBean attachments, and four int counters and status codes. The accessors store and
 * return values directly, with no checks or copying.
 */
package com.beltenor.xzccparent.model.bean;

import java.util.List;

public class TopicContentShowBean {
    /**
     * commentNum : 9
     * commentStatus : 0
     * createdAt : 1743520515731
     * goodNum : 0
     * goodStatus : 0
     */

    private List<TopicAttachBean> attachList;
    /**
     * createdAt is a String even though the sample above shows a numeric timestamp, so any date
     * handling has to parse it first.
     */
    private String content, createdAt, id, userImage, userName;
    /**
     * The counts and status codes are independent ints. Setting goodStatus does not change
     * goodNum, so a caller that changes one must update the other itself.
     */
    private int commentNum, commentStatus, goodNum, goodStatus;

    public List<TopicAttachBean> getAttachList() {
        return attachList;
    }

    public void setAttachList(List<TopicAttachBean> attachList) {
        this.attachList = attachList;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public int getCommentStatus() {
        return commentStatus;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getGoodNum() {
        return goodNum;
    }

    public int getGoodStatus() {
        return goodStatus;
    }

    public String getId() {
        return id;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getUserName() {
        return userName;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setCommentStatus(int commentStatus) {
        this.commentStatus = commentStatus;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setGoodNum(int goodNum) {
        this.goodNum = goodNum;
    }

    public void setGoodStatus(int goodStatus) {
        this.goodStatus = goodStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
