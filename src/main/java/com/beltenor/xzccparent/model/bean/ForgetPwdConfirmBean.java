package com.beltenor.xzccparent.model.bean;

/**
 * Stand-in for the answer to the forgot-password code check (not in the checkout): the id of the
 * account whose password is reset next.
 */
public class ForgetPwdConfirmBean {
    private String userId;

    public String getUserId() {
        return userId;
    }
}
