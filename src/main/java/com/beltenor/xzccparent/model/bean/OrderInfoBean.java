package com.beltenor.xzccparent.model.bean;

/**
 * Stand-in for the order card of the consulting and guardian plans (not in the checkout):
 * counsellor name and avatar and the order time ("yyyy-MM-dd HH:mm").
 */
public class OrderInfoBean {
    private String userName;
    private String userImage;
    private String orderTime;

    public String getUserName() {
        return userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getOrderTime() {
        return orderTime;
    }
}
