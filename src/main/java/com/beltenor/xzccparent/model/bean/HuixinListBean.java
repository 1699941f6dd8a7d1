package com.beltenor.xzccparent.model.bean;

/**
 * Stand-in for an entry of the Huixin list (not in the checkout), as /api/wisdom/info/list returns
 * it; opening it lists its classes.
 */
public class HuixinListBean {
    private String id;
    private String name;
    private int type;
    private String imageUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
