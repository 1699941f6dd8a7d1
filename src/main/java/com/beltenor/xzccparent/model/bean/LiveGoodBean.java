package com.beltenor.xzccparent.model.bean;

/**
 * Stand-in for a good-case replay (not in the checkout): cover image, name and the replay URL it
 * plays.
 */
public class LiveGoodBean {
    private String id;
    private String name;
    private String image;
    private String backUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getBackUrl() {
        return backUrl;
    }
}
