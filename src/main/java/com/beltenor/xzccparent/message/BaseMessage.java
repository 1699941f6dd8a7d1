/*
 * Send count and user-id fields with plain accessors for message subclasses. AdvanceMessage and
 * BeautyMessage encode sendCount and sendUserId, while CallAudioMessage, CallOverMessage and
 * CallRefreshMessage write neither.
 */
package com.beltenor.xzccparent.message;

import io.rong.imlib.model.MessageContent;

public abstract class BaseMessage extends MessageContent {

    protected int sendCount;//发送次数
    /**
     * CallAudioMessage hides this field with its own userId and overrides the accessors, so this
     * one stays unset there.
     */
    protected String userId;
    protected String sendUserId;//发送用户的id
    protected String senderUserId;

    public int getSendCount() {
        return sendCount;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public String getUserId() {
        return userId;
    }

    public void setSendCount(int sendCount) {
        this.sendCount = sendCount;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
