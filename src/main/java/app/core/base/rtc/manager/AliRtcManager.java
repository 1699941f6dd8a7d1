package app.core.base.rtc.manager;

import com.alivc.rtc.AliRtcEngine;

import app.api.RtcEngineManager;

/**
 * The live screen's access to the Aliyun RTC engine (RtcEngineManager): rendering a remote user and
 * leaving the channel.
 */
public class AliRtcManager {
    private static final AliRtcManager instance = new AliRtcManager();

    private AliRtcManager() {
    }

    public static AliRtcManager getInstance() {
        return instance;
    }

    /** Renders the user's track into the canvas. */
    public void setRemoteCanvas(AliRtcEngine.AliRtcVideoCanvas canvas, String userId, AliRtcEngine.AliRtcVideoTrack track) {
        RtcEngineManager.getInstance().setRemoteViewConfig(canvas, userId, track);
    }

    /** Stops the local preview and leaves the channel. */
    public void leaveChannel() {
        RtcEngineManager.getInstance().stopPreviewAndLeave();
    }
}
