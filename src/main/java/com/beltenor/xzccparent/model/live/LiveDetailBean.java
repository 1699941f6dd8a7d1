/*
 * Carries the details of a live session: its id and name, the coach, credentials for two RTC
 * providers, playback settings, the viewing user, several status flags and beauty settings.
 * RtcSession.initRtcSession accepts one of these beans. It copies userId into the session's
 * callUserId and id into its callId, and keeps the bean itself as the session's user object.
 */
package com.beltenor.xzccparent.model.live;

public class LiveDetailBean {

    /**
     * This id becomes RtcSession's callId when the bean is passed to initRtcSession.
     */
    private String id;

    private String name;

    private int liveStatus;

    private String coachId;

    private String coachName;
    private String coachImage;

    private AliRtcInfo aliRtcInfo;

    private String txUserSign;

    /**
     * txRtcAppId is a long, so it can hold values outside the int range that txRoomId is limited
     * to. Keep each at its own width when passing them on.
     */
    private long txRtcAppId;
    private int txRoomId;

    private int playerType;

    private String playUrl;

    /**
     * userId is the value RtcSession copies into callUserId.
     */
    private String userId;
    private String userName;

    /**
     * Stored exactly as given. RtcSession marks a session as live from its own rtcLocalType
     * whenever it is built from this bean, so it never reads this field.
     */
    private int rtcType;

    private String liveTimeStr;

    private int speakStatus;
    /**
     * outStatus and sayStatus are boxed Integers, unlike the int status fields. They stay null
     * until set, and unboxing a null one into an int throws NullPointerException.
     */
    private Integer outStatus;

    private Integer sayStatus;

    private int lockStatus;

    private int userCount;


    /**
     * The three beauty levels are plain ints that default to 0. No range is enforced here.
     */
    private int beautyLevel;
    private int whitenessLevel;
    private int ruddyLevel;

    /**
     * mirrorStatus and shadeStatus are int codes stored exactly as given.
     */
    private int mirrorStatus;

    private int shadeStatus;


    public AliRtcInfo getAliRtcInfo() {
        return aliRtcInfo;
    }

    public int getBeautyLevel() {
        return beautyLevel;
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
     * Can return null. Check for null before comparing the result to an int.
     */
    public Integer getOutStatus() {
        return outStatus;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public int getPlayerType() {
        return playerType;
    }

    public int getRtcType() {
        return rtcType;
    }

    public int getRuddyLevel() {
        return ruddyLevel;
    }

    /**
     * Like getOutStatus, can return null when no value was set.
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

    public int getWhitenessLevel() {
        return whitenessLevel;
    }

    public void setAliRtcInfo(AliRtcInfo aliRtcInfo) {
        this.aliRtcInfo = aliRtcInfo;
    }

    public void setBeautyLevel(int beautyLevel) {
        this.beautyLevel = beautyLevel;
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

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public void setRtcType(int rtcType) {
        this.rtcType = rtcType;
    }

    public void setRuddyLevel(int ruddyLevel) {
        this.ruddyLevel = ruddyLevel;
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

    public void setWhitenessLevel(int whitenessLevel) {
        this.whitenessLevel = whitenessLevel;
    }
}
