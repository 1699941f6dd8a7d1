/*
 * Maps the RtcEngineApi and CallEngine2 contracts onto the AliRtc backend by forwarding most calls
 * to the RtcEngineManager singleton, which holds the session, the user map and the listener set.
 * The engine is a lazily built singleton, and init must run first: it stores the context later
 * used by setMediaEnabled, registers this object for incoming IM messages and initialises the
 * manager. Incoming messages are handled on the UI thread. During a VoIP session, refresh messages
 * trigger a fetch of the call's user list for listeners, call-over messages wind the session down,
 * and audio messages update a user's mute flag. During a live session, only audio messages about
 * the local user reach listeners.
 */
package app.rtc;

import app.api.ChatManager;
import app.api.GuardCallApi;
import app.api.IndividualCallApi;
import app.api.LiveCallApi;
import app.api.RtcEngineManager;
import app.core.base.rtc.type.RtcType;
import app.util.AppLog;

import android.content.Context;
import android.text.TextUtils;

import com.alivc.rtc.AliRtcEngine;
import com.beltenor.xzccparent.message.BaseMessage;
import com.beltenor.xzccparent.message.CallAudioMessage;
import com.beltenor.xzccparent.message.CallOverMessage;
import com.beltenor.xzccparent.message.CallRefreshMessage;
import com.beltenor.xzccparent.message.GuardianRefreshMessage;
import com.beltenor.xzccparent.message.IndividualRefreshMessage;
import com.beltenor.xzccparent.model.bean.CallInviteUserBean;
import com.beltenor.xzccparent.model.bean.CallShowBean;
import com.beltenor.xzccparent.model.bean.ChartUserBean;
import com.beltenor.xzccparent.model.live.LiveDetailBean;
import com.beltenor.xzccparent.model.live.RtcSession;
import com.beltenor.xzccparent.service.CallService;
import com.beltenor.baselib.service.ForegroundService;
import com.beltenor.xzccparent.view.CallFloatWindow;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.List;
import java.util.Set;

import org.webrtc.ali.ThreadUtils;

public class CallEngine extends BaseCallEngine implements CallEngine2<RtcListener> {
    
    /**
     * volatile makes sure the double-checked locking in getInstance never lets another thread see
     * a partly constructed engine.
     */
    private static volatile CallEngine instance;
    
    
    /**
     * The unsynchronized first test skips the lock once the instance exists. The second test,
     * inside the lock, stops two threads that both saw null from each creating an engine.
     */
    public static CallEngine getInstance() {
        if (instance == null) {
            synchronized (CallEngine.class) {
                if (instance == null) {
                    instance = new CallEngine();
                }
            }
        }
        return instance;
    }
    
    @Override
    public void addListener(RtcListener listener) {
        // Listeners are kept in the manager, and onReceived reads them back from there through
        // getListeners.
        RtcEngineManager.getInstance().addListener(listener);
    }
    
    @Override
    public void resetState() {
        RtcEngineManager.getInstance().setup();
    }
    
    /**
     * Each method below calls the RtcEngineManager operation it is named for (the local user's
     * microphone, the speakerphone, the camera), as TxRtcManager does on the Tencent side.
     */
    @Override
    public boolean isMuted() {
        // This reads the cached mute flag on the local user bean rather than asking the engine,
        // and it reports false when there is no local user.
        ChartUserBean user = getLocalUser();
        return user != null && user.isMuteAudio();
    }
    
    @Override
    public boolean muteLocal(boolean isMute) {
        return RtcEngineManager.getInstance().muteLocalMic(isMute);
    }
    
    @Override
    public RtcSession getRtcSession() {
        return RtcEngineManager.getInstance().getRtcSession();
    }
    
    @Override
    public void setSpeakerOn(boolean isOn) {
        RtcEngineManager.getInstance().setSpeakerphone(isOn);
    }
    
    @Override
    public boolean isSpeakerOn() {
        return RtcEngineManager.getInstance().isSpeakerOn();
    }
    
    @Override
    public boolean setCameraOn(boolean isOn) {
        // The manager's call takes a mute flag, so the value is inverted: setCameraOn(true)
        // becomes muteLocalCamera(false).
        return RtcEngineManager.getInstance().muteLocalCamera(!isOn);
    }
    
    @Override
    public void removeListener(RtcListener listener) {
        RtcEngineManager.getInstance().removeListener(listener);
    }
    
    @Override
    public void stopEngine() {
        if (getRtcSession().isVoip()) {
            CallService.startCallService();
        } else {
            ForegroundService.startLiveService();
        }
    }
    
