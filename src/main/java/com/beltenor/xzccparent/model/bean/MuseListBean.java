/*
 * Groups a list of MuseItemBean entries under an id and a name. The strings and the list are null
 * until set, and the list is shared by reference with whoever set or read it.
 */
package com.beltenor.xzccparent.model.bean;

import java.util.List;

public class MuseListBean {
    private String id;
    private List<MuseItemBean> museList;
    private String name;

    public String getId() {
        return id;
    }

    public List<MuseItemBean> getMuseList() {
        return museList;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMuseList(List<MuseItemBean> museList) {
        this.museList = museList;
    }

    public void setName(String name) {
        this.name = name;
    }
}
