/*
 * Describes one playable media item. Its id, url, type and a caller-chosen metadata object of type
 * T are fixed at construction, while titles, image, neighbour ids, a time string and a playback
 * speed are filled in through setters. The only constructor requires those four values. getSuTitle
 * is the one accessor that normalises its value, and toString prints every field except speed.
 */
package com.beltenor.xzccparent.model.bean;

import android.text.TextUtils;

public class MediaBean<T> {

    private String id;
    private String url;
    private String imgUrl;

    private String title;
    private String suTitle;

    //课程名称
    private String author;

    //1-音频  2-id为课程id的视频播放
    private int type;

    /**
     * Typed by the caller, so one class can carry different payloads; toString relies on the
     * payload's own toString.
     */
    private T metaData;
    /**
     * These ids are plain strings, null until set, and nothing here links them to other MediaBean
     * objects.
     */
    private String nextId;
    private String prevId;
    private String MideaTimeStr;

    public MediaBean(String id, String url, T metaData, int type) {
        this.id = id;
        this.url = url;
        this.metaData = metaData;
        this.type = type;
    }

    /**
     * Although declared after the constructor, this initialiser runs before the constructor body,
     * so every new item starts at speed 1.0.
     */
    private float speed = 1;

    public String getAuthor() {
        return author;
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public T getMetaData() {
        return metaData;
    }

    public String getMideaTimeStr() {
        return MideaTimeStr;
    }

    public String getNextId() {
        return nextId;
    }

    public String getPrevId() {
        return prevId;
    }

    public float getSpeed() {
        return speed;
    }

    public String getSuTitle() {
        // TextUtils.isEmpty is true for both null and "", so this getter never returns null,
        // unlike getTitle.
        if (TextUtils.isEmpty(suTitle)) {
            return "";
        }
        return suTitle;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setMetaData(T metaData) {
        this.metaData = metaData;
    }

    /**
     * The field name starts with a capital M, so it differs from the lower-case parameter and
     * needs no this. prefix.
     */
    public void setMideaTimeStr(String mideaTimeStr) {
        MideaTimeStr = mideaTimeStr;
    }

    public void setNextId(String nextId) {
        this.nextId = nextId;
    }

    public void setPrevId(String prevId) {
        this.prevId = prevId;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setSuTitle(String suTitle) {
        this.suTitle = suTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "MediaBean{" +
                "id='" + id + '\'' +
                ", url='" + url + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", title='" + title + '\'' +
                ", suTitle='" + suTitle + '\'' +
                ", author='" + author + '\'' +
                ", type=" + type +
                ", metaData=" + metaData +
                ", nextId='" + nextId + '\'' +
                ", prevId='" + prevId + '\'' +
                ", MideaTimeStr='" + MideaTimeStr + '\'' +
                '}';
    }
}
