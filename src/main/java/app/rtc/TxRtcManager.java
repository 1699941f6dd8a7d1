/*
 * Implements the engine interface for Tencent rooms by passing almost every call on to the
 * LiveManager singleton. This class keeps no room state of its own; local and remote users, views,
 * listeners and the session all come from LiveManager. Calls go in this order: init, then
 * resetState and setMediaEnabled (which creates the cloud), then initCall, initLive or joinChannel
 * to enter a room, then updateMedia to publish. pausePublish or release end the session. IM
 * messages go through onReceived to the UI thread. There they update the session's action and
 * local types, mute flags and invitees, and every LiveManager listener is told.
 */
package app.rtc;

import android.content.Context;
import android.text.TextUtils;

import app.api.ChatManager;
import app.api.GuardCallApi;
import app.api.IndividualCallApi;
import app.api.LiveCallApi;
import app.api.LiveManager;
import app.core.base.rtc.type.RtcType;

import com.beltenor.baselib.service.ForegroundService;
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
import com.beltenor.xzccparent.view.CallFloatWindow;
import com.tencent.rtmp.ui.TXCloudVideoView;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import org.webrtc.ali.ThreadUtils;

/**
 * The Tencent TRTC call and live engine (the counterpart of the Aliyun CallEngine), for RtcManager.
 * It drives LiveManager, which owns the TRTCCloud, the local and remote users and the listeners.
 * Call messages (refresh, over, audio state) that arrive over IM update the session and listeners
 * the same way as on the Aliyun side.
 */
public class TxRtcManager extends BaseCallEngine implements CallEngine2<RtcListener> {
    /**
     * Lazily created singleton with double-checked locking, so every caller shares one engine.
     */
    private static volatile TxRtcManager instance;

    public static TxRtcManager getInstance() {
        if (instance == null) {
            synchronized (TxRtcManager.class) {
                if (instance == null) {
                    instance = new TxRtcManager();
                }
            }
        }
        return instance;
    }

    /**
     * Every call goes to this shared instance, so state changed here is seen by anyone else who
     * uses LiveManager.
     */
    private static LiveManager live() {
        return LiveManager.getInstance();
    }

    @Override
    public void init(Context context) {
        // Base setup runs first. The context field that setMediaEnabled, startPreview and
        // updateMedia pass on is the base class's field.
        super.init(context);
        live().init(context);
    }

    @Override
    public void addListener(RtcListener listener) {
        live().addListener(listener);
    }

    @Override
    public void removeListener(RtcListener listener) {
        live().removeListener(listener);
    }

    @Override
    public RtcSession getRtcSession() {
        return live().getRtcSession();
    }

    /** Refreshes the local user (id from preferences, default mute flags). */
    @Override
    public void resetState() {
        live().setup();
    }

    /** Audio and video flags for the session; the TRTCCloud is created here. */
    @Override
    public void setMediaEnabled(boolean audioEnabled, boolean videoEnabled) {
        // LiveManager's setEnabled takes video first and audio second, the reverse of this
        // method's parameters.
        live().setEnabled(videoEnabled, audioEnabled);
        live().start(context);
    }

    /** Keeps the call (voip) or live service in the foreground for the session. */
    @Override
    public void stopEngine() {
        // The service is picked from the session's voip flag: the call service for voip, the live
        // service for anything else.
        if (getRtcSession().isVoip()) {
            CallService.startCallService();
        } else {
            ForegroundService.startLiveService();
        }
    }

    @Override
    public void pausePublish() {
        // Stops sending the local stream and lets go of the matching foreground service chosen by
        // stopService.
        live().stopPublish();
        stopService();
    }

    @Override
    public void release() {
        // stopService reads the session's voip flag, so it runs before the base release and
        // LiveManager's reset2.
        stopService();
        super.release();
        live().reset2();
    }

    private void stopService() {
        if (getRtcSession().isVoip()) {
            CallService.stopCallService();
        } else {
            ForegroundService.stopLiveService();
        }
    }

    @Override
    public boolean isMuted() {
        // With no local user yet, the microphone counts as not muted.
        ChartUserBean user = getLocalUser();
        return user != null && user.isMuteAudio();
    }

    @Override
    public boolean muteLocal(boolean mute) {
        return live().muteLocalAudio(mute);
    }

    @Override
    public void setSpeakerOn(boolean on) {
        live().setSpeakerOn(on);
    }

    @Override
    public boolean isSpeakerOn() {
        return live().isSpeakerOn();
    }

    @Override
    public boolean setCameraOn(boolean on) {
        // The argument is inverted because LiveManager takes a mute flag: on true becomes mute
        // false.
        return live().muteLocalVideo(!on);
    }

