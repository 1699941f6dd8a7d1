/* Stand-in for Aliyun RTC's AliRtcEngine (not served by any registry). There is no media server and no camera or
 * microphone here: the engine keeps the state the app sets (channel, capture, publish, mute, preview, speaker, camera
 * direction, encoder and view configs) and the remote users in the channel, and reports on the main looper what the
 * real engine reports: join and leave results, connection status, video publish state, and, for remote users (who
 * come from the remote side, see remoteUser/remoteUserLeft), online/offline, track and subscribe changes. */
package com.alivc.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceView;

import org.webrtc.alirtcInterface.AliStatusInfo;

import java.util.LinkedHashMap;
import java.util.Map;

public class AliRtcEngine {
    private static final String TAG = "AliRtcEngine";
    private static AliRtcEngine instance;
    private static AliRtcLogLevel logLevel = AliRtcLogLevel.AliRtcLogLevelInfo;

    private final Handler main = new Handler(Looper.getMainLooper());
    private AliRtcEngineEventListener listener;
    private AliRtcEngineNotify notify;

    private boolean inChannel;
    private String channelId;
    private String userId;
    private long joinTime;
    private final Map<String, AliRtcRemoteUserInfo> remoteUsers = new LinkedHashMap<>();

    private boolean audioPublished = true;
    private boolean videoPublished = true;
    private boolean audioCapturing;
    private boolean localVideoEnabled = true;
    private boolean micMuted;
    private boolean cameraMuted;
    private boolean subscribeAllAudio = true;
    private boolean subscribeAllVideo = true;
    private boolean speakerOn = true;
    private boolean earBack;
    private boolean previewing;
    private AliRtcCameraDirection cameraDirection = AliRtcCameraDirection.CAMERA_FRONT;
    private AliRtcVideoCanvas localCanvas;
    private AliRtcVideoEncoderConfiguration encoderConfiguration = new AliRtcVideoEncoderConfiguration();
    private String watermarkPath;
    private AliRtcWatermarkConfig watermarkConfig;

    /** One engine per process, as with the real SDK, until destroy(). */
    public static synchronized AliRtcEngine getInstance(Context context, String extras) {
        // The context and extras arguments are ignored here, and creating the engine needs no
        // native library or device check.
        if (instance == null) {
            instance = new AliRtcEngine();
        }
        return instance;
    }

    public static void setLogLevel(AliRtcLogLevel level) {
        logLevel = level;
    }

    private static void log(String msg) {
        if (logLevel != AliRtcLogLevel.AliRtcLogLevelNone) {
            Log.i(TAG, msg);
        }
    }

    public void setRtcEngineEventListener(AliRtcEngineEventListener listener) {
        this.listener = listener;
    }

    public void setRtcEngineNotify(AliRtcEngineNotify notify) {
        this.notify = notify;
    }

    // Events go to the listener that is set when they happen, and are delivered on the main looper.
    private interface ListenerEvent {
        void fire(AliRtcEngineEventListener l);
    }

    private interface NotifyEvent {
        void fire(AliRtcEngineNotify n);
    }

    private void report(ListenerEvent event) {
        final AliRtcEngineEventListener l = listener;
        if (l != null) {
            main.post(() -> event.fire(l));
        }
    }

    private void reportRemote(NotifyEvent event) {
        final AliRtcEngineNotify n = notify;
        if (n != null) {
            main.post(() -> event.fire(n));
        }
    }

    private int elapsed() {
        return (int) (SystemClock.elapsedRealtime() - joinTime);
    }

