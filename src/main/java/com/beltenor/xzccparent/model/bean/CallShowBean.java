/*
 * Carries the state of one call: the initiating coach's name, image, id and audio status, the
 * joining user's id and name, the invited user list, and the parameters for either the Alibaba
 * channel (aliRtcInfo) or the Tencent channel (txUserSign, txRtcAppId, txUserId), next to an
 * rtcType value. Most fields are public and mutable, so callers may read them directly or through
 * the getters. The Tx call id accessors share the callId field instead of keeping their own.
 * toString prints every field declared above it, while txUserId, declared after it at the end of
 * the class, does not appear in that output.
 */
package com.beltenor.xzccparent.model.bean;

import com.beltenor.xzccparent.model.live.AliRtcInfo;

import java.util.List;

public class CallShowBean {
    /**
     * 发起端状态
     */
    public String callId;
    public int type;
    public String coachName;
    public String coachImage;
    public String coachId;
    public int coachAudioStatus;//通话状态
    public int callStatus;
    /**
     * Stored and returned as the same list instance, so a change made through getCallUserList is
     * visible in this bean; it stays null until a list is set.
     */
    public List<CallInviteUserBean> callUserList;
    public AliRtcInfo aliRtcInfo;
    //腾讯通话所需参数
    public String txUserSign;
    public long txRtcAppId;
    public int rtcType;//通话渠道
    //参与端状态
    public String userId;
    public String userName;
    /**
     * The create* fields are private, unlike the coach fields, so outside code reaches them only
     * through their getters and setters.
     */
    private String createName;
    private String createImage;
    private String createId;
    private int createAudioStatus;

    public AliRtcInfo getAliRtcInfo() {
        return aliRtcInfo;
    }

    public String getCallId() {
        return callId;
    }

    public int getCallStatus() {
        return callStatus;
    }

    public List<CallInviteUserBean> getCallUserList() {
        return callUserList;
    }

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

    public int getCreateAudioStatus() {
        return createAudioStatus;
    }

    public String getCreateId() {
        return createId;
    }

    public String getCreateImage() {
        return createImage;
    }

    public String getCreateName() {
        return createName;
    }

    public int getRtcType() {
        return rtcType;
    }

    /**
     * No separate Tencent call id exists; this reads callId, the same value getCallId returns.
     */
    public String getTxCallId() {
        return callId;
    }

    public long getTxRtcAppId() {
        return txRtcAppId;
    }

    /**
     * Reads txUserId, which is declared after toString at the end of the class.
     */
    public String getTxUserId() {
        return txUserId;
    }

    public String getTxUserSign() {
        return txUserSign;
    }

    public int getType() {
        return type;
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

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setCallStatus(int callStatus) {
        this.callStatus = callStatus;
    }

    public void setCallUserList(List<CallInviteUserBean> callUserList) {
        this.callUserList = callUserList;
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

    public void setRtcType(int rtcType) {
        this.rtcType = rtcType;
    }

    /**
     * Writes callId, so setTxCallId and setCallId overwrite each other and whichever runs last
     * wins.
     */
    public void setTxCallId(String txCallId) {
        this.callId = txCallId;
    }

    public void setTxRtcAppId(long txRtcAppId) {
        this.txRtcAppId = txRtcAppId;
    }

    /**
     * Sets the protected txUserId field, which subclasses in the same package can also reach
     * directly.
     */
    public void setTxUserId(String txUserId) {
        this.txUserId = txUserId;
    }

    public void setTxUserSign(String txUserSign) {
        this.txUserSign = txUserSign;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }


    @Override
    public String toString() {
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

    //腾讯通话需要的userid
    protected String txUserId;
}
