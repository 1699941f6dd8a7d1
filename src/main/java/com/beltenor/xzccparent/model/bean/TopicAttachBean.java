/*
 * Holds one attachment of a topic as an int type code and a URL string, stored and returned
 * unchanged.
 */
package com.beltenor.xzccparent.model.bean;

public class TopicAttachBean {
    /**
     * attachType : 2
     */

    private int attachType;
    private String attachUrl;

    public int getAttachType() {
        return attachType;
    }

    public String getAttachUrl() {
        return attachUrl;
    }

    public void setAttachType(int attachType) {
        this.attachType = attachType;
    }

    public void setAttachUrl(String attachUrl) {
        this.attachUrl = attachUrl;
    }
}
