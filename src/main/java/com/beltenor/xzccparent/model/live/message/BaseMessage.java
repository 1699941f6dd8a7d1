/*
 * Shared fields for the custom chat messages, with accessors: a user id, a send count and a sender
 * id. Each subclass chooses which of them it encodes.
 */
package com.beltenor.xzccparent.model.live.message;

import io.rong.imlib.model.MessageContent;

/**
 * 自定义消息基类
 */
public abstract class BaseMessage extends MessageContent {

    /**
     * 用户id
     */
    protected String userId;

    /**
     * 发送次数
     */
    protected int sendCount;

    /**
     * 发送用户id
     */
    protected String sendUserId;

    /**
     * DownMicMessage hides this field with its own and overrides these accessors.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getSendCount() {
        return sendCount;
    }

    public void setSendCount(int sendCount) {
        this.sendCount = sendCount;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }
}
