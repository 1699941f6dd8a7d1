/*
 * Base screen for a guardian voice or video call run through RtcManager with the TxRtcManager
 * engine. initData checks the injected call details and the stored user id, silences other audio,
 * and sets up ringing, receivers and views. It then joins the room and picks the starting call
 * state. RtcManager's singleton holds the session and its users, and its RtcListener callbacks
 * update the user list adapter and the mute buttons. The session's action type decides which
 * status toast shows before the screen finishes. Ringing uses a reused MediaPlayer and the
 * Vibrator according to the ringer mode, a 70-second countdown can end an unconnected call, and
 * backgrounding can hand the call to a floating window.
 */
package com.beltenor.xzccparent.rtc.voip.tx;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ChatManager;
import app.api.GuardCallApi;
import app.rtc.RtcListener;
import app.rtc.RtcManager;
import app.rtc.TxRtcManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alivc.rtc.AliRtcEngine;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.reflect.TypeToken;
import com.tencent.trtc.TRTCCloudDef;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.model.bean.CallInviteUserBean;
import com.beltenor.xzccparent.model.bean.CallShowBean;
import com.beltenor.xzccparent.model.bean.ChartUserBean;
import com.beltenor.xzccparent.model.bean.HeadsetInfo;
import com.beltenor.xzccparent.model.bean.UserInfo;
import com.beltenor.xzccparent.model.live.RtcSession;
import com.beltenor.xzccparent.model.live.VoIPAction;
import com.beltenor.xzccparent.receiver.HeadsetPlugReceiver;
import com.beltenor.xzccparent.receiver.NetChangedReceiver;
import com.beltenor.xzccparent.rtc.BaseRtcActivity;
import com.beltenor.xzccparent.view.CallFloatWindow;
import com.beltenor.xzccparent.widget.NetTipDialog;

import callback.VoipCallback;

import io.rong.imkit.notification.NotificationUtil;
import io.rong.imkit.utils.PermissionCheckUtil;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

import app.util.ActivityManager2;
import app.util.AppLog;
import app.util.BluetoothUtil;
import app.util.DialogHelper;
import app.util.GsonUtil;
import util.SpUtils;
import app.util.ToastUtil;

import app.audio.AudioPlayerManager;
import app.audio.ChatClient;

import call.adapter.CallUserAdapter;
import call.adapter.InviteMemberAdapter;

import prefs.PrefKey;
import ui.ids.StatusBarUtils;
import media.AudioHelper;

public abstract class TxGuardianBaseVoipActivity extends BaseRtcActivity implements RtcListener, VoipCallback {
    private static final String CLASS_NAME = TxGuardianBaseVoipActivity.class.getName();
    /**
     * Filled from the "roomDetail" extra by ARouter's inject in initData; if it is still null
     * there, the screen finishes at once.
     */
    @Autowired(name = "roomDetail")
    protected CallShowBean showBean;
    public static Toast toast;
    FrameLayout containerLayout;
    ConstraintLayout headerLayout;
    ConstraintLayout footerLayout;
    RecyclerView userListView;
    RecyclerView memberListView;
    protected ImageView backgroundView;
    protected ImageView minButton;
    protected ImageView videoStatusIcon;
    protected ImageView muteVideoButton;
    protected ImageView muteAudioButton;
    protected ImageView headsetIcon;
    protected TextView timeText;
    protected InviteMemberAdapter memberAdapter;
    protected CallUserAdapter chartUserAdapter;
    protected String userId;
    /**
     * Set when Home or recent-apps hands the call to the floating window, so onDestroy leaves the
     * RTC session running; onResume clears it.
     */
    protected boolean isBackgrounded;
    protected Runnable pendingTask;
    private static HomeWatcherReceiver homeWatcher;
    /**
     * Holds the current DisconnectCountdown so it can be replaced or removed from handler;
     * disconnectSecondsLeft is its remaining tick count.
     */
    protected Runnable disconnectCountdown;
    protected UserInfo userInfo;
    protected NetChangedReceiver netChangedReceiver;
    protected NetTipDialog netWorkTipDialog;
    protected HeadsetPlugReceiver headsetPlugReceiver;
    protected Vibrator vibrator;
    protected MediaPlayer ringPlayer;
    /**
     * Remembers a refused overlay check so requestOverlayWindow stops asking; it is cleared
     * whenever a later check passes.
     */
    private boolean overlayPermissionDenied;
    protected List<CallInviteUserBean> inviteUsers = new ArrayList<>();
    /**
     * Reset to 70 by startDisconnectCountdown; each one-second tick of DisconnectCountdown
     * decrements it.
     */
    protected int disconnectSecondsLeft = 70;

