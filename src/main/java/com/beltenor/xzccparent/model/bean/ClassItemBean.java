package com.beltenor.xzccparent.model.bean;

/**
 * Stand-in for a course of the catalogue (not in the checkout), as /api/curriculum/list returns
 * it. feeStatus 0 is free and 1 paid; type 1 and 2 pick the course badge.
 */
public class ClassItemBean {
    private String id;
    private String name;
    private String introduce;
    private String smallImage;
    private int feeStatus;
    private int type;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getSmallImage() {
        return smallImage;
    }

    public int getFeeStatus() {
        return feeStatus;
    }

    public int getType() {
        return type;
    }
}
