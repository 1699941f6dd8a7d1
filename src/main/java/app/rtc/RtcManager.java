package app.rtc;

import android.content.Context;

import app.api.RtcBaseListener;
import com.beltenor.xzccparent.config.BaseApp;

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
     * returns false or null, while it is null; except getRtcSession, which gives the session both
     * engines share, and addListener, which first sets up the default engine (init()).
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

    /** A call is going on (isVoipOnline). */
    public boolean isCalling() {
        return isVoipOnline();
    }

    public boolean isVoip2() {
        return isVoipOnline();
    }

    /** Connected to a channel (isConnected); in a live room that means on the mic. */
    public boolean isInCall() {
        return isConnected();
    }

    public boolean isOnMic() {
        return isConnected();
    }

    /** Stops sending the local stream before the app plays audio or video (pausePublish). */
    public void releaseCall() {
        pausePublish();
    }

    public void pauseCall() {
        pausePublish();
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
        // Screens add their listener before they set up their engine; the listeners are shared
        // by both engines, so the default one takes it.
        if (client == null) {
            init();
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
        // Callers fill in the session (call type, action type) before any engine is set up.
        if (client == null) {
            return RtcBaseListener.sharedSession();
        }
        return client.getRtcSession();
    }

    /** The current call or live session (callers use each of these names). */
    public RtcSession getSession() {
        return getRtcSession();
    }

    public RtcSession getClient() {
        return getRtcSession();
    }

    public RtcSession getCallInfo() {
        return getRtcSession();
    }

    public RtcSession getEngine() {
        return getRtcSession();
    }

    @Override
    public void setSpeakerOn(boolean on) {
        if (client == null) return;
        client.setSpeakerOn(on);
    }

    @Override
    public boolean isSpeakerOn() {
        if (client == null) return false;
        return client.isSpeakerOn();
    }

    /** Turns the speakerphone on or off; true when the engine now has it so. */
    public boolean enableSpeaker(boolean on) {
        if (client == null) return false;
        client.setSpeakerOn(on);
        return client.isSpeakerOn() == on;
    }

    /** The names the call and live screens use for muteLocal and setLocalVideo. */
    public boolean muteLocalAudio(boolean mute) {
        return muteLocal(mute);
    }

    public boolean muteLocalVideo(boolean mute) {
        return setLocalVideo(mute);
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

    public void addRemoteUser(CallInviteUserBean data) {
        addInvitee(data);
    }

    /** Shows the user's video with the context the engine was set up with. */
    public void addUserView(ChartUserBean user) {
        showUserView(context, user);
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
     * At login, and before a screen sets up its own engine: with no engine yet, sets up the
     * default one (the Aliyun CallEngine) on the application context; otherwise refreshes the
     * local user for the account now logged in.
     */
    public void init() {
        if (client == null) {
            setup(BaseApp.getContext(), CallEngine.getInstance(), audioEnabled, videoEnabled);
        } else {
            resetState();
        }
    }

    /**
     * Order matters: init throws unless setClient has already stored a client.
     */
    public void setup(Context context, CallEngine2 rtcClientCls, boolean audio, boolean video) {
        setClient(rtcClientCls, audio, video);// 设置当前使用哪个RtcClient
        init(context);
    }


    /** The names the screens use for setup, and for resetState before it. */
    public void init(Context context, CallEngine2 rtcClientCls, boolean audio, boolean video) {
        setup(context, rtcClientCls, audio, video);
    }

    public void initEngine(Context context, CallEngine2 rtcClientCls, boolean audio, boolean video) {
        setup(context, rtcClientCls, audio, video);
    }

    public void prepare() {
        resetState();
    }

    /** The names the screens use for applyMedia: the engine starts with the stored media flags. */
    public void joinRoom() {
        applyMedia();
    }

    public void joinChannel() {
        applyMedia();
    }

    //用于再次应用实例化后的通信参数
    public void applyMedia() {
        // Reapplies the audio and video flags stored by setClient. The defaults are audio on and
        // video off.
        setMediaEnabled(this.audioEnabled, this.videoEnabled);
    }
}
