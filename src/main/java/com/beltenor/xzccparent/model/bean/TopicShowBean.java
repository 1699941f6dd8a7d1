package com.beltenor.xzccparent.model.bean;

/**
 * Stand-in for a topic's header (not in the checkout). sendStatus 0 means the parent may not post
 * in it.
 */
public class TopicShowBean {
    private String name;
    private String content;
    private int num;
    private int sendStatus;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public int getNum() {
        return num;
    }

    public int getSendStatus() {
        return sendStatus;
    }
}
