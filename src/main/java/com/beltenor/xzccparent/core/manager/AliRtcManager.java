package com.beltenor.xzccparent.core.manager;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.alivc.rtc.AliRtcAuthInfo;
import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.AliRtcEngineEventListener;
import com.alivc.rtc.AliRtcEngineNotify;
import com.alivc.rtc.AliRtcRemoteUserInfo;
import com.beltenor.xzccparent.model.live.AliRtcInfo;
import com.beltenor.xzccparent.model.bean.ChartUserBean;

import java.util.HashMap;
import java.util.Map;

import org.webrtc.sdk.SophonSurfaceView;

import app.api.RtcEngineManager;

/**
 * The live room's Aliyun RTC engine: joins and leaves the mic channel with the server-issued
 * credentials, keeps the local mute state (audio and camera) and the users on the mic, and builds
 * their render canvases. The call screen reads the call's state (mute, camera, speaker, remote
 * users) from the call engine (RtcEngineManager) through it.
 */
public class AliRtcManager {
    private static final AliRtcManager instance = new AliRtcManager();

    private Context context;
    private AliRtcEngine engine;
    private boolean audioMuted;
    private boolean videoMuted = true;
    private final Map<String, ChartUserBean> users = new HashMap<>();

    private AliRtcManager() {
    }

    public static AliRtcManager getInstance() {
        return instance;
    }

