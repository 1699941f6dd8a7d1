/*
 * Wraps a single AliRtc engine for audio/video calls: it creates and configures the engine, joins
 * and leaves channels, controls local capture, preview and publishing, and keeps per-user call
 * state. start(context) builds the engine and registers one notify handler and one event listener;
 * every other engine-facing method returns early or returns a default while the engine is null.
 * SDK callbacks are posted to the UI thread. There they update ChartUserBean entries in the shared
 * static chartUserMap and fan out to every registered RtcListener. stopRtc (also reached through
 * reset2) leaves the channel and destroys the engine, so the next start builds a fresh one.
 */
package app.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.SurfaceView;

import app.rtc.RtcListener;

import com.alivc.rtc.AliRtcAuthInfo;
import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.AliRtcEngineEventListener;
import com.alivc.rtc.AliRtcEngineNotify;
import com.alivc.rtc.AliRtcRemoteUserInfo;
import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.model.bean.CallInviteUserBean;
import com.beltenor.xzccparent.model.bean.ChartUserBean;
import com.beltenor.xzccparent.model.bean.UserInfo;
import com.beltenor.xzccparent.model.live.AliRtcInfo;

import java.util.HashMap;

import app.util.AppLog;
import app.util.BitmapUtil;
import app.util.BitmapUtils;
import app.util.DensityUtil;
import app.util.DensityUtil2;
import app.util.GsonUtil;
import util.SpUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.ali.ThreadUtils;
import org.webrtc.sdk.SophonSurfaceView;

import prefs.PrefKey;
import app.config.PathConfig;

/**
 * Process-wide manager reached through getInstance(). The engine, the local chart user and the
 * remote-user map are state it shares with RtcBaseListener, so all callers see the same call.
 */
public class RtcEngineManager extends RtcBaseListener {
    /**
     * volatile makes a fully constructed instance visible to threads that read it outside the lock
     * in getInstance().
     */
    private static volatile RtcEngineManager instance;

    /**
     * Double-checked locking: the unsynchronized null check skips the lock once the instance
     * exists, and the second check inside the lock stops two racing threads from each building
     * one.
     */
    public static RtcEngineManager getInstance() {
        if (instance == null) {
            synchronized (RtcEngineManager.class) {
                if (instance == null) {
                    instance = new RtcEngineManager();
                }
            }
        }
        return instance;
    }


    /**
     * Null until start(context) runs and again after destroyEngine(). Most public methods test it
     * first and become no-ops or return false/null in that state.
     */
    private AliRtcEngine engine;

    /**
     * 加入channel
     */
    public void joinChannel(AliRtcInfo aliRtcInfo, String channel, String userName) {
        // Does nothing before start(); the auth fields below are copied one to one from the
        // server-issued AliRtcInfo, and only the channel id comes from the caller.
        if (engine == null) {
            return;
        }
        AliRtcAuthInfo authInfo = new AliRtcAuthInfo();
        authInfo.setAppId(aliRtcInfo.appId);
        authInfo.setNonce(aliRtcInfo.nonce);
        authInfo.setTimestamp(Long.valueOf(aliRtcInfo.timestamp));
        authInfo.setUserId(aliRtcInfo.userId);
        authInfo.setGslb(aliRtcInfo.gslb);
        authInfo.setToken(aliRtcInfo.token);
        authInfo.setChannelId(channel);

        // Publishing, capture and local video are switched on before joinChannel, so the local
        // streams go out as soon as the join succeeds.
        engine.publishLocalAudioStream(true);//设置是否发布本地音频流
        engine.publishLocalVideoStream(true);//设置是否发布本地视频流
        engine.startAudioCapture();//开始音频采集
        engine.enableLocalVideo(true);//请求开启或关闭本地实时音视频流采集并上屏。

        // Binds the local canvas and starts preview before joining, so the caller's own video
        // appears while the join is still pending.
        startLocalPreview();

        // 设置是否自动订阅远端音频流。
        engine.setDefaultSubscribeAllRemoteAudioStreams(true);
        // 设置是否自动订阅远端视频流。
        engine.setDefaultSubscribeAllRemoteVideoStreams(true);
        // 启用声音播放器。
        engine.enableSpeakerphone(true);
        // Asynchronous: the outcome arrives later in onJoinChannelResult, which sets the session
        // action type and starts the session timer only when the result is 0.
        engine.joinChannel(authInfo, userName);
    }


