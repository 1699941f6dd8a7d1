package com.beltenor.xzccparent.model.bean;

/**
 * Stand-in for a leaderboard row (not in the checkout), an entry of CEAskOrderListBean's lists.
 * num is a string because the time board reads it as a float number of hours.
 */
public class CEAskOrderItemBean {
    private String userId;
    private String userName;
    private String userImage;
    private String orderNo;
    private String num;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getNum() {
        return num;
    }
}
