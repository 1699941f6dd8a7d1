package com.beltenor.xzccparent.model.bean;

/**
 * Stand-in for one account of a login answer (not in the checkout): the user id and the key that
 * signs requests, the class type (AppType code) and userDefault 1 for the account chosen by
 * default.
 */
public class LoginPwdBean {
    private String userId;
    private String userKey;
    private int userType;
    private int userDefault;

    public String getUserId() {
        return userId;
    }

    public String getUserKey() {
        return userKey;
    }

    public int getUserType() {
        return userType;
    }

    public int getUserDefault() {
        return userDefault;
    }
}
