/*
 * Base of the two engine helpers. Each subclass registers the bridge with its engine, and the
 * bridge forwards engine events to two listener sets: RtcListener for connection and room state,
 * and LiveRoomListener for remote users joining, leaving or changing. User tiles are kept one per
 * user id, plus one local tile. Each lookup refreshes a tile by copying the engine's ChartUserBean
 * fields into it, so the same object is returned across calls. The publishing flag is set by the
 * subclasses' setLocalStream and cleared when the room exits or the users are cleared.
 */
package app.core.base.helper;

import com.alivc.rtc.AliRtcEngine;
import com.beltenor.baselib.model.bean.ChartUserBean;
import com.beltenor.xzccparent.model.bean.CallInviteUserBean;
import com.beltenor.xzccparent.rtc.live.LiveRoomListener;
import com.tencent.trtc.TRTCCloudDef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.core.base.helper.listener.RtcListener;

/**
 * Common part of the live room's RTC helpers: the room's listeners, the engine's events turned into
 * room events, the user tiles (as the live screen's ChartUserBeans, kept in step with the engine's
 * users) and whether the local user publishes.
 */
abstract class LiveRtcHelper {
    /**
     * LinkedHashSet keeps listeners in the order they were added and ignores a second add of the
     * same listener.
     */
    private final Set<RtcListener> listeners = new LinkedHashSet<>();
    private final Set<LiveRoomListener> remoteListeners = new LinkedHashSet<>();
    /**
     * Tiles by user id, kept so each lookup hands back the same object; emptied by clearUsers.
     */
    private final Map<String, ChartUserBean> users = new HashMap<>();
    private ChartUserBean localUser;
    protected boolean publishing;

    /** Engine events (app.rtc.RtcListener) to room events. */
    protected final app.rtc.RtcListener bridge = new app.rtc.RtcListener() {
        @Override
        public void onJoined() {
            for (RtcListener l : listeners()) {
                l.onConnected();
            }
        }

        @Override
        public void onInviteesUpdated(List<CallInviteUserBean> usersList) {
        }

        @Override
        public void onUserLeft(String userId) {
            for (LiveRoomListener l : remoteListeners()) {
                l.onRemoteUserLeave(userId);
            }
        }

        // An offline user is reported as a user update, not a leave; only onUserLeft sends
        // onRemoteUserLeave.
        @Override
        public void onUserOffline(String userId) {
            userUpdated(userId);
        }

        @Override
        public void onUserJoined(String userId) {
            for (LiveRoomListener l : remoteListeners()) {
                l.onRemoteUserJoin(userId);
            }
        }

        @Override
        public void onNetworkQuality(String userId, AliRtcEngine.AliRtcNetworkQuality up, AliRtcEngine.AliRtcNetworkQuality down) {
            for (RtcListener l : listeners()) {
                l.onNetworkQualityAli(userId, up, down);
            }
        }

        @Override
        public void onError2(int error, String msg) {
            for (RtcListener l : listeners()) {
                l.onError(error, msg);
            }
        }

        @Override
        public void onWarning(int warn, String msg) {
            // Only the warning code is passed on; the message is dropped.
            for (RtcListener l : listeners()) {
                l.onWarning(warn);
            }
        }

        @Override
        public void onQualityChanged(TRTCCloudDef.TRTCQuality quality, ArrayList<TRTCCloudDef.TRTCQuality> fromList) {
            for (RtcListener l : listeners()) {
                l.onReconnectingQuality(quality, fromList);
            }
        }

        @Override
        public void onUserAudio(String userId, boolean has) {
            userUpdated(userId);
        }

        // Both onJoined and the first frame map to onConnected.
        @Override
        public void onFirstFrame() {
            for (RtcListener l : listeners()) {
                l.onConnected();
            }
        }

        @Override
        public void onCallEnded() {
            for (RtcListener l : listeners()) {
                l.onConnectionLost();
            }
        }

        @Override
        public void onReconnecting() {
            for (RtcListener l : listeners()) {
                l.onReconnecting();
            }
        }

        // Publishing is cleared before listeners hear of the exit, so isPublishing already reads
        // false inside onExitRoom.
        @Override
        public void onCallStatus(int reason) {
            publishing = false;
            for (RtcListener l : listeners()) {
                l.onExitRoom(reason);
            }
        }

        // The engine's duration value is passed on as the enter result; per RtcListener, a
        // negative value means entering failed.
        @Override
        public void onDuration(long result) {
            for (RtcListener l : listeners()) {
                l.onEnterRoom(result);
            }
        }
    };