    /**
     * 停止预览并且离开channel
     */
    public void stopPreviewAndLeave() {
        // Locks on the singleton so two callers cannot interleave stopPreview/leaveChannel. Any
        // exception from the SDK is printed and swallowed, so callers such as stopRtc still go on
        // to destroy the engine.
        synchronized (this) {
            if (engine == null) {
                return;
            }
            try {
                engine.stopPreview();
                // The leave outcome comes back through onLeaveChannelResult, which resets the
                // local user and clears chartUserMap on success.
                engine.leaveChannel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 采集静音
     * 停止向RTC频道发送本地实时音频流
     */
    public boolean muteLocalMic(boolean isMute) {
        // The SDK returns 0 on success, and only then is the local chart user's audio flag
        // updated. A failed call leaves the stored state untouched and returns false.
        if (engine == null) {
            return false;
        }
        // AliRtcMuteOnlyMicAudioMode limits the mute to microphone audio, so the stream stays
        // published.
        int ret = engine.muteLocalMic(isMute, AliRtcEngine.AliRtcMuteLocalAudioMode.AliRtcMuteOnlyMicAudioMode);
        if (ret == 0) {
            getChartUser().setMuteAudio(isMute);
        }
        return ret == 0;
    }

    /**
     * 调整本地视频发送状态
     */
    public boolean muteLocalCamera(boolean isMute) {
        // Same pattern as muteLocalMic: the engine result decides both the return value and
        // whether the local video flag changes.
        if (engine == null) {
            return false;
        }
        // The track names what is muted or unmuted: the camera track, either way.
        int ret = engine.muteLocalCamera(isMute, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
        if (ret == 0) {
            getChartUser().setMuteVideo(isMute);
        }
        return ret == 0;
    }

    /**
     * 静音开关
     */
    public void publishAudio(boolean mute) {
        // Here true means "publish": true restarts audio capture and publishes the stream, false
        // stops capture and unpublishes. The local chart user's muteAudio is set to the opposite
        // of the argument, and only when the engine returns 0.
        if (engine == null) {
            return;
        }
        if (!mute) {
            engine.stopAudioCapture();
        } else {
            engine.startAudioCapture();
        }
        // The return code is only logged, so callers cannot tell whether publishing changed.
        int ret = engine.publishLocalAudioStream(mute);
        if (ret == 0) {
            getChartUser().setMuteAudio(!mute);
        }
        AppLog.infoWithTag("ALI_RTC", "publishAudio:" + ret);
    }

    /**
     * 视频
     */
    public void publishVideo(boolean mute) {
        // Same inverted sense as publishAudio: true restarts preview and publishes video, false
        // stops preview and unpublishes.
        if (engine == null) {
            return;
        }
        if (!mute) {
            engine.stopPreview();
        } else {
            startLocalPreview();
        }

        // The encoder settings are rebuilt on each call because the mirror mode depends on the
        // current camera. Size, frame rate and bitrate repeat the values set in start().
        AliRtcEngine.AliRtcVideoEncoderConfiguration configuration = new AliRtcEngine.AliRtcVideoEncoderConfiguration();
        configuration.dimensions.width = 480;
        configuration.dimensions.height = 640;
        configuration.frameRate = 15;
        configuration.bitrate = 0;
        configuration.orientationMode = (AliRtcEngine.AliRtcVideoEncoderOrientationMode.AliRtcVideoEncoderOrientationModeAdaptive);
        configuration.rotationMode = (AliRtcEngine.AliRtcRotationMode.AliRtcRotationMode_0);
        // The encoder output is mirrored only when getMode() is 1 and the front camera is active.
        // In every other case the mirror is turned off.
        if (getMode() == 1 && isFrontCamera()) {
            configuration.mirrorMode = (AliRtcEngine.AliRtcVideoEncoderMirrorMode.AliRtcVideoEncoderMirrorModeEnabled);
        }else {
            configuration.mirrorMode = (AliRtcEngine.AliRtcVideoEncoderMirrorMode.AliRtcVideoEncoderMirrorModeDisabled);
        }
        AppLog.infoWithTag("classCC","是否是前置："+isFrontCamera());
        engine.setVideoEncoderConfiguration(configuration);


        // publishVideo(true) publishes and marks the local video unmuted; publishVideo(false)
        // unpublishes and marks it muted. The flag changes only if the engine returns 0.
        int ret = engine.publishLocalVideoStream(mute);
        if (ret == 0) {
            getChartUser().setMuteVideo(!mute);
        }
        AppLog.infoWithTag("ALI_RTC", "publishVideo:" + ret);
    }

    /**
     * 停止RTC通话，并销毁整个阿里视频对象
     */
    public void stopRtc() {
        // Order matters: leaving needs a live engine, and destroyEngine then nulls it. The stored
        // RTC_IS_LIVE flag is cleared even when the engine was already null.
        stopPreviewAndLeave();
        destroyEngine();
        SpUtils.put(BaseApp.getContext(), "RTC_IS_LIVE", false);
    }

    /**
     * 设置view配置
     */
    public void setRemoteViewConfig(AliRtcEngine.AliRtcVideoCanvas aliRtcVideoCanvas, String userId, AliRtcEngine.AliRtcVideoTrack track) {
        // Thin pass-through that binds a remote user's canvas to one of their tracks. It is
        // silently skipped before start().
        if (engine == null) {
            return;
        }
        engine.setRemoteViewConfig(aliRtcVideoCanvas, userId, track);
    }

    /**
     * 监听事件
     */
    public void setEventListener(AliRtcEngineEventListener eventListener) {
        // Used by start() to attach the single event listener. A later call replaces that
        // listener.
        if (engine == null) {
            return;
        }
        engine.setRtcEngineEventListener(eventListener);
    }

    /**
     * 设置事件回调
     */
    public void setNotify(AliRtcEngineNotify notify) {
        // Used by start() to attach the notify handler that maintains chartUserMap. A later call
        // replaces it and stops those updates.
        if (engine == null) {
            return;
        }
        engine.setRtcEngineNotify(notify);
    }

    /**
     * 添加水印
     */
    public void addVideoWatermark(String userName) {
        // Renders the user name to a PNG under PathConfig.IMAGE_DIR and attaches it to the camera
        // track as a watermark. An empty name skips it.
        if (engine == null || TextUtils.isEmpty(userName)) {
            return;
        }
        // Pixel sizes come from sp/dp, so the watermark keeps the same physical size across screen
        // densities.
        int textSize = DensityUtil.spToPx(context, 10);
        int left = DensityUtil.dpToPx(context, 22);//偏移左侧宽度
        int top = DensityUtil.dpToPx(context, 10);//偏移顶部高度
        String waterMaskImagePath = PathConfig.IMAGE_DIR + "/" + userName + ".png";
        Bitmap bitmap = BitmapUtil.textToBitmap(userName, textSize);
        BitmapUtils.saveBitmap(bitmap, waterMaskImagePath, Bitmap.CompressFormat.PNG);
        //根据px计算归一化坐标
        float s = DensityUtil2.getScreenWidth(context) / 2f;
        float x = left * 1.0f / s;
        float textHeight = textSize * 1.0f / s;
        float y = top * 1.0f / s - textHeight;
        // Width assumes each character is about as wide as the text is tall, so a 4-character name
        // at textHeight 0.056 gives width ≈0.222.
        float width = userName.length() * textHeight;
        float height = textHeight;
        //水印配置
        AliRtcEngine.AliRtcWatermarkConfig config = new AliRtcEngine.AliRtcWatermarkConfig();
        // visibleInPreview false keeps the watermark out of the local preview; it is applied only
        // to the encoded stream.
        config.visibleInPreview = false;
        //横向水印
        AliRtcEngine.AliRtcRectPosition positionInLandscapeMode = new AliRtcEngine.AliRtcRectPosition();
        positionInLandscapeMode.x = x;
        positionInLandscapeMode.y = y;
        positionInLandscapeMode.width = width;
        positionInLandscapeMode.height = height;
        //竖向水印
        AliRtcEngine.AliRtcRectPosition positionInPortraitMode = new AliRtcEngine.AliRtcRectPosition();
        // Portrait and landscape use identical rectangles, so the watermark sits at the same
        // normalized spot in either orientation.
        positionInPortraitMode.x = x;
        positionInPortraitMode.y = y;
        positionInPortraitMode.width = width;
        positionInPortraitMode.height = height;

        config.positionInLandscapeMode = positionInLandscapeMode;
        config.positionInPortraitMode = positionInPortraitMode;
        config.alpha = 1.0f;
        // normalized=true tells the SDK that x, y, width and height are the fractions computed
        // above, not pixels.
        config.normalized = true;
        engine.addVideoWatermark(AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera, waterMaskImagePath, config);
    }

    /**
     * 开启预览
     */
    public void startLocalPreview() {
        // Needs the local chart user to have a cameraCanvas. setup() creates one, and any
        // exception from binding or starting preview is printed and swallowed.
        if (engine == null) {
            return;
        }
        try {
            // OnlyFront mirrors the on-screen preview only while the front camera is in use; the
            // encoder mirror is set separately in publishVideo.
            getChartUser().cameraCanvas.mirrorMode = AliRtcEngine.AliRtcRenderMirrorMode.AliRtcRenderMirrorModeOnlyFront;
            engine.setLocalViewConfig(getChartUser().cameraCanvas, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
            engine.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换摄像头
     */
    public boolean switchCamera() {
        // Returns true only when the engine reports 0. The camera direction read by isFrontCamera
        // follows the switch, and publishVideo reads it when it picks the encoder mirror mode.
        if (engine == null) {
            return false;
        }
        return engine.switchCamera() == 0;
    }

    /**
     * 设置是否开启扬声器
     */
    public boolean setSpeakerphone(boolean enable) {
        // Returns true only when the engine accepts the change; before start() it returns false
        // and does nothing.
        if (engine == null) {
            return false;
        }
        return engine.enableSpeakerphone(enable) == 0;
    }

    @Override
    public void setup() {
        // Builds the local participant from stored preferences. The user id comes from
        // PrefKey.USER_ID and the name and image come from the stored user JSON, when that parses.
        if (chartUser == null) {
            chartUser = new ChartUserBean();
        }
        chartUser.mUserId = (String) SpUtils.get(BaseApp.getContext(), PrefKey.USER_ID.name(), "");


        String userJson = (String) SpUtils.get(BaseApp.getContext(), "sp_user_info", "");

        UserInfo user = GsonUtil.getInstance().fromJson2(userJson, UserInfo.class);
        // The flags are copied as they stand from videoEnabled/audioEnabled, which
        // setMuteVideo/setMuteAudio store as mute state.
        chartUser.setMuteVideo(videoEnabled);
        chartUser.setMuteAudio(audioEnabled);
        if (user != null) {
            chartUser.mUserImage = user.getUserImage();
            chartUser.mUserName = user.getName();
        }
        // Passing null makes createVideoCanvas build a fresh SophonSurfaceView canvas, so the
        // local user gets a new view on each setup().
        chartUser.cameraCanvas = createVideoCanvas(BaseApp.getContext(), null);
        chartUser.isLeave = false;
        // Starts preview only if start() already built the engine; otherwise this is a no-op and
        // preview starts later from joinChannel.
        startLocalPreview();
    }

    @Override
    public void start(Context context) {
        // Keeps the application context, not the caller's, so the singleton does not hold an
        // Activity after the Activity is gone.
        super.start(context);
        this.context = context.getApplicationContext();
        // Engine setup runs only once per engine lifetime. A repeated start() keeps the existing
        // engine and its listeners, and keeps chartUserMap as well.
        if (engine == null) {
            // A new engine begins with an empty remote-user map, so stale users from a destroyed
            // engine are not carried over.
            RtcBaseListener.chartUserMap = new HashMap<>();

            AppLog.info("初始化alirtc");
            JSONObject config = new JSONObject();
            try {
                // Engine and scene modes are passed to the SDK as a JSON string at creation. A
                // JSONException here only drops the extra settings.
                config.put("user_specified_engine_mode", "ENGINE_BASIC_QUALITY_MODE");
                config.put("user_specified_scene_mode", "SCENE_EDUCATION_MODE");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.engine = AliRtcEngine.getInstance(context.getApplicationContext(), config.toString());
            // Turns SDK logging off; diagnostics come from the AppLog calls in the handlers below.
            AliRtcEngine.setLogLevel(AliRtcEngine.AliRtcLogLevel.AliRtcLogLevelNone);
            // 设置耳返
            engine.enableEarBack(false);
            //设置参数
            AliRtcEngine.AliRtcVideoEncoderConfiguration configuration = new AliRtcEngine.AliRtcVideoEncoderConfiguration();
            configuration.dimensions.width = 480;
            configuration.dimensions.height = 640;
            configuration.frameRate = 15;
            // Bitrate 0 is passed together with 480x640 at 15 fps. publishVideo later rebuilds the
            // same values with a camera-dependent mirror.
            configuration.bitrate = 0;
            configuration.mirrorMode = AliRtcEngine.AliRtcVideoEncoderMirrorMode.AliRtcVideoEncoderMirrorModeDisabled;
            configuration.orientationMode = AliRtcEngine.AliRtcVideoEncoderOrientationMode.AliRtcVideoEncoderOrientationModeAdaptive;
            configuration.rotationMode = AliRtcEngine.AliRtcRotationMode.AliRtcRotationMode_0;
            engine.setVideoEncoderConfiguration(configuration);
            // Goes through getInstance(), which is this same singleton, so the handler lands on
            // the engine just created. Each callback posts its work to the UI thread before it
            // touches chartUserMap or the listeners.
            RtcEngineManager.getInstance().setNotify(new AliRtcEngineNotify() {
                @Override
                public void onRemoteUserOnLineNotify(String uid, int elapsed) {
                    ThreadUtils.runOnUiThread(() -> userOnline(uid));
                }

                // getUserBean returns null for the local user and for empty ids, so listeners are
                // told only about remote users joining.
                private void userOnline(String uid) {
                    ChartUserBean user = getUserBean(uid);
                    if (user != null) {
                        user.isLeave = false;
                        chartUserMap.put(user.mUserId, user);
                        if (rtcListeners != null) {
                            for (RtcListener rtcListener : rtcListeners) {
                                rtcListener.onUserJoined(uid);
                            }
                        }
                    }
                    AppLog.infoWithTag("ALI_RTC", uid + "远端用户上线通知");
                }

                /**
                 * 远端用户停止发布 /开始发布通知（音视频流变化通知）
                 * 观察者调用
                 * audioTrackNo/videoTrackNo
                 */
                @Override
                public void onRemoteTrackAvailableNotify(String uid, AliRtcEngine.AliRtcAudioTrack audioTrack,
                                                         AliRtcEngine.AliRtcVideoTrack videoTrack) {
                    AppLog.infoWithTag("ALI_RTC", uid + "远端用户发布音视频流变化通知" + audioTrack.name() + "-" + videoTrack.name());
                    ThreadUtils.runOnUiThread(() -> updateTrack(uid, videoTrack, audioTrack));
                }

                // Marks video muted when the remote user has no video track. Listeners get
                // onUserLeft when both the audio and video tracks are gone, and onUserOffline
                // otherwise.
                private void updateTrack(String uid, AliRtcEngine.AliRtcVideoTrack videoTrack, AliRtcEngine.AliRtcAudioTrack audioTrack) {
                    ChartUserBean chartUserBean = getUserBean(uid);
                    if (chartUserBean != null) {
                        chartUserBean.setMuteVideo(videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo);
                        chartUserMap.put(chartUserBean.mUserId, chartUserBean);
                        if (rtcListeners != null) {
                            for (RtcListener rtcListener : rtcListeners) {
                                if (videoTrack.name() == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo.name()
                                        && audioTrack.name() == AliRtcEngine.AliRtcAudioTrack.AliRtcAudioTrackNo.name()) {
                                    rtcListener.onUserLeft(uid);
                                } else {
                                    rtcListener.onUserOffline(uid);
                                }
                            }
                        }
                    }
                }

                /**
                 * 远端用户停止发布通知
                 * observer
                 */
                @Override
                public void onRemoteUserOffLineNotify(String uid, AliRtcEngine.AliRtcUserOfflineReason reason) {
                    AppLog.infoWithTag("ALI_RTC", uid + "远端用户停止发布通知，处于OB（observer）状态");
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Keeps the bean in the map with isLeave=true, not removing it, so the
                            // UI can still show the participant as gone.
                            ChartUserBean chartUserBean = getUserBean(uid);
                            if (chartUserBean != null) {
                                chartUserBean.isLeave = true;
                                chartUserMap.put(chartUserBean.mUserId, chartUserBean);
                                if (rtcListeners != null) {
                                    for (RtcListener rtcListener : rtcListeners) {
                                        rtcListener.onUserLeft(uid);
                                    }
                                }
                            }
                        }
                    });
                }

                /**
                 * 被服务器踢出或者频道关闭时回调
                 */
                @Override
                public void onBye(int code) {
                    AppLog.infoWithTag("ALI_RTC", "被服务器踢出或者频道关闭时回调" + code);
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Passes no code to listeners; any server kick or channel close shows
                            // up as a plain onCallEnded.
                            if (rtcListeners != null) {
                                for (RtcListener rtcListener : rtcListeners) {
                                    rtcListener.onCallEnded();
                                }
                            }
                        }
                    });
                }

                @Override
                public void onRtcRemoteAudioStats(AliRtcEngine.AliRtcRemoteAudioStats aliRtcRemoteAudioStats) {
                    AppLog.infoWithTag("ALI_RTC", "onRtcRemoteAudioStats-" + aliRtcRemoteAudioStats);
                    // Checked on the SDK callback thread before posting, so stats that arrive
                    // outside a call are dropped without touching the UI thread.
                    if (!isInCall()) {
                        return;
                    }
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ChartUserBean chartUserBean = getUserBean(aliRtcRemoteAudioStats.userId);
                            if (chartUserBean != null) {
                                // Audio mute state for remote users comes from these stats. The
                                // same boolean is passed to onUserAudio.
                                chartUserBean.setMuteAudio(aliRtcRemoteAudioStats.audioTrack == AliRtcEngine.AliRtcAudioTrack.AliRtcAudioTrackNo);
                                chartUserMap.put(chartUserBean.mUserId, chartUserBean);
                                if (rtcListeners != null) {
                                    for (RtcListener rtcListener : rtcListeners) {
                                        rtcListener.onUserAudio(aliRtcRemoteAudioStats.userId, aliRtcRemoteAudioStats.audioTrack == AliRtcEngine.AliRtcAudioTrack.AliRtcAudioTrackNo);
                                    }
                                }
                            }
                        }
                    });
                }

                @Override
                public void onRtcRemoteVideoStats(AliRtcEngine.AliRtcRemoteVideoStats aliRtcRemoteVideoStats) {
                    // Not forwarded: remote video state is tracked through
                    // onRemoteTrackAvailableNotify.
                    super.onRtcRemoteVideoStats(aliRtcRemoteVideoStats);

                }
            });
            // Replaces any earlier event listener on the engine. Connection, error and
            // subscription callbacks below also hop to the UI thread before they reach RtcListener
            // instances.
            RtcEngineManager.getInstance().setEventListener(new AliRtcEngineEventListener() {
                /**
                 * 加入频道结果通知
                 */
                @Override
                public void onJoinChannelResult(int result, String channel, int elapsed) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only success (0) moves the session to action type 102 and starts its
                            // timer. Listeners receive onDuration with the result code, which is
                            // always 0 here.
                            if (result == 0) {
                                getRtcSession().setActionType(102);
                                if (rtcListeners != null) {
                                    for (RtcListener rtcListener : rtcListeners) {
                                        rtcListener.onDuration(result);
                                    }
                                }
                                getRtcSession().setUpTime();
                            }
                            AppLog.infoWithTag("ALI_RTC", result == 0 ? "加入房间的回调" : "加入房间失败");
                        }
                    });


                }

                @Override
                public void onLeaveChannelResult(int result, AliRtcEngine.AliRtcStats stats) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On success the local user is reset and every remote bean is dropped.
                            // The session timer is cancelled after listeners have seen
                            // onCallStatus.
                            if (result == 0) {
                                getRtcSession().setActionType(10021);
                                getChartUser().reset();
                                chartUserMap.clear();
                                if (rtcListeners != null) {
                                    for (RtcListener rtcListener : rtcListeners) {
                                        rtcListener.onCallStatus(result);
                                    }
                                }
                                getRtcSession().cancelTime();
                            }
                            AppLog.infoWithTag("ALI_RTC", result == 0 ? "离开房间的回调" : "离开房间失败");
                        }
                    });

                }

                @Override
                public void onOccurError(int error, String message) {
                    ThreadUtils.runOnUiThread(() -> occurError(error, message));
                }

                // Static because it touches only the static listener list and logger. Errors are
                // forwarded through onWarning with the SDK code and message.
                private static void occurError(int error, String message) {
                    if (rtcListeners != null) {
                        for (RtcListener rtcListener : rtcListeners) {
                            rtcListener.onWarning(error, message);
                        }
                    }
                    AppLog.infoWithTag("ALI_RTC", "出现错误的回调:" + error + message);
                }

                // Warnings are forwarded through onError2 with the SDK code and message.
                private static void occurWarning(int warning, String message) {
                    if (rtcListeners != null) {
                        for (RtcListener rtcListener : rtcListeners) {
                            rtcListener.onError2(warning, message);
                        }
                    }
                    AppLog.infoWithTag("ALI_RTC", "出现警告的回调:" + warning + message);
                }


                /**
                 * 警告通知
                 */
                @Override
                public void onOccurWarning(int warn, String message) {
                    ThreadUtils.runOnUiThread(() -> occurWarning(warn, message));
                }

                /**
                 * 网络连接相关
                 */
                @Override
                public void onConnectionLost() {
                    ThreadUtils.runOnUiThread(() -> connectionLost());
                }

                // A lost connection is reported to listeners as a call end, and the session action
                // type is set to 10021, the value used after a successful leave.
                private void connectionLost() {
                    getRtcSession().setActionType(10021);
                    if (rtcListeners != null) {
                        for (RtcListener rtcListener : rtcListeners) {
                            rtcListener.onCallEnded();
                        }
                    }
                    AppLog.infoWithTag("ALI_RTC", "连接丢失");
                }

                @Override
                public void onTryToReconnect() {
                    ThreadUtils.runOnUiThread(() -> tryReconnect());
                }

                // Only logged; listeners are not told about reconnect attempts.
                private static void tryReconnect() {
                    AppLog.infoWithTag("ALI_RTC", "尝试恢复连接");
                }

                @Override
                public void onConnectionRecovery() {
                    ThreadUtils.runOnUiThread(() -> connectionRecovered());
                }

                // Restores action type 102, the value set after a successful join, and signals
                // onFirstFrame to listeners.
                private void connectionRecovered() {
                    getRtcSession().setActionType(102);
                    if (rtcListeners != null) {
                        for (RtcListener rtcListener : rtcListeners) {
                            rtcListener.onFirstFrame();
                        }
                    }
                    AppLog.infoWithTag("ALI_RTC", "连接已恢复");
                }

                @Override
                public void onConnectionStatusChange(AliRtcEngine.AliRtcConnectionStatus aliRtcConnectionStatus,
                                                     AliRtcEngine.AliRtcConnectionStatusChangeReason aliRtcConnectionStatusChangeReason) {
                    // Only logged after the base call; callers learn of connection changes through
                    // the lost and recovered callbacks.
                    super.onConnectionStatusChange(aliRtcConnectionStatus, aliRtcConnectionStatusChangeReason);
                    AppLog.infoWithTag("ALI_RTC", aliRtcConnectionStatus.name() + "-" + aliRtcConnectionStatusChangeReason.name());
                }

                @Override
                public void onNetworkQualityChanged(final String uid, final AliRtcEngine.AliRtcNetworkQuality upQuality,
                                                    final AliRtcEngine.AliRtcNetworkQuality downQuality) {
                    // Both up and down quality are forwarded as-is for any uid the SDK reports.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (rtcListeners != null) {
                                for (RtcListener rtcListener : rtcListeners) {
                                    rtcListener.onNetworkQuality(uid, upQuality, downQuality);
                                }
                            }
                            AppLog.infoWithTag("ALI_RTC", uid + "upQuality-:" + upQuality.name() + "downQuality-:" + downQuality.name());
                        }
                    });

                }

                // 视频订阅状态变化通知
                @Override
                public void onVideoSubscribeStateChanged(final String uid, AliRtcEngine.AliRtcSubscribeState aliRtcSubPreState, final AliRtcEngine.AliRtcSubscribeState aliRtcSubState,
                                                         int elapseSinceLastState, String channel) {
                    AppLog.infoWithTag("ALI_RTC", "onVideoSubscribeStateChanged:" + uid + aliRtcSubState);
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only NoSubscribe and Subscribed reach listeners, each as
                            // onUserOffline. Idle and Subscribing are only logged.
                            switch (aliRtcSubState) {
                                case AliRtcStatsSubscribeIdle:
                                    AppLog.infoWithTag("ALI_RTC", uid + "视频初始状态");
                                    break;
                                case AliRtcStatsNoSubscribe:
                                    AppLog.infoWithTag("ALI_RTC", uid + "视频未订阅");
                                    if (rtcListeners != null) {
                                        for (RtcListener rtcListener : rtcListeners) {
                                            rtcListener.onUserOffline(uid);
                                        }
                                    }
                                    break;
                                case AliRtcStatsSubscribing:
                                    AppLog.infoWithTag("ALI_RTC", uid + "视频订阅中");
                                    break;
                                case AliRtcStatsSubscribed:
                                    AppLog.infoWithTag("ALI_RTC", uid + "视频订阅已经订阅");
                                    if (rtcListeners != null) {
                                        for (RtcListener rtcListener : rtcListeners) {
                                            rtcListener.onUserOffline(uid);
                                        }
                                    }
                                    break;
                            }
                        }
                    });
                }

                // 音频订阅状态变化通知
                @Override
                public void onAudioSubscribeStateChanged(final String uid, AliRtcEngine.AliRtcSubscribeState aliRtcSubPreState, final AliRtcEngine.AliRtcSubscribeState aliRtcSubState, int elapseSinceLastState,
                                                         String channel) {
                    AppLog.infoWithTag("ALI_RTC", "onAudioSubscribeStateChanged:" + uid + aliRtcSubState);
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only Subscribed reaches listeners, as onUserOffline; the other audio
                            // states are only logged.
                            switch (aliRtcSubState) {
                                case AliRtcStatsSubscribeIdle:
                                    AppLog.infoWithTag("ALI_RTC", uid + "音频初始状态");
                                    break;
                                case AliRtcStatsNoSubscribe:
                                    AppLog.infoWithTag("ALI_RTC", uid + "音频未订阅");
                                    break;
                                case AliRtcStatsSubscribing:
                                    AppLog.infoWithTag("ALI_RTC", uid + "音频订阅中");
                                    break;
                                case AliRtcStatsSubscribed:
                                    AppLog.infoWithTag("ALI_RTC", uid + "音频订阅已经订阅");
                                    if (rtcListeners != null) {
                                        for (RtcListener rtcListener : rtcListeners) {
                                            rtcListener.onUserOffline(uid);
                                        }
                                    }
                                    break;
                            }
                        }
                    });
                }

                @Override
                public void onVideoPublishStateChanged(AliRtcEngine.AliRtcPublishState oldState, AliRtcEngine.AliRtcPublishState newState, int elapseSinceLastState, String s) {
                    // Publish state changes are only logged, so listeners are not told when local
                    // video starts or stops publishing.
                    ThreadUtils.runOnUiThread(() -> {
                        if (newState == AliRtcEngine.AliRtcPublishState.AliRtcStatsPublished) {
                            AppLog.infoWithTag("ALI_RTC", "AliRtcStatsPublished");
                        } else if (newState == AliRtcEngine.AliRtcPublishState.AliRtcStatsPublishing) {
                            AppLog.infoWithTag("ALI_RTC", "AliRtcStatsPublishing");
                        } else if (newState == AliRtcEngine.AliRtcPublishState.AliRtcStatsNoPublish) {
                            AppLog.infoWithTag("ALI_RTC", "AliRtcStatsNoPublish");
                        } else if (newState == AliRtcEngine.AliRtcPublishState.AliRtcStatsPublishIdle) {
                            AppLog.infoWithTag("ALI_RTC", "AliRtcStatsPublishIdle");
                        }
                    });
                }
            });
        }
    }

    @Override
    public void reset2() {
        // Base state is reset first, then the call is left and the engine destroyed.
        super.reset2();
        stopRtc();
    }

    /**
     * Fills a bean from the engine's view of a remote user and reuses any existing map entry for
     * that id. With no usable user info it falls back to a placeholder marked as left.
     */
    public ChartUserBean buildRemoteUserBean(AliRtcRemoteUserInfo userInfo, String userId) {
        ChartUserBean chartUserBean;
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserID())) {
            String uid = userInfo.getUserID();
            chartUserBean = getOrCreateUserBean(uid);
            chartUserBean.mUserId = uid;
            chartUserBean.mUserName = userInfo.getDisplayName();
            // Reuses the SDK's canvas when it already has a view; otherwise a new
            // SophonSurfaceView canvas is created.
            chartUserBean.cameraCanvas = RtcEngineManager.getInstance().createVideoCanvas(context, userInfo.getCameraCanvas());
            chartUserBean.isLeave = !userInfo.isOnline();
            if (chartUserBean.cameraCanvas != null) {
                // Camera flip mirrors the canvas setting: true only for AllEnabled. Screen flip is
                // always reset to false.
                chartUserBean.mIsCameraFlip = chartUserBean.cameraCanvas.mirrorMode == AliRtcEngine.AliRtcRenderMirrorMode.AliRtcRenderMirrorModeAllEnabled;
                chartUserBean.mIsScreenFlip = false;
            }
        } else {
            chartUserBean = getOrCreateUserBean(userId);
            chartUserBean.isLeave = true;
        }
        return chartUserBean;
    }

    public ChartUserBean buildInvitedUserBean(CallInviteUserBean invitee) {
        // A null invitee maps to the "" key, so every such call shares one placeholder bean, and
        // that bean is marked as left.
        ChartUserBean chartUserBean = getOrCreateUserBean(invitee != null ? invitee.getId() : "");
        if (invitee != null) {
            String uid = invitee.getId();
            chartUserBean.mUserId = uid;
            chartUserBean.mUserName = invitee.getUserName();
            chartUserBean.mUserImage = invitee.getUserImage();
            chartUserBean.cameraCanvas = RtcEngineManager.getInstance().createVideoCanvas(context, null);
            // Presence is asked of the engine, so before start(), or for an empty id, the invitee
            // counts as left.
            chartUserBean.isLeave = !isUserOnline(chartUserBean.mUserId);
            if (chartUserBean.cameraCanvas != null) {
                chartUserBean.mIsCameraFlip = chartUserBean.cameraCanvas != null &&
                        chartUserBean.cameraCanvas.mirrorMode == AliRtcEngine.AliRtcRenderMirrorMode.AliRtcRenderMirrorModeAllEnabled;
                chartUserBean.mIsScreenFlip = false;
            }
        } else {
            chartUserBean.isLeave = true;
        }
        return chartUserBean;
    }

    /**
     * 创建canvas
     */
    public AliRtcEngine.AliRtcVideoCanvas createVideoCanvas(Context context, AliRtcEngine.AliRtcVideoCanvas primary) {
        // A canvas with a view is returned unchanged. A missing canvas, or one without a view, is
        // replaced by a new canvas in clip mode that draws over other surfaces.
        if (primary == null || primary.view == null) {
            AliRtcEngine.AliRtcVideoCanvas newRemoteVideoCanvas = new AliRtcEngine.AliRtcVideoCanvas();
            final SurfaceView renderView = new SophonSurfaceView(context);
            //设置surfaceview置顶
            renderView.setZOrderOnTop(true);
            renderView.setZOrderMediaOverlay(true);
            newRemoteVideoCanvas.view = renderView;
            newRemoteVideoCanvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeClip;
            primary = newRemoteVideoCanvas;
        }
        return primary;
    }

    public ChartUserBean getOrCreateUserBean(String userId) {
        ChartUserBean user;
        // Creates the static map lazily, because it can be reached before start() has created it.
        if (chartUserMap == null) {
            chartUserMap = new HashMap<>();
        }
        // Empty ids are never looked up. Each such call makes a new bean and stores it under that
        // id, replacing any earlier one.
        if (!TextUtils.isEmpty(userId)) {
            user = chartUserMap.get(userId);
            if (user != null) {
                return user;
            }
        }
        user = new ChartUserBean();
        // New beans start with audio and video muted and not left; track and stats callbacks later
        // set the real state.
        user.setMuteVideo(true);
        user.setMuteAudio(true);
        user.mUserId = userId;
        user.isLeave = false;
        user.cameraCanvas = RtcEngineManager.getInstance().createVideoCanvas(context, null);
        chartUserMap.put(user.mUserId, user);
        return user;
    }


    public void destroyEngine() {
        // Safe to call repeatedly: after the first call the engine is null and later calls return
        // at once.
        if (engine == null) {
            return;
        }
        // Notify and event listeners are detached before destroying, so no further SDK events
        // reach the handlers registered in start().
        engine.setRtcEngineNotify(null);
        engine.setRtcEngineEventListener(null);
        engine.destroy();
        // Clearing the field makes the other methods no-ops and lets the next start() create a new
        // engine.
        engine = null;
    }

    public ChartUserBean getUserBean(String userId) {
        // Returns null for empty ids and for the local user's own id, so the callbacks above never
        // treat the local participant as remote.
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        if (TextUtils.equals(userId, getChartUser().mUserId)) {
            return null;
        }
        ChartUserBean user;
        if (chartUserMap == null) {
            chartUserMap = new HashMap<>();
        }
        user = chartUserMap.get(userId);
        // Asks the engine for the user even when the map has them, so an existing bean's isLeave
        // is refreshed from current online state.
        AliRtcRemoteUserInfo userInfo = RtcEngineManager.getInstance().getRemoteUserInfo(userId);
        if (user == null) {
            // With no engine info a muted placeholder is created. Otherwise the bean is built from
            // the SDK's name, canvas and online flag.
            if (userInfo == null) {
                user = getOrCreateUserBean(userId);
            } else {
                user = buildRemoteUserBean(userInfo, userId);
            }
            chartUserMap.put(user.mUserId, user);
        } else {
            if (userInfo != null) {
                user.isLeave = !userInfo.isOnline();
            }
        }
        return user;
    }

    public AliRtcRemoteUserInfo getRemoteUserInfo(String mUserId) {
        // Null before start(), which getUserBean treats as unknown and answers with a placeholder
        // bean.
        if (engine == null) {
            return null;
        }
        return engine.getUserInfo(mUserId);
    }

    public boolean isFrontCamera() {
        // Defaults to true without an engine, so publishVideo picks its mirror as if the front
        // camera were active.
        if (engine == null) {
            return true;
        }
        return engine.getCurrentCameraDirection() == AliRtcEngine.AliRtcCameraDirection.CAMERA_FRONT;
    }

    public boolean isSpeakerOn() {
        // Reports false without an engine, even if enableSpeakerphone(true) was requested before
        // it was destroyed.
        if (engine == null) {
            return false;
        }
        return engine.isSpeakerOn();
    }

    /**
     * 判断是否在通话中
     */
    public boolean isInCall() {
        // False without an engine. onRtcRemoteAudioStats uses it to drop stats that arrive outside
        // a call.
        if (engine == null) {
            return false;
        }
        return engine.isInCall();
    }

    public boolean isUserOnline(String uid) {
        // Both a missing engine and an empty id count as offline; otherwise the engine's presence
        // check decides.
        if (engine == null) {
            return false;
        }
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        return engine.isUserOnline(uid);
    }


}
