/*
 * Handles live-room events for a viewer: being taken off or put on the mic, asking for a mic slot,
 * playing the stream URL, and the end of the broadcast. Mic changes for the current user go
 * through LiveCallApi and RtcManager, while changes for other users only update the video grid
 * adapter.
 */
package com.beltenor.xzccparent.rtc.live.tx;

import app.api.ChatManager;
import app.api.LiveCallApi;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.beltenor.xzccparent.model.live.ApplyMicBean;
import com.beltenor.xzccparent.model.live.LiveCountBean;
import com.beltenor.xzccparent.model.live.UserAction;

import log.Logger;

import app.util.ToastUtil;

import app.rtc.RtcManager;

@Route(path = "/xzjy/tx_live_room")
public class TxLiveActivity extends TxBaseLiveActivity {

    // 用户下麦
    @Override
    public void downMic(String userId) {
        // An empty id is ignored. For the current user's id, the server is told the mic is
        // cancelled, RTC is closed, any open connect dialog is dismissed and reset, and the
        // down-mic button is hidden. For any other user, the coach included, only that user's
        // video tile is removed.
        if (!TextUtils.isEmpty(userId)) {
            //自己被下麦
            if (TextUtils.equals(userId, liveDetail.getUserId())) {
                LiveCallApi.cancelMic(liveDetail.getId(), null);
                closeRtc();
                if (connectDialog != null && connectDialog.isShowing()) {
                    connectDialog.dismiss();
                    connectDialog.reset();
                }
                tvDownMic.setVisibility(View.GONE);
            } else if (TextUtils.equals(userId, liveDetail.getCoachId())) {
                videoAdapter.removeVideo(userId);
            } else {
                videoAdapter.removeVideo(userId);
            }
        }
    }

    @Override
    public void applyMic() {
        //申请连麦
        LiveCallApi.applyMic(liveDetail.getId(), new ChatManager.UserInfoCallback<ApplyMicBean>() {
            @Override
            public void success(ApplyMicBean bean) {
                // The wait count returned by the server is shown in the dialog under the
                // connecting action.
                connectDialog.updateWaitCount(UserAction.CONNECTING.getType(), bean.getWaitCount());
            }

            @Override
            public void fail(String error) {
                ToastUtil.showToast(getSelf(), "申请失败，稍后尝试下");
            }
        });
    }

    @Override
    public void playLiveUrl(String url) {
        Logger.tag("==>live").info("vmPlayLive: %s", url);
        // Without a player the URL is only logged and nothing plays.
        if (rtcPlayer != null) {
            rtcPlayer.play(url);
        }
    }

    @Override
    public void onLiveEnded() {
        //关闭连麦
        closeRtc();
        updateLiveState(3);
    }

    @Override
    public void upMic(String uid) {
        // Acts only when the event names the current user and RtcManager reports no connection, so
        // a repeated up-mic event does not start a second session.
        if (TextUtils.equals(uid, liveDetail.getUserId()) && !RtcManager.getInstance().isConnected()) {
            //开启连麦
            LiveCallApi.getApplyCount(liveDetail.getId(), new ChatManager.UserInfoCallback<LiveCountBean>() {
                @Override
                public void success(LiveCountBean bean) {
                    // RTC starts only when the returned apply status equals 3. The user's name is
                    // copied into liveDetail first so that initLive receives it.
                    if (bean.getApplyStatus() == 3) {
                        liveDetail.setUserName(currentUser.getName());
                        RtcManager.getInstance().initLive(liveDetail);
                    }
                }

                @Override
                public void fail(String error) {
                    ToastUtil.showToast(getSelf(), "申请失败，稍后尝试下");
                }
            });
            // The dialog is closed at once without waiting for the count request, so it closes
            // even if that request fails.
            if (connectDialog != null && connectDialog.isShowing()) {
                connectDialog.dismiss();
            }
        }
    }

}