    /** mute true turns the camera off. */
    @Override
    public boolean setLocalVideo(boolean mute) {
        return live().muteLocalVideo(mute);
    }

    @Override
    public ChartUserBean getLocalUser() {
        return live().getChartUser();
    }

    @Override
    public ChartUserBean getUser(String userId) {
        ChartUserBean local = getLocalUser();
        // An empty id skips the local match. A non-empty id that matches the local user returns
        // that object; any other id is looked up in LiveManager's user list.
        if (local != null && !TextUtils.isEmpty(userId) && TextUtils.equals(userId, local.mUserId)) {
            return local;
        }
        return live().getChartUser(userId);
    }

    /** Gives the user a video view and renders into it: the camera preview for the local user. */
    @Override
    public void showUserView(Context context, ChartUserBean user) {
        // The view is created once per user from the application context and then reused on later
        // calls.
        if (user.txVideoView == null) {
            user.txVideoView = new TXCloudVideoView(context.getApplicationContext());
        }
        // The local user is recognised by identity with LiveManager's object, not by id, so only
        // that very instance gets the camera preview.
        if (user == getLocalUser()) {
            live().startLocalPreview(LiveManager.frontCamera, user.txVideoView);
        } else {
            live().startRemoteView(user.mUserId, user.txVideoView);
        }
    }

    /** Renders the user's video into the view. */
    public void setRemoteView(String userId, TXCloudVideoView view) {
        live().startRemoteView(userId, view);
    }

    @Override
    public void removeUserView(ChartUserBean user) {
        live().stopRemoteView(user.mUserId);
    }

    @Override
    public void startPreview() {
        ChartUserBean local = getLocalUser();
        // The local user must already exist, since it is used without a null check. Its view is
        // created on first use.
        if (local.txVideoView == null) {
            local.txVideoView = new TXCloudVideoView(context);
        }
        live().startLocalPreview(LiveManager.frontCamera, local.txVideoView);
    }

    /** Flips between the front and rear camera; true when the front one is now in use. */
    @Override
    public boolean switchCamera() {
        // Asks for the opposite of the current camera. The value returned is whatever
        // LiveManager's static flag holds after the switch.
        live().switchCamera(!LiveManager.frontCamera);
        return LiveManager.frontCamera;
    }

    @Override
    public void leaveChannel() {
        live().stopPublish();
    }

    @Override
    public boolean isConnected() {
        return live().isInRoom();
    }

    @Override
    public void initCall(CallShowBean bean) {
        // The app id is narrowed to int by the cast, and the call id is used as the room id.
        live().enterRoom(bean.getTxUserId(), bean.getTxCallId(), (int) bean.getTxRtcAppId(), bean.getTxUserSign());
    }

    @Override
    public void initLive(LiveDetailBean bean) {
        // The numeric room id is passed as a string, the form LiveManager's enterRoom takes.
        live().enterRoom(bean.getUserId(), String.valueOf(bean.getTxRoomId()), (int) bean.getTxRtcAppId(), bean.getTxUserSign());
    }

    public void enterRoom(String userId, int roomId, int sdkAppId, String userSig) {
        live().enterRoom(userId, String.valueOf(roomId), sdkAppId, userSig);
    }

    /** Enters the live room with the given id, with the credentials of the session's live. */
    @Override
    public void joinChannel(Context context, String id) {
        // Only a live session has a LiveDetailBean as its user bean; for any other bean nothing
        // happens.
        Object bean = getRtcSession().getUserBean();
        if (bean instanceof LiveDetailBean) {
            LiveDetailBean live = (LiveDetailBean) bean;
            live().enterRoom(live.getUserId(), id, (int) live.getTxRtcAppId(), live.getTxUserSign());
        }
    }

    /** Starts sending the local stream: microphone unless audio is off, camera only if video is on. */
    @Override
    public void updateMedia(boolean audioOn, boolean videoOn) {
        ChartUserBean local = getLocalUser();
        // The view is created here too, so publishing works even if startPreview was never called.
        if (local.txVideoView == null) {
            local.txVideoView = new TXCloudVideoView(context);
        }
        live().startLocalStream(true, LiveManager.frontCamera, local.txVideoView, !videoOn, !audioOn);
    }

    /** stopPublish true stops sending; otherwise the local stream is sent with the audio/video flags. */
    @Override
    public void setPublishFlags(boolean stopPublish, boolean audioOn, boolean videoOn) {
        if (stopPublish) {
            live().stopPublish();
        } else {
            updateMedia(audioOn, videoOn);
        }
    }

