/*
 * Extends the call display bean with session-only fields: a room id, a call user id, start and
 * active times, an extra string and an action type. Instances come from one of two paths. The
 * constructor sets only the RTC type. callShow2Session copies the shared fields of an existing
 * CallShowBean. Neither path fills the session-only fields, so they keep Java defaults (null or 0)
 * until their setters run.
 */
package com.beltenor.baselib.model.live;

import com.beltenor.baselib.model.bean.CallShowBean;

/**
 * @功能作用: 直播/互动状态信息类，保存当前直播间房间和用户信息
 */
public class CallSession extends CallShowBean {

    private String roomId;
    private String callUserId;
    private long startTime;
    private long activeTime;
    private String extra;
    private int callActionType;

    /**
     * Only the inherited rtcType is set here; every other field starts at its default.
     */
    public CallSession(int rtc) {
        this.rtcType = rtc;
    }

    /**
     * Returns null for a null input. Otherwise it builds a session with the same RTC type and
     * assigns each listed field directly from the bean.
     */
    public static CallSession callShow2Session(CallShowBean bean) {
        if (bean == null) {
            return null;
        }
        CallSession callSession = new CallSession(bean.getRtcType());
        callSession.callId = bean.getCallId();
        callSession.type = bean.type;
        callSession.coachName = bean.coachName;
        callSession.coachImage = bean.coachImage;
        callSession.coachId = bean.coachId;
        callSession.coachAudioStatus = bean.coachAudioStatus;
        callSession.callStatus = bean.callStatus;
        callSession.callUserList = bean.callUserList;
        callSession.aliRtcInfo = bean.aliRtcInfo;
        callSession.txUserSign = bean.txUserSign;
        callSession.txRtcAppId = bean.txRtcAppId;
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