    /**
     * The appId, nonce, timestamp, token and gslb in authInfo are never checked, so any
     * credentials join at once and report success. The real engine authenticates with its servers
     * and can fail to join.
     */
    public int joinChannel(AliRtcAuthInfo authInfo, String userName) {
        if (inChannel) {
            return -1;
        }
        inChannel = true;
        channelId = authInfo.channelId;
        userId = authInfo.userId;
        joinTime = SystemClock.elapsedRealtime();
        log("join " + channelId + " as " + userId + " (" + userName + ")");
        final String channel = channelId;
        // Both the newer and the older overload of onJoinChannelResult are called for the one
        // join, and the status goes straight to Connected.
        report(l -> {
            l.onJoinChannelResult(0, channel, 0);
            l.onJoinChannelResult(0);
            l.onConnectionStatusChange(AliRtcConnectionStatus.AliRtcConnectionStatusConnected,
                    AliRtcConnectionStatusChangeReason.AliRtcConnectionChangedDummyReason);
        });
        if (videoPublished) {
            reportVideoPublish(AliRtcPublishState.AliRtcStatsNoPublish, AliRtcPublishState.AliRtcStatsPublished);
        }
        return 0;
    }

    /** Leaves the channel; every remote user goes with it. */
    public int leaveChannel() {
        if (!inChannel) {
            return 0;
        }
        inChannel = false;
        remoteUsers.clear();
        log("leave " + channelId);
        report(l -> {
            l.onLeaveChannelResult(0, new AliRtcStats());
            l.onLeaveChannelResult(0);
            l.onConnectionStatusChange(AliRtcConnectionStatus.AliRtcConnectionStatusDisconnected,
                    AliRtcConnectionStatusChangeReason.AliRtcConnectionChangedDummyReason);
        });
        return 0;
    }

    public boolean isInCall() {
        return inChannel;
    }