    /** Creates the engine (once) for the application context. */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        if (engine == null) {
            engine = AliRtcEngine.getInstance(this.context, "");
        }
    }

    public AliRtcEngine getRtcEngine() {
        return engine;
    }

    public void setRtcEngine(AliRtcEngine engine) {
        this.engine = engine;
    }

    public void setRtcEngineEventListener(AliRtcEngineEventListener listener) {
        if (engine != null) {
            engine.setRtcEngineEventListener(listener);
        }
    }

    public void setRtcEngineNotify(AliRtcEngineNotify notify) {
        if (engine != null) {
            engine.setRtcEngineNotify(notify);
        }
    }

    /** Joins the channel with the credentials, publishing audio (and the camera unless muted). */
    public void joinChannel(AliRtcInfo info, String channel, String userName) {
        if (engine == null || info == null) {
            return;
        }
        AliRtcAuthInfo authInfo = new AliRtcAuthInfo();
        authInfo.setAppId(info.appId);
        authInfo.setNonce(info.nonce);
        authInfo.setTimestamp(info.timestamp);
        authInfo.setUserId(info.userId);
        authInfo.setGslb(info.gslb);
        authInfo.setToken(info.token);
        authInfo.setChannelId(channel);
        engine.setDefaultSubscribeAllRemoteAudioStreams(true);
        engine.setDefaultSubscribeAllRemoteVideoStreams(true);
        engine.publishLocalAudioStream(true);
        engine.publishLocalVideoStream(!videoMuted);
        engine.muteLocalMic(audioMuted, AliRtcEngine.AliRtcMuteLocalAudioMode.AliRtcMuteOnlyMicAudioMode);
        engine.enableSpeakerphone(true);
        engine.joinChannel(authInfo, userName);
    }

    /** Renders the user's track into the canvas. */
    public void setRemoteCanvas(AliRtcEngine.AliRtcVideoCanvas canvas, String userId, AliRtcEngine.AliRtcVideoTrack track) {
        if (engine != null) {
            engine.setRemoteViewConfig(canvas, userId, track);
        }
    }

    /** Stops publishing the local audio and video. */
    public void unpublish() {
        if (engine != null) {
            engine.publishLocalAudioStream(false);
            engine.publishLocalVideoStream(false);
            engine.publish();
        }
    }

    /** Leaves the channel; the users on the mic go with it. */
    public void leaveChannel() {
        if (engine != null) {
            engine.stopPreview();
            engine.leaveChannel();
        }
        users.clear();
    }

    public void destroy() {
        leaveChannel();
        if (engine != null) {
            engine.destroy();
            engine = null;
        }
    }

    public boolean isAudioMuted() {
        return audioMuted;
    }

    public boolean isVideoMuted() {
        return videoMuted;
    }

    public void muteAudio(boolean mute) {
        audioMuted = mute;
        if (engine != null) {
            engine.muteLocalMic(mute, AliRtcEngine.AliRtcMuteLocalAudioMode.AliRtcMuteOnlyMicAudioMode);
        }
    }

    /** Turns the camera off (true) or on (false), publishing it accordingly. */
    public void muteVideo(boolean mute) {
        videoMuted = mute;
        if (engine != null) {
            engine.muteLocalCamera(mute, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
            engine.configLocalCameraPublish(!mute);
            engine.publish();
        }
    }

    /** Records the mute state without telling the engine (it is applied on the next publish). */
    public void setMuteState(boolean audioMuted, boolean videoMuted) {
        this.audioMuted = audioMuted;
        this.videoMuted = videoMuted;
    }

    public void setCameraType(int cameraType) {
        if (engine != null) {
            engine.setPreCameraType(cameraType);
        }
    }

    /** The canvas itself if it has a view, else a new canvas on a new surface view. */
    public AliRtcEngine.AliVideoCanvas createCanvas(AliRtcEngine.AliRtcVideoCanvas canvas) {
        AliRtcEngine.AliVideoCanvas result = new AliRtcEngine.AliVideoCanvas();
        if (canvas != null && canvas.view != null) {
            if (canvas instanceof AliRtcEngine.AliVideoCanvas) {
                return (AliRtcEngine.AliVideoCanvas) canvas;
            }
            result.view = canvas.view;
            result.mirrorMode = canvas.mirrorMode;
            result.renderMode = canvas.renderMode;
            return result;
        }
        SurfaceView view = new SophonSurfaceView(context);
        view.setZOrderMediaOverlay(true);
        result.view = view;
        result.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeClip;
        return result;
    }

    /**
     * The user's bean on the mic, created on first use with a canvas; name and online state come
     * from the engine when it knows the user.
     */
    public ChartUserBean getUserBean(String uid) {
        ChartUserBean user = users.get(uid);
        if (user == null) {
            user = new ChartUserBean();
            user.mUserId = uid;
            user.cameraCanvas = createCanvas(null);
            users.put(uid, user);
        }
        AliRtcRemoteUserInfo info = engine == null || TextUtils.isEmpty(uid) ? null : engine.getUserInfo(uid);
        if (info != null) {
            user.mUserName = info.getDisplayName();
            user.isLeave = !info.isOnline();
        }
        return user;
    }

    public void removeRemoteUser(String uid) {
        users.remove(uid);
    }

    /** A remote user went on the mic: they get a bean (and canvas) in the mic list. */
    public void onRemoteUserUpMic(String uid) {
        getUserBean(uid).isLeave = false;
    }

    /** A remote user left the mic. */
    public void onRemoteUserDownMic(String uid) {
        removeRemoteUser(uid);
    }

    private static ChartUserBean callUser() {
        return RtcEngineManager.getInstance().getChartUser();
    }

    /** The call's local microphone is muted. */
    public boolean isMute() {
        return callUser() != null && callUser().isMuteAudio();
    }

    /** The call's local camera is off. */
    public boolean isCameraOff() {
        return callUser() == null || callUser().isMuteVideo();
    }

    public boolean isHandsFree() {
        return RtcEngineManager.getInstance().isSpeakerOn();
    }

    /** A call user's tile with its mute state and a canvas for the camera preview. */
    public com.beltenor.baselib.model.bean.ChartUserBean createLocalUserBean(Context context, String userId, boolean mute, boolean cameraOff) {
        com.beltenor.baselib.model.bean.ChartUserBean bean = new com.beltenor.baselib.model.bean.ChartUserBean();
        bean.mUserId = userId;
        bean.setMuteAudio(mute);
        bean.setMuteVideo(cameraOff);
        ChartUserBean local = callUser();
        bean.cameraCanvas = RtcEngineManager.getInstance().createVideoCanvas(context,
                local != null ? local.cameraCanvas : null);
        return bean;
    }

    /** What the call engine knows of a remote user. */
    public AliRtcRemoteUserInfo getRemoteUserInfo(String userId) {
        return RtcEngineManager.getInstance().getRemoteUserInfo(userId);
    }
}
