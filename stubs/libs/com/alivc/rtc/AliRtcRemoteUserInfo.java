/* Stand-in for Aliyun RTC's AliRtcRemoteUserInfo (not served by any registry): what the engine knows of one remote
 * user in the channel, returned by AliRtcEngine.getUserInfo. */
package com.alivc.rtc;

public class AliRtcRemoteUserInfo {
    final String userId;
    final String displayName;
    boolean online = true;
    AliRtcEngine.AliRtcAudioTrack audioTrack = AliRtcEngine.AliRtcAudioTrack.AliRtcAudioTrackNo;
    AliRtcEngine.AliRtcVideoTrack videoTrack = AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo;
    /** Null until the app binds a view to this user with setRemoteViewConfig. */
    AliRtcEngine.AliVideoCanvas cameraCanvas;
    AliRtcEngine.AliVideoCanvas screenCanvas;

    AliRtcRemoteUserInfo(String userId, String displayName) {
        this.userId = userId;
        this.displayName = displayName;
    }

    public String getUserID() {
        return userId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isOnline() {
        return online;
    }

    /** Whether the app muted this user's playback; the app never does (it has no muteRemoteAudioPlaying call). */
    public boolean isMuteAudioPlaying() {
        return false;
    }

    public AliRtcEngine.AliVideoCanvas getCameraCanvas() {
        return cameraCanvas;
    }

    public AliRtcEngine.AliVideoCanvas getScreenCanvas() {
        return screenCanvas;
    }
}
