/*
 * Live room activity on the Aliyun player and RtcManager, reached through the route
 * /xzjy/ali_live_room, which fills in hooks of AliBaseLiveActivity. Mic events act only when the
 * user id matches roomDetail's user: upMic starts RTC through RtcManager.initLive after a server
 * call, and downMic turns media off and leaves the channel. playLiveUrl hands a stream URL to the
 * player. onLiveEnded leaves RTC, notifies the bus, updates the status and closes the activity.
 */
package com.beltenor.xzccparent.rtc.live.ali;

import app.api.ChatManager;
import app.api.LiveCallApi;

import android.text.TextUtils;
import android.view.View;

import app.rtc.RtcManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aliyun.player.source.UrlSource;
import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.model.live.ApplyMicBean;
import com.beltenor.xzccparent.model.live.LiveCountBean;
import com.beltenor.xzccparent.model.live.UserAction;

import app.util.AppLog;
import app.util.ToastUtil;

import event.EventMessage;
import router.Router;
import bus.MessageBus;

@Route(path = "/xzjy/ali_live_room")
public class AliLiveActivity extends AliBaseLiveActivity {


  @Override
  public void downMic(String userId) {
    // Events for any other user id are ignored.
    if (TextUtils.equals(userId,roomDetail.getUserId())){
      if (RtcManager.getInstance().isConnected()){
        // Media is switched off with both flags false before leaving, and only when a channel is
        // connected.
        RtcManager.getInstance().updateMedia(false,false);
        RtcManager.getInstance().leaveChannel();
      }
      // The dialog is dismissed and reset only while it is showing.
      if (connectDialog !=null && connectDialog.isShowing()){
        connectDialog.dismiss();
        connectDialog.reset();
      }

    }
  }

  @Override
  public void applyMic(){
    // roomDetail must already be loaded; its id identifies the live room for the apply request.
    String liveId = roomDetail.getId();
    LiveCallApi.applyMic(liveId, new ChatManager.UserInfoCallback<ApplyMicBean>() {
      @Override
      public void success(ApplyMicBean result) {
        connectDialog.updateWaitCount(UserAction.CONNECTING.getType(), result.getWaitCount());
      }

      @Override
      public void fail(String message) {
        ToastUtil.showToast(getSelf(), "申请失败，稍后尝试下");
      }
    });
  }

  @Override
  public void playLiveUrl(String playUrl) {
    // A null or empty URL is only logged, so the current playback is left as it is.
    if(!TextUtils.isEmpty(playUrl)){
      sfvSurfaceView.setVisibility(View.VISIBLE);
      UrlSource urlSource = new UrlSource();
      urlSource.setUri(playUrl);
      // reset clears any previous source before the new one is set; with auto play on, playback
      // begins once prepare finishes.
      player.reset();
      player.setDataSource(urlSource);
      player.setAutoPlay(true);
      player.prepare();
    }else {
      AppLog.errorWithTag("ALI_RTC_LIVE_ABCDEF", "直播地址为空");
    }
  }

  @Override
  public void initData() {
    // Routed parameters are injected before the base initialization runs.
    Router.getInstance().inject(this);
    super.initData();
  }

  @Override
  public void onLiveEnded() {
    // Steps run in a fixed order: leave RTC if connected, post the event, set status 3, show the
    // toast, then finish.
    if (RtcManager.getInstance().isConnected()){//直播结束通知
      RtcManager.getInstance().leaveChannel();
    }
    MessageBus.getInstance().post(new EventMessage<>(100103));
    updateLiveStatus(3);
    ToastUtil.showToast(getSelf(), "直播已结束");
    AliLiveActivity.this.finish();
  }

  @Override
  public void upMic(String userId) {
    if (TextUtils.equals(userId,roomDetail.getUserId())){
      // If already connected nothing happens, and the dialog stays open.
      if (!RtcManager.getInstance().isConnected()){
        LiveCallApi.getApplyCount(roomDetail.getId(), new ChatManager.UserInfoCallback<LiveCountBean>() {
          @Override
          public void success(LiveCountBean liveCountBean) {
            // The current user's name is copied onto roomDetail before initLive receives it.
            roomDetail.setUserName(userInfo.getName());
            RtcManager.getInstance().initLive(roomDetail);
          }

          @Override
          public void fail(String message) {
            ToastUtil.showToast(BaseApp.getContext(), "申请失败，稍后尝试下");
          }
        });

        // The dialog closes right away and does not wait for the server call to return.
        if (connectDialog !=null && connectDialog.isShowing()){
          connectDialog.dismiss();
        }
      }

    }
  }
}
