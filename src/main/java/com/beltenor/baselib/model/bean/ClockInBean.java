/*
 * Data holder for a clock-in entry. It stores the id, title, start time, repeat type, content,
 * images, clock count, the poster's name and image, and the IM conversation it belongs to, given
 * by targetId and conversationType. Every field is private with a plain getter and setter, and
 * nothing is validated or derived.
 */
package com.beltenor.baselib.model.bean;

import io.rong.imlib.model.Conversation;

public class ClockInBean {

    private String id;
    private String title;
    private String startTime;
    private String repeatType;
    private String content;
    /**
     * A single String rather than a collection; this class does not split it.
     */
    private String imageList;
    /**
     * An Integer, so it can be null. Unboxing it, as in int n = getClockNum(), throws
     * NullPointerException while it is unset.
     */
    private Integer clockNum;
    private String userName;
    private String userImage;
    /**
     * Together with conversationType, identifies a conversation in the IM library, so one is of
     * little use without the other.
     */
    private String targetId;
    private Conversation.ConversationType conversationType;

    public Integer getClockNum() {
        return clockNum;
    }

    public String getContent() {
        return content;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getId() {
        return id;
    }

    public String getImageList() {
        return imageList;
    }

    public String getRepeatType() {
        return repeatType;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTitle() {
        return title;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getUserName() {
        return userName;
    }

    public void setClockNum(Integer clockNum) {
        this.clockNum = clockNum;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setConversationType(Conversation.ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageList(String imageList) {
        this.imageList = imageList;
    }

    public void setRepeatType(String repeatType) {
        this.repeatType = repeatType;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
