package com.beltenor.xzccparent.model.bean;

/**
 * Stand-in for a pushed news entry (not in the checkout), a row of /api/mail/push/list. status 0
 * is unread; the screen sets 1 once opened.
 */
public class NewPushBean {
    private String id;
    private String text;
    private String createdAt;
    private int status;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
