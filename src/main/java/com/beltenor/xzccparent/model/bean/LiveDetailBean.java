/*
 * Mutable holder for one live session's details: its id and name, the coach's id, image and name,
 * a live time string, a play URL, a user count, three status codes, and a nested AliRtcInfo.
 */
package com.beltenor.xzccparent.model.bean;

import com.beltenor.xzccparent.model.live.AliRtcInfo;

public class LiveDetailBean {
    private String id;
    private String name;
    private String coachId;
    private String coachImage;
    private String coachName;
    /**
     * liveStatus, lockStatus and speakStatus are raw integer codes. Nothing here interprets them,
     * and each reads 0 until set.
     */
    private int liveStatus;
    /**
     * Held as a String with no parsing here.
     */
    private String liveTimeStr;
    private String playUrl;
    private int lockStatus;
    /**
     * userCount is a plain int, so it also reads 0 when never set and cannot tell an absent value
     * from zero.
     */
    private int userCount;
    private int speakStatus;

    public int getSpeakStatus() {
        return speakStatus;
    }

    public void setSpeakStatus(int speakStatus) {
        this.speakStatus = speakStatus;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public int getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(int lockStatus) {
        this.lockStatus = lockStatus;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    /**
     * Declared among the accessors but part of the same object. It stays null until setAliRtcInfo
     * is called, so callers must check for null before using it.
     */
    private AliRtcInfo aliRtcInfo;


    public AliRtcInfo getAliRtcInfo() {
        return aliRtcInfo;
    }

    public void setAliRtcInfo(AliRtcInfo aliRtcInfo) {
        this.aliRtcInfo = aliRtcInfo;
    }

    public String getCoachId() {
        return coachId;
    }

    public void setCoachId(String coachId) {
        this.coachId = coachId;
    }

    public String getCoachImage() {
        return coachImage;
    }

    public void setCoachImage(String coachImage) {
        this.coachImage = coachImage;
    }

    public String getCoachName() {
        return coachName;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getLiveTimeStr() {
        return liveTimeStr;
    }

    public void setLiveTimeStr(String liveTimeStr) {
        this.liveTimeStr = liveTimeStr;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
