/*
 * Carries an id, a name, a share count and a share status code. shareCount and shareStatus are
 * separate ints that start at 0 and are not updated together by this class, so callers changing
 * one must set the other themselves.
 */
package com.beltenor.xzccparent.model.bean;

public class CEAskListBean {

    private String id;
    private String name;
    private int shareCount;
    private int shareStatus;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getShareCount() {
        return shareCount;
    }

    public int getShareStatus() {
        return shareStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public void setShareStatus(int shareStatus) {
        this.shareStatus = shareStatus;
    }
}
