/*
 * Carries the details of one live class: a playback address, ids and coach info, the viewer's own
 * name and id, several status flags, and RTC connection settings. Those settings live both in an
 * AliRtcInfo object and in tx-prefixed fields. Nothing is computed here; each field has a plain
 * getter and setter. RtcSession.initRtcSession(LiveDetailBean) reads userId and id from it to fill
 * a live session.
 */
package com.beltenor.baselib.model.live;

import com.beltenor.xzccparent.model.live.AliRtcInfo;

public class LiveDetailBean {

    /**
     * Stored as a whole object; the getter returns the same reference that was set.
     */
    private AliRtcInfo aliRtcInfo;

    /**
     * Becomes the callUserId of a live RtcSession.
     */
    private String userId;
    /**
     * 直播录播地址
     */
    private String playUrl;
    /**
     * 直播id
     */
    private String id;
    /**
     * 课程教练id
     */
    private String coachId;
    private String coachName;
    /**
     * 课程图片
     */
    private String coachImage;
    /**
     * 直播课程名称
     */
    private String name;

    //用户名
    private String userName;

    /**
     * 禁言状态 0不禁言，1 - 禁言
     **/
    private Integer sayStatus;
    /**
     * Kept as a primitive int, unlike sayStatus above, so it reads 0 when unset rather than null.
     */
    private int speakStatus;

    /**
     * 踢出状态 0正常状态（未踢出），1已踢出
     */
    private Integer outStatus;
    /**
     * Also a primitive int defaulting to 0; unlike outStatus before it, it can never be null.
     */
    private int shadeStatus;

    /**
     * 日期
     */
    private String liveTimeStr;
    /**
     * Because an unset int is 0, a bean whose liveStatus was never filled reads as live rather
     * than waiting or ended.
     */
    private int liveStatus; // 直播状态 0-直播中 1 - 等待直播 2 - 已结束
    /**
     * Likewise, an unset lockStatus reads 0, the unlocked state.
     */
    private int lockStatus;// 锁屏状态 0开 1锁屏
    private int rtcType;
    /**
     * The app id is a long while txRoomId below is an int, and each getter and setter keeps its
     * own field's type.
     */
    private long txRtcAppId;
    private String txUserSign;
    private int mirrorStatus;
    private int txRoomId;

    /**
     * 当前直播间人数
     */
    private int userCount;

    public AliRtcInfo getAliRtcInfo() {
        return aliRtcInfo;
    }

    public String getCoachId() {
        return coachId;
    }

    public String getCoachImage() {
        return coachImage;
    }

    public String getCoachName() {
        return coachName;
    }

    /**
     * RtcSession.initRtcSession(LiveDetailBean) uses this as the session callId.
     */
    public String getId() {
        return id;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public String getLiveTimeStr() {
        return liveTimeStr;
    }

    public int getLockStatus() {
        return lockStatus;
    }

    public int getMirrorStatus() {
        return mirrorStatus;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the boxed value, which may be null. Assigning it to an int unboxes it and throws
     * NullPointerException when it is null.
     */
    public Integer getOutStatus() {
        return outStatus;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public int getRtcType() {
        return rtcType;
    }

    /**
     * Like getOutStatus, this may return null, so check it before unboxing.
     */
    public Integer getSayStatus() {
        return sayStatus;
    }

    public int getShadeStatus() {
        return shadeStatus;
    }

    public int getSpeakStatus() {
        return speakStatus;
    }

    public int getTxRoomId() {
        return txRoomId;
    }

    public long getTxRtcAppId() {
        return txRtcAppId;
    }

    public String getTxUserSign() {
        return txUserSign;
    }

    public int getUserCount() {
        return userCount;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAliRtcInfo(AliRtcInfo aliRtcInfo) {
        this.aliRtcInfo = aliRtcInfo;
    }

    public void setCoachId(String coachId) {
        this.coachId = coachId;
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

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public void setLiveTimeStr(String liveTimeStr) {
        this.liveTimeStr = liveTimeStr;
    }

    public void setLockStatus(int lockStatus) {
        this.lockStatus = lockStatus;
    }

    public void setMirrorStatus(int mirrorStatus) {
        this.mirrorStatus = mirrorStatus;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOutStatus(Integer outStatus) {
        this.outStatus = outStatus;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setRtcType(int rtcType) {
        this.rtcType = rtcType;
    }

    public void setSayStatus(Integer sayStatus) {
        this.sayStatus = sayStatus;
    }

    public void setShadeStatus(int shadeStatus) {
        this.shadeStatus = shadeStatus;
    }

    public void setSpeakStatus(int speakStatus) {
        this.speakStatus = speakStatus;
    }

    public void setTxRoomId(int txRoomId) {
        this.txRoomId = txRoomId;
    }

    public void setTxRtcAppId(long txRtcAppId) {
        this.txRtcAppId = txRtcAppId;
    }

    public void setTxUserSign(String txUserSign) {
        this.txUserSign = txUserSign;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
