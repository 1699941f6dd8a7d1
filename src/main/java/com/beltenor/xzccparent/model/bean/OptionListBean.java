/*
 * Holds one answer option with its id, display name, order number and two status codes, stored as
 * given through getters and setters.
 */
package com.beltenor.xzccparent.model.bean;

public class OptionListBean {
    /**
     * These fields are boxed Integer, not int, so each is null until set. Unboxing an unset getter
     * result into an int throws NullPointerException.
     */
    private Integer answerStatus, userStatus, orderNo;
    private String id, name;

    public Integer getAnswerStatus() {
        return answerStatus;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getOrderNo() {
        return orderNo;
    }

    public Integer getUserStatus() {
        return userStatus;
    }

    public void setAnswerStatus(Integer answerStatus) {
        this.answerStatus = answerStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderNo(Integer orderNo) {
        this.orderNo = orderNo;
    }

    public void setUserStatus(Integer userStatus) {
        this.userStatus = userStatus;
    }
}
