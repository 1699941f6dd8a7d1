/*
 * Holds one push message for display as strings: an id, a title, content text, an HTML body, an
 * image, a time and a user. Each setter overwrites its field and each getter returns it unchanged,
 * with null for anything never set.
 */
package com.beltenor.xzccparent.model.bean;

public class NewPushShowBean {
    private String id;
    private String pushContent;
    /**
     * Kept apart from pushContent, and nothing here derives one from the other, so both must be
     * set separately when both are needed.
     */
    private String pushHtml;
    private String pushImage;
    private String pushTime;
    private String pushTitle;
    private String pushUser;

    public String getId() {
        return id;
    }

    public String getPushContent() {
        return pushContent;
    }

    public String getPushHtml() {
        return pushHtml;
    }

    public String getPushImage() {
        return pushImage;
    }

    public String getPushTime() {
        return pushTime;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public String getPushUser() {
        return pushUser;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public void setPushHtml(String pushHtml) {
        this.pushHtml = pushHtml;
    }

    public void setPushImage(String pushImage) {
        this.pushImage = pushImage;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public void setPushTitle(String pushTitle) {
        this.pushTitle = pushTitle;
    }

    public void setPushUser(String pushUser) {
        this.pushUser = pushUser;
    }
}
