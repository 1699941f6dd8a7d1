/*
 * Abstract base that adds user id, sender id, send count and send user id fields to the IM
 * library's MessageContent. It does no serialization itself, so each subclass chooses which of
 * these fields it encodes and parcels.
 */
package com.beltenor.baselib.common.message;

import io.rong.imlib.model.MessageContent;

public abstract class BaseMessage extends MessageContent {

    protected String userId;

    protected String senderUserId;


    /**
     * Stays 0 unless a setter or a subclass's decoding assigns it.
     */
    protected int sendCount;


    protected String sendUserId;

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
