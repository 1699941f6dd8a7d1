package app.core.base.helper.listener;

import com.alivc.rtc.AliRtcEngine;
import com.tencent.trtc.TRTCCloudDef;

import org.webrtc.alirtcInterface.AliStatusInfo;

import java.util.ArrayList;

/**
 * Engine events of a live room's RTC session (AliRtcHelper / TxRtcHelper): entering and leaving the
 * room, connection state, warnings and errors, network quality and volume.
 */
public interface RtcListener {
    /** result: elapsed ms when entered, negative when entering failed. */
    void onEnterRoom(long result);

    void onExitRoom(int reason);

    void onWarning(int warnCode);

    void onError(int errorCode, String errorMsg);

    void onConnected();

    void onDisconnected();

    void onReconnecting();

    void onConnectionLost();

    void onNetworkQualityAli(String userId, AliRtcEngine.AliRtcNetworkQuality up, AliRtcEngine.AliRtcNetworkQuality down);

    void onReconnectingQuality(TRTCCloudDef.TRTCQuality quality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality);

    void onVolumeLevel(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume);

    void onStatusInfo(AliStatusInfo[] infos);
}