    @Override
    public void init(Context context) {
        // super.init must come first because it stores the context that setMediaEnabled later
        // passes to start, and it registers this engine for the messages handled in onReceived.
        super.init(context);
        RtcEngineManager.getInstance().init(context);
    }
    
    @Override
    public ChartUserBean getLocalUser() {
        return RtcEngineManager.getInstance().getChartUser();
    }
    
    @Override
    public ChartUserBean getUser(String userId) {
        return RtcEngineManager.getInstance().getUserBean(userId);
    }
    
    @Override
    public void showUserView(Context context, ChartUserBean userBean) {
        // The bean's current canvas is passed in and the returned canvas replaces it on the bean,
        // so later calls such as removeUserView see the latest canvas.
        userBean.cameraCanvas = RtcEngineManager.getInstance().createVideoCanvas(context, userBean.cameraCanvas);
    }
    
    @Override
    public void leaveChannel() {
        RtcEngineManager.getInstance().stopPreviewAndLeave();
    }
    
    @Override
    public void initCall(CallShowBean callBean) {
        // Calls and live sessions join through the same manager call. Here the call id is the
        // channel identity, while initLive passes the live id and user name instead.
        RtcEngineManager.getInstance().joinChannel(callBean.getAliRtcInfo(), callBean.getCallId(), callBean.getUserName());
    }
    
    @Override
    public void updateMedia(boolean videoMute, boolean audioMute) {
        // Video publishing follows the video flag first: videoMute true stops publishing video,
        // false starts it.
        RtcEngineManager.getInstance().publishVideo(!videoMute);
        setVideoEnabled(true);
        // The flags are stored on the local user and then read back into setLocalVideo and
        // muteLocal, so the engine and the bean end up agreeing. The local user must exist here,
        // because the bean is written without a null check.
        ChartUserBean user = getLocalUser();
        user.setMuteVideo(videoMute);
        user.setMuteAudio(audioMute);
        setLocalVideo(user.isMuteVideo());
        muteLocal(user.isMuteAudio());
    }
    
    @Override
    public void setMediaEnabled(boolean audio, boolean video) {
        // The manager's setEnabled takes video first and audio second, the reverse of this
        // method's parameter order.
        RtcEngineManager.getInstance().setEnabled(video, audio);
        // start receives the context stored by init, so init must have run before this call.
        RtcEngineManager.getInstance().start(context);
    }
    
    @Override
    public void pausePublish() {
        // The engine is stopped first, and then the service matching the session kind is stopped:
        // the call service for VoIP, otherwise the live foreground service.
        RtcEngineManager.getInstance().stopRtc();
        if (getRtcSession().isVoip()) {
            CallService.stopCallService();
        } else {
            ForegroundService.stopLiveService();
        }
    }
    
    @Override
    public void addInvitee(CallInviteUserBean inviteUserBean) {
        // The invitee is converted to a ChartUserBean and stored in the manager's user map under
        // its user id, so a later getUser with that id finds it. An existing entry with the same
        // id is replaced.
        ChartUserBean chartBean = RtcEngineManager.getInstance().buildInvitedUserBean(inviteUserBean);
        RtcEngineManager.getInstance().getChartUserMap().put(chartBean.mUserId, chartBean);
    }
    
    @Override
    public boolean isConnected() {
        // onReceived uses this result to decide how a call-over message ends the session.
        return RtcEngineManager.getInstance().isInCall();
    }
    
    @Override
    public void setPublishFlags(boolean publishAudio, boolean publishVideo, boolean publishScreen) {
    }
    
    @Override
    public void joinChannel(Context context, String watermark) {
        RtcEngineManager.getInstance().addVideoWatermark(watermark);
    }
    
    @Override
    public void release() {
        // The session kind is read before the base class and the manager are reset, so the service
        // matching the current session is the one that gets stopped.
        if (getRtcSession().isVoip()) {
            CallService.stopCallService();
        } else {
            ForegroundService.stopLiveService();
        }
        super.release();
        RtcEngineManager.getInstance().reset2();
    }
    
