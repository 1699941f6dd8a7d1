/*
 * Callbacks an engine delivers to registered listeners about the channel, such as joining, invitee
 * changes, users coming and going, errors, quality, remote audio, the first frame, reconnection,
 * status, duration and the call's end. Network quality uses the Aliyun RTC type and call quality
 * the Tencent TRTC type.
 */
package app.rtc;

import com.alivc.rtc.AliRtcEngine;
import com.tencent.trtc.TRTCCloudDef;
import com.beltenor.xzccparent.model.bean.CallInviteUserBean;

import java.util.ArrayList;
import java.util.List;

public interface RtcListener {
    void onJoined();
    void onInviteesUpdated(List<CallInviteUserBean> usersList);

    void onUserLeft(String userId);

    void onUserOffline(String userId);
    void onUserJoined(String userId);

    void onNetworkQuality(String userId, AliRtcEngine.AliRtcNetworkQuality up, AliRtcEngine.AliRtcNetworkQuality down);

    void onError2(int error, String msg);
    void onWarning(int warn, String msg);

    void onQualityChanged(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> fromList);
    void onUserAudio(String userId, boolean has);

    void onFirstFrame();

    void onCallEnded();

    void onReconnecting();
    void onCallStatus(int exception);
    void onDuration(long timestamp);
}
