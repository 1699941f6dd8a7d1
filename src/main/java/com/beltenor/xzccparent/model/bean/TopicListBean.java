package com.beltenor.xzccparent.model.bean;

/**
 * Stand-in for a topic of the topic list (not in the checkout): name and number of posts.
 */
public class TopicListBean {
    private String id;
    private String name;
    private int num;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }
}
