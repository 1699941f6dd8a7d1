/*
 * Describes a call for display: an AliRtcInfo object, the call id and status, the creator's id,
 * name, image and audio status, and a list of CallInviteUserBean entries. All accessors pass
 * values straight through, and no field is initialized, so each field is null until its setter
 * runs.
 */
package com.beltenor.xzccparent.model.bean;

import com.beltenor.xzccparent.model.live.AliRtcInfo;

import java.util.List;

public class IndividualCallShowBean {

    /**
     * Only the reference is stored; changes made to the AliRtcInfo object elsewhere are seen
     * through getAliRtcInfo.
     */
    private AliRtcInfo aliRtcInfo;
    private String callId;
    private String createName;
    private String createImage;
    /**
     * createAudioStatus and callStatus are Strings, so callers compare them with equals rather
     * than ==.
     */
    private String createAudioStatus;
    private String callStatus;
    private String createId;
    /**
     * getCallUserList returns the same list instance that was given to setCallUserList, so edits
     * made through either reference affect the other.
     */
    private List<CallInviteUserBean> callUserList;

    public AliRtcInfo getAliRtcInfo() {
        return aliRtcInfo;
    }

    public String getCallId() {
        return callId;
    }

    public String getCallStatus() {
        return callStatus;
    }

    public List<CallInviteUserBean> getCallUserList() {
        return callUserList;
    }

    public String getCreateAudioStatus() {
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

    public void setAliRtcInfo(AliRtcInfo aliRtcInfo) {
        this.aliRtcInfo = aliRtcInfo;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setCallStatus(String callStatus) {
        this.callStatus = callStatus;
    }

    public void setCallUserList(List<CallInviteUserBean> callUserList) {
        this.callUserList = callUserList;
    }

    public void setCreateAudioStatus(String createAudioStatus) {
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
}
