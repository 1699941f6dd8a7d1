/* Stand-in for Tencent TRTC's TRTCCloud (the served LiteAVSDK_TRTC 13.2 needs Android native libraries that don't load
 * here, and a camera and microphone). There is no media server: the cloud keeps what the app sets (room, role, local
 * audio and camera, preview, mute, remote views, encoder, beauty and volume settings) and the remote users in the
 * room, and reports on the main looper what the real SDK reports: entering and leaving the room, role switches, and,
 * for remote users (who come from the remote side, see remoteUser/remoteUserLeft), entering, leaving and their audio
 * and video becoming available. Events go to the listener set when they are delivered. */
package com.tencent.trtc;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.LinkedHashMap;
import java.util.Map;

public class TRTCCloud {
    private static TRTCCloud instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final TXBeautyManager beautyManager = new TXBeautyManager();
    private final TXAudioEffectManager audioEffectManager = new TXAudioEffectManager();
    private TRTCCloudListener listener;

    private boolean inRoom;
    private TRTCCloudDef.TRTCParams params;
    private int role = TRTCCloudDef.TRTCRoleAnchor;
    /** Remote users in the room: id to {audio available, video available}. */
    private final Map<String, boolean[]> remoteUsers = new LinkedHashMap<>();
    private final Map<String, TXCloudVideoView> remoteViews = new LinkedHashMap<>();

    private boolean localAudio;
    private boolean audioMuted;
    private boolean videoMuted;
    private TXCloudVideoView localView;
    private boolean frontCamera = true;
    private boolean encoderMirror;
    private int audioQuality;
    private int gSensorMode;
    private int systemVolumeType;
    private TRTCCloudDef.TRTCVideoEncParam encParam;
    private TRTCCloudDef.TRTCNetworkQosParam qosParam;
    private TRTCCloudDef.TRTCRenderParams localRenderParams;
    private Bitmap muteImage;
    private Bitmap watermark;

    /** One cloud per process, as with the real SDK, until destroySharedInstance(). */
    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    public static synchronized void destroySharedInstance() {
        if (instance != null) {
            instance.listener = null;
            instance.main.removeCallbacksAndMessages(null);
            instance = null;
        }
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    private interface Event {
        void fire(TRTCCloudListener l);
    }

    private void report(Event event) {
        main.post(() -> {
            if (listener != null) {
                event.fire(listener);
            }
        });
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        if (inRoom) {
            return;
        }
        long start = SystemClock.elapsedRealtime();
        this.params = params;
        role = params.role;
        inRoom = true;
        report(l -> l.onEnterRoom(Math.max(1, SystemClock.elapsedRealtime() - start)));
    }

    /** Leaves the room; every remote user goes with it. */
    public void exitRoom() {
        if (!inRoom) {
            return;
        }
        inRoom = false;
        remoteUsers.clear();
        remoteViews.clear();
        report(l -> l.onExitRoom(0));
    }

    public void switchRole(int role) {
        this.role = role;
        if (inRoom) {
            report(l -> l.onSwitchRole(0, ""));
        }
    }

    public void startLocalAudio(int quality) {
        audioQuality = quality;
        localAudio = true;
    }

    public void stopLocalAudio() {
        localAudio = false;
    }

    public void muteLocalAudio(boolean mute) {
        audioMuted = mute;
    }

    public void muteLocalVideo(boolean mute) {
        videoMuted = mute;
    }

    public void setAudioQuality(int quality) {
        audioQuality = quality;
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        this.frontCamera = frontCamera;
        localView = view;
    }

    public void stopLocalPreview() {
        localView = null;
    }

    public void setLocalRenderParams(TRTCCloudDef.TRTCRenderParams params) {
        localRenderParams = params;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public void setVideoEncoderMirror(boolean mirror) {
        encoderMirror = mirror;
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
        encParam = param;
    }

    public void setNetworkQosParam(TRTCCloudDef.TRTCNetworkQosParam param) {
        qosParam = param;
    }

    public void setGSensorMode(int mode) {
        gSensorMode = mode;
    }

    public void setSystemVolumeType(int type) {
        systemVolumeType = type;
    }

    /** The picture sent instead of the camera while it is muted. */
    public void setVideoMuteImage(Bitmap image, int fps) {
        muteImage = image;
    }

    public void setWatermark(Bitmap image, int streamType, float x, float y, float width) {
        watermark = image;
    }

    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }

    public TXAudioEffectManager getAudioEffectManager() {
        return audioEffectManager;
    }

    /** Relaying to a CDN is never started by the app, so there is nothing to stop or report. */
    public void stopPublishing() {
    }

    /** Draws a remote user's video into the view; the user must be in the room. */
    public void startRemoteView(String userId, TXCloudVideoView view) {
        if (remoteUsers.containsKey(userId)) {
            remoteViews.put(userId, view);
        }
    }

    public void stopRemoteView(String userId) {
        remoteViews.remove(userId);
    }

    /**
     * Stand-in entry point for the remote side (the real SDK learns this from its server): the user enters the room
     * if new, and their microphone and camera become available or not. Reports what the real SDK reports for that.
     */
    public void remoteUser(String userId, boolean audio, boolean video) {
        if (!inRoom) {
            return;
        }
        boolean[] state = remoteUsers.get(userId);
        if (state == null) {
            state = new boolean[2];
            remoteUsers.put(userId, state);
            report(l -> l.onRemoteUserEnterRoom(userId));
        }
        if (state[0] != audio) {
            report(l -> l.onUserAudioAvailable(userId, audio));
        }
        if (state[1] != video) {
            report(l -> l.onUserVideoAvailable(userId, video));
        }
        state[0] = audio;
        state[1] = video;
    }

    /** Stand-in entry point for the remote side: the user leaves the room. */
    public void remoteUserLeft(String userId) {
        if (remoteUsers.remove(userId) == null) {
            return;
        }
        remoteViews.remove(userId);
        report(l -> l.onRemoteUserLeaveRoom(userId, 0));
    }
}