    public void destroy() {
        leaveChannel();
        listener = null;
        notify = null;
        synchronized (AliRtcEngine.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    public int publishLocalAudioStream(boolean enable) {
        audioPublished = enable;
        return 0;
    }

    public int publishLocalVideoStream(boolean enable) {
        if (inChannel && enable != videoPublished) {
            reportVideoPublish(publishState(videoPublished), publishState(enable));
        }
        videoPublished = enable;
        return 0;
    }

    private static AliRtcPublishState publishState(boolean published) {
        return published ? AliRtcPublishState.AliRtcStatsPublished : AliRtcPublishState.AliRtcStatsNoPublish;
    }

    private void reportVideoPublish(AliRtcPublishState oldState, AliRtcPublishState newState) {
        final String channel = channelId;
        final int elapsed = elapsed();
        report(l -> l.onVideoPublishStateChanged(oldState, newState, elapsed, channel));
    }

    /** Older API: publishes what configLocalCameraPublish chose and reports the result. */
    public int publish() {
        if (!inChannel) {
            return -1;
        }
        final String publishId = userId;
        report(l -> l.onPublishResult(0, publishId));
        return 0;
    }

    /** Older API: whether the camera track goes out with the next publish(). */
    public void configLocalCameraPublish(boolean enable) {
        publishLocalVideoStream(enable);
    }

    /**
     * Audio capture, the mute calls, the speaker, ear-back, encoder, watermark and local view
     * settings only record their argument and return 0. No microphone, camera or speaker is
     * touched, and nothing is encoded or played.
     */
    public int startAudioCapture() {
        audioCapturing = true;
        return 0;
    }

    public int stopAudioCapture() {
        audioCapturing = false;
        return 0;
    }

    public int enableLocalVideo(boolean enable) {
        localVideoEnabled = enable;
        return 0;
    }

    public int muteLocalMic(boolean mute, AliRtcMuteLocalAudioMode mode) {
        micMuted = mute;
        return 0;
    }

    public int muteLocalCamera(boolean mute, AliRtcVideoTrack track) {
        cameraMuted = mute;
        return 0;
    }

    public void setDefaultSubscribeAllRemoteAudioStreams(boolean subscribe) {
        subscribeAllAudio = subscribe;
    }

    public void setDefaultSubscribeAllRemoteVideoStreams(boolean subscribe) {
        subscribeAllVideo = subscribe;
    }

    public int enableSpeakerphone(boolean enable) {
        speakerOn = enable;
        return 0;
    }

    public boolean isSpeakerOn() {
        return speakerOn;
    }

    public int enableEarBack(boolean enable) {
        earBack = enable;
        return 0;
    }

    public void setVideoEncoderConfiguration(AliRtcVideoEncoderConfiguration configuration) {
        encoderConfiguration = configuration;
    }

    public int addVideoWatermark(AliRtcVideoTrack track, String imagePath, AliRtcWatermarkConfig config) {
        watermarkPath = imagePath;
        watermarkConfig = config;
        return 0;
    }

    /** The canvas the local camera preview goes to; null unbinds it. */
    public int setLocalViewConfig(AliRtcVideoCanvas canvas, AliRtcVideoTrack track) {
        localCanvas = canvas;
        return 0;
    }

    /**
     * No camera is opened and no frames reach the local canvas's view; only the flag changes.
     */
    public int startPreview() {
        previewing = true;
        return 0;
    }

    public int stopPreview() {
        previewing = false;
        return 0;
    }

    /** Older API: the camera the next preview opens; 0 is the rear camera, anything else the front one. */
    public void setPreCameraType(int cameraType) {
        cameraDirection = cameraType == 0 ? AliRtcCameraDirection.CAMERA_REAR : AliRtcCameraDirection.CAMERA_FRONT;
    }

    /**
     * Only the stored direction flips, so this succeeds even when no preview or camera exists.
     */
    public int switchCamera() {
        cameraDirection = cameraDirection == AliRtcCameraDirection.CAMERA_FRONT
                ? AliRtcCameraDirection.CAMERA_REAR : AliRtcCameraDirection.CAMERA_FRONT;
        return 0;
    }

    public AliRtcCameraDirection getCurrentCameraDirection() {
        return cameraDirection;
    }

    /** Binds the canvas's view to a remote user's camera (or screen) track; the user must be in the channel. */
    public int setRemoteViewConfig(AliRtcVideoCanvas canvas, String uid, AliRtcVideoTrack track) {
        AliRtcRemoteUserInfo info = remoteUsers.get(uid);
        if (info == null) {
            return -1;
        }
        AliVideoCanvas bound = null;
        if (canvas != null) {
            bound = new AliVideoCanvas();
            bound.view = canvas.view;
            bound.renderMode = canvas.renderMode;
            bound.mirrorMode = canvas.mirrorMode;
        }
        if (track == AliRtcVideoTrack.AliRtcVideoTrackScreen) {
            info.screenCanvas = bound;
        } else {
            info.cameraCanvas = bound;
        }
        return 0;
    }

    public AliRtcRemoteUserInfo getUserInfo(String uid) {
        return remoteUsers.get(uid);
    }

    public boolean isUserOnline(String uid) {
        AliRtcRemoteUserInfo info = remoteUsers.get(uid);
        return info != null && info.online;
    }

    /**
     * Stand-in entry point for the remote side (the real engine learns this from its server): the user comes online
     * in the joined channel if new, and publishes the given tracks. Reports what the real engine reports for that.
     */
    public void remoteUser(String uid, String displayName, AliRtcAudioTrack audioTrack, AliRtcVideoTrack videoTrack) {
        if (!inChannel) {
            return;
        }
        AliRtcRemoteUserInfo info = remoteUsers.get(uid);
        if (info == null) {
            info = new AliRtcRemoteUserInfo(uid, displayName);
            remoteUsers.put(uid, info);
            final int elapsed = elapsed();
            reportRemote(n -> {
                n.onRemoteUserOnLineNotify(uid, elapsed);
                n.onRemoteUserOnLineNotify(uid);
            });
        }
        AliRtcAudioTrack oldAudio = info.audioTrack;
        AliRtcVideoTrack oldVideo = info.videoTrack;
        if (oldAudio == audioTrack && oldVideo == videoTrack) {
            return;
        }
        info.audioTrack = audioTrack;
        info.videoTrack = videoTrack;
        final AliStatusInfo status = new AliStatusInfo();
        status.user_id = uid;
        status.status.mic_open = audioTrack != AliRtcAudioTrack.AliRtcAudioTrackNo;
        status.status.audio_disabled = audioTrack == AliRtcAudioTrack.AliRtcAudioTrackNo;
        status.status.cam_open = videoTrack == AliRtcVideoTrack.AliRtcVideoTrackCamera
                || videoTrack == AliRtcVideoTrack.AliRtcVideoTrackBoth;
        status.status.video_disabled = !status.status.cam_open;
        final AliRtcRemoteAudioStats audioStats = new AliRtcRemoteAudioStats();
        audioStats.userId = uid;
        audioStats.audioTrack = audioTrack;
        final AliRtcEngine engine = this;
        reportRemote(n -> {
            n.onRemoteTrackAvailableNotify(uid, audioTrack, videoTrack);
            n.onParticipantStatusNotify(new AliStatusInfo[]{status}, 1);
            if (audioTrack == AliRtcAudioTrack.AliRtcAudioTrackNo && videoTrack == AliRtcVideoTrack.AliRtcVideoTrackNo) {
                n.onRemoteUserUnPublish(engine, uid);
            }
            n.onRtcRemoteAudioStats(audioStats);
        });
        // Subscribed automatically when the app asked for all remote streams.
        final String channel = channelId;
        final int elapsed = elapsed();
        // Subscription here is immediate and always succeeds, with no intermediate subscribing
        // state. For example, a user going from no tracks to mic and camera, with both
        // subscribe-all flags still true, reports audio and video NoSubscribe to Subscribed and
        // then onSubscribeResult with code 0.
        boolean hadAudio = subscribeAllAudio && oldAudio != AliRtcAudioTrack.AliRtcAudioTrackNo;
        boolean hasAudio = subscribeAllAudio && audioTrack != AliRtcAudioTrack.AliRtcAudioTrackNo;
        boolean hadVideo = subscribeAllVideo && oldVideo != AliRtcVideoTrack.AliRtcVideoTrackNo;
        boolean hasVideo = subscribeAllVideo && videoTrack != AliRtcVideoTrack.AliRtcVideoTrackNo;
        report(l -> {
            if (hadAudio != hasAudio) {
                l.onAudioSubscribeStateChanged(uid, subscribeState(hadAudio), subscribeState(hasAudio), elapsed, channel);
            }
            if (hadVideo != hasVideo) {
                l.onVideoSubscribeStateChanged(uid, subscribeState(hadVideo), subscribeState(hasVideo), elapsed, channel);
            }
            if (hasAudio || hasVideo) {
                l.onSubscribeResult(uid, 0, videoTrack, audioTrack);
            }
        });
    }

    private static AliRtcSubscribeState subscribeState(boolean subscribed) {
        return subscribed ? AliRtcSubscribeState.AliRtcStatsSubscribed : AliRtcSubscribeState.AliRtcStatsNoSubscribe;
    }

    /** Stand-in entry point for the remote side: the user leaves the channel. */
    public void remoteUserLeft(String uid) {
        // A user can be removed this way even after the local side has left the channel. In that
        // case leaveChannel has already cleared the map, so nothing is reported.
        AliRtcRemoteUserInfo info = remoteUsers.remove(uid);
        if (info == null) {
            return;
        }
        info.online = false;
        reportRemote(n -> {
            n.onRemoteUserOffLineNotify(uid, AliRtcUserOfflineReason.AliRtcUserOfflineQuit);
            n.onRemoteUserOffLineNotify(uid);
        });
    }

    public enum AliRtcLogLevel {
        AliRtcLogLevelInfo, AliRtcLogLevelNone
    }

    public enum AliRtcAudioTrack {
        AliRtcAudioTrackNo, AliRtcAudioTrackMic
    }

    public enum AliRtcVideoTrack {
        AliRtcVideoTrackNo, AliRtcVideoTrackCamera, AliRtcVideoTrackScreen, AliRtcVideoTrackBoth
    }

    public enum AliRtcNetworkQuality {
        AliRtcNetworkVeryBad, AliRtcNetworkDisconnected, AliRtcNetworkUnknow
    }

    public enum AliRtcPublishState {
        AliRtcStatsPublishIdle, AliRtcStatsNoPublish, AliRtcStatsPublishing, AliRtcStatsPublished
    }

    public enum AliRtcSubscribeState {
        AliRtcStatsSubscribeIdle, AliRtcStatsNoSubscribe, AliRtcStatsSubscribing, AliRtcStatsSubscribed
    }

    public enum AliRtcConnectionStatus {
        AliRtcConnectionStatusDisconnected, AliRtcConnectionStatusConnected
    }

    public enum AliRtcConnectionStatusChangeReason {
        AliRtcConnectionChangedDummyReason
    }

    public enum AliRtcUserOfflineReason {
        AliRtcUserOfflineQuit
    }

    public enum AliRtcMuteLocalAudioMode {
        AliRtcMuteOnlyMicAudioMode
    }

    public enum AliRtcCameraDirection {
        CAMERA_REAR, CAMERA_FRONT
    }

    public enum AliRtcRenderMode {
        AliRtcRenderModeAuto, AliRtcRenderModeClip
    }

    public enum AliRtcRenderMirrorMode {
        AliRtcRenderMirrorModeOnlyFront, AliRtcRenderMirrorModeAllEnabled
    }

    public enum AliRtcVideoEncoderMirrorMode {
        AliRtcVideoEncoderMirrorModeDisabled, AliRtcVideoEncoderMirrorModeEnabled
    }

    public enum AliRtcVideoEncoderOrientationMode {
        AliRtcVideoEncoderOrientationModeAdaptive
    }

    public enum AliRtcRotationMode {
        AliRtcRotationMode_0
    }

    /** Where a video track is drawn. */
    public static class AliRtcVideoCanvas {
        public SurfaceView view;
        public AliRtcRenderMode renderMode = AliRtcRenderMode.AliRtcRenderModeAuto;
        public AliRtcRenderMirrorMode mirrorMode = AliRtcRenderMirrorMode.AliRtcRenderMirrorModeOnlyFront;
    }

    /** The older SDK's name for a video canvas, still returned by AliRtcRemoteUserInfo. */
    public static class AliVideoCanvas extends AliRtcVideoCanvas {
    }

    public static class AliRtcVideoDimensions {
        public int width;
        public int height;
    }

    public static class AliRtcVideoEncoderConfiguration {
        public AliRtcVideoDimensions dimensions = new AliRtcVideoDimensions();
        public int frameRate;
        public int bitrate;
        public AliRtcVideoEncoderMirrorMode mirrorMode = AliRtcVideoEncoderMirrorMode.AliRtcVideoEncoderMirrorModeDisabled;
        public AliRtcVideoEncoderOrientationMode orientationMode = AliRtcVideoEncoderOrientationMode.AliRtcVideoEncoderOrientationModeAdaptive;
        public AliRtcRotationMode rotationMode = AliRtcRotationMode.AliRtcRotationMode_0;
    }

    public static class AliRtcRectPosition {
        public float x;
        public float y;
        public float width;
        public float height;
    }

    public static class AliRtcWatermarkConfig {
        public boolean visibleInPreview = true;
        public AliRtcRectPosition positionInLandscapeMode;
        public AliRtcRectPosition positionInPortraitMode;
        public float alpha = 1.0f;
        public boolean normalized;
    }

    /** Session statistics reported with the leave result. */
    public static class AliRtcStats {
    }

    public static class AliRtcRemoteAudioStats {
        public String userId;
        public AliRtcAudioTrack audioTrack;
    }

    public static class AliRtcRemoteVideoStats {
    }
}
