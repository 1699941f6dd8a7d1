package core.app.base.media.manager;

import com.beltenor.baselib.model.live.AliRtcInfo;

import app.api.RtcEngineManager;

/**
 * The live screen's access to the Aliyun RTC engine (RtcEngineManager): joining the mic channel with
 * the live's credentials, and dropping a user who left the mic.
 */
public class AliRtcManager {
    private static final AliRtcManager instance = new AliRtcManager();

    private AliRtcManager() {
    }

    public static AliRtcManager getInstance() {
        return instance;
    }

    public void joinChannel(AliRtcInfo info, String channel, String userName) {
        com.beltenor.xzccparent.model.live.AliRtcInfo auth = new com.beltenor.xzccparent.model.live.AliRtcInfo();
        if (info != null) {
            auth.appId = info.appId;
            auth.nonce = info.nonce;
            auth.timestamp = info.timestamp;
            auth.userId = info.userId;
            auth.gslb = info.gslb;
            auth.token = info.token;
        }
        RtcEngineManager.getInstance().joinChannel(auth, channel, userName);
    }

    public void removeRemoteUser(String userId) {
        RtcEngineManager.getInstance().getChartUserMap().remove(userId);
    }
}
