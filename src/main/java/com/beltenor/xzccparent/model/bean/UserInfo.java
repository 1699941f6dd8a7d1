package com.beltenor.xzccparent.model.bean;

/**
 * Stand-in for the logged-in parent's profile (not in the checkout), as the API returns it
 * (/api/mine/user/info): name, avatar URL, phone, sex (1 male, 2 female) and the number of
 * answered anonymous questions.
 */
public class UserInfo {
    private String name;
    private String userImage;
    private String phone;
    private int sex;
    private Integer allayAnswerCount;

    public String getName() {
        return name;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getPhone() {
        return phone;
    }

    public int getSex() {
        return sex;
    }

    public Integer getAllayAnswerCount() {
        return allayAnswerCount;
    }
}