    /**
     * The order matters. inject must run first so showBean exists, and prepareRingPlayer runs
     * before the receivers that may call startRingtone on ringPlayer. initView runs before
     * switchCallState, which clears containerLayout, and initRtcSession3 runs before the session's
     * action type is read. If either precondition fails, the method shows an init-failure toast
     * and finishes without touching RTC.
     */
    @Override
    public void initData() {
        ARouter.getInstance().inject(this);
        if (showBean == null) {
            AppLog.infoWithTag(CLASS_NAME, "showbean is null");
            ToastUtil.showToast(getActivity(), "初始化失败，请稍后重试。");
            finish();
            return;
        }
        // The stored user id defaults to an empty string, so a missing preference and an empty
        // value both fail the check below.
        userId = (String) SpUtils.get(BaseApp.getContext(), PrefKey.USER_ID.name(), "");
        if (TextUtils.isEmpty(userId)) {
            ToastUtil.showToast(getActivity(), "初始化失败，请稍后重试。");
            AppLog.infoWithTag(CLASS_NAME, "mUserId is null");
            finish();
            return;
        }
        // Stops idle app audio playback, other audio helpers, the chat client and the floating
        // call window before the call takes over.
        AudioPlayerManager.getInstance().stopIfIdle();
        AudioHelper.stopAll();
        ChatClient.getInstance().close();
        CallFloatWindow.disableFloat();
        //设置手机响铃
        prepareRingPlayer();
        initNetWorkTipDialog();
        initServices();
        initNetworkListeners();
        initView();
        initRtcSession3();

        // A call-back action means the call is answered here: it is accepted and goes straight to
        // the in-call view (state 0). Otherwise the status carried in showBean decides, and state
        // 1 finishes the screen.
        RtcSession session = RtcManager.getInstance().getSession();
        if (session != null && session.getActionType() == VoIPAction.ACTION_CALL_BACK) {
            acceptCall();
            switchCallState(0);
        }else {
            switchCallState(showBean.getCallStatus());
        }
        AppLog.info("cyc1111 连接状态："+showBean.getCallStatus()+"状态："+session.getActionType());
    }

    /**
     * Binds the session to showBean and prepares the manager. The listener is added before
     * initEngine and joinRoom, so callbacks raised while joining reach this activity.
     */
    protected void initRtcSession3() {
        RtcManager.getInstance().getSession().initRtcSession(showBean);
        RtcManager.getInstance().prepare();
        RtcManager.getInstance().addListener(this);
        RtcManager.getInstance().initEngine(getApplicationContext(), TxRtcManager.getInstance(), true, false);

        RtcManager.getInstance().joinRoom();
    }

