package com.beltenor.xzccparent.model.bean;

/**
 * Stand-in for a parent who applied to a workshop (not in the checkout), an entry of
 * AtelierBean.applyList.
 */
public class UserBean {
    private String userImage;

    public String getUserImage() {
        return userImage;
    }
}
