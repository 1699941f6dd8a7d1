package com.beltenor.xzccparent.util.session;

import com.beltenor.xzccparent.core.manager.AliRtcManager;

/**
 * The live room session: release ends the previous room's mic session (leaves its RTC channel)
 * before another room opens.
 */
public class RoomSessionManager {
    private static final RoomSessionManager instance = new RoomSessionManager();

    private RoomSessionManager() {
    }

    public static RoomSessionManager getInstance() {
        return instance;
    }

    public void release() {
        AliRtcManager.getInstance().leaveChannel();
    }
}
