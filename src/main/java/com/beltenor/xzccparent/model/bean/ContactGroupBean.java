/*
 * Mutable pair of one Calling object and a list of UserList entries. Both start null, and the
 * getters return the stored references unchanged.
 */
package com.beltenor.xzccparent.model.bean;

import java.util.List;

public class ContactGroupBean {

    private Calling calling;
    private List<UserList> userList;

    public Calling getCalling() {
        return calling;
    }

    public List<UserList> getUserList() {
        return userList;
    }

    public void setCalling(Calling calling) {
        this.calling = calling;
    }

    public void setUserList(List<UserList> userList) {
        this.userList = userList;
    }
}