    private void userUpdated(String userId) {
        for (LiveRoomListener l : remoteListeners()) {
            l.onUserUpdate(userId);
        }
    }

    /**
     * Iterating over a copy lets a listener add or remove listeners from inside a callback without
     * a ConcurrentModificationException.
     */
    private List<RtcListener> listeners() {
        return new ArrayList<>(listeners);
    }

    private List<LiveRoomListener> remoteListeners() {
        return new ArrayList<>(remoteListeners);
    }

    public void addListener(RtcListener listener) {
        listeners.add(listener);
    }

    public void removeListener(RtcListener listener) {
        listeners.remove(listener);
    }

    public void addRemoteListener(LiveRoomListener listener) {
        remoteListeners.add(listener);
    }

    public void removeRemoteListener(LiveRoomListener listener) {
        remoteListeners.remove(listener);
    }

    public boolean isPublishing() {
        return publishing;
    }

    /** The local user's tile, in step with the engine's local user. */
    public ChartUserBean getLocalUser() {
        // The local tile is created once and kept; while the engine has no local user, the last
        // copied values, or a blank tile, are returned.
        com.beltenor.xzccparent.model.bean.ChartUserBean engineUser = engineLocalUser();
        if (localUser == null) {
            localUser = new ChartUserBean();
        }
        return engineUser == null ? localUser : copy(engineUser, localUser);
    }

    /** The user's tile, in step with the engine's user (created by the engine on first use). */
    public ChartUserBean getUser(String userId) {
        com.beltenor.xzccparent.model.bean.ChartUserBean engineUser = engineUser(userId);
        // An id the engine doesn't know gets the local tile rather than null, and no entry is
        // added to users.
        if (engineUser == null) {
            return getLocalUser();
        }
        ChartUserBean user = users.get(userId);
        if (user == null) {
            user = new ChartUserBean();
            users.put(userId, user);
        }
        // The engine's fields are copied in on every call, so the tile shows the engine's state at
        // the moment of the lookup.
        return copy(engineUser, user);
    }

    /**
     * Called by AliRtcHelper.release; all tiles are dropped, so the next lookups build fresh ones.
     */
    protected void clearUsers() {
        users.clear();
        localUser = null;
        publishing = false;
    }

    /**
     * Field-by-field copy from the engine's bean type into the live screen's bean type; object
     * fields such as txVideoView are shared references, not duplicated.
     */
    private static ChartUserBean copy(com.beltenor.xzccparent.model.bean.ChartUserBean from, ChartUserBean to) {
        to.mUserId = from.mUserId;
        to.mUserName = from.mUserName;
        to.mUserImage = from.mUserImage;
        to.isLeave = from.isLeave;
        to.isNetError = from.isNetError;
        to.mIsCameraFlip = from.mIsCameraFlip;
        to.mIsScreenFlip = from.mIsScreenFlip;
        to.cameraId = from.cameraId;
        to.cameraCanvas = from.cameraCanvas;
        to.txVideoView = from.txVideoView;
        to.setMuteAudio(from.isMuteAudio());
        to.setMuteVideo(from.isMuteVideo());
        return to;
    }

    /**
     * Returns the subclass engine's local user; null is allowed and handled by getLocalUser.
     */
    protected abstract com.beltenor.xzccparent.model.bean.ChartUserBean engineLocalUser();

    /**
     * May return null for an unknown id; getUser then falls back to the local tile.
     */
    protected abstract com.beltenor.xzccparent.model.bean.ChartUserBean engineUser(String userId);

    /** Starts sending: the microphone unless muteAudio, the camera unless muteVideo. */
    public abstract void setLocalStream(boolean muteAudio, boolean muteVideo);

    public abstract void setMicMute(boolean mute);

    public abstract void setCameraMute(boolean mute);
}
