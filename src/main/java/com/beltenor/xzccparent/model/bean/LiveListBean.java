/*
 * Holds one live-session list entry as plain text and integer fields with paired getters and
 * setters. No field is derived from another, and nothing here validates or parses the values.
 */
package com.beltenor.xzccparent.model.bean;

public class LiveListBean {
    private String id;
    private String name;
    /**
     * type, liveStatus and userCount are primitive ints, so an absent value reads as 0, while the
     * String fields stay null until set.
     */
    private int type;
    private int liveStatus;
    private String coachName;
    private String coachImage;
    private String backUrl;
    private String liveTypeName;
    private String stageName;
    private int userCount;
    /**
     * Kept as text; nothing here parses it into a time.
     */
    private String liveTimeStr;

    /**
     * Separate from coachImage; neither image field falls back to the other.
     */
    private String liveImage;


    public String getBackUrl() {
        return backUrl;
    }

    public String getCoachImage() {
        return coachImage;
    }

    public String getCoachName() {
        return coachName;
    }

    public String getId() {
        return id;
    }

    public String getLiveImage() {
        return liveImage;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public String getLiveTimeStr() {
        return liveTimeStr;
    }

    public String getLiveTypeName() {
        return liveTypeName;
    }

    public String getName() {
        return name;
    }

    public String getStageName() {
        return stageName;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns the stored count as is, so 0 can mean either none or not supplied.
     */
    public int getUserCount() {
        return userCount;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    public void setCoachImage(String coachImage) {
        this.coachImage = coachImage;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLiveImage(String liveImage) {
        this.liveImage = liveImage;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public void setLiveTimeStr(String liveTimeStr) {
        this.liveTimeStr = liveTimeStr;
    }

    public void setLiveTypeName(String liveTypeName) {
        this.liveTypeName = liveTypeName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }
}