    @Override
    public void removeUserView(ChartUserBean mLocal) {
        RtcEngineManager.getInstance().setRemoteViewConfig(mLocal.cameraCanvas, mLocal.mUserId, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
    }
    
    @Override
    public void startPreview() {
        RtcEngineManager.getInstance().startLocalPreview();
    }
    
    @Override
    public boolean switchCamera() {
        return RtcEngineManager.getInstance().switchCamera();
    }
    
    @Override
    public void initLive(LiveDetailBean liveBean) {
        RtcEngineManager.getInstance().joinChannel(liveBean.getAliRtcInfo(), liveBean.getId(), liveBean.getUserName());
    }
    
    @Override
    public boolean setLocalVideo(boolean mute) {
        // Unlike setCameraOn, the flag passes straight through here: true mutes the camera.
        return RtcEngineManager.getInstance().muteLocalCamera(mute);
    }
    
    public void setVideoEnabled(boolean enabled) {
        RtcEngineManager.getInstance().publishAudio(enabled);
    }
    
    /**
     * This overload receives a count of messages still pending, which is not used. The handling is
     * posted to the UI thread, so the method returns false before any of it has run.
     */
    @Override
    public boolean onReceived(final Message message, int left) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MessageContent messageContent = message.getContent();
                // Only BaseMessage content is handled; any other content type is logged nowhere
                // and ignored.
                if (messageContent instanceof BaseMessage) {
                    BaseMessage baseMessage = (BaseMessage) messageContent;
                    int sendCount = baseMessage.getSendCount();
                    String sendUserId = baseMessage.getSendUserId();
                    String userId = baseMessage.getUserId();
                    AppLog.info("msgType:" + messageContent + "--sendCount:" + sendCount + "--sendUser:" + sendUserId + "--userId:" + userId);
                    // The branch depends on the session kind. VoIP sessions handle refresh,
                    // call-over and audio messages, live sessions handle only audio messages, and
                    // any other session drops the message after the log line.
                    if (getRtcSession().isVoip()) {
                        if (messageContent instanceof CallRefreshMessage) {
                            CallRefreshMessage refreshMessage = (CallRefreshMessage) messageContent;
                            AppLog.infoWithTag("ALI_RTC", "刷新消息");
                            String callId = refreshMessage.getCallId();
                            // A refresh is acted on only when it names the call currently held in
                            // the session; an empty call id or an id for another call is ignored.
                            if (!TextUtils.isEmpty(callId)) {
                                if (TextUtils.equals(getRtcSession().getCallId(), callId)) {
                                    // The user list is fetched, and the success callback, which
                                    // runs once the fetch completes, pushes it to every listener.
                                    // A null bean or a null list notifies no one, and a failure is
                                    // only logged.
                                    LiveCallApi.getCallShow(callId, new ChatManager.UserInfoCallback<CallShowBean>() {
                                        @Override
                                        public void success(CallShowBean bean) {
                                            if (bean != null && bean.getCallUserList() != null) {
                                                List<CallInviteUserBean> mCallUserList = bean.getCallUserList();
                                                Set<RtcListener> listeners = RtcEngineManager.getInstance().getListeners();
                                                if (listeners != null) {
                                                    for (RtcListener listener : listeners) {
                                                        listener.onInviteesUpdated(mCallUserList);
                                                    }
                                                }
                                            }
                                        }
                                        
                                        @Override
                                        public void fail(String message) {
                                            AppLog.infoWithTag("ALI_RTC", "请求房间信息失败");
                                        }
                                    });
                                }
                            }
                        } else if (messageContent instanceof CallOverMessage) {
                            CallOverMessage overMessage = (CallOverMessage) messageContent;
                            // A call-over message is matched on call id, and a message for another
                            // call changes nothing.
                            if (TextUtils.equals(overMessage.getCallId(), getRtcSession().getCallId())) {
                                // If connected, the action type becomes 103 and publishing stops,
                                // which also stops the matching service. If not connected, an
                                // action type of 102 is changed to 1011, and any other value is
                                // left as it is.
                                if (isConnected()) {
                                    getRtcSession().setActionType(103);
                                    pausePublish();
                                } else {
                                    if (getRtcSession().getActionType() == 102) {
                                        getRtcSession().setActionType(1011);
                                    }
                                }
                                // Whether connected or not, the local type returns to RtcType.def,
                                // the float window is hidden, and every listener receives
                                // onReconnecting.
                                getRtcSession().setRtcLocalType(RtcType.def.getType());
                                CallFloatWindow.hideFloat();
                                Set<RtcListener> listeners = RtcEngineManager.getInstance().getListeners();
                                if (listeners != null) {
                                    for (RtcListener listener : listeners) {
                                        listener.onReconnecting();
                                    }
                                }
                            }
                        } else if (messageContent instanceof CallAudioMessage) {
                            CallAudioMessage audioMessage = (CallAudioMessage) messageContent;
                            AppLog.infoWithTag("ALI_RTC_LIVE_ABCDEF", "CallAudioMessage:" + (audioMessage.getAudioStatus() !=0));
                
                            // The mute flag is stored only when the user is known and the message
                            // is for the current call. A non-zero audio status sets muteAudio to
                            // true, and zero sets it to false.
                            ChartUserBean bean = getUser(audioMessage.getUserId());
                            if (bean != null && TextUtils.equals(audioMessage.getCallId(), getRtcSession().getCallId())) {
                                bean.setMuteAudio(audioMessage.getAudioStatus() != 0);
                            }
                            Set<RtcListener> listeners = RtcEngineManager.getInstance().getListeners();
                            if (listeners != null) {
                                for (RtcListener listener : listeners) {
                                    // The callId is checked per listener, so a message for another
                                    // call notifies no listener, and the mute state above is
                                    // not stored.
                                    if (TextUtils.equals(audioMessage.getCallId(), getRtcSession().getCallId())) {
                                        listener.onUserAudio(audioMessage.getUserId(), audioMessage.getAudioStatus() != 0);
                                    }
                                }
                            }
                        } else if (messageContent instanceof IndividualRefreshMessage) {
                            IndividualRefreshMessage refreshMessage = (IndividualRefreshMessage) messageContent;
                            AppLog.infoWithTag("ALI_RTC", "刷新消息");
                            String callId = refreshMessage.getCallId();
                            if (!TextUtils.isEmpty(callId)) {
                                if (TextUtils.equals(getRtcSession().getCallId(), callId)) {
                                    // This follows the same flow as the call refresh above, except
                                    // that the user list is fetched through IndividualCallApi.
                                    IndividualCallApi.fetchCallShow(callId, new ChatManager.UserInfoCallback<CallShowBean>() {
                                        @Override
                                        public void success(CallShowBean bean) {
                                            if (bean != null && bean.getCallUserList() != null) {
                                                List<CallInviteUserBean> mCallUserList = bean.getCallUserList();
                                                Set<RtcListener> listeners = RtcEngineManager.getInstance().getListeners();
                                                if (listeners != null) {
                                                    for (RtcListener listener : listeners) {
                                                        listener.onInviteesUpdated(mCallUserList);
                                                    }
                                                }
                                            }
                                        }
                                        
                                        @Override
                                        public void fail(String message) {
                                            AppLog.infoWithTag("ALI_RTC", "请求房间信息失败");
                                        }
                                    });
                                }
                            }
                        } else if (messageContent instanceof GuardianRefreshMessage) {
                            GuardianRefreshMessage refreshMessage = (GuardianRefreshMessage) messageContent;
                            AppLog.infoWithTag("ALI_RTC", "刷新消息");
                            String callId = refreshMessage.getCallId();
                            if (!TextUtils.isEmpty(callId)) {
                                if (TextUtils.equals(getRtcSession().getCallId(), callId)) {
                                    // This follows the same flow again, with the user list fetched
                                    // through GuardCallApi.
                                    GuardCallApi.getCallShow(callId, new ChatManager.UserInfoCallback<CallShowBean>() {
                                        @Override
                                        public void success(CallShowBean bean) {
                                            if (bean != null && bean.getCallUserList() != null) {
                                                List<CallInviteUserBean> mCallUserList = bean.getCallUserList();
                                                Set<RtcListener> listeners = RtcEngineManager.getInstance().getListeners();
                                                if (listeners != null) {
                                                    for (RtcListener listener : listeners) {
                                                        listener.onInviteesUpdated(mCallUserList);
                                                    }
                                                }
                                            }
                                        }
                                        
                                        @Override
                                        public void fail(String message) {
                                            AppLog.infoWithTag("ALI_RTC", "请求房间信息失败");
                                        }
                                    });
                                }
                            }
                        }
                    } else if (getRtcSession().isLive()) {
                        if (messageContent instanceof CallAudioMessage) {
                            AppLog.infoWithTag("ALI_RTC_LIVE_ABCDEF", "CallAudioMessage");
                            CallAudioMessage audioMessage = (CallAudioMessage) messageContent;
                            Set<RtcListener> listeners = RtcEngineManager.getInstance().getListeners();
                            if (listeners != null) {
                                for (RtcListener listener : listeners) {
                                    // Only audio messages about the local user reach listeners,
                                    // and nothing is stored on a bean in this branch. getLocalUser
                                    // is read once for each listener, so a local user must exist
                                    // whenever there is a listener.
                                    if (TextUtils.equals(audioMessage.getUserId(),getLocalUser().mUserId)) {
                                        listener.onUserAudio(audioMessage.getUserId(), audioMessage.getAudioStatus() != 0);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
        return false;
    }
    
}
