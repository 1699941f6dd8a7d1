/*
 * Holds one message record as mutable fields read and written through plain accessors, with no
 * logic beyond storing values. The numeric pushType field tells which kind of message the record
 * is, and the string fields carry its text, group and times. Nothing here parses or checks them.
 */
package com.beltenor.xzccparent.model.bean;

/**
 * 新的推送bean（系统消息）
 */
public class NewPushSystemBean {

    /**
     * All six String fields share one declaration, so each stays null until its setter runs, and
     * the getters then return null rather than an empty string.
     */
    private String
            content,//内容
            createdAt,//创建时间
            groupName,//班级名称
            id,
            msgTime,//消息或者通知时间
            removeReason;//移除原因
    /**
     * Both int fields start at 0 when no setter runs, and 0 is not one of the pushType codes
     * listed beside it.
     */
    private int pushType,//1:群聊消息；2：系统消息；3：群通知
            status;
    private String violationMsg;//违规消息

    public String getContent() {
        return content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getId() {
        return id;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public int getPushType() {
        return pushType;
    }

    public String getRemoveReason() {
        return removeReason;
    }

    public int getStatus() {
        return status;
    }

    public String getViolationMsg() {
        return violationMsg;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public void setRemoveReason(String removeReason) {
        this.removeReason = removeReason;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setViolationMsg(String violationMsg) {
        this.violationMsg = violationMsg;
    }
}
