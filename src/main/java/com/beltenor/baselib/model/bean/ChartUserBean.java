/*
 * Holds one room participant's state during a call: id, name and image, mute flags, flip, leave
 * and network flags, role, camera id, and a video view for each of two RTC engines. reset puts the
 * media and role state back to its defaults and reloads the local user's id and profile from
 * preferences.
 */
package com.beltenor.baselib.model.bean;

import prefs.PrefKey;
import app.core.base.rtc.type.RoleType;
import app.util.GsonUtil;
import util.SpUtils;

import com.alivc.rtc.AliRtcEngine;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.beltenor.baselib.config.BaseApp;
import com.beltenor.xzccparent.model.bean.UserInfo;

/**
 * 房间人员信息
 */

public class ChartUserBean {
    public String mUserId;
    public String mUserImage;
    /**
     * Both mute flags start true, so a new participant counts as muted until set otherwise.
     */
    private boolean isMuteVideo = true;
    private boolean isMuteAudio = true;
    public String mUserName;
    public boolean mIsCameraFlip;
    public boolean mIsScreenFlip;
    public boolean isLeave = false;
    public boolean isNetError = false;
    public AliRtcEngine.AliRtcVideoCanvas cameraCanvas;
    public TXCloudVideoView txVideoView;
    public int roleType = RoleType.Audience.getValue();//连麦后角色类型
    public int cameraId = 1; //1 前置 0 后置

    public boolean isMuteAudio() {
        return isMuteAudio;
    }

    public boolean isMuteVideo() {
        return isMuteVideo;
    }

    public void setMuteAudio(boolean muteAudio) {
        isMuteAudio = muteAudio;
    }

    public void setMuteVideo(boolean muteVideo) {
        isMuteVideo = muteVideo;
    }

    /**
     * Leaves mIsCameraFlip, mIsScreenFlip, cameraCanvas and txVideoView untouched.
     */
    public void reset() {
        isMuteVideo = true;
        isMuteAudio = true;
        isLeave = false;
        isNetError = false;
        roleType = RoleType.Audience.getValue();
        cameraId = 1;
        // Needs BaseApp's context to be set already, and gives "" when no id is stored.
        mUserId = (String) SpUtils.get(BaseApp.getAppContext(), PrefKey.USER_ID.name(), "");
        UserInfo userInfo = GsonUtil.getInstance().fromJson((String) SpUtils.get(BaseApp.getAppContext(), "sp_user_info", ""), UserInfo.class);
        // When parsing yields no UserInfo, the image and name keep their earlier values instead of
        // being cleared.
        if (userInfo != null) {
            mUserImage = userInfo.getUserImage();
            mUserName = userInfo.getName();
        }
    }

    @Override
    public String toString() {
        // Omits image, screen flip, network, role, camera and view fields.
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
