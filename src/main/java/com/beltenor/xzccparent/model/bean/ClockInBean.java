/*
 * Holds one clock-in item: content, title, id, repeat type, start time, target id, poster name and
 * image, image list, a count and the RongCloud conversation type. Unlike most beans beside it, it
 * does not implement Serializable. Start time, repeat type and image list stay raw Strings, so
 * parsing them is up to the caller.
 */
package com.beltenor.xzccparent.model.bean;

import io.rong.imlib.model.Conversation;

public class ClockInBean {

    private String content;
    private String id;
    private String repeatType;
    private String startTime;
    private String targetId;
    private String userImage;
    private String userName;
    private String title;
    /**
     * One String rather than a list; splitting it into separate images is done outside this class.
     */
    private String imageList;
    /**
     * Typed with the RongCloud IM conversation enum, so this bean depends on that SDK's classes.
     */
    private Conversation.ConversationType conversationType;
    /**
     * Boxed Integer, so it is null when never set, and unboxing it into an int, as in arithmetic
     * or a comparison, then throws NullPointerException.
     */
    private Integer clockNum;

    public Integer getClockNum() {
        return clockNum;
    }

    public void setClockNum(Integer clockNum) {
        this.clockNum = clockNum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRepeatType() {
        return repeatType;
    }

    public void setRepeatType(String repeatType) {
        this.repeatType = repeatType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getImageList() {
        return imageList;
    }

    public void setImageList(String imageList) {
        this.imageList = imageList;
    }


    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(Conversation.ConversationType conversationType) {
        this.conversationType = conversationType;
    }
}
