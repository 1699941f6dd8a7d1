/*
 * Extends the call display bean with per-session data: the calling user, room, start and active
 * times, extra text and an action type. The static converter builds a session from an existing
 * display bean by copying its inherited fields. The session-only fields then stay null or 0 until
 * their own setters run.
 */
package com.beltenor.xzccparent.model.live;

import com.beltenor.xzccparent.model.bean.CallShowBean;

public class CallSession extends CallShowBean {

    private String callUserId;

    private String roomId;
    private long startTime;//开始时间
    /**
     * By the Chinese note, stays 0 while the call is unanswered and counts up from 0 once
     * connected.
     */
    private long activeTime;//激活时间，即如果没有接通，这个时间是0，如果在接通，是正常从0秒开始的
    private String extra;
    private int callActionType;

    /**
     * rtcType is inherited from CallShowBean. This constructor sets only that field and leaves
     * every other field at its default.
     */
    public CallSession(int rtcType) {
        this.rtcType = rtcType;
    }

    /**
     * Returns null for null input. Only the inherited fields listed below are copied. callUserId,
     * roomId, both times, extra and callActionType keep their defaults.
     */
    public static CallSession callShow2Session(CallShowBean callShowBean) {
        if (callShowBean == null) return null;
        CallSession callSession = new CallSession(callShowBean.getRtcType());
        callSession.callId = callShowBean.getCallId();
        callSession.type = callShowBean.type;
        callSession.coachName = callShowBean.coachName;
        callSession.coachImage = callShowBean.coachImage;
        callSession.coachId = callShowBean.coachId;
        callSession.coachAudioStatus = callShowBean.coachAudioStatus;
        callSession.callStatus = callShowBean.callStatus;
        // The user list and RTC info are assigned by reference, so the source bean and the new
        // session share those objects.
        callSession.callUserList = callShowBean.callUserList;
        callSession.aliRtcInfo = callShowBean.aliRtcInfo;
        callSession.txUserSign = callShowBean.txUserSign;
        callSession.txRtcAppId = callShowBean.txRtcAppId;
        return callSession;
    }

    public long getActiveTime() {
        return activeTime;
    }

    public int getCallActionType() {
        return callActionType;
    }

    public String getCallUserId() {
        return callUserId;
    }

    public String getExtra() {
        return extra;
    }

    public String getRoomId() {
        return roomId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setActiveTime(long activeTime) {
        this.activeTime = activeTime;
    }

    public void setCallActionType(int callActionType) {
        this.callActionType = callActionType;
    }

    public void setCallUserId(String callUserId) {
        this.callUserId = callUserId;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
