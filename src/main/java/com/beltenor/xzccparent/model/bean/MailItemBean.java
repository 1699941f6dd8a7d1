package com.beltenor.xzccparent.model.bean;

/**
 * Stand-in for a mailbox row (not in the checkout). Types 5 to 10 come from the server in
 * MailListBean.otherList (text, content, time, avatar, status 1 = read, dataId = what the row
 * opens); types 11 to 16 are the fixed rows the screen builds with their unread count. The
 * boxed fields read null when the server leaves them out.
 */
public class MailItemBean {
    private Integer type;
    private Integer num;
    private Integer status;
    private String dataId;
    private String text;
    private String content;
    private String createdAt;
    private String userImage;

    public MailItemBean(int type, int num) {
        this.type = type;
        this.num = num;
    }

    public Integer getType() {
        return type;
    }

    public Integer getNum() {
        return num;
    }

    public Integer getStatus() {
        return status;
    }

    public String getDataId() {
        return dataId;
    }

    public String getText() {
        return text;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUserImage() {
        return userImage;
    }
}
