package app.shared.base.core.service;

import android.content.Context;

import com.alivc.rtc.AliRtcRemoteUserInfo;
import com.beltenor.baselib.model.bean.ChartUserBean;

import app.api.RtcEngineManager;

/**
 * The call screen's access to the Aliyun RTC engine (RtcEngineManager): the local mute, camera and
 * speaker state, the local user's tile and what the engine knows of a remote user.
 */
public class AliRtcManager {
    private static final AliRtcManager instance = new AliRtcManager();

    private AliRtcManager() {
    }

    public static AliRtcManager getInstance() {
        return instance;
    }

    private static com.beltenor.xzccparent.model.bean.ChartUserBean local() {
        return RtcEngineManager.getInstance().getChartUser();
    }

    public boolean isMute() {
        return local() != null && local().isMuteAudio();
    }

    public boolean isCameraOff() {
        return local() == null || local().isMuteVideo();
    }

    public boolean isHandsFree() {
        return RtcEngineManager.getInstance().isSpeakerOn();
    }

    /** The local user's tile with its mute state and a canvas for the camera preview. */
    public ChartUserBean createLocalUserBean(Context context, String userId, boolean mute, boolean cameraOff) {
        ChartUserBean bean = new ChartUserBean();
        bean.mUserId = userId;
        bean.setMuteAudio(mute);
        bean.setMuteVideo(cameraOff);
        com.beltenor.xzccparent.model.bean.ChartUserBean local = local();
        bean.cameraCanvas = RtcEngineManager.getInstance().createVideoCanvas(context,
                local != null ? local.cameraCanvas : null);
        return bean;
    }

    public AliRtcRemoteUserInfo getRemoteUserInfo(String userId) {
        return RtcEngineManager.getInstance().getRemoteUserInfo(userId);
    }
}
