/*
 * Pairs a room id, a user id and an int status with a LiveDetailBean, all set together by the only
 * constructor.
 */
package com.beltenor.xzccparent.model.bean;

import com.beltenor.xzccparent.model.live.LiveDetailBean;

public class RtcRoomBean {

    /**
     * There is no no-argument constructor, so each instance is created with all four values given
     * at once.
     */
    public RtcRoomBean(String roomId, int status, String userId, LiveDetailBean liveDetailBean) {
        this.roomId = roomId;
        this.status = status;
        this.userId = userId;
        this.liveDetailBean = liveDetailBean;
    }

    /**
     * These fields are public as well as having accessors, so other code can change them directly
     * without the setters.
     */
    public String roomId;
    public String userId;
    public int status;
    public LiveDetailBean liveDetailBean;

    public LiveDetailBean getLiveDetailBean() {
        return liveDetailBean;
    }

    public void setLiveDetailBean(LiveDetailBean liveDetailBean) {
        this.liveDetailBean = liveDetailBean;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
