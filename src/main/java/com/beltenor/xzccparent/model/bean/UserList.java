/*
 * Groups ContactBean entries under one charName string. It is Serializable, so ContactBean must be
 * serializable as well for an instance to be written out.
 */
package com.beltenor.xzccparent.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户
 */
public class UserList implements Serializable {

    private String charName;

    private List<ContactBean> contactList;

    public String getCharName() {
        return charName;
    }

    public List<ContactBean> getContactList() {
        return contactList;
    }

    public void setCharName(String charName) {
        this.charName = charName;
    }

    public void setContactList(List<ContactBean> contactList) {
        this.contactList = contactList;
    }
}