    @Override
    public void addInvitee(CallInviteUserBean invitee) {
        // The map is keyed by user id, so inviting the same id again replaces the earlier entry.
        ChartUserBean user = live().getChartUserFromInvite(invitee);
        live().getChartUserMap().put(user.mUserId, user);
    }

    @Override
    public boolean onReceived(final Message message, int left) {
        // The message is handled later on the UI thread, so the session is read when the task
        // runs, not when the message arrives.
        ThreadUtils.runOnUiThread(() -> handleMessage(message.getContent()));
        return false;
    }

    private void handleMessage(MessageContent content) {
        RtcSession session = getRtcSession();
        // A live session reacts only to audio messages about the local user. Every other message
        // is dropped.
        if (session.isLive()) {
            if (content instanceof CallAudioMessage) {
                CallAudioMessage audio = (CallAudioMessage) content;
                ChartUserBean local = getLocalUser();
                if (local != null && TextUtils.equals(audio.getUserId(), local.mUserId)) {
                    for (RtcListener l : live().getListeners()) {
                        // A nonzero audio status means muted, the same reading the voip branch
                        // below uses.
                        l.onUserAudio(audio.getUserId(), audio.getAudioStatus() != 0);
                    }
                }
            }
            return;
        }
        if (!session.isVoip()) {
            return;
        }
        if (content instanceof CallOverMessage) {
            // An end-of-call message for any call other than the current one is ignored.
            if (!TextUtils.equals(((CallOverMessage) content).getCallId(), session.getCallId())) {
                return;
            }
            // Example: if the call is still in a room, the action type becomes 103 and publishing
            // stops. If it is not in a room and the action type is 102, it becomes 1011. Any other
            // action type is left unchanged.
            if (isConnected()) {
                session.setActionType(103);
                pausePublish();
            } else if (session.getActionType() == 102) {
                session.setActionType(1011);
            }
            // In every case that reaches here, the local type is reset to RtcType.def, the
            // floating window is hidden and every listener gets onReconnecting.
            session.setRtcLocalType(RtcType.def.getType());
            CallFloatWindow.hideFloat();
            for (RtcListener l : live().getListeners()) {
                l.onReconnecting();
            }
        } else if (content instanceof CallAudioMessage) {
            CallAudioMessage audio = (CallAudioMessage) content;
            boolean muted = audio.getAudioStatus() != 0;
            // The user is looked up before the call id is checked, but its mute flag changes only
            // when the message's call id matches the session's.
            ChartUserBean user = getUser(audio.getUserId());
            if (user != null && TextUtils.equals(audio.getCallId(), session.getCallId())) {
                user.setMuteAudio(muted);
            }
            if (TextUtils.equals(audio.getCallId(), session.getCallId())) {
                for (RtcListener l : live().getListeners()) {
                    l.onUserAudio(audio.getUserId(), muted);
                }
            }
        } else if (content instanceof CallRefreshMessage) {
            String callId = ((CallRefreshMessage) content).getCallId();
            // Refresh messages of the three call kinds each fetch the call from their own API. All
            // three hand the result to the same invitee callback.
            if (isCurrentCall(callId)) {
                LiveCallApi.getCallShow(callId, inviteesCallback());
            }
        } else if (content instanceof IndividualRefreshMessage) {
            String callId = ((IndividualRefreshMessage) content).getCallId();
            if (isCurrentCall(callId)) {
                IndividualCallApi.fetchCallShow(callId, inviteesCallback());
            }
        } else if (content instanceof GuardianRefreshMessage) {
            String callId = ((GuardianRefreshMessage) content).getCallId();
            if (isCurrentCall(callId)) {
                GuardCallApi.getCallShow2(callId, inviteesCallback());
            }
        }
    }

    private boolean isCurrentCall(String callId) {
        // An empty id never counts as the current call, even when the session's own call id is
        // empty too.
        return !TextUtils.isEmpty(callId) && TextUtils.equals(callId, getRtcSession().getCallId());
    }

    /** Hands the refreshed invitee list of the call to every listener. */
    private ChatManager.UserInfoCallback<CallShowBean> inviteesCallback() {
        return new ChatManager.UserInfoCallback<CallShowBean>() {
            @Override
            public void success(CallShowBean bean) {
                // A missing bean or user list leaves the listeners untouched.
                if (bean != null && bean.getCallUserList() != null) {
                    for (RtcListener l : live().getListeners()) {
                        l.onInviteesUpdated(bean.getCallUserList());
                    }
                }
            }

            // A failed refresh is ignored; the listeners keep their last invitee list.
            @Override
            public void fail(String fail) {
            }
        };
    }
}
