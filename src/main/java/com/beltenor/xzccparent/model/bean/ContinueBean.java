package com.beltenor.xzccparent.model.bean;

/**
 * Stand-in for a continuing-education course (not in the checkout), as the home lists carry it
 * and as the course-list route (/xzjy/CONEDU_LIST) receives it. from says which list it came
 * from: HUIXIN lists its classes from the wisdom API, null from the continuing-education one.
 */
public class ContinueBean {

    public enum FROM {
        HUIXIN
    }

    private String id;
    private String name;
    private int type;
    private String imageUrl;
    private FROM from;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public FROM getFrom() {
        return from;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setFrom(FROM from) {
        this.from = from;
    }
}
