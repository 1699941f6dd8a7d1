package com.beltenor.xzccparent.model.bean;

/**
 * Stand-in for a meditation track (not in the checkout), an entry of MuseListBean.museList.
 */
public class MuseItemBean {
    private String id;
    private String name;
    private String imageUrl;
    private String mideaUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMideaUrl() {
        return mideaUrl;
    }
}
