/*
 * Holds one playable audio item for a media player. The constructor sets only the id, url and a
 * generic metaData payload, whose type the caller picks; every other display field stays null
 * until its setter is called. Neighbouring items are linked by id strings rather than object
 * references. The class is Serializable, so Java serialization of an instance also needs
 * metaData's runtime type to be serializable.
 */
package com.beltenor.baselib.model.bean;

import core.app.base.media.types.MusicType;

import java.io.Serializable;

// 音乐播放项
public class MusicBean<T> implements Serializable {

    //音频id
    private String id;
    //音频地址
    private String url;
    //作者
    private String author;
    //标题
    private String title;
    //封面图
    private String imgUrl;
    //简介
    private String suTitle;

    // 音乐类型
    private MusicType type;

    /**
     * Links to the following item by id only, so serializing one bean never pulls in a chain of
     * others.
     */
    private String nextId;

    /**
     * Same id-only link as nextId, pointing to the preceding item.
     */
    private String prevId;

    // 总时间
    private String MideaTimeStr;

    // 音频对象的，扩展原有的字段
    private T metaData;

    /**
     * Title, author, image, type and the prev/next links are not set here and read back as null
     * until assigned.
     */
    public MusicBean(String id, String url, T metaData) {
        this.id = id;
        this.url = url;
        this.metaData = metaData;
    }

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

    public String getSuTitle() {
        return suTitle;
    }

    public String getTitle() {
        return title;
    }

    public MusicType getType() {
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

    public void setMideaTimeStr(String mideaTimeStr) {
        // The field name starts with a capital letter, so no this-qualifier is needed to tell it
        // apart from the parameter.
        MideaTimeStr = mideaTimeStr;
    }

    public void setNextId(String nextId) {
        this.nextId = nextId;
    }

    public void setPrevId(String prevId) {
        this.prevId = prevId;
    }

    public void setSuTitle(String suTitle) {
        this.suTitle = suTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(MusicType type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
