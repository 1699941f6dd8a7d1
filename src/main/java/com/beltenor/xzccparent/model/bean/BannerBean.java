package com.beltenor.xzccparent.model.bean;

/**
 * Stand-in for a home banner (not in the checkout), an entry of MainIndex202312Bean.bannerList:
 * image, name and the page it opens.
 */
public class BannerBean {
    private String imageUrl;
    private String jumpUrl;
    private String name;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getName() {
        return name;
    }
}
