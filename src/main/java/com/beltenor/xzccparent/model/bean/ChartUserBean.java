/*
 * Keeps per-seat state for a user on the mic in a chat room: identity, mute flags, camera and
 * screen mirroring, leave and network flags, role, and a render view for Alibaba (cameraCanvas) or
 * Tencent (txVideoView). reset returns the mute, leave, network, role and camera fields to their
 * defaults and reloads the id, name and image of the locally stored user from shared preferences.
 */
package com.beltenor.xzccparent.model.bean;

import com.alivc.rtc.AliRtcEngine;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.beltenor.xzccparent.config.BaseApp;

import app.util.GsonUtil;
import util.SpUtils;

import prefs.PrefKey;

import app.core.base.rtc.type.RoleType;

public class ChartUserBean {//用户聊天室 麦上成员信息

    public  boolean mIsCameraFlip;//摄像头镜像模式
    public  int cameraId = 1; //CameraInfo.CAMERA_FACING_FRONT
    public  boolean mIsScreenFlip ;//屏幕分享镜像模式
    public  String mUserId;
    public  String mUserImage;
    public String mUserName;
    /**
     * Both mute flags start true and change only through their setters or reset.
     */
    private boolean isMuteVideo = true;//视频流静默
    private boolean isMuteAudio = true;//音频流静默
    public boolean isLeave = false;//离线
    public boolean isNetError = false;//网络异常前兆，默认正常
    public int roleType = RoleType.Audience.getValue();; //角色类型
    public AliRtcEngine.AliRtcVideoCanvas cameraCanvas;//阿里渲染视图
    public TXCloudVideoView txVideoView;//腾讯渲染视图


    public boolean isMuteAudio() {
        return isMuteAudio;
    }

    public boolean isMuteVideo() {
        return isMuteVideo;
    }

    /**
     * Leaves both mirroring flags and both render views unchanged. mUserId becomes "" when no id
     * is stored. Name and image are replaced only when the stored JSON parses to a non-null
     * UserInfo, otherwise they keep their earlier values. It needs BaseApp.getContext() to be
     * available when called.
     */
    public void reset(){
        isMuteVideo = true;//视频流静默
        isMuteAudio = true;//音频流静默
        isLeave = false;//离线
        isNetError = false;//正常
        roleType = RoleType.Audience.getValue();
        cameraId = 1; //CameraInfo.CAMERA_FACING_FRONT
        mUserId = (String) SpUtils.get(BaseApp.getContext(), PrefKey.USER_ID.name(),"");
        String simpleUserString = (String) SpUtils.get(BaseApp.getContext(), "sp_user_info", "");
        UserInfo simpleUser = GsonUtil.getInstance().fromJson2(simpleUserString, UserInfo.class);
        if (simpleUser != null){
            mUserImage = simpleUser.getUserImage();
            mUserName = simpleUser.getName();
        }
    }

    public void setMuteAudio(boolean muteAudio) {
        isMuteAudio = muteAudio;
    }

    public void setMuteVideo(boolean muteVideo) {
        isMuteVideo = muteVideo;
    }

    @Override
    public String toString() {
        return "ChartUserBean{" +
                "mUserId='" + mUserId + '\'' +
                ", isMuteVideo=" + isMuteVideo +
                ", isMuteAudio=" + isMuteAudio +
                ", mUserName='" + mUserName + '\'' +
                ", mIsCameraFlip=" + mIsCameraFlip +
                ", isLeave=" + isLeave +
                '}';
    }
}
