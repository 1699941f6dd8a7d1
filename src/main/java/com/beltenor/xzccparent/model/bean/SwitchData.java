/*
 * Holds one switchable entry: an id, a user type code, a display title and a selection flag. It is
 * Serializable for Java serialization.
 */
package com.beltenor.xzccparent.model.bean;

import java.io.Serializable;

/**
 * 切换用户电话号码的数据bean
 */
public class SwitchData implements Serializable {
    private String id;
    private int userType;
    private String title;
    private boolean isSelect;

    public SwitchData() {
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getUserType() {
        return userType;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * This constructor sets only id and userType, leaving title null and isSelect false; the
     * no-argument one leaves all four at their defaults.
     */
    public SwitchData(String id, int userType) {
        this.id = id;
        this.userType = userType;
    }
}
