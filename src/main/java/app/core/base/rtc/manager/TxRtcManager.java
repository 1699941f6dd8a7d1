package app.core.base.rtc.manager;

import com.tencent.rtmp.ui.TXCloudVideoView;

import app.api.LiveManager;

/**
 * The live screen's access to the Tencent TRTC engine (LiveManager): rendering a remote user and
 * ending the session.
 */
public class TxRtcManager {
    private static final TxRtcManager instance = new TxRtcManager();

    private TxRtcManager() {
    }

    public static TxRtcManager getInstance() {
        return instance;
    }

    /** Renders the user's video into the view. */
    public void setRemoteView(String userId, TXCloudVideoView view) {
        LiveManager.getInstance().startRemoteView(userId, view);
    }

    /** Stops sending, leaves the room and frees the TRTC cloud. */
    public void release() {
        LiveManager.getInstance().stopLive();
    }
}
