/*
 * Ties the shared live-room helper to the Tencent engine singleton: startRtc sets the engine up
 * with the app context, hooks the inherited bridge in as its listener and starts it. Before
 * publishing, the local user gets a video view if it has none. The tile lookups read the engine's
 * users by id.
 */
package app.core.base.helper;

import com.beltenor.baselib.config.BaseApp;
import com.beltenor.xzccparent.model.bean.ChartUserBean;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.Map;

import app.api.LiveManager;

/**
 * The live room's session on the Tencent TRTC engine (LiveManager): startRtc creates the cloud and
 * subscribes to it, the room listeners get its events.
 */
public class TxRtcHelper extends LiveRtcHelper {
    private static final TxRtcHelper instance = new TxRtcHelper();

    private TxRtcHelper() {
    }

    public static TxRtcHelper getInstance() {
        return instance;
    }

    private static LiveManager engine() {
        return LiveManager.getInstance();
    }

    public void startRtc() {
        engine().init(BaseApp.getAppContext());
        engine().addListener(bridge);
        engine().start(BaseApp.getAppContext());
    }

    /** Every user the engine knows, by id, as tiles. */
    public Map<String, com.beltenor.baselib.model.bean.ChartUserBean> getUserMap() {
        Map<String, com.beltenor.baselib.model.bean.ChartUserBean> map = new HashMap<>();
        // Only the engine map's keys are used: each value is rebuilt through getUser, so the map
        // holds the helper's kept tiles, and a new map is built on every call.
        for (String userId : engine().getChartUserMap().keySet()) {
            map.put(userId, getUser(userId));
        }
        return map;
    }

    @Override
    public void setLocalStream(boolean muteAudio, boolean muteVideo) {
        ChartUserBean local = engine().getChartUser();
        // The local stream needs a view to render the front camera into; one is created once with
        // the app context and kept on the engine's local user.
        if (local.txVideoView == null) {
            local.txVideoView = new TXCloudVideoView(BaseApp.getAppContext());
        }
        // The engine takes muteVideo before muteAudio, the reverse of this method's own parameter
        // order.
        engine().startLocalStream(true, LiveManager.frontCamera, local.txVideoView, muteVideo, muteAudio);
        publishing = true;
    }

    @Override
    public void setMicMute(boolean mute) {
        engine().muteLocalAudio(mute);
    }

    @Override
    public void setCameraMute(boolean mute) {
        engine().muteLocalVideo(mute);
    }

    @Override
    protected ChartUserBean engineLocalUser() {
        return engine().getChartUser();
    }

    @Override
    protected ChartUserBean engineUser(String userId) {
        return engine().getChartUser(userId);
    }
}
