package app.rtc;

import android.content.Context;

import com.beltenor.xzccparent.model.bean.CallInviteUserBean;
import com.beltenor.xzccparent.model.bean.CallShowBean;
import com.beltenor.xzccparent.model.bean.ChartUserBean;
import com.beltenor.xzccparent.model.live.LiveDetailBean;
import com.beltenor.xzccparent.model.live.RtcSession;

/**
 * 包装实现类,对外要能提供服务
 */
public class RtcManager implements CallEngine2<RtcListener> {
    /**
     * volatile is needed so the double-checked locking in getInstance publishes a fully built
     * instance.
     */
    private static volatile RtcManager instance;
    /**
     * Static, so one client is shared across the process. Every forwarder below does nothing, or
     * returns false or null, while it is null.
     */
    private static CallEngine2 client;//RtcClient
    public boolean videoEnabled = false;//是否开启视频
    public boolean audioEnabled = true;//是否开启音频
    private Context context;

    public static RtcManager getInstance() {
        if (instance == null) {
            synchronized (RtcManager.class) {
                if (instance == null) {
                    instance = new RtcManager();
                }
            }
        }
        return instance;
    }

    //直播在线
    public boolean isLiveOnline() {
        // With no session, any connection counts as live. isVoipOnline does the same, so both can
        // be true at once.
        if (getRtcSession() != null) {
            return isConnected() && getRtcSession().isLive();
        } else {
            return isConnected();
        }
    }

    //VoIP在线
    public boolean isVoipOnline() {
        if (getRtcSession() != null) {
            return isConnected() && getRtcSession().isVoip();
        } else {
            return isConnected();
        }
    }

    //初始化RtcClient
    protected void setClient(CallEngine2 cls, boolean audio, boolean video) {
        // Only stores the client and flags; it does not call init, so the client is not
        // initialized until init runs.
        client = cls;
        videoEnabled = video;
        audioEnabled = audio;
    }

    @Override
    public void addListener(RtcListener listener) {
        if (client == null) {
            return;
        }
        client.addListener(listener);
    }

    @Override
    public void resetState() {
        if (client == null) return;
        client.resetState();
    }

    @Override
    public boolean isMuted() {
        if (client == null) return false;
        return client.isMuted();
    }

    @Override
    public boolean muteLocal(boolean mute) {
        if (client == null) return false;
        return client.muteLocal(mute);
    }

    @Override
    public RtcSession getRtcSession() {
        if (client == null) {
            return null;
        }
        return client.getRtcSession();
    }

    @Override
    public void setSpeakerOn(boolean on) {
        if (client == null) return;
        client.setSpeakerOn(on);
    }

    @Override
    public boolean setCameraOn(boolean on) {
        if (client == null) return false;
        return client.setCameraOn(on);
    }

    @Override
    public void removeListener(RtcListener listener) {
        if (client == null) return;
        client.removeListener(listener);
    }

    @Override
    public void stopEngine() {
        if (client == null) {
            return;
        }
        client.stopEngine();
    }

    @Override
    public void init(Context c) {
        // Context is checked and stored before the client check, so a missing client still leaves
        // this.context set.
        if (c == null) {
            throw new RuntimeException("context is null");
        }
        this.context = c;
        if (client == null) {
            throw new RuntimeException("realRtcClient init first");
        }
        client.init(c);
    }

    @Override
    public ChartUserBean getLocalUser() {
        if (client == null) {
            return null;
        }
        return client.getLocalUser();
    }

    @Override
    public ChartUserBean getUser(String userId) {
        if (client == null) {
            return null;
        }
        return client.getUser(userId);
    }

    @Override
    public void showUserView(Context context, ChartUserBean seat) {
        if (client == null) return;
        client.showUserView(context, seat);
    }

    @Override
    public void leaveChannel() {
        if (client == null) return;
        client.leaveChannel();
    }

    @Override
    public void initCall(CallShowBean data) {
        if (client == null) return;
        client.initCall(data);
    }

    @Override
    public void updateMedia(boolean audioOn, boolean videoOn) {
        if (client == null) return;
        client.updateMedia(audioOn, videoOn);
    }

    @Override
    public void setMediaEnabled(boolean audio, boolean video) {
        if (client == null) return;
        client.setMediaEnabled(audio, video);
    }

    @Override
    public void pausePublish() {
        if (client == null) return;
        client.pausePublish();
    }

    @Override
    public void addInvitee(CallInviteUserBean data) {
        if (client == null) return;
        client.addInvitee(data);
    }

    @Override
    public boolean isConnected() {
        if (client == null) return false;
        return client.isConnected();
    }

    @Override
    public void release() {
        if (client == null) return;
        client.release();
    }

    @Override
    public void removeUserView(ChartUserBean seat) {
        if (client == null) return;
        client.removeUserView(seat);
    }

    @Override
    public void startPreview() {
        if (client == null) return;
        client.startPreview();
    }

    @Override
    public boolean switchCamera() {
        if (client == null) return false;
        return client.switchCamera();
    }

    @Override
    public void setPublishFlags(boolean mutePublish, boolean muteSubscribe, boolean issueKey) {
        if (client == null) return;
        client.setPublishFlags(mutePublish, muteSubscribe, issueKey);
    }

    @Override
    public void joinChannel(Context context, String id) {
        if (client == null) return;
        client.joinChannel(context, id);
    }

    @Override
    public void initLive(LiveDetailBean item) {
        if (client == null) return;
        client.initLive(item);
    }

    @Override
    public boolean setLocalVideo(boolean open) {
        if (client == null) return false;
        return client.setLocalVideo(open);
    }

    /**
     * Order matters: init throws unless setClient has already stored a client.
     */
    public void setup(Context context, CallEngine2 rtcClientCls, boolean audio, boolean video) {
        setClient(rtcClientCls, audio, video);// 设置当前使用哪个RtcClient
        init(context);
    }


    //用于再次应用实例化后的通信参数
    public void applyMedia() {
        // Reapplies the audio and video flags stored by setClient. The defaults are audio on and
        // video off.
        setMediaEnabled(this.audioEnabled, this.videoEnabled);
    }
}
