/*
 * Describes a call as shown to the user: its id, type and status, the coach and creator profiles
 * with their audio statuses, the invited users, and the current user. It also holds connection
 * data for two RTC setups, an AliRtcInfo object and a user sign with an app id, alongside rtcType.
 * Most fields are public and also have accessors, so direct writes and setters reach the same
 * state. The Tx call id accessors are aliases over callId, not a separate field.
 */
package com.beltenor.baselib.model.bean;

import com.beltenor.xzccparent.model.live.AliRtcInfo;

import java.util.List;

public class CallShowBean {


    /**
     * callId is shared by getCallId/setCallId and getTxCallId/setTxCallId. For example,
     * setTxCallId("a") followed by getCallId() returns "a".
     */
    public String callId;
    /**
     * The int fields, such as type, callStatus and the audio statuses, read 0 until set, and this
     * class gives no meaning to any value.
     */
    public int type;
    public String coachName;
    public String coachImage;
    public String coachId;
    public int coachAudioStatus;
    //呼叫状态
    public int callStatus;
    /**
     * The list is stored and returned by reference, so edits made through the getter's result show
     * up here. It is null until set.
     */
    public List<CallInviteUserBean> callUserList;

    public AliRtcInfo aliRtcInfo;

    /**
     * txUserSign and txRtcAppId stay null and 0 until set, and this class does not pick between
     * them and aliRtcInfo.
     */
    public String txUserSign;
    public long txRtcAppId;
    public int rtcType;
    public String userId;
    public String userName;

    /**
     * The creator fields are private and reachable only through their accessors, unlike the public
     * coach fields.
     */
    private String createName;
    private String createImage;
    private String createId;
    private int createAudioStatus;

    public String getCreateName() {
        return createName;
    }

    public int getCreateAudioStatus() {
        return createAudioStatus;
    }

    public String getCreateImage() {
        return createImage;
    }

    public String getCreateId() {
        return createId;
    }

    public void setCreateAudioStatus(int createAudioStatus) {
        this.createAudioStatus = createAudioStatus;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public void setCreateImage(String createImage) {
        this.createImage = createImage;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public int getRtcType() {
        return rtcType;
    }

    public void setRtcType(int rtcType) {
        this.rtcType = rtcType;
    }

    public String getTxUserSign() {
        return txUserSign;
    }

    public long getTxRtcAppId() {
        return txRtcAppId;
    }

    public void setTxRtcAppId(long txRtcAppId) {
        this.txRtcAppId = txRtcAppId;
    }

    public void setTxUserSign(String txUserSign) {
        this.txUserSign = txUserSign;
    }
    public AliRtcInfo getAliRtcInfo() {
        return aliRtcInfo;
    }

    public void setAliRtcInfo(AliRtcInfo aliRtcInfo) {
        this.aliRtcInfo = aliRtcInfo;
    }

    /**
     * Protected, so subclasses and classes in this package can reach it directly. It is the only
     * field toString leaves out.
     */
    protected String txUserId;


    public int getCoachAudioStatus() {
        return coachAudioStatus;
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

    public String getCallId() {
        return callId;
    }

    public int getType() {
        return type;
    }

    public List<CallInviteUserBean> getCallUserList() {
        return callUserList;
    }

    public int getCallStatus() {
        return callStatus;
    }

    /**
     * Returns callId itself.
     */
    public String getTxCallId() {
        return callId;
    }

    public String getTxUserId() {
        return txUserId;
    }

    public void setCoachAudioStatus(int coachAudioStatus) {
        this.coachAudioStatus = coachAudioStatus;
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

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCallUserList(List<CallInviteUserBean> callUserList) {
        this.callUserList = callUserList;
    }

    public void setTxCallId(String txCallId) {
        this.callId = txCallId;
    }

    public void setTxUserId(String txUserId) {
        this.txUserId = txUserId;
    }

    public void setCallStatus(int callStatus) {
        this.callStatus = callStatus;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Prints every field except txUserId. The invite list and aliRtcInfo use their own
        // toString, so each invite entry appears as CallInviteUserBean{...}.
        return "CallShowBean{" +
                "callId='" + callId + '\'' +
                ", type=" + type +
                ", coachName='" + coachName + '\'' +
                ", coachImage='" + coachImage + '\'' +
                ", coachId='" + coachId + '\'' +
                ", coachAudioStatus=" + coachAudioStatus +
                ", callStatus=" + callStatus +
                ", callUserList=" + callUserList +
                ", aliRtcInfo=" + aliRtcInfo +
                ", txUserSign='" + txUserSign + '\'' +
                ", txRtcAppId=" + txRtcAppId +
                ", rtcType=" + rtcType +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", createName='" + createName + '\'' +
                ", createImage='" + createImage + '\'' +
                ", createId='" + createId + '\'' +
                ", createAudioStatus=" + createAudioStatus +
                '}';
    }
}
