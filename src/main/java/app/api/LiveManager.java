/*
 * Wraps the shared TRTCCloud instance for a live video call. start() obtains the cloud and
 * registers this object as its listener, enterRoom joins a room as anchor, startLocalStream sets
 * up camera, microphone and encoder, and stopLive or reset2 tears it all down. Every control
 * method returns early while the cloud is null, so nothing happens before start() or after
 * destroyCloud. Cloud callbacks update per-user ChartUserBean entries in chartUserMap and the
 * inRoom flag, then pass the event to each registered RtcListener. The static frontCamera field
 * holds the camera side, and preview, mirroring and switching all read it.
 */
package app.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.model.bean.CallInviteUserBean;
import com.beltenor.xzccparent.model.bean.ChartUserBean;

import java.util.ArrayList;
import java.util.HashMap;

import prefs.PrefKey;
import log.Logger;
import app.rtc.RtcListener;
import app.util.AppLog;
import app.util.BitmapUtil;
import app.util.DensityUtil;
import util.SpUtils;

public class LiveManager extends RtcBaseListener {


    private static volatile LiveManager instance;
    private String streamId;
    private TRTCCloud cloud;
    /**
     * Static, so it is shared by the whole class. startLocalStream and switchCamera write it, and
     * setup and muteLocalVideo read it to choose the preview side and the encoder mirroring.
     */
    public static boolean frontCamera;


    private boolean speakerOn;
    /**
     * Set true by a successful onEnterRoom or by onConnectionRecovery, and set false by
     * onConnectionLost, onExitRoom and destroyCloud.
     */
    private boolean inRoom;


    /**
     * 设置视频编码参数
     *
     * @param isDefaultVideoQuality 设置是否默认分辨率
     */
    private void setVideoEncParam(boolean isDefaultVideoQuality) {
        if (cloud == null)
            return;

        TRTCCloudDef.TRTCVideoEncParam param = new TRTCCloudDef.TRTCVideoEncParam();
        // Both presets keep 15 fps, a minimum bitrate of 100 and portrait mode. The default preset
        // differs only in its resolution constant and in a target bitrate of 350 instead of 1000.
        if (isDefaultVideoQuality) {
            param.videoFps = 15;
            param.videoResolution = 7;
            param.videoBitrate = 350;
            param.minVideoBitrate = 100;
        } else {
            param.videoFps = 15;
            param.videoResolution = 64;
            param.videoBitrate = 1000;
            param.minVideoBitrate = 100;
        }
        param.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
        cloud.setVideoEncoderParam(param);
    }

    public static LiveManager getInstance() {
        if (instance == null) {
            synchronized (LiveManager.class) {
                if (instance == null) {
                    instance = new LiveManager();
                }
            }
        }
        return instance;
    }

    /**
     * 主播开始直播
     *
     * @param isDefaultVideoQuality 是否默认分辨率
     * @param isFrontCamera         是否启用前置摄像头
     * @param localView             本地预览视图
     * @param isTurnOffCamera       是否关闭摄像头
     * @param isTurnOffMicrophone   是否关闭麦克风
     */
    public void startLocalStream(boolean isDefaultVideoQuality, boolean isFrontCamera, TXCloudVideoView localView, boolean isTurnOffCamera, boolean isTurnOffMicrophone) {
        // The role is switched to anchor and the QoS and encoder settings are applied before
        // preview and audio capture start. The microphone and camera mute states are applied last.
        if (cloud == null)
            return;

        cloud.setGSensorMode(TRTCCloudDef.TRTC_GSENSOR_MODE_DISABLE);
        cloud.switchRole(TRTCCloudDef.TRTCRoleAnchor);
        TRTCCloudDef.TRTCNetworkQosParam _qosParam = new TRTCCloudDef.TRTCNetworkQosParam();
        _qosParam.preference = TRTCCloudDef.TRTC_VIDEO_QOS_PREFERENCE_SMOOTH;
        cloud.setNetworkQosParam(_qosParam);
        setVideoEncParam(isDefaultVideoQuality);

        startLocalPreview(isFrontCamera, localView);
        cloud.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_SPEECH);
        muteLocalAudio(isTurnOffMicrophone);

