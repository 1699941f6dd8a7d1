package com.beltenor.xzccparent.model.bean;

/**
 * Stand-in for a topic on the home page (not in the checkout).
 */
public class TopicBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
