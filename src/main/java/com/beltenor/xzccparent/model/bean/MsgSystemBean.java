package com.beltenor.xzccparent.model.bean;

/**
 * Stand-in for a system message (not in the checkout), as /api/202104/mail/sys/show returns it.
 */
public class MsgSystemBean {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
