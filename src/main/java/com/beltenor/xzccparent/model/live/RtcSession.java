/*
 * Tracks the current real-time session, either live or voip, and counts its connected seconds. One
 * of the two initRtcSession overloads fills the ids, the local RTC type and the source bean.
 * setUpTime then starts a once-a-second tick on the main thread that raises activeTime and reports
 * it through TimeCallback until cancelTime removes it. reset clears the ids and times but leaves
 * any running tick and callType as they are, so cancelTime is still needed to stop counting.
 */
package com.beltenor.xzccparent.model.live;

import android.os.Handler;
import android.os.Looper;

import app.rtc.RtcManager;

import com.beltenor.xzccparent.model.bean.CallShowBean;

import app.core.base.rtc.type.RtcType;

public class RtcSession {

    public String callId;
    private String callUserId;

    private String roomId;
    private long startTime;//开始时间
    private long activeTime;//激活时间，即如果没有接通，这个时间是0，如果在接通，是正常从0秒开始的
    private String extra;
    private int actionType;
    private int rtcLocalType;

    /**
     * Bound to the main looper, so each tick and each timeCallback call runs on the UI thread,
     * whichever thread called setUpTime.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    protected UpdateTimeRunnable updateTimeRunnable;

    /**
     * Removes pending posts of the current runnable only. Before setUpTime has run, it does
     * nothing.
     */
    public void cancelTime() {
        if (handler != null && updateTimeRunnable != null) {
            handler.removeCallbacks(updateTimeRunnable);
        }
    }

    public interface TimeCallback {
        public void second(long activeTime);
    }

    TimeCallback timeCallback;

    public void setTimeCallback(TimeCallback timeCallback) {
        this.timeCallback = timeCallback;
    }

    /**
     * Keeps this default until setCallType is called. reset does not restore it.
     */
    private String callType = "call_type_default_voip";

    public int getActionType() {
        return actionType;
    }

    public long getActiveTime() {
        return activeTime;
    }

    public String getCallId() {
        return callId;
    }

    public String getCallType() {
        return callType;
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

    private Object userBean;

    /**
     * Does nothing for null. Empties extra and marks the session live. actionType, roomId and both
     * times keep their earlier values.
     */
    public void initRtcSession(LiveDetailBean entity) {
        if (entity == null) return;
        this.setCallUserId(entity.getUserId());
        this.setCallId(entity.getId());
        this.setExtra("");
        this.setRtcLocalType(RtcType.live.getValue());
        this.setUserBean(entity);
    }

    /**
     * Does nothing for null. Marks the session voip and may change actionType, as described below.
     */
    public void initRtcSession(CallShowBean bean) {
        if (bean == null) return;
        this.setCallUserId(bean.getUserId());
        this.setCallId(bean.getCallId());
        this.setExtra("");
        this.setRtcLocalType(RtcType.voip.getValue());
        // An actionType of call-back or incoming is kept. Otherwise it becomes connecting if
        // RtcManager reports a call in progress, else 0. For example, 1022 stays 1022, while 0
        // becomes 102 during an active call.
        if (actionType != VoIPAction.ACTION_CALL_BACK && actionType != VoIPAction.ACTION_INCOMING) {
            if (RtcManager.getInstance().isCalling()) {
                this.setActionType(VoIPAction.ACTION_CONNECTING);
            } else {
                this.setActionType(0);
            }
        }

        this.setUserBean(bean);
    }

    public boolean isLive() {
        return rtcLocalType == RtcType.live.getValue();
    }

    public boolean isVoip() {
        return rtcLocalType == RtcType.voip.getValue();
    }

    /**
     * Sets rtcLocalType to the def value, so isLive and isVoip both report false as long as def's
     * value differs from theirs. The tick runnable, timeCallback and callType are left untouched.
     */
    public void reset() {
        this.roomId = "";
        this.callUserId = "";
        this.startTime = 0;
        this.activeTime = 0;
        this.extra = "";
        this.actionType = 0;
        this.rtcLocalType = RtcType.def.getValue();
        this.callId = "";
        this.userBean = null;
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

    public void setCallType(String callType) {
        this.callType = callType;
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


    public void setUserBean(Object userBean) {
        this.userBean = userBean;
    }

    /**
     * Each run adds one to activeTime and reports the new value. It then reposts itself 1000 ms
     * later, so it repeats until removed from the handler.
     */
    private class UpdateTimeRunnable implements Runnable {
        @Override
        public void run() {
            setActiveTime(getActiveTime() + 1);
            if (timeCallback != null) timeCallback.second(getActiveTime());
            handler.postDelayed(this, 1000);
        }
    }

    /**
     * Removing the previous runnable first stops two ticks running together, which would add 2 per
     * second. Both times are zeroed and a fresh runnable is posted without delay. The callback
     * therefore sees 1 on the first run, then 2 a second later.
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
}
