package com.beltenor.xzccparent.model.bean;

/**
 * Stand-in for a member of a group chat (not in the checkout), as the select/mention lists load
 * them.
 */
public class SelectContactBean {
    private String id;
    private String name;
    private String userImage;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUserImage() {
        return userImage;
    }
}
