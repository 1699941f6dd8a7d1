package com.beltenor.xzccparent.rtc.live;

import com.alivc.rtc.AliRtcEngine;

/**
 * The other people in a live room's RTC session (AliRtcHelper / TxRtcHelper): who joined or left
 * the mic, and whose state (audio/video) changed.
 */
public interface LiveRoomListener {
    void onRemoteUserJoin(String userId);

    void onRemoteUserLeave(String userId);

    void onUserUpdate(String userId);

    void onUserVideoTrack(String userId, AliRtcEngine.AliRtcAudioTrack audioTrack, AliRtcEngine.AliRtcVideoTrack videoTrack);
}
