package core.app.base.media.manager;

import app.api.LiveManager;

/**
 * The live screen's access to the Tencent TRTC engine (LiveManager): entering the live's room.
 */
public class TxRtcManager {
    private static final TxRtcManager instance = new TxRtcManager();

    private TxRtcManager() {
    }

    public static TxRtcManager getInstance() {
        return instance;
    }

    public void enterRoom(String userId, int roomId, int sdkAppId, String userSig) {
        LiveManager.getInstance().enterRoom(userId, String.valueOf(roomId), sdkAppId, userSig);
    }
}