        // muteLocalVideo picks the encoder mirror from frontCamera, so the new side is stored first.
        frontCamera=isFrontCamera;
        muteLocalVideo(isTurnOffCamera);
    }

    /**
     * This leaves the cloud destroyed, so start() must run again before any other call here has an
     * effect.
     */
    public void stopLive() {
        stopPublish();
        destroyCloud();
    }

    public void setAudioQuality(int quality) {
        if (cloud == null)
            return;
        cloud.setAudioQuality(quality);
    }

    /**
     * 设置显示图像
     *
     * @param context 内容
     * @param imgUrl  图像链接
     */
    public void setMuteImage(Context context, String imgUrl) {
        if (cloud == null)
            return;

        // The avatar bitmap is built with a 26 dp size converted to pixels and overlaid at 4% of
        // the background width and 90% of its height. For example, a 1000 x 2000 px background
        // places it at x = 40, y = 1800.
        int size = DensityUtil.dp2px(context, 26);
        Bitmap backgroundBmp = BitmapFactory.decodeResource(BaseApp.getContext().getResources(), R.drawable.live_default_bg5);
        Bitmap watermarkBitmap = BitmapUtil.createBitmap(imgUrl, size);
        int width = backgroundBmp.getWidth();
        int height = backgroundBmp.getHeight();
        int x = (int) (width * 0.04f);
        int y = (int) (height * 0.9f);
        backgroundBmp = BitmapUtil.overlayBitmap(backgroundBmp, watermarkBitmap, x, y);
        cloud.setVideoMuteImage(backgroundBmp, 5);
    }

    /**
     * @param watermarkBitmap 图片水印
     * @param watermarkAlpha  水印透明度
     */
    public void setWatermark(Bitmap watermarkBitmap, float watermarkAlpha) {
        if (cloud == null)
            return;
        // The 0.04f and 0.9f offsets are the same 4% and 90% ratios that setMuteImage uses to
        // place its overlay.
        cloud.setWatermark(watermarkBitmap, 0, 0.04f, 0.9f, watermarkAlpha);
    }


    public void startLocalPreview(boolean frontCameraEnabled, TXCloudVideoView localView) {
        if (cloud == null)
            return;
        TRTCCloudDef.TRTCRenderParams _renderParams = new TRTCCloudDef.TRTCRenderParams();
        // This mirror setting covers only the local render. The encoded picture is mirrored
        // separately, through setVideoEncoderMirror in muteLocalVideo.
        _renderParams.mirrorType = TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_AUTO;
        cloud.setLocalRenderParams(_renderParams);
        cloud.startLocalPreview(frontCameraEnabled, localView);
    }

    public void startRemoteView(String uid, TXCloudVideoView remoteView) {
        if (cloud == null)
            return;

        cloud.startRemoteView(uid, remoteView);

        AppLog.infoWithTag("TX_RTC", "startRemoteView:uid:" + uid);

    }

    public void stopRemoteView(String userId) {
        if (cloud == null)
            return;
        cloud.stopRemoteView(userId);
    }

    public void switchCamera(boolean front) {
        if (cloud == null)
            return;
        // cloud.switchCamera takes no side and flips the current one, so it is called only when
        // the requested side differs from the stored one. Calling it unconditionally would put
        // frontCamera out of step with the real camera.
        if (LiveManager.frontCamera != front) {
            cloud.switchCamera();
            LiveManager.frontCamera = front;
        }
    }

    public void setSpeakerOn(boolean speakerOn) {
        if (cloud == null)
            return;
        // Speaker on selects the VOIP volume type and speaker off selects the media type. The flag
        // is stored only when the cloud exists, so isSpeakerOn is unchanged when the call is
        // ignored.
        cloud.setSystemVolumeType(speakerOn ? TRTCCloudDef.TRTCSystemVolumeTypeVOIP : TRTCCloudDef.TRTCSystemVolumeTypeMedia);
        this.speakerOn = speakerOn;
    }

    @Override
    public void setup() {
        // The local user's preview view is created and started only once. Later calls keep that
        // view and only refresh the id and the mute flags.
        if (chartUser == null)
            chartUser = new ChartUserBean();
        if (chartUser.txVideoView == null) {
            chartUser.txVideoView = new TXCloudVideoView(BaseApp.getContext());
            startLocalPreview(frontCamera, chartUser.txVideoView);
        }
        chartUser.mUserId = (String) SpUtils.get(BaseApp.getContext(), PrefKey.USER_ID.name(), "");
        chartUser.setMuteVideo(videoEnabled);
        chartUser.setMuteAudio(audioEnabled);

        chartUser.isLeave = false;
    }

    @Override
    public void start(Context _context) {
        // The application context is used for both the stored context and the shared cloud, so
        // neither is tied to the caller's activity.
        super.start(_context);
        context = _context.getApplicationContext();
        cloud = TRTCCloud.sharedInstance(_context.getApplicationContext());
        // destroyCloud removes this listener again before the shared instance is destroyed.
        cloud.setListener(this);

    }

    @Override
    public void reset2() {
        super.reset2();
        stopPublish();
        destroyCloud();
    }

    /**
     * With a user, this reuses or creates the entry keyed by the user's id and copies the name and
     * image onto it. Without a user, the empty id skips the lookup in getOrCreateChartUser, so
     * each call makes a new entry marked as left and stores it under the empty key.
     */
    public ChartUserBean getChartUserFromInvite(CallInviteUserBean user) {
        if (user != null) {
            String memberId = user.getId();
            ChartUserBean chartUserBean = getOrCreateChartUser(memberId);
            chartUserBean.mUserId = memberId;
            chartUserBean.mUserName = user.getUserName();
            chartUserBean.mUserImage = user.getUserImage();
            return chartUserBean;
        } else {
            ChartUserBean chartUserBean = getOrCreateChartUser("");
            chartUserBean.isLeave = true;
            return chartUserBean;
        }
    }


    @Override
    public void onConnectionLost() {
        Logger.tag("==>live_Manager").log("onConnectionLost");
        super.onConnectionLost();
        // Listeners get onCallEnded when the link drops and onFirstFrame when it returns, and
        // inRoom follows the connection state.
        if (rtcListeners != null)
            for (RtcListener rtcListener : rtcListeners) {
                rtcListener.onCallEnded();
            }
        inRoom = false;
    }

    @Override
    public void onConnectionRecovery() {
        Logger.tag("==>live_Manager").log("onConnectionRecovery");
        super.onConnectionRecovery();
        if (rtcListeners != null)
            for (RtcListener rtcListener : rtcListeners) {
                rtcListener.onFirstFrame();
            }
        inRoom = true;
    }

    @Override
    public void onEnterRoom(long result) {
        Logger.tag("==>live_Manager").logf("onEnterRoom: %s", result);
        // Only a positive result counts as entered. It sets the session action type, marks the
        // room as joined, passes the result to listeners as onDuration and calls setUpTime. Any
        // other value changes nothing here.
        if (result > 0) {
            getRtcSession().setActionType(102);
            inRoom = true;
            if (rtcListeners != null)
                for (RtcListener rtcListener : rtcListeners) {
                    rtcListener.onDuration(result);
                }
            getRtcSession().setUpTime();
        }
    }

    @Override
    public void onError(int errId, String errMsg, Bundle extraInfo) {
        Logger.tag("==>live_Manager").logf("onError: %s %s ", errId, errMsg);
        // Cloud errors reach listeners through onWarning, while cloud warnings, handled further
        // down, go through onError2.
        if (rtcListeners != null)
            for (RtcListener rtcListener : rtcListeners) {
                rtcListener.onWarning(errId, errMsg);
            }
    }

    @Override
    public void onExitRoom(int reason) {
        Logger.tag("==>live_Manager").logf("onExitRoom: %s", reason);
        // The local entry and every remote entry are cleared before listeners get onCallStatus, so
        // listeners see an empty user map. The session time is cancelled last.
        getRtcSession().setActionType(10021);
        inRoom = false;
        getChartUser().reset();
        chartUserMap.clear();

        if (rtcListeners != null)
            for (RtcListener rtcListener : rtcListeners) {
                rtcListener.onCallStatus(reason);
            }
        getRtcSession().cancelTime();
    }

    @Override
    public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
        Logger.tag("==>live_Manager").logf("onFirstVideoFrame: %s", userId);
        super.onFirstVideoFrame(userId, streamType, width, height);

    }

    @Override
    public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {
        super.onNetworkQuality(trtcQuality, arrayList);
        if (rtcListeners != null)
            for (RtcListener rtcListener : rtcListeners) {
                rtcListener.onQualityChanged(trtcQuality, arrayList);
            }
    }

    @Override
    public void onRemoteAudioStatusUpdated(String userId, int streamType, int audioState, Bundle extraInfo) {
        super.onRemoteAudioStatusUpdated(userId, streamType, audioState, extraInfo);
        Logger.tag("==>live_Manager").logf("onRemoteAudioStatusUpdated: %s %s ", userId, streamType);
    }

    @Override
    public void onRemoteUserEnterRoom(String userId) {
        super.onRemoteUserEnterRoom(userId);
        Logger.tag("==>live_Manager").logf("onRemoteUserEnterRoom: %s", userId);
        // getChartUser creates a muted entry for an id it has not seen, so an unknown user is
        // still recorded and announced. The entry is then marked present and stored again under
        // its id.
        ChartUserBean chartUserBean = getChartUser(userId);
        if (chartUserBean != null) {
            chartUserBean.isLeave = false;
            chartUserMap.put(chartUserBean.mUserId, chartUserBean);
            if (rtcListeners != null)
                for (RtcListener rtcListener : rtcListeners) {
                    rtcListener.onUserJoined(userId);
                }
        }
    }

    @Override
    public void onRemoteUserLeaveRoom(String userId, int reason) {
        super.onRemoteUserLeaveRoom(userId, reason);
        Logger.tag("==>live_Manager").logf("onRemoteUserLeaveRoom: %s", reason);

        // As on entry, an unseen id gets a new muted entry. Here it is marked as left before it is
        // stored and listeners get onUserLeft.
        ChartUserBean chartUserBean = getChartUser(userId);
        if (chartUserBean != null) {
            chartUserBean.isLeave = true;
            chartUserMap.put(chartUserBean.mUserId, chartUserBean);
            if (rtcListeners != null)
                for (RtcListener rtcListener : rtcListeners) {
                    rtcListener.onUserLeft(userId);
                }
        }
    }

    @Override
    public void onRemoteVideoStatusUpdated(String userId, int streamType, int videoState, int reason, Bundle extraInfo) {
        super.onRemoteVideoStatusUpdated(userId, streamType, videoState, reason, extraInfo);
        Logger.tag("==>live_Manager").logf("onRemoteVideoStatusUpdated: %s %s ", userId, videoState);
    }

    @Override
    public void onStartPublishCDNStream(int code, String msg) {
        Logger.tag("==>live_Manager").logf("onStartPublishCDNStream: %s", msg);
    }

    @Override
    public void onStartPublishing(int code, String msg) {
        super.onStartPublishing(code, msg);
        Logger.tag("==>live_Manager").logf("onStartPublishing: %s %s", code, msg);
        // Success is reported to listeners as onJoined, and any non-zero code as onWarning with
        // the code and message. onStopPublishing below follows the same rule.
        if (code == 0) {
            if (rtcListeners != null)
                for (RtcListener rtcListener : rtcListeners) {
                    rtcListener.onJoined();
                }
        } else {
            if (rtcListeners != null)
                for (RtcListener rtcListener : rtcListeners) {
                    rtcListener.onWarning(code, msg);
                }
        }
    }

    @Override
    public void onStopPublishing(int code, String msg) {
        super.onStopPublishing(code, msg);
        Logger.tag("==>live_Manager").logf("onStopPublishing: %s %s", code, msg);
        if (code == 0) {
            if (rtcListeners != null)
                for (RtcListener rtcListener : rtcListeners) {
                    rtcListener.onJoined();
                }
        } else {
            if (rtcListeners != null)
                for (RtcListener rtcListener : rtcListeners) {
                    rtcListener.onWarning(code, msg);
                }
        }
    }


    @Override
    public void onSwitchRole(int code, String msg) {
        super.onSwitchRole(code, msg);
        AppLog.infoWithTag("TX_RTC", "onSwitchRole");
    }

    @Override
    public void onUserAudioAvailable(String userId, boolean available) {
        Logger.tag("==>live_Manager").logf("onUserAudioAvailable: %s %s ", userId, available);

        // An unseen id gets a new entry here. The mute flag is stored as !available, and listeners
        // are notified through onUserOffline, the same callback used for video changes.
        ChartUserBean chartUserBean = getChartUser(userId);
        chartUserBean.setMuteAudio(!available);
        chartUserMap.put(chartUserBean.mUserId, chartUserBean);
        if (rtcListeners != null)
            for (RtcListener rtcListener : rtcListeners) {
                rtcListener.onUserOffline(userId);
            }
    }

    @Override
    public void onUserVideoAvailable(String userId, boolean available) {
        Logger.tag("==>live_Manager").logf("onUserVideoAvailable: %s %s ", userId, available);
        ChartUserBean chartUserBean = getChartUser(userId);
        // Rendering goes into the user's own view. getOrCreateChartUser creates that view for
        // every new entry, so a newly seen user can be shown without a separate initVideoView
        // call.
        if (!available) {
            getInstance().stopRemoteView(userId);
        } else {
            getInstance().startRemoteView(userId, chartUserBean.txVideoView);
        }
        chartUserBean.setMuteVideo(!available);
        chartUserMap.put(chartUserBean.mUserId, chartUserBean);

        if (rtcListeners != null)
            for (RtcListener rtcListener : rtcListeners) {
                rtcListener.onUserOffline( userId);
            }
    }


    @Override
    public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
        super.onWarning(warningCode, warningMsg, extraInfo);
        Logger.tag("==>live_Manager").logf("onWarning: %s %s", warningCode, warningMsg);

        // Cloud warnings are forwarded to listeners as onError2.
        if (rtcListeners != null)
            for (RtcListener rtcListener : rtcListeners) {
                rtcListener.onError2(warningCode, warningMsg);
            }
    }


    public void initVideoView(Context context, ChartUserBean user) {
        if (user != null) {
            // This replaces any existing view with a new one built on the application context. A
            // null user is ignored.
            user.txVideoView = new TXCloudVideoView(BaseApp.getContext());
        }
    }

    public ChartUserBean getOrCreateChartUser(String memberId) {
        ChartUserBean chartUserBean = null;
        // An empty or null id never matches a stored entry, so it always yields a new bean. A
        // known id returns the stored bean unchanged.
        if (!TextUtils.isEmpty(memberId)) {
            chartUserBean = chartUserMap.get(memberId);
            if (chartUserBean != null)
                return chartUserBean;
        }
        chartUserBean = new ChartUserBean();
        // New entries start as left, with mute flags copied from videoEnabled and audioEnabled and
        // with their own video view. Each new entry replaces any entry already stored under the
        // same id.
        chartUserBean.setMuteVideo(videoEnabled);
        chartUserBean.setMuteAudio(audioEnabled);
        chartUserBean.mUserId = memberId;
        chartUserBean.isLeave = true;
        chartUserBean.txVideoView = new TXCloudVideoView(BaseApp.getContext());
        chartUserMap.put(chartUserBean.mUserId, chartUserBean);

        return chartUserBean;
    }

    public void destroyCloud() {
        // inRoom is cleared even when the cloud is already gone. The listener is detached before
        // the shared instance is destroyed, so no further callbacks reach this object. Setting
        // cloud to null turns every guarded method into a no-op until start() runs again.
        inRoom = false;
        if (cloud == null)
            return;

        cloud.exitRoom();
        cloud.setListener(null);
        TRTCCloud.destroySharedInstance();
        cloud = null;
    }

    /**
     * 进入房间
     *
     * @param userId      当前用户id
     * @param strRoomId   当前通话room
     * @param sdkAppId    sdkAppId
     * @param userSig     用户秘钥
     */
    public void enterRoom(String userId, String strRoomId, int sdkAppId, String userSig) {
        if (cloud == null)
            return;


        // Joins as anchor in the video-call scene. Whether the join worked is reported later
        // through onEnterRoom.
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.sdkAppId = sdkAppId;
        params.userSig = userSig;
        params.userId = userId;

        params.strRoomId = strRoomId;
        params.role = TRTCCloudDef.TRTCRoleAnchor;
        streamId = params.streamId;


        cloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);

        AppLog.infoWithTag("TX_RTC", "userId:" + userId);

    }

    public void stopPublish() {
        if (cloud == null)
            return;

        // Steps down to audience, stops microphone capture, preview and publishing, then leaves
        // the room. The cloud object stays alive for destroyCloud to release.
        cloud.switchRole(TRTCCloudDef.TRTCRoleAudience);
        cloud.stopLocalAudio();
        cloud.stopLocalPreview();
        cloud.stopPublishing();
        cloud.exitRoom();
    }


    public ChartUserBean getChartUser(String userId) {
        // The map is created on first use. An id not in the map gets a new entry from
        // getOrCreateChartUser, which is then forced muted for both audio and video, overriding
        // the default flags.
        if (chartUserMap == null)
            chartUserMap = new HashMap<>();
        ChartUserBean chartUserBean = chartUserMap.get(userId);

        if (chartUserBean == null) {
            chartUserBean = getOrCreateChartUser(userId);
            chartUserBean.setMuteVideo(true);
            chartUserBean.setMuteAudio(true);
        }
        return chartUserBean;
    }


    public boolean isSpeakerOn() {
        return speakerOn;
    }

    public boolean isInRoom() {
        return inRoom;
    }

    /**
     * 开启或关闭麦克风
     *
     * @param mute 是否静音
     */
    public boolean muteLocalAudio(boolean mute) {
        if (cloud == null)
            return false;

        // Muting also sets the capture volume to 0, unmuting sets it to 100, and the state is
        // copied to the local entry. False means either there is no cloud or one of these calls
        // threw.
        try {
            cloud.muteLocalAudio(mute);
            getChartUser().setMuteAudio(mute);
            int total = !mute ? 100 : 0;
            cloud.getAudioEffectManager().setVoiceCaptureVolume(total);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 开启或关闭摄像头
     *
     * @param mute 是否关闭画面
     */
    public boolean muteLocalVideo(boolean mute) {
        if (cloud == null)
            return false;
        try {
            // The encoder is mirrored only in mode 1 with the front camera. The beauty, whiteness
            // and ruddy levels are re-applied from their stored values on every call, whether
            // muting or unmuting.
            if (getMode() == 1 && frontCamera) {
                cloud.setVideoEncoderMirror(true);
            } else {
                cloud.setVideoEncoderMirror(false);
            }
            cloud.getBeautyManager().setBeautyLevel(beautyLevel);//美化
            cloud.getBeautyManager().setWhitenessLevel(whitenessLevel);//美白
            cloud.getBeautyManager().setRuddyLevel(ruddyLevel);//红润
            cloud.muteLocalVideo(mute);
            getChartUser().setMuteVideo(mute);
            return true;
        } catch (Exception e) {
            return false;
        }
    }


}
