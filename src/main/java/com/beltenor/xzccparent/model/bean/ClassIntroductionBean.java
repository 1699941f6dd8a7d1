package com.beltenor.xzccparent.model.bean;

/**
 * Stand-in for one introduction image of a course (not in the checkout).
 */
public class ClassIntroductionBean {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
