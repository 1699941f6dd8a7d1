package com.beltenor.xzccparent.model.bean;

/**
 * Stand-in for another user's card (not in the checkout), as the API returns it for chat and
 * member lists: id, name, avatar URL, type (1 and 2 are staff kinds the group detail labels) and
 * adminType (1 = group admin).
 */
public class UserInfoModel {
    private String id;
    private String name;
    private String userImage;
    private int type;
    private int adminType;

    public UserInfoModel(String id, String name, String userImage) {
        this.id = id;
        this.name = name;
        this.userImage = userImage;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUserImage() {
        return userImage;
    }

    public int getType() {
        return type;
    }

    public int getAdminType() {
        return adminType;
    }
}
