/*
 * Holds one reply notification: reply text and ids, the parent comment text, a topic name, a user
 * name and image, a creation time and an image count. All fields are plain values set one by one,
 * and nothing is derived or validated.
 */
package com.beltenor.xzccparent.model.bean;

public class MsgTopicReplyBean {
    /**
     * This text is separate from parentCommentContent and contentString, and each is returned
     * exactly as stored, or null if never set.
     */
    private String commentContent;
    /**
     * The ids are strings, so equality checks must use equals rather than ==.
     */
    private String commentId;
    private String contentId;
    private String contentString;
    private String createdAt;
    /**
     * This is the only numeric field, so an unset count reads as 0 rather than null.
     */
    private int imageCount;
    private String parentCommentContent;
    private String topicName;
    private String userImage;
    private String userName;

    public String getCommentContent() {
        return commentContent;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentString() {
        return contentString;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getImageCount() {
        return imageCount;
    }

    public String getParentCommentContent() {
        return parentCommentContent;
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

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentString(String contentString) {
        this.contentString = contentString;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public void setParentCommentContent(String parentCommentContent) {
        this.parentCommentContent = parentCommentContent;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
