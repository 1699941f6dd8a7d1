/*
 * Describes one shared post: its text, creation time, author fields, good and comfort counts with
 * matching status codes, and a list of CEAskInfoShareItemBean children. Each field is set and read
 * on its own, so counts and statuses are not kept in step here. Changing goodStatus, for instance,
 * does not change goodCount.
 */
package com.beltenor.xzccparent.model.bean;

import java.util.List;

public class CEAskInfoShareBean {

    /**
     * Counts are plain ints starting at 0 with no lower bound, so a negative value passed to a
     * setter is stored as is.
     */
    private int comfortCount;
    private int comfortStatus;
    private String createdAt;
    private int goodCount;
    private int goodStatus;
    private String id;
    private String shareContent;
    /**
     * userId, userImage and userName describe the author and are not checked against each other.
     */
    private String userId;
    private String userImage;
    private String userName;
    private int userStatus;
    /**
     * childList is null until set and is handed back by reference, so callers that iterate it must
     * handle null.
     */
    private List<CEAskInfoShareItemBean> childList;

    public List<CEAskInfoShareItemBean> getChildList() {
        return childList;
    }

    public int getComfortCount() {
        return comfortCount;
    }

    public int getComfortStatus() {
        return comfortStatus;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getGoodCount() {
        return goodCount;
    }

    public int getGoodStatus() {
        return goodStatus;
    }

    public String getId() {
        return id;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setChildList(List<CEAskInfoShareItemBean> childList) {
        this.childList = childList;
    }

    public void setComfortCount(int comfortCount) {
        this.comfortCount = comfortCount;
    }

    public void setComfortStatus(int comfortStatus) {
        this.comfortStatus = comfortStatus;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setGoodCount(int goodCount) {
        this.goodCount = goodCount;
    }

    public void setGoodStatus(int goodStatus) {
        this.goodStatus = goodStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

}
