/*
 * Holds one live entry: an id, a name, a time string, a user count string and an int status.
 */
package com.beltenor.xzccparent.model.bean;

public class NLiveBean {
    private String id;
    private String liveTimeStr;
    //0已结束 1直播中 2即将直播  3回放
    private int liveStatus;
    private String name;
    private String userCount;

    /**
     * The only constructor sets just liveStatus, so no instance can be made without a status, and
     * id, name, time and user count stay null until their setters run.
     */
    public NLiveBean(int status) {
        this.liveStatus = status;
    }

    public String getId() {
        return id;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public String getLiveTimeStr() {
        return liveTimeStr;
    }

    public String getName() {
        return name;
    }

    public String getUserCount() {
        return userCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public void setLiveTimeStr(String liveTimeStr) {
        this.liveTimeStr = liveTimeStr;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserCount(String userCount) {
        this.userCount = userCount;
    }
}
