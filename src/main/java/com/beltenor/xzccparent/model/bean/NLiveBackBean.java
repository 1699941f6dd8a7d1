/*
 * Holds a live replay entry: id, name, two time strings, a numeric time, a back url and an int
 * type. The no-argument constructor supports field-by-field setup through setters, and the copy
 * constructor duplicates another instance.
 */
package com.beltenor.xzccparent.model.bean;

public class NLiveBackBean {
    private String backUrl;
    private String id;
    private long liveTimeLong;
    private String liveTimeStr;
    private String name;
    private String trLiveTimeStr;
    // 课程素材播放用的
    private int type;

    /**
     * Declared explicitly because adding the copy constructor removes the implicit no-argument
     * one.
     */
    public NLiveBackBean() {
    }

    // 复制构造
    public NLiveBackBean(NLiveBackBean it) {
        // A null source gives an object with every field at its default, null or 0, instead of
        // throwing.
        if (it != null) {
            // All seven fields are copied. The copy shares the same String objects, but strings
            // are immutable, so a setter on either object changes only that object's field.
            this.id = it.id;
            this.name = it.name;
            this.liveTimeStr = it.liveTimeStr;
            this.trLiveTimeStr = it.trLiveTimeStr;
            this.liveTimeLong = it.liveTimeLong;
            this.backUrl = it.backUrl;
            this.type = it.type;
        }
    }

    public String getBackUrl() {
        return backUrl;
    }

    public String getId() {
        return id;
    }

    public long getLiveTimeLong() {
        return liveTimeLong;
    }

    public String getLiveTimeStr() {
        return liveTimeStr;
    }

    public String getName() {
        return name;
    }

    public String getTrLiveTimeStr() {
        return trLiveTimeStr;
    }

    public int getType() {
        return type;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLiveTimeLong(long liveTimeLong) {
        this.liveTimeLong = liveTimeLong;
    }

    public void setLiveTimeStr(String liveTimeStr) {
        this.liveTimeStr = liveTimeStr;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTrLiveTimeStr(String trLiveTimeStr) {
        this.trLiveTimeStr = trLiveTimeStr;
    }

    public void setType(int type) {
        this.type = type;
    }
}
