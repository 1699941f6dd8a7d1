/*
 * Serializable mutable record for one curriculum item: author name and title, id, name, an image
 * string, mideaTime and mideaUrl strings, nextId and prevId strings and an int type. Every member
 * is a plain getter or setter, with no validation and no derived values.
 */
package com.beltenor.xzccparent.model.bean;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so the JVM computes one from the
 * class shape, and adding or removing a field changes it.
 */
public class CurriculumDetailBean implements Serializable {

    private String authorName;
    private String authorTitle;
    private String id;
    private String mideaTime;
    private String mideaUrl;
    private String name;
    /**
     * nextId and prevId are plain strings that nothing here checks, so they may be null and
     * callers must handle that.
     */
    private String nextId;
    private String prevId;
    private String showImage;
    private int type;

    public String getAuthorName() {
        return authorName;
    }

    public String getAuthorTitle() {
        return authorTitle;
    }

    public String getId() {
        return id;
    }

    public String getMideaTime() {
        return mideaTime;
    }

    public String getMideaUrl() {
        return mideaUrl;
    }

    public String getName() {
        return name;
    }

    public String getNextId() {
        return nextId;
    }

    public String getPrevId() {
        return prevId;
    }

    public String getShowImage() {
        return showImage;
    }

    public int getType() {
        return type;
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
