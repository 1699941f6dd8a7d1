/*
 * Runs the viewer side of a live room on one of two RTC back ends, choosing by roomInfo's rtc
 * type. It starts playback of the stream url and requests a mic slot through LiveApi. When the
 * server signals a mic change for this user, it asks for the apply status and joins the matching
 * RTC room. It also cleans up the user list and mic state when a participant leaves or the live
 * ends.
 */
package com.beltenor.xzccparent.rtc.live;

import android.text.TextUtils;
import android.view.View;

import com.beltenor.xzccparent.core.manager.AliRtcManager;
import core.app.base.media.manager.ApiRequest;
import core.app.base.media.manager.LiveApi;
import app.rtc.TxRtcManager;
import app.core.base.rtc.type.RtcType;
import com.beltenor.baselib.utils.LogUtil;
import com.beltenor.xzccparent.utils.ToastUtil;

import com.aliyun.player.source.UrlSource;
import com.beltenor.baselib.model.live.ApplyMicBean;
import com.beltenor.baselib.model.live.LiveCountBean;
import com.beltenor.baselib.model.live.UserAction;

public class LiveActivity extends BaseLiveActivity {

    @Override
    public void playLiveUrl(String liveUrl) {
        // The default background is hidden before the url check, so it disappears even when the
        // url is empty and nothing plays.
        ivLiveDefaultBg.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(liveUrl)) {

            // An Ali room plays through aliPlayer on the SurfaceView, and a Tencent room through
            // txPlayer on the cloud video view. Any other rtc type shows neither and plays
            // nothing.
            if (roomInfo.getRtcType() == RtcType.Ali.getValue()) {
                sfvSurfaceView.setVisibility(View.VISIBLE);
                UrlSource urlSource = new UrlSource();
                urlSource.setUri(liveUrl);
                aliPlayer.setDataSource(urlSource);
                aliPlayer.setAutoPlay(true);
                aliPlayer.prepare();
            } else if (roomInfo.getRtcType() == RtcType.tencent.getValue()) {
                txCloudVideoView.setVisibility(View.VISIBLE);
                txPlayer.startPlay(liveUrl, 1);
            }
        } else {
            LogUtil.log("RTC_LIVE_ABCDEF", "直播地址为空");

        }
    }

    //    远端视频流退出
    @Override
    public void onUserLeft(String uId) {
        // When the leaving user is this user, the mic is released on the server and locally, and
        // an open mic popup is closed and reset.
        if (TextUtils.equals(uId, roomInfo.getUserId())) {
            LiveApi.leaveMic(roomInfo.getId(), null);
            resetMicState();
            if (micPopup != null && micPopup.isShowing()) {
                micPopup.dismiss();
                micPopup.resetState();
            }
        } else if (TextUtils.equals(uId, roomInfo.getCoachId())) {
            // The coach is only removed from the list; unlike the other users, it gets no
            // removeRemoteUser call on the Ali manager.
            userList.removeUser(uId);
        } else {
            AliRtcManager.getInstance().removeRemoteUser(uId);
            userList.removeUser(uId);
        }
    }

    //    申请上麦
    @Override
    public void applyForMic() {
        LiveApi.applyMic(roomInfo.getId(), new ApiRequest.Callback<ApplyMicBean>() {
            @Override
            public void success(ApplyMicBean data) {
                // On success the popup switches to the connecting state and shows the server's
                // queue size.
                micPopup.updateStatus(UserAction.CONNECTING.getType(), data.getWaitCount());
            }

            @Override
            public void fail(String info) {
                dismissLoading();
                ToastUtil.showToast(LiveActivity.this, "申请失败，稍后尝试下");
            }
        });
    }

    @Override
    public void onLiveEnded() {
        resetMicState();
        showLiveStatus(3);
    }

    @Override
    public void onMicStatusChanged(String coachId) {
        // The id passed in is compared with this user's own id, so only changes that concern this
        // user trigger the status query.
        if (TextUtils.equals(coachId, roomInfo.getUserId())) {
            LiveApi.getLiveCount(roomInfo.getId(), new ApiRequest.Callback<LiveCountBean>() {
                @Override
                public void success(LiveCountBean data) {
                    // The user joins an RTC room only when the apply status is 3. The room is
                    // Tencent's or Ali's, chosen by the same rtc type check used for playback.
                    if (data.getApplyStatus() == 3) {
                        if (roomInfo.getRtcType() == RtcType.tencent.getValue()) {

                            TxRtcManager.getInstance()
                                    .enterRoom(roomInfo.getUserId(),
                                            roomInfo.getTxRoomId(),
                                            (int) roomInfo.getTxRtcAppId(),
                                            roomInfo.getTxUserSign()
                                    );
                        } else if (roomInfo.getRtcType() == RtcType.Ali.getValue()) {
                            AliRtcManager.getInstance()
                                    .joinChannel(roomInfo.getAliRtcInfo(), roomInfo.getId(), userInfo.getName());
                        }
                    }
                }

                @Override
                public void fail(String info) {
                    LiveActivity.this.dismissLoading();
                    ToastUtil.showToast(LiveActivity.this, "申请失败，稍后尝试下");
                }
            });
            // Runs right after the request is sent, without waiting for the response, so the popup
            // closes even if the query later fails.
            if (micPopup != null && micPopup.isShowing()) {
                micPopup.dismiss();
            }
        }
    }
}
