/*
 * Ties the shared live-room helper to the Aliyun engine singleton. init sets the engine up with
 * the app context, hooks the inherited bridge in as its listener and starts it. release unhooks
 * the bridge, destroys the engine and clears the tiles and the publishing flag. The mute and
 * publish calls forward to the engine, and the tile lookups read its users.
 */
package app.core.base.helper;

import com.beltenor.baselib.config.BaseApp;
import com.beltenor.xzccparent.model.bean.ChartUserBean;

import app.api.RtcEngineManager;

/**
 * The live room's session on the Aliyun RTC engine (RtcEngineManager): init creates the engine and
 * subscribes to it, the room listeners get its events, release destroys it.
 */
public class AliRtcHelper extends LiveRtcHelper {
    private static final AliRtcHelper instance = new AliRtcHelper();

    private AliRtcHelper() {
    }

    public static AliRtcHelper getInstance() {
        return instance;
    }

    private static RtcEngineManager engine() {
        return RtcEngineManager.getInstance();
    }

    public void init() {
        engine().init(BaseApp.getAppContext());
        engine().addListener(bridge);
        engine().start(BaseApp.getAppContext());
    }

    public void release() {
        engine().removeListener(bridge);
        engine().destroyEngine();
        clearUsers();
    }

    @Override
    public void setLocalStream(boolean muteAudio, boolean muteVideo) {
        // A muted side is not published: setLocalStream(true, false) sends video only.
        engine().publishAudio(!muteAudio);
        engine().publishVideo(!muteVideo);
        publishing = true;
    }

    @Override
    public void setMicMute(boolean mute) {
        engine().muteLocalMic(mute);
    }

    @Override
    public void setCameraMute(boolean mute) {
        engine().muteLocalCamera(mute);
    }

    @Override
    protected ChartUserBean engineLocalUser() {
        return engine().getChartUser();
    }

    @Override
    protected ChartUserBean engineUser(String userId) {
        return engine().getUserBean(userId);
    }
}