    @Override
    protected void onPermissionsGranted() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_voip_container;
    }

    @Override
    public boolean onReceived(Message message, int left) {
        return false;
    }

    /**
     * Back does not end the call; it minimizes, the same as the minimize button.
     */
    @Override
    public void onBackPressed() {
        onMinimize();
    }

    /**
     * Re-runs the full initData setup, including inject and the room join, on this same activity
     * instance.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // initData registers the receivers again.
        if (ringerModeReceiver != null) {
            unregisterReceiver(ringerModeReceiver);
        }
        if (netChangedReceiver != null) {
            unregisterReceiver(netChangedReceiver);
            netChangedReceiver = null;
        }
        if (headsetPlugReceiver != null) {
            unregisterReceiver(headsetPlugReceiver);
            headsetPlugReceiver = null;
        }
        initData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        GuardianVoipPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        // Returning to the foreground hides the floating window and marks the call as foreground
        // again, so a later onDestroy releases RTC.
        super.onResume();
        CallFloatWindow.hideFloat();
        isBackgrounded = false;
    }

    @Override
    protected void onDestroy() {
        // Every cleanup step runs inside one try, so an exception in any step skips the steps
        // after it, while super.onDestroy still runs.
        try {
            AppLog.infoWithTag("ALI_RTC_LIVE_ABCDEF", "onDestroy");
            // A backgrounded call lives on in the floating window, so the RTC engine is kept;
            // otherwise it is released here.
            if (!isBackgrounded) {
                RtcManager.getInstance().release();
            }
            AppLog.info("cyc11111 rtcclient状态：" + RtcManager.getInstance().getSession().getActionType());
            RtcManager.getInstance().removeListener(this);
            // showBean is null when initData finished early, and then the chat room quit is
            // skipped.
            if (showBean != null) {
                ChatManager.getInstance().quitChatRoom2(showBean.getCallId(), null);
            }
            isBackgrounded = false;
            requestOverlayWindow();
            releaseRingPlayer();
            releaseResources();
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.info("--- onDestroy Exception---");
        }
        super.onDestroy();
    }

    /**
     * Stops the ring and the vibration, then releases the MediaPlayer and nulls it, so
     * prepareRingPlayer would build a fresh one.
     */
    private void releaseRingPlayer() {
        stopRinging();
        if (ringPlayer != null) {
            if (ringPlayer.isPlaying()) {
                ringPlayer.stop();
            }
            ringPlayer.release();
            ringPlayer = null;
        }
    }

    /**
     * Removes the pending task and the countdown from handler so neither runs after destruction,
     * and drops the activity from ActivityManager2. Each receiver is unregistered and its field
     * nulled, so a second call skips it.
     */
    private void releaseResources() {
        if (handler != null) {
            if (pendingTask != null) {
                handler.removeCallbacks(pendingTask);
            }
            if (disconnectCountdown != null) {
                handler.removeCallbacks(disconnectCountdown);
            }
        }
        ActivityManager2.getInstance().removeActivity(this);
        if (ringerModeReceiver != null) {
            unregisterReceiver(ringerModeReceiver);
            ringerModeReceiver = null;
        }
        if (netChangedReceiver != null) {
            unregisterReceiver(netChangedReceiver);
            netChangedReceiver = null;
        }
        if (headsetPlugReceiver != null) {
            unregisterReceiver(headsetPlugReceiver);
            headsetPlugReceiver = null;
            // setListener is static, so the listener, an anonymous class referring to this
            // activity, is cleared here as well.
            HeadsetPlugReceiver.setListener(null);
        }
    }

    /**
     * Registers the shared ringerModeReceiver instance, so it must be unregistered before any
     * re-registration, as onNewIntent does before calling initData again.
     */
    private void registerRingerModeReceiver() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        registerReceiver(ringerModeReceiver, intentFilter);
    }

    /**
     * Reuses the one static Toast. The first call creates it with the application context, and
     * later calls only swap text and duration, so successive messages replace each other.
     */
    public static void showToast(Context context, String text) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * Acts on ACTION_CLOSE_SYSTEM_DIALOGS according to its "reason" extra. "homekey" and
     * "recentapps" move the call to the floating window when the overlay permission check passes,
     * while "lock" and "assist" are only logged.
     */
    public class HomeWatcherReceiver extends BroadcastReceiver {
        TxGuardianBaseVoipActivity activity;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i("HomeReceiver", "onReceive: action: " + action);
            // 监听按下Home键
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                Log.i("HomeReceiver", "reason: " + reason);
                if ("homekey".equals(reason)) {
                    // 短按Home
                    Log.i("HomeReceiver", "homekey");
                    // Home key: marks the call backgrounded so onDestroy keeps RTC, shows the
                    // floating window and stops listening for further Home events.
                    if (activity.checkOverlayPermission(true)) {
                        activity.isBackgrounded = true;
                        activity.requestOverlayWindow();
                        activity.unregisterHomeWatcher();
                    }

                } else if ("recentapps".equals(reason)) {
                    // 长按Home或者activity切换
                    Log.i("HomeReceiver", "long press home key or activity switch");
                    // Recent apps: the same hand-off, but ringing is stopped and the watcher stays
                    // registered.
                    if (activity.checkOverlayPermission(true)) {
                        activity.isBackgrounded = true;
                        activity.requestOverlayWindow();
                        activity.stopRinging();
                    }
                } else if ("lock".equals(reason)) {
                    // 锁屏
                    Log.i("HomeReceiver", "lock");
                } else if ("assist".equals(reason)) {
                    Log.i("HomeReceiver", "assist");
                }
            }
        }
    }

    /**
     * Swallows failures, such as the IllegalArgumentException from unregistering a receiver that
     * is not registered, so this path cannot crash the screen.
     */
    private void unregisterHomeWatcher() {
        try {
            if (homeWatcher != null)
                unregisterReceiver(homeWatcher);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adjusts ringing to a new ringer mode while the call is not yet connected.
     */
    protected BroadcastReceiver ringerModeReceiver = new BroadcastReceiver() {
        boolean firstReceive = true;
        @Override
        public void onReceive(Context context, Intent intent) {
            // Registering for this sticky broadcast delivers the current mode at once; that first
            // delivery is skipped so only real changes act.
            if (firstReceive) {
                firstReceive = false;
                return;
            }
            if (intent.getAction().equals(AudioManager.RINGER_MODE_CHANGED_ACTION)) {
                AudioManager mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                final int ringerMode = mgr.getRingerMode();
                Log.i("ALI_RTC_LIVE_ABCDEF", "Ring mode Receiver mode=" + ringerMode);
                // Once connected there is no ringing to adjust, so mode changes are ignored.
                if (RtcManager.getInstance().isConnected())
                    return;
                switch (ringerMode) {
                    case AudioManager.RINGER_MODE_NORMAL:
                        // Each case stops ringing first, so the old ringtone or vibration does not
                        // continue alongside the new one; silent mode leaves both off.
                        stopRinging();
                        startRingtone();
                        break;
                    case AudioManager.RINGER_MODE_SILENT:
                        stopRinging();
                        break;
                    case AudioManager.RINGER_MODE_VIBRATE:
                        stopRinging();
                        startVibration();
                        break;
                }
            }
        }
    };

    /**
     * Looks up the container, background, timer and minimize views. The background image comes
     * from showBean's create image through Glide, with every variant cached on disk.
     */
    private void initView() {
        containerLayout = findViewById(R.id.ac_voip_container);
        backgroundView = findViewById(R.id.iv_voip_bg);
        timeText = findViewById(R.id.tv_time);
        minButton = (ImageView) findViewById(R.id.iv_min);
        minButton.setOnClickListener((view) -> onMinClick(view));

        Glide.with(BaseApp.getContext())
                .load(showBean.getCreateImage())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(backgroundView);
    }

    /**
     * Creates the player only once; playback starts in startLoopingPlayback when the prepareAsync
     * in startRingtone completes.
     */
    private void prepareRingPlayer() {
        if (ringPlayer == null) {
            ringPlayer = new MediaPlayer();
            ringPlayer.setOnPreparedListener(mp -> startLoopingPlayback(mp));
        }
    }

    private void initNetWorkTipDialog() {
        netWorkTipDialog = new NetTipDialog();
    }

    /**
     * Registers the ringer, network and headset receivers; each one is unregistered in onNewIntent
     * and in releaseResources.
     */
    private void initNetworkListeners() {
        registerRingerModeReceiver();
        IntentFilter mFilter = new IntentFilter();
        netChangedReceiver = new NetChangedReceiver();
        registerReceiver(netChangedReceiver, mFilter);
        // Every network callback shows the same tip dialog; netState is not inspected.
        netChangedReceiver.setListener((netState -> showNetWorkTip(netState)));
        registerHeadsetReceiver();
    }

    private void initServices() {
        AudioPlayerManager.getInstance().stopIfIdle();
        StatusBarUtils.setTranslucent(this);
        StatusBarUtils.setLightStatusBar(this);
        // Loads the cached UserInfo JSON from preferences; acceptCall later copies its name into
        // showBean. The method then requests call permissions and checks the overlay permission.
        userInfo = GsonUtil.getInstance().fromJsonType((String) SpUtils.get(getActivity(), "sp_user_info", ""), new TypeToken<UserInfo>() {
        }.getType());
        GuardianVoipPermissions.requestCallPermissions(this);
        checkOverlayPermission(true);
        CallFloatWindow.hideFloat();

    }

    /**
     * Reads vendor-specific keys on Xiaomi (system "vibrate_in_normal") and smartisan (global
     * "telephony_vibration_enabled"); other devices use VIBRATE_WHEN_RINGING. A missing setting
     * reads as 0, so the result is true only when the value is exactly 1.
     */
    private boolean isVibrateOnRing() {
        ContentResolver resolver = getApplicationContext().getContentResolver();
        // The manufacturer match is exact and case-sensitive, so any other spelling falls to the
        // default branch.
        if (Build.MANUFACTURER.equals("Xiaomi")) {
            int result = Settings.System.getInt(resolver, "vibrate_in_normal", 0); // 0=OFF
            return (result == 1);// 1=ON
        }
        else if (Build.MANUFACTURER.equals("smartisan")) {
            int result = Settings.Global.getInt(resolver, "telephony_vibration_enabled", 0); // 0=OFF
            return (result == 1);// 1=ON
        }
        else {
            int result = Settings.System.getInt(resolver, Settings.System.VIBRATE_WHEN_RINGING, 0); // 0=OFF
            return (result == 1);// 1=ON
        }
    }

    /**
     * Runs once the ringtone is prepared. Looping keeps it ringing until stopRinging, and a player
     * in the wrong state only logs the error.
     */
    private static void startLoopingPlayback(MediaPlayer mp) {
        try {
            if (mp != null) {
                mp.setLooping(true);
                mp.start();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            AppLog.info("setOnPreparedListener Error!");
        }
    }

    private void showNetWorkTip(int netState) {
        netWorkTipDialog.show(getSupportFragmentManager(), "netWorkTipDialog");
    }

    private void onMinClick(View view) {
        onMinimize();
    }

    /**
     * Switches audio to communication mode and routes it to the speaker unless a wired headset is
     * plugged in; Bluetooth headsets are not checked here.
     */
    public void setVoiceCallAudio() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(!audioManager.isWiredHeadsetOn());
    }

    @Override
    public void onJoined() {
        // On the local join, the user is marked present, its list entry is updated and its mute
        // flags are mirrored on the two buttons.
        ChartUserBean selfUser = RtcManager.getInstance().getLocalUser();
        selfUser.isLeave = false;
        if (chartUserAdapter != null) {
            chartUserAdapter.updateUser(selfUser, true);
        }
        muteVideoButton.setSelected(selfUser.isMuteVideo());
        muteAudioButton.setSelected(selfUser.isMuteAudio());
        AppLog.infoWithTag("ALI_RTC_LIVE_ABCDEF", "rtcConnected:");
    }

    @Override
    public void onError2(int errorCode, String msg) {
        AppLog.infoWithTag("ALI_RTC_LIVE_ABCDEF", "warning:" + errorCode + msg);

    }

    /**
     * The button's selected state follows the local user's actual mute flag rather than the
     * requested value, and videoStatusIcon is hidden while video is muted.
     */
    public void toggleMuteVideo(boolean mute) {
        RtcManager.getInstance().muteLocalVideo(mute);
        ChartUserBean selfUser = RtcManager.getInstance().getLocalUser();
        if (selfUser != null) {
            muteVideoButton.setSelected(selfUser.isMuteVideo());
            if (chartUserAdapter != null) {
                chartUserAdapter.refreshUser(selfUser);
            }
        }
        if (videoStatusIcon != null) {
            videoStatusIcon.setVisibility(muteVideoButton.isSelected() ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    public void onWarning(int warn, String msg) {
        // Only three warning codes are handled. One shows a network-interruption toast, and the
        // other two show an exit dialog whose confirm and cancel both finish the screen; any other
        // code is ignored.
        if (warn == 17105410) {
            ToastUtil.showToast(this, "通话中断,检查网络连接是否正常");

        } else if (warn == 16908812 || warn == 33620229) {
            DialogHelper.showExitDialog(this, R.string.voip_error_live, new DialogHelper.DialogCallback() {
                @Override
                public void onConfirm() {
                    finish();
                }

                @Override
                public void cancel() {
                    finish();
                }
            });
        }
    }

    @Override
    public void onUserJoined(String userId) {
        AppLog.infoWithTag("ALI_RTC_LIVE_ABCDEF", "addRemoteUser:");
        // Unknown user ids are ignored; a known user is marked present, given a video view and
        // added to the list.
        ChartUserBean user = RtcManager.getInstance().getUser(userId);
        if (user != null) {
            user.isLeave = false;
            RtcManager.getInstance().addUserView(user);
            if (chartUserAdapter != null) {
                chartUserAdapter.updateUser(user, true);
            }

        }
    }

    @Override
    public void onUserLeft(String userId) {
        AppLog.infoWithTag("ALI_RTC_LIVE_ABCDEF", "remoteUserLeave:");
        // A departed user stays in the list, marked as left, with audio and video shown as muted.
        ChartUserBean user = RtcManager.getInstance().getUser(userId);
        if (user != null) {
            user.isLeave = true;
            user.setMuteVideo(true);
            user.setMuteAudio(true);
            if (chartUserAdapter != null) {
                chartUserAdapter.refreshUser(user);
            }
        }
    }

    @Override
    public void onUserAudio(String userId, boolean muted) {
        AppLog.infoWithTag("ALI_RTC_LIVE_ABCDEF", "updateRemoteAudio:");
        ChartUserBean user = RtcManager.getInstance().getUser(userId);

        if (user != null) {
            user.setMuteAudio(muted);
            if (chartUserAdapter != null) {
                chartUserAdapter.refreshUser(user);
            }
        }
    }

    @Override
    public void onUserOffline(String userId) {
        AppLog.infoWithTag("ALI_RTC_LIVE_ABCDEF", "updateRemoteUser:");
        ChartUserBean user = RtcManager.getInstance().getUser(userId);
        if (user != null) {
            if (chartUserAdapter != null) {
                chartUserAdapter.refreshUser(user);
            }

        }
    }

    @Override
    public void onNetworkQuality(String uid, AliRtcEngine.AliRtcNetworkQuality upQuality, AliRtcEngine.AliRtcNetworkQuality downQuality) {
    }

    @Override
    public void onQualityChanged(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> qualityList) {
        // For the local user and each remote user with a known id, a very bad or down quality sets
        // isNetError and refreshes the row on every such report. A better quality clears the flag
        // and refreshes only if it was set. Example: Vbad, Vbad, then Good gives three refreshes,
        // two for the bad reports and one when the flag clears.
        if (localQuality != null) {
            ChartUserBean local = RtcManager.getInstance().getLocalUser();
            if (local != null) {
                boolean needRefresh = false;
                if (localQuality.quality == TRTCCloudDef.TRTC_QUALITY_Vbad || localQuality.quality == TRTCCloudDef.TRTC_QUALITY_Down) {
                    local.isNetError = true;
                    needRefresh = true;
                } else {
                    needRefresh = local.isNetError;
                    local.isNetError = false;
                }
                if (needRefresh && chartUserAdapter != null) {
                    chartUserAdapter.refreshUser(local);
                }
            }
            AppLog.info("localQuality:userId" + localQuality.userId + "-" + localQuality.quality);
        }
        if (qualityList != null) {
            for (TRTCCloudDef.TRTCQuality quality : qualityList) {
                ChartUserBean user = RtcManager.getInstance().getUser(quality.userId);
                if (user != null) {
                    boolean needRefresh = false;
                    if (quality.quality == TRTCCloudDef.TRTC_QUALITY_Vbad || quality.quality == TRTCCloudDef.TRTC_QUALITY_Down) {
                        user.isNetError = true;
                        needRefresh = true;
                    } else {
                        needRefresh = user.isNetError;
                        user.isNetError = false;
                    }
                    if (needRefresh && chartUserAdapter != null) {
                        chartUserAdapter.refreshUser(user);
                    }
                }
                AppLog.info("trtcQuality:userId" + quality.userId + "-" + quality.quality);
            }
        }
    }

    @Override
    public void onCallEnded() {
        AppLog.infoWithTag("ALI_RTC_LIVE_ABCDEF", "connectionLost:");
        // Shows a long centered toast only; the screen stays open.
        ToastUtil.showToastWithDurationAndGravity(getActivity(), Toast.LENGTH_LONG, "通话连接中断,请保持网络通畅", Gravity.CENTER);

    }

    @Override
    public void onFirstFrame() {
        AppLog.infoWithTag("ALI_RTC_LIVE_ABCDEF", "connectionRecovery:");
        ToastUtil.showToast(getActivity(), "正在尝试重连,请保持网络通畅");

    }

    @Override
    public void onCallStatus(int statusCode) {
        // Any status code ends the screen, after the toast chosen from the session's action type.
        showCallStatusToast();
        finish();
    }

    @Override
    public void onDuration(long duration) {
        // A non-negative duration counts as connected: the audio and video flags are synced to the
        // engine, a toast shows, the in-call view appears and ringing stops. Negative values are
        // only logged.
        if (duration >= 0) {
            RtcManager.getInstance().updateMedia(RtcManager.getInstance().audioEnabled, RtcManager.getInstance().videoEnabled);
            showCallStatusToast();
            switchCallState(0);
            stopRinging();
        }
        AppLog.infoWithTag("ALI_RTC_LIVE_ABCDEF", "joinRoom:" + duration);
    }

    /**
     * Shows the view and renders each session tick as mm:ss, or h:mm:ss from one hour on. For
     * example, 125 gives 02:05 and 3725 gives 1:02:05.
     */
    protected void startCallTimer(TextView timeTextView) {
        timeTextView.setVisibility(View.VISIBLE);
        RtcManager.getInstance().getSession().setTimeCallback(new RtcSession.TimeCallback() {
            @Override
            public void second(long second) {
                if (second >= 3600) {
                    timeTextView.setText(String.format("%d:%02d:%02d", second / 3600, second % 3600 / 60, second % 60));
                } else {
                    timeTextView.setText(String.format("%02d:%02d", second % 3600 / 60, second % 60));
                }
            }
        });
    }

    protected void requestOverlayWindow() {
        // After a refused check, the method returns at once. Otherwise a passing check enables the
        // floating window and refreshes it with the application context, and a failing one only
        // shows a toast asking for the overlay permission.
        if (overlayPermissionDenied) {
            return;
        }
        boolean hasPermission = checkOverlayPermission(true);
        if (hasPermission) {
            CallFloatWindow.enabled = true;
            CallFloatWindow.refreshFloat(BaseApp.getContext());
        } else {
            ToastUtil.showToast(this, "请打开悬浮窗权限");
        }
    }

    protected boolean checkOverlayPermission(boolean enablePermission) {
        // Returns true when overlays may be drawn. Below Android M on non-Xiaomi devices the
        // permission is assumed granted, while Xiaomi devices and M or later ask
        // PermissionCheckUtil. A refusal sets overlayPermissionDenied only on non-Xiaomi devices
        // when enablePermission is true, and any exception yields false without changing the flag.
        try {
            String brand = Build.BRAND;
            // Xiaomi devices are always checked, whatever the SDK level
            boolean xiaomi = brand.toLowerCase().contains("xiaomi");
            if (xiaomi || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (PermissionCheckUtil.canDrawOverlays(this, enablePermission)) {
                    overlayPermissionDenied = false;
                    return true;
                }
                else if (!xiaomi && enablePermission) {
                    overlayPermissionDenied = true;
                }
            }
            else {
                overlayPermissionDenied = false;
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    public void updateShowBeanUser(CallShowBean bean, UserInfo userInfo) {
        // Writes the user's name into the bean, starts the call with it and reports status 1 for
        // showBean's call id. When called from acceptCall, bean and showBean are the same object.
        bean.setUserName(userInfo.getName());
        RtcManager.getInstance().initCall(bean);
        GuardCallApi.setCallStatus2(showBean.getCallId(), 1, null);
    }

    protected void switchCallState(int nextCallState) {
        // Clears the container first. State 0 builds the in-call view, and state 1 marks the
        // session finished, shows a toast and finishes; any other value leaves the container
        // empty.
        containerLayout.removeAllViews();
        if (nextCallState == 0) {
            initCallView();
        } else if (nextCallState == 1) {
            RtcManager.getInstance().getSession().setActionType(VoIPAction.ACTION_FINISH);
            showCallStatusToast();
            finish();
        }
    }

    public void toggleMuteAudio(boolean isMute) {
        // Does nothing when muteLocalAudio reports no change. Otherwise the button, the server
        // status (1 for muted, 0 for unmuted) and the list row follow the local user's flag.
        boolean needChange = RtcManager.getInstance().muteLocalAudio(isMute);
        if (needChange) {
            ChartUserBean selfUser = RtcManager.getInstance().getLocalUser();
            if (selfUser != null) {
                muteAudioButton.setSelected(selfUser.isMuteAudio());
                GuardCallApi.setAudioStatus(showBean.getCallId(), selfUser.isMuteAudio() ? 1 : 0, null);
                if (chartUserAdapter != null) {
                    chartUserAdapter.refreshUser(selfUser);
                }
            }
        }
    }

    public void acceptCall() {
        updateShowBeanUser(showBean, userInfo);
    }

    protected void startVibration() {
        // Cancels any running pattern before starting again. The pattern {500, 1000} with repeat
        // index 0 waits 500 ms, vibrates for 1000 ms, and loops until cancel.
        if (vibrator == null) {
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        } else {
            vibrator.cancel();
        }
        vibrator.vibrate(new long[]{500, 1000}, 0);
    }

    /**
     * Runs once per second on handler, and a connection stops it. Otherwise, when the count
     * reaches zero the session is marked hung up, a toast shows and the screen finishes. Starting
     * from 70, the first tick after 1 s leaves 69, and the 70th tick, about 70 s in, ends the
     * call.
     */
    protected class DisconnectCountdown implements Runnable {
        @Override
        public void run() {
            disconnectSecondsLeft--;
            if (RtcManager.getInstance().isConnected()) {
                handler.removeCallbacks(this);
                return;
            }
            AppLog.infoWithTag("ALI_RTC_LIVE_ABCDEF", "挂断倒计时：" + disconnectSecondsLeft);
            if (disconnectSecondsLeft <= 0) {
                RtcManager.getInstance().getSession().setActionType(VoIPAction.ACTION_INCOMING_DOWN_CALL);
                showCallStatusToast();
                finish();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    }

    protected void startDisconnectCountdown() {
        // Removes any previous countdown so only one chain runs, then restarts from 70 with the
        // first tick one second later.
        if (disconnectCountdown != null) {
            handler.removeCallbacks(disconnectCountdown);
        }
        disconnectSecondsLeft = 70;
        disconnectCountdown = new TxGuardianBaseVoipActivity.DisconnectCountdown();
        handler.postDelayed(disconnectCountdown, 1000);
    }

    protected void showCallStatusToast() {
        // Maps the session's action type to a status toast; any other type shows nothing. The
        // toast is posted to handler, so callers can call finish right after this method.
        RtcSession rtcSession = RtcManager.getInstance().getSession();
        String message = null;
        switch (rtcSession.getActionType()) {
            case VoIPAction.ACTION_INCOMING_DOWN_CALL:
                message = "已挂断";
                break;
            case VoIPAction.ACTION_CONNECTING:
                message = "已接通";
                break;
            case VoIPAction.ACTION_DISCONNECTED:
                message = "通话已结束";
                break;
            case VoIPAction.ACTION_FINISH:
                message = "语音通话已经结束";
                break;
        }
        if (message != null) {
            String finalMessage = message;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showToast(getActivity(), finalMessage);
                }
            });
        }
    }

    protected void stopRinging() {
        // reset returns the player to its idle state so startRingtone can set a data source again;
        // errors are logged, not thrown.
        try {
            if (ringPlayer != null && ringPlayer.isPlaying()) {
                ringPlayer.stop();
            }
            if (ringPlayer != null) {
                ringPlayer.reset();
            }
            if (vibrator != null) {
                vibrator.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.info("mMediaPlayer stopRing error=" + e.getMessage());
        }
    }

    public void playRingByMode() {
        int ringerMode = NotificationUtil.getInstance().getRingerMode(this);
        // Normal mode rings, and also vibrates if the device setting asks for it; vibrate mode
        // only vibrates; silent mode does nothing.
        switch (ringerMode) {
            case AudioManager.RINGER_MODE_NORMAL:
                if (isVibrateOnRing()) {
                    startVibration();
                }
                startRingtone();
                break;
            case AudioManager.RINGER_MODE_SILENT:
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                startVibration();
                break;
        }
    }

    public void startRingtone() {
        // Needs ringPlayer to exist and be idle, as after creation or after stopRinging's reset.
        // setDataSource throws on a player in another state, and that error is only logged.
        // Playback begins asynchronously in startLoopingPlayback.
        try {
            setVoiceCallAudio();
            //设置铃声
            Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            ringPlayer.setDataSource(this, alert);
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                    .build();
            ringPlayer.setAudioAttributes(attributes);
            ringPlayer.prepareAsync();
        } catch (Exception e) {
            AppLog.info("---onOutgoingCallRinging Error---" + e.getMessage());
        }
    }

    public void registerHeadsetReceiver() {
        // Registers for wired plug, Bluetooth ACL connect and headset state broadcasts only when
        // Bluetooth is supported, so without Bluetooth even wired changes go unheard. An inserted
        // headset turns the speaker off, and the icon changes only if enableSpeaker reports
        // success.
        if (BluetoothUtil.isBluetoothSupported()) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_HEADSET_PLUG);
            filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
            filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
            headsetPlugReceiver = new HeadsetPlugReceiver();
            HeadsetPlugReceiver.setListener(new HeadsetPlugReceiver.HeadsetListener() {
                @Override
                public void onHeadsetStateChanged(HeadsetInfo headsetInfo) {
                    if (headsetIcon != null && RtcManager.getInstance().enableSpeaker(!headsetInfo.isInsert())) {
                        headsetIcon.setSelected(!headsetInfo.isInsert());
                    }
                }
            });
            registerReceiver(headsetPlugReceiver, filter);
        }
    }

    public void hangUp() {
        // Marks the session as hung up and reports status 0 for the call id; this method does not
        // finish the screen itself.
        RtcManager.getInstance().getSession().setActionType(VoIPAction.ACTION_INCOMING_DOWN_CALL);
        GuardCallApi.setCallStatus2(showBean.getCallId(), 0, null);
    }

    /**
     * Returns this, giving inner and anonymous classes a typed reference to the activity.
     */
    public TxGuardianBaseVoipActivity getActivity() {
        return this;
    }
}
