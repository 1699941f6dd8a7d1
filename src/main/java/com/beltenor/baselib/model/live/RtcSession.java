/*
 * Keeps the state of the current call or live session: ids, an action code, the RTC type, a user
 * bean and a seconds counter. initRtcSession fills it from a CallShowBean as a voip session or
 * from a LiveDetailBean as a live session, and reset clears it. setUpTime zeroes the counter and
 * starts a self-reposting runnable on a main-thread handler. Each tick adds one and reports the
 * total to the TimeCallback, and cancelTime stops the ticking.
 */
package com.beltenor.baselib.model.live;

import android.os.Handler;
import android.os.Looper;

import app.rtc.RtcManager;
import app.core.base.rtc.type.RtcType;

import com.beltenor.baselib.model.bean.CallShowBean;

/**
 * @功能作用: 直播/互动状态信息类，保存当前直播间房间和用户信息
 */
public class RtcSession {

    private String roomId;
    private String callUserId;
    private long startTime;
    private long activeTime;
    private String extra;
    private int actionType;
    /**
     * Public and also reachable through getCallId and setCallId, so it can change without going
     * through the setter.
     */
    public String callId;

    public String getCallType() {
        return callType;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    /**
     * Every new instance starts with this default, and reset does not restore it.
     */
    private String callType = "call_type_default_voip";    //聊天类型，语音、视频、还是课堂

    /**
     * Bound to the main looper, so each tick and each TimeCallback call runs on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private int rtcLocalType;
    protected UpdateTimeRunnable updateTimeRunnable;
    private Object userBean;

    /**
     * Removes pending ticks but keeps activeTime and startTime, so the last count stays readable
     * after the call stops.
     */
    public void cancelTime() {
        if (handler != null && updateTimeRunnable != null) {
            handler.removeCallbacks(updateTimeRunnable);
        }

    }

    public int getActionType() {
        return actionType;
    }

    public long getActiveTime() {
        return activeTime;
    }

    public String getCallId() {
        return callId;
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

    public Object getUserBean() {
        return userBean;
    }

    /**
     * A null bean leaves every field unchanged. Otherwise the bean itself is kept as userBean and
     * the session becomes voip.
     */
    public void initRtcSession(CallShowBean bean) {
        if (bean == null) {
            return;
        }
        callUserId = bean.getUserId();
        callId = bean.getCallId();
        extra = "";
        rtcLocalType = RtcType.voip.getValue();
        // An incoming call or a call back keeps its action. Otherwise the action becomes
        // CONNECTING while RtcManager reports a call in progress, else 0.
        if (!(actionType == VoIPAction.ACTION_CALL_BACK
                || actionType == VoIPAction.ACTION_INCOMING)) {
            actionType = RtcManager.getInstance().isCalling() ? VoIPAction.ACTION_CONNECTING : 0;
        }
        setUserBean(bean);
    }

    public boolean isLive() {
        return rtcLocalType == RtcType.live.getValue();
    }

    public boolean isVoip() {
        return rtcLocalType == RtcType.voip.getValue();
    }

    /**
     * Clears ids, times and the action code and sets the RTC type to def. It leaves callType,
     * timeCallback and any posted tick as they are, so call cancelTime to stop the counter.
     */
    public void reset() {
        roomId = "";
        callUserId = "";
        startTime = 0;
        activeTime = 0;
        extra = "";
        actionType = 0;
        rtcLocalType = RtcType.def.getValue();
        callId = "";
        userBean = null;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setActiveTime(long activeTime) {
        this.activeTime = activeTime;
    }

    public void setCallId(String callId) {
        this.callId = callId;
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

    public void setRtcLocalType(int rtcLocalType) {
        this.rtcLocalType = rtcLocalType;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTimeCallback(TimeCallback timeCallback) {
        this.timeCallback = timeCallback;
    }

    /**
     * Removing the old runnable first keeps only one tick loop alive; with two loops the count
     * would rise by two per second. The post is immediate, so the first tick makes activeTime 1 at
     * once, then 2 about a second later.
     */
    public void setUpTime() {
        try {
            if (updateTimeRunnable != null) {
                handler.removeCallbacks(updateTimeRunnable);
            }
            setActiveTime(0);
            setStartTime(0);
            updateTimeRunnable = new UpdateTimeRunnable();
            handler.post(updateTimeRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setUserBean(Object userBean) {
        this.userBean = userBean;
    }


    // 每秒累加一次通话时长并回调
    private class UpdateTimeRunnable implements Runnable {
        @Override
        public void run() {
            setActiveTime(getActiveTime() + 1);
            if (timeCallback != null) {
                timeCallback.second(getActiveTime());
            }
            // Reposting itself keeps the loop running until cancelTime or setUpTime removes it.
            handler.postDelayed(this, 1000);
        }
    }

    /**
     * Package-private and optional; when it is null the counter still advances but nothing is
     * reported.
     */
    TimeCallback timeCallback;

    public interface TimeCallback {

        void second(long second);
    }

    /**
     * Unlike the CallShowBean overload, this leaves actionType untouched and marks the session
     * live.
     */
    public void initRtcSession(LiveDetailBean bean) {
        if (bean == null) {
            return;
        }
        callUserId = bean.getUserId();
        callId = bean.getId();
        extra = "";
        rtcLocalType = RtcType.live.getValue();
        setUserBean(bean);
    }
}
