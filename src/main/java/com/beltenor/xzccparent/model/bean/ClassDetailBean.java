/*
 * Carries the detail of one course or courseware item: title, author, a media url and duration, a
 * cover image and the ids of its neighbours. Instances are plain mutable holders with getters and
 * setters and no checks. The class is Serializable so an instance can be passed whole between
 * components.
 */
package com.beltenor.xzccparent.model.bean;

import java.io.Serializable;

/**
 * 课程详情，课件详情
 */
public class ClassDetailBean implements Serializable {
    private String id;

    private String name;

    private String authorTitle;

    private String authorName;

    private String mideaUrl;

    private String showImage;

    /**
     * Duration is kept as a string, so no parsing or unit is enforced here.
     */
    private String mideaTime;

    /**
     * Neighbour ids are kept as strings; null means no link was set.
     */
    private String nextId;

    private String prevId;

    /**
     * A plain int, so an unset type reads back as 0 rather than null.
     */
    private int type;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShowImage() {
        return showImage;
    }

    public int getType() {
        return type;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getAuthorTitle() {
        return authorTitle;
    }

    public String getMideaUrl() {
        return mideaUrl;
    }

    public String getMideaTime() {
        return mideaTime;
    }

    public String getNextId() {
        return nextId;
    }

    public String getPrevId() {
        return prevId;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setAuthorTitle(String authorTitle) {
        this.authorTitle = authorTitle;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMideaTime(String mideaTime) {
        this.mideaTime = mideaTime;
    }

    public void setMideaUrl(String mideaUrl) {
        this.mideaUrl = mideaUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNextId(String nextId) {
        this.nextId = nextId;
    }

    public void setPrevId(String prevId) {
        this.prevId = prevId;
    }

    public void setShowImage(String showImage) {
        this.showImage = showImage;
    }

    public void setType(int type) {
        this.type = type;
    }
}
