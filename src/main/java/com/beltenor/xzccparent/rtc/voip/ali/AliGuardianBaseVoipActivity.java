/*
 * Base screen for a guardian voice or video call. initData injects the room details and checks the
 * stored user id, then sets up the ringtone player, receivers, views and the RTC engine, and picks
 * the first UI from the session's action type or the room's call status. While the call is not yet
 * connected, the screen rings or vibrates by ringer mode and can run a 70-second countdown that
 * ends the call. RtcManager holds the shared call state: engine callbacks update its ChartUserBean
 * entries and refresh the user list adapter. On destroy it releases the engine unless the screen
 * was backgrounded, then quits the chat room, shows the floating window and unregisters receivers.
 */
package com.beltenor.xzccparent.rtc.voip.ali;

import app.api.ChatManager;
import app.api.GuardCallApi;
import app.audio.AudioPlayerManager;
import app.audio.ChatClient;
import app.rtc.CallEngine;
import app.rtc.RtcListener;
import app.rtc.RtcManager;
import app.util.ActivityManager2;
import app.util.AppLog;
import app.util.BluetoothUtil;
import app.util.DialogHelper;
import app.util.GsonUtil;
import util.SpUtils;
import app.util.ToastUtil;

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

import call.adapter.CallUserAdapter;
import call.adapter.InviteMemberAdapter;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alivc.rtc.AliRtcEngine;
import com.bumptech.glide.Glide;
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

import image.ImageOptions;

import callback.VoipCallback;

import io.rong.imkit.notification.NotificationUtil;
import io.rong.imkit.utils.PermissionCheckUtil;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

import router.Router;
import prefs.PrefKey;
import ui.ids.StatusBarUtils;
import media.AudioHelper;

/**
 * Implements both RtcListener and VoipCallback; initRtcEngine registers it with RtcManager, and
 * onDestroy and onNewIntent remove it again.
 */
public abstract class AliGuardianBaseVoipActivity extends BaseRtcActivity implements RtcListener, VoipCallback {
    private static final String CLASS_NAME = AliGuardianBaseVoipActivity.class.getName();
    /**
     * Read from preferences in initData; an empty value aborts setup and finishes the activity.
     */
    protected String userId;
    // 是否退后台
    protected boolean backgrounded;
    // 房间信息
    @Autowired(name = "roomDetail")
    protected CallShowBean showBean;
    // 悬浮窗权限被拒绝
    private boolean floatPermissionDenied;
    // 通话页面容器
    FrameLayout container;
    // 顶部布局
    ConstraintLayout topLayout;
    // 底部布局
    ConstraintLayout bottomLayout;
    RecyclerView localUserList;
    RecyclerView remoteUserList;
    // 视频关闭图标，视频未关闭时显示
    protected ImageView videoOffIcon;
    protected ImageView headsetIcon;
    // 是否静音
    protected ImageView muteAudioButton;
    protected ImageView muteVideoButton;
    // 计时文字
    protected TextView timeText;
    // 最小化按钮
    protected ImageView minimizeButton;
    // 背景图片
    protected ImageView backgroundImage;
    protected InviteMemberAdapter videoAdapter;
    protected List<CallInviteUserBean> callInviteUsers = new ArrayList<>();
    // 用户列表适配器
    protected CallUserAdapter userListAdapter;

    /**
     * Cleared from the handler in unregisterReceivers, so any task posted under this field is
     * cancelled on destroy.
     */
    protected Runnable dismissRunnable;
    /**
     * Holds the current CountdownRunnable so startCountdown can cancel an earlier one, and
     * unregisterReceivers can cancel it on destroy.
     */
    protected Runnable countdownRunnable;


    /**
     * Parsed from the "sp_user_info" preference in initSdkAndUser; bindUserName reads its name, so
     * it must be set before updateShowBean runs.
     */
    protected UserInfo userInfo;
    // 网络变化接收器
    protected NetChangedReceiver netChangedReceiver;

    // 耳机拔插广播接收器
    protected HeadsetPlugReceiver headsetPlugReceiver;
    // 铃声播放器
    protected MediaPlayer ringtonePlayer;
    /**
     * Static, so one reference is shared across instances; unregisterHomeWatcher nulls it after
     * unregistering.
     */
    private static HomeWatcherReceiver homeWatcherReceiver;
    /**
     * Fetched lazily by startVibrate; stopRing cancels it only once it exists.
     */
    protected Vibrator vibrator;
    /**
     * Created by initNetWorkDialog before initReceivers attaches the network listener that shows
     * it.
     */
    protected NetTipDialog netWorkTipDialog;


    /**
     * Ticks once a second on the handler. It decrements countdownSeconds first and stops quietly
     * once RtcManager reports a connection. Otherwise it either reposts itself or, at zero, marks
     * the session as hung up, shows the matching toast and finishes.
     */
    protected class CountdownRunnable implements Runnable {
        @Override
        public void run() {
            countdownSeconds--;
            if (RtcManager.getInstance().isConnected()) {
                // 已接通, 移除延迟任务, 并退出
                handler.removeCallbacks(this);
                return;
            }
            AppLog.infoWithTag("ALI_RTC_LIVE_ABCDEF", "挂断倒计时：" + countdownSeconds);
            if (countdownSeconds <= 0) {
                // 倒计时结束
                RtcManager.getInstance().getSession().setActionType(VoIPAction.ACTION_INCOMING_DOWN_CALL);
                showCallStatusToast();
                finish();
            } else {
                // 每秒检查一次
                handler.postDelayed(this, 1000);
            }
        }
    }

    /**
     * Reset to 70 by every startCountdown; since each tick decrements before checking, the value
     * reaches 0 on the 70th tick, about 70 seconds after the start.
     */
    protected int countdownSeconds = 70;


    /**
     * Switches the alert while the call is unanswered: normal mode restarts the ringtone, vibrate
     * mode swaps it for vibration, and silent mode stops both. Once connected, mode changes are
     * ignored.
     */
    protected BroadcastReceiver ringerModeReceiver = new BroadcastReceiver() {
        // RINGER_MODE_CHANGED_ACTION is a sticky broadcast, so registering delivers the current
        // mode at once; skipping that first delivery keeps registration from restarting the ring.
        boolean skipFirst = true;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (skipFirst) {
                skipFirst = false;
                return;
            }
            if (intent.getAction().equals(AudioManager.RINGER_MODE_CHANGED_ACTION)) {
                AudioManager am = (AudioManager) context.getSystemService(AUDIO_SERVICE);
                int nRingMode = am.getRingerMode();
                Log.i("ALI_RTC_LIVE_ABCDEF", "Ring mode Receiver mode=" + nRingMode);
                if (RtcManager.getInstance().isConnected()) {
                    return;
                }
                switch (nRingMode) {
                    case AudioManager.RINGER_MODE_NORMAL:
                        // stopRing resets the player to its idle state, which playOutgoingRinging
                        // needs before it can set a new data source.
                        AliGuardianBaseVoipActivity.this.stopRing();
                        AliGuardianBaseVoipActivity.this.playOutgoingRinging();
                        break;
                    case AudioManager.RINGER_MODE_VIBRATE:
                        AliGuardianBaseVoipActivity.this.stopRing();
                        AliGuardianBaseVoipActivity.this.startVibrate();
                        break;
                    case AudioManager.RINGER_MODE_SILENT:
                        AliGuardianBaseVoipActivity.this.stopRing();
                        break;
                }
            }
        }
    };

    /**
     * Called from onDestroy; the field is nulled after release so later stopRing calls skip the
     * player.
     */
    private void releaseRingPlayer() {
        stopRing();
        if (ringtonePlayer != null) {
            if (ringtonePlayer.isPlaying()) {
                ringtonePlayer.stop();
            }
            ringtonePlayer.release();
            ringtonePlayer = null;
        }
    }

    /**
     * Cancels pending handler tasks first so none runs against a destroyed activity. It then
     * unregisters each receiver and nulls its field, so a second call does not unregister twice,
     * which would throw IllegalArgumentException.
     */
    private void unregisterReceivers() {
        if (handler != null) {
            if (dismissRunnable != null) {
                handler.removeCallbacks(dismissRunnable);
            }
            if (countdownRunnable != null) {
                handler.removeCallbacks(countdownRunnable);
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
            // Clears the static listener so the receiver class no longer holds a callback into
            // this activity.
            HeadsetPlugReceiver.setListener(null);
        }
    }

    private void registerRingerModeReceiver() {
        IntentFilter filterRingMode = new IntentFilter();
        filterRingMode.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        registerReceiver(ringerModeReceiver, filterRingMode);
    }

    /**
     * Static and reused: showToast updates the text of the existing toast instead of stacking new
     * ones. It is built on the application context, so it holds no activity.
     */
    public static Toast toast;

    public static void showToast(Context context, String tip) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), tip, Toast.LENGTH_SHORT);
        } else {
            toast.setText(tip);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }


    /**
     * Handles ACTION_CLOSE_SYSTEM_DIALOGS by its reason extra. For "homekey" and "recentapps" it
     * marks the screen backgrounded and shows the floating window, but only when overlay
     * permission is granted. The activity field must be assigned before any broadcast arrives.
     */
    public class HomeWatcherReceiver extends BroadcastReceiver {
        AliGuardianBaseVoipActivity activity;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i("HomeReceiver", "onReceive: action: " + action);
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                // android.intent.action.CLOSE_SYSTEM_DIALOGS
                String reason = intent.getStringExtra("reason");
                Log.i("HomeReceiver", "reason: " + reason);
                if ("homekey".equals(reason)) {
                    // 短按Home键
                    Log.i("HomeReceiver", "homekey");
                    if (activity.checkOverlayPermission(true)) {
                        activity.backgrounded = true;
                        activity.showFloatWindow();
                        // After a home press the watcher unregisters itself, so later presses are
                        // not handled; the recent-apps branch keeps it registered and stops the
                        // ring instead.
                        activity.unregisterHomeWatcher();
                    }
                } else if ("recentapps".equals(reason)) {
                    // 长按Home键 或者 activity切换键
                    Log.i("HomeReceiver", "long press home key or activity switch");
                    if (activity.checkOverlayPermission(true)) {
                        activity.backgrounded = true;
                        activity.showFloatWindow();
                        activity.stopRing();
                    }
                } else if ("lock".equals(reason)) {
                    // 锁屏
                    Log.i("HomeReceiver", "lock");
                } else if ("assist".equals(reason)) {
                    // samsung 长按Home键
                    Log.i("HomeReceiver", "assist");
                }
            }
        }
    }

    /**
     * Swallows failures from unregisterReceiver, such as a receiver that was never registered with
     * this context.
     */
    private void unregisterHomeWatcher() {
        try {
            if (homeWatcherReceiver != null) {
                unregisterReceiver(homeWatcherReceiver);
                homeWatcherReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the background image from showBean, so showBean must be non-null; initData checks this
     * before calling it.
     */
    private void initView() {
        // 视频容器
        container = findViewById(R.id.ac_voip_container);
        // 背景图片
        backgroundImage = findViewById(R.id.iv_voip_bg);
        // 顶部时间文字
        timeText = findViewById(R.id.tv_time);
        // 最小化
        minimizeButton = findViewById(R.id.iv_min);
        minimizeButton.setOnClickListener(this::onMinimizeClick);
        Glide.with(BaseApp.getContext()).load(showBean.getCreateImage()).diskCacheStrategy(ImageOptions.DEFAULT).into(backgroundImage);
    }

    private void initRingerPlayer() {
        if (ringtonePlayer == null) {
            ringtonePlayer = new MediaPlayer();
            // The static method reference starts whichever player is passed to the callback,
            // without touching the activity.
            ringtonePlayer.setOnPreparedListener(AliGuardianBaseVoipActivity::startRingbackOnPrepared);
        }
    }

    private void initNetWorkDialog() {
        netWorkTipDialog = new NetTipDialog();
    }

    /**
     * Registers the ringer-mode, network and headset receivers; each is unregistered again in
     * unregisterReceivers or onNewIntent.
     */
    private void initReceivers() {
        registerRingerModeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        netChangedReceiver = new NetChangedReceiver();
        registerReceiver(netChangedReceiver, intentFilter);
        netChangedReceiver.setListener(this::showNetWorkTip);
        // 注册外设广播接收器
        registerHeadsetReceiver();
    }

    /**
     * 初始化sdk
     * 初始化人员信息
     */
    private void initSdkAndUser() {
        AudioPlayerManager.getInstance().stopIfIdle();
        StatusBarUtils.setTranslucent(this);
        StatusBarUtils.setLightMode(this);
        // 初始化人员信息
        userInfo = GsonUtil.getInstance().fromJsonType((String) SpUtils.get(getActivity(), "sp_user_info", ""),
                new TypeToken<UserInfo>() {
                }.getType());
        // Permission results come back through onRequestPermissionsResult, which forwards them to
        // AliGuardianVoipPermissions.
        AliGuardianVoipPermissions.checkMediaPermissions(this);
        // Called with force set to true, so a refusal on devices outside the special-cased brand
        // sets floatPermissionDenied; after that, showFloatWindow does nothing.
        checkOverlayPermission(true);
        // 隐藏悬浮窗
        CallFloatWindow.hideFloat();

    }

    /**
     * The settings key for the vibrate-while-ringing switch depends on the manufacturer: two
     * manufacturers are read through their own keys, and all others through vibrate_when_ringing.
     * A missing key reads as 0, meaning no vibration.
     */
    private boolean isVibrateOnRing() {
        boolean vibrateOnRing;
        ContentResolver cr = this.getApplicationContext().getContentResolver();
        if (Build.MANUFACTURER.equals("Xiaomi")) {
            vibrateOnRing = (Settings.System.getInt(cr, "vibrate_in_normal", 0) == 1);
        } else if (Build.MANUFACTURER.equals("smartisan")) {
            vibrateOnRing = (Settings.Global.getInt(cr, "telephony_vibration_enabled", 0) == 1);
        } else {
            vibrateOnRing = (Settings.System.getInt(cr, "vibrate_when_ringing", 0) == 1);
        }
        return vibrateOnRing;
    }


    /**
     * Runs once prepareAsync completes. Looping keeps the ring going until stopRing, and an
     * IllegalStateException from the player is logged instead of crashing.
     */
    private static void startRingbackOnPrepared(MediaPlayer mp) {
        if (mp == null) {
            return;
        }
        try {
            mp.setLooping(true);
            mp.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            AppLog.info("setOnPreparedListener Error!");
        }
    }


    /**
     * Ignores the state value and shows the same tip dialog on every network callback.
     */
    private void showNetWorkTip(int netWorkState) {
        netWorkTipDialog.show(getSupportFragmentManager(), "netWorkTipDialog");
    }

    private void onMinimizeClick(View view) {
        onMinimize();
    }

    /**
     * Switches audio to communication mode and routes it to the speaker unless a wired headset is
     * plugged in.
     */
    public void setCallAudioMode() {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        boolean isWiredHeadsetOn = audioManager.isWiredHeadsetOn();
        audioManager.setSpeakerphoneOn(!isWiredHeadsetOn);
    }

    /**
     * Marks the local user as present and syncs both mute buttons to its state; muteVideoButton
     * and muteAudioButton must already be bound by the view setup.
     */
    @Override
    public void onJoined() {
        ChartUserBean localUser = RtcManager.getInstance().getLocalUser();
        localUser.isLeave = false;
        // 加入房间标记
        if (userListAdapter != null) {
            userListAdapter.updateUser(localUser, true);
        }
        muteVideoButton.setSelected(localUser.isMuteVideo());
        muteAudioButton.setSelected(localUser.isMuteAudio());

        AppLog.infoWithTag("ALI_RTC_LIVE_ABCDEF", "rtcConnected:");
    }


    /**
     * Returns early when Bluetooth is unsupported, so on such devices wired headset plug events
     * are not observed either.
     */
    public void registerHeadsetReceiver() {
        if (!BluetoothUtil.isBluetoothSupported()) {
            return;
        }
        // 监听耳机接入广播
        IntentFilter headSetIntentFilter = new IntentFilter();
        headSetIntentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        headSetIntentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        headSetIntentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        headsetPlugReceiver = new HeadsetPlugReceiver();
        HeadsetPlugReceiver.setListener(new HeadsetPlugReceiver.HeadsetListener() {
            @Override
            public void onHeadsetStateChanged(HeadsetInfo info) {
                if (headsetIcon != null) {
                    // 是否关闭扬声器
                    if (RtcManager.getInstance().enableSpeaker(!info.isInsert())) {
                        headsetIcon.setSelected(!info.isInsert());
                    }

                }
            }
        });
        registerReceiver(headsetPlugReceiver, headSetIntentFilter);
    }


    /**
     * Needs ringtonePlayer to exist and be idle, either new or reset. Playback starts later in
     * startRingbackOnPrepared, once async preparation ends. Any failure, including a null player,
     * is logged and ignored.
     */
    public void playOutgoingRinging() {
        try {
            setCallAudioMode();
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            ringtonePlayer.setDataSource(this, uri);
            AudioAttributes audioAttributes = new AudioAttributes.Builder()

                    .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION).build();
            ringtonePlayer.setAudioAttributes(audioAttributes);
            ringtonePlayer.prepareAsync();
        } catch (Exception error) {
            AppLog.info("---onOutgoingCallRinging Error---" + error.getMessage());
        }
    }

    /**
     * Cancels any running countdown so two tasks never decrement the same counter, then starts a
     * fresh count whose first tick comes one second later.
     */
    protected void startCountdown() {
        if (countdownRunnable != null) {
            handler.removeCallbacks(countdownRunnable);
        }
        countdownSeconds = 70;
        countdownRunnable = new CountdownRunnable();
        handler.postDelayed(countdownRunnable, 1000);
    }

    /**
     * Formats elapsed seconds as H:MM:SS from one hour on, and as MM:SS below that. For example,
     * 3725 gives 1:02:05 (3725/3600=1, 125/60=2, 125%60=5), and 125 gives 02:05.
     */
    protected void bindCallTimer(TextView textView) {
        textView.setVisibility(View.VISIBLE);
        RtcManager.getInstance().getSession().setTimeCallback(new RtcSession.TimeCallback() {
            @Override
            public void second(long second) {
                if (second >= 3600) {
                    textView.setText(String.format("%d:%02d:%02d", second / 3600, second % 3600 / 60, second % 60));

                } else {
                    textView.setText(String.format("%02d:%02d", second % 3600 / 60, second % 60));
                }
            }
        });
    }

    /**
     * 展示悬浮窗
     */
    protected void showFloatWindow() {
        // Once a forced check has recorded a denial, no window is attempted and no toast is shown.
        if (!floatPermissionDenied) {
            if (checkOverlayPermission(true)) {
                CallFloatWindow.enabled = true;
                CallFloatWindow.refreshFloat(BaseApp.getContext());
            } else {
                ToastUtil.showToast(this, "请打开悬浮窗权限");
            }
        }
    }

    // 检查悬浮窗权限
    protected boolean checkOverlayPermission(boolean force) {
        // Before API 23 no runtime grant exists, so the check returns true, except on the
        // special-cased brand, which is still checked. Only a forced check outside that brand
        // records a denial, and any exception counts as no permission.
        try {
            if (Build.BRAND.toLowerCase().contains("xiaomi") || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
                if (PermissionCheckUtil.canDrawOverlays(this, force)) {
                    floatPermissionDenied = false; // 有权限
                    return true;
                } else {
                    if (force && !Build.BRAND.toLowerCase().contains("xiaomi")) {
                        floatPermissionDenied = true;
                    }
                }
            } else {
                floatPermissionDenied = false;
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public AliGuardianBaseVoipActivity getActivity() {
        return this;
    }

    /**
     * Cancels a vibration already in progress before starting, so patterns never overlap.
     */
    protected void startVibrate() {
        if (vibrator == null) {
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        } else {
            vibrator.cancel();
        }
        // 这个pattern=　long[] { 延时__, 震动__, 延时__, 震动__}，其实就是第一个参数指定等待多久之后执行震动，第二参数是震动多久，第三个参数是等待多久开始下一次的震动。。
        long[] pattern = {500, 1000};// 延时500ms, 再震动1000ms
        // Repeat index 0 loops the pattern from its start, so vibration continues until stopRing
        // or the next startVibrate cancels it.
        vibrator.vibrate(pattern, 0);
    }

    /**
     * Resets the player rather than releasing it, so playOutgoingRinging can reuse it; errors are
     * logged, not thrown.
     */
    protected void stopRing() {
        try {
            if (ringtonePlayer != null && ringtonePlayer.isPlaying()) {
                ringtonePlayer.stop();
            }
            if (ringtonePlayer != null) {
                ringtonePlayer.reset();
            }
            if (vibrator != null) {
                vibrator.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.info("mMediaPlayer stopRing error=" + e.getMessage());
        }
    }

    /**
     * Maps the session's action type to a message; any other type shows nothing. The text is
     * copied into a final local so the posted Runnable can capture it.
     */
    protected void showCallStatusToast() {
        String actionStr = null;
        int actionType = RtcManager.getInstance().getSession().getActionType();
        switch (actionType) {
            case VoIPAction.ACTION_DISCONNECTED:
                actionStr = "通话已结束";
                break;
            case VoIPAction.ACTION_CONNECTING:
                actionStr = "已接通";
                break;
            case VoIPAction.ACTION_INCOMING_DOWN_CALL:
                actionStr = "已挂断";
                break;
            case VoIPAction.ACTION_FINISH:
                actionStr = "语音通话已经结束";
                break;
            default:
                break;
        }
        if (actionStr != null) {
            final String text = actionStr;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    AliGuardianBaseVoipActivity.showToast(getActivity(), text);
                }
            });
        }
    }

    // 用户主动挂断
    public void hangUp() {
        // Only marks the session and reports status 0 through the API; it does not finish the
        // activity.
        RtcManager.getInstance().getSession().setActionType(VoIPAction.ACTION_INCOMING_DOWN_CALL);
        GuardCallApi.setCallStatus2(showBean.getCallId(), 0, null);
    }

    /**
     * Action 0 builds the in-call view and 1 ends the screen with the finish toast; any other
     * value leaves the container empty.
     */
    protected void handleCallStatus(int action) {
        // 先移除view
        container.removeAllViews();
        if (action == 0) {
            initCallView();
        } else if (action == 1) {
            RtcManager.getInstance().getSession().setActionType(VoIPAction.ACTION_FINISH);
            showCallStatusToast();
            finish();
        }
    }

    /**
     * Keeps the user in the list but marks them absent and muted, so the adapter can show them as
     * gone.
     */
    @Override
    public void onUserLeft(String userId) {
        AppLog.infoWithTag("ALI_RTC_LIVE_ABCDEF", "remoteUserLeave:");
        ChartUserBean userBean = RtcManager.getInstance().getUser(userId);
        if (userBean != null) {
            userBean.isLeave = true;
            userBean.setMuteVideo(true);
            userBean.setMuteAudio(true);
            if (userListAdapter != null) {
                userListAdapter.refreshUser(userBean);
            }
        }
    }

    /**
     * Needs userInfo. Through bindUserName it also re-initialises the call in RtcManager and
     * reports status 1.
     */
    public void updateShowBean() {
        this.bindUserName(showBean, userInfo);
    }


    /**
     * The button and the server audio status change only if the engine accepted the mute; the
     * button then shows the bean's state, not nextMute.
     */
    public void toggleMuteAudio(boolean nextMute) {
        boolean result = RtcManager.getInstance().muteLocalAudio(nextMute);
        if (!result) {
            return;
        }
        final ChartUserBean userBean = RtcManager.getInstance().getLocalUser();
        if (userBean != null) {
            muteAudioButton.setSelected(userBean.isMuteAudio());
            GuardCallApi.setAudioStatus(showBean.getCallId(), userBean.isMuteAudio() ? 1 : 0, null);
            if (userListAdapter != null) {
                userListAdapter.refreshUser(userBean);
            }

        }

    }

    /**
     * Codes in the first check open the exit dialog and return, so the switch never runs for them.
     * 17105410 shows a toast and then also matches the switch, which adds a second, centered
     * toast. Both dialog buttons finish the activity.
     */
    @Override
    public void onWarning(int warn, String errMessage) {
        if (warn == 16908812 || warn == 33620229) {
            DialogHelper.showExitDialog(AliGuardianBaseVoipActivity.this, R.string.voip_error_live, new DialogHelper.DialogCallback() {
                @Override
                public void onConfirm() {
                    AliGuardianBaseVoipActivity.this.finish();
                }

                @Override
                public void cancel() {
                    finish();
                }
            });
            return;
        } else if (warn == 17105410) {
            ToastUtil.showToast(this, "通话中断,检查网络连接是否正常");
        }
        switch (warn) {
            // 网络中断提示
            case 259:
            case 16909313:
            case 16908801:
            case 16908802:
            case 16908803:
            case 16908804:
            case 16908805:
            case 16908806:
            case 16908807:
            case 16908808:
            case 16908809:
            case 16908810:
            case 16908811:
            case 16908812:
            case 16908813:
            case 16908814:
            case 16908815:
            case 16908816:
            case 16908817:
            case 16908818:
            case 16908819:
            case 16908820:
            case 16908821:
            case 16908822:
            case 16908823:
            case 16908824:
            case 16908825:
            case 16908832:
            case 16908833:
            case 16908834:
            case 17105409:
            case 17105410:
                ToastUtil.showCenterToast(this, "网络中断,检查网络连接是否正常");
                break;
            case 17170689:
                ToastUtil.showCenterToast(this, "当前设备性能差，关掉一些消耗CPU的处理，例如关闭美颜、关闭视频推流等。");
                break;
            case 17039873:
                ToastUtil.showCenterToast(this, "视频渲染中发生异常：系统异常错误导致渲染引擎报错。");
                break;
            // 提示后退出页面
            case 17039622:
            case 33620229:
            case 17039874:
            case 17040389:
            case 17040390:
            case 17040391:
                DialogHelper.showExitDialog(AliGuardianBaseVoipActivity.this, R.string.voip_error_live, new DialogHelper.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        AliGuardianBaseVoipActivity.this.finish();
                    }

                    @Override
                    public void cancel() {
                        finish();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Unlike the other user callbacks, this one also asks RtcManager to add the user's view, not
     * just refresh the list.
     */
    @Override
    public void onUserJoined(String userId) {
        AppLog.infoWithTag("ALI_RTC_LIVE_ABCDEF", "addRemoteUser:");
        ChartUserBean userBean = RtcManager.getInstance().getUser(userId);
        if (userBean != null) {
            userBean.isLeave = false;
            if (userListAdapter != null) {
                userListAdapter.updateUser(userBean, true);
            }
            RtcManager.getInstance().addUserView(userBean);
        }
    }

    /**
     * Clears isLeave and refreshes the entry, leaving the mute flags untouched.
     */
    @Override
    public void onUserOffline(String userId) {
        AppLog.infoWithTag("ALI_RTC_LIVE_ABCDEF", "updateRemoteUser:");
        ChartUserBean userBean = RtcManager.getInstance().getUser(userId);
        if (userBean != null) {
            userBean.isLeave = false;
            if (userListAdapter != null) {
                userListAdapter.refreshUser(userBean);
            }
        }
    }

    /**
     * Updates only the audio flag and the presence flag; video state stays as it was.
     */
    @Override
    public void onUserAudio(String userId, boolean isMute) {
        AppLog.infoWithTag("ALI_RTC_LIVE_ABCDEF", "updateRemoteAudio:");
        ChartUserBean userBean = RtcManager.getInstance().getUser(userId);
        if (userBean != null) {
            userBean.setMuteAudio(isMute);
            userBean.isLeave = false;
            if (userListAdapter != null) {
                userListAdapter.refreshUser(userBean);
            }
        }
    }

    @Override
    public void onError2(int errcode, String errMessage) {
        AppLog.infoWithTag("ALI_RTC_LIVE_ABCDEF", "warning:" + errcode + errMessage);

    }

    @Override
    public void onQualityChanged(TRTCCloudDef.TRTCQuality userQuality, ArrayList<TRTCCloudDef.TRTCQuality> trtcQuality) {
    }

    /**
     * Turns the camera off and mutes the stream together. The icon's visibility is read from the
     * button after it was synced to the bean.
     */
    public void toggleMuteVideo(boolean nextMute) {
        RtcManager.getInstance().setCameraOn(!nextMute);
        RtcManager.getInstance().muteLocalVideo(nextMute);
        ChartUserBean userBean = RtcManager.getInstance().getLocalUser();
        if (userBean != null) {
            muteVideoButton.setSelected(userBean.isMuteVideo());
            if (userListAdapter != null) {
                userListAdapter.refreshUser(userBean);
            }
        }
        if (videoOffIcon != null) {
            videoOffIcon.setVisibility(!muteVideoButton.isSelected() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onCallEnded() {
        AppLog.infoWithTag("ALI_RTC_LIVE_ABCDEF", "connectionLost:");
        ToastUtil.showToastWithDurationAndGravity(getActivity(), Toast.LENGTH_LONG, "通话连接中断,请保持网络通畅", Gravity.CENTER);
    }

    /**
     * Ignores the action value; the toast text comes from the session's current action type.
     */
    @Override
    public void onCallStatus(int action) {
        showCallStatusToast();
        finish();
    }

    @Override
    public void onFirstFrame() {
        AppLog.infoWithTag("ALI_RTC_LIVE_ABCDEF", "connectionRecovery:");
        ToastUtil.showToast(getActivity(), "正在尝试重连,请保持网络通畅");
    }

    /**
     * Order matters here. Injection comes first because every later step reads showBean, and the
     * ringtone player and dialog must exist before the receivers that use them. Views are bound
     * before handleCallStatus clears and fills the container. Either failed check finishes early
     * with a toast.
     */
    @Override
    public void initData() {
        Router.getInstance().inject(this);
        if (showBean == null) {
            AppLog.infoWithTag(CLASS_NAME, "showbean is null");
            ToastUtil.showToast(getActivity(), "初始化失败，请稍后重试。");
            finish();
            return;
        }
        // An empty user id aborts setup the same way a missing showBean does.
        userId = (String) SpUtils.get(BaseApp.getContext(), PrefKey.USER_ID.name(), "");
        if (TextUtils.isEmpty(userId)) {
            ToastUtil.showToast(getActivity(), "初始化失败，请稍后重试。");
            AppLog.infoWithTag(CLASS_NAME, "mUserId is null");
            finish();
            return;
        }
        // 先停止音频播放
        AudioPlayerManager.getInstance().stopIfIdle();
        // Other audio playback is stopped before the ringtone player is prepared.
        AudioHelper.stopAll();
        ChatClient.getInstance().stop();
        initRingerPlayer();
        initNetWorkDialog();
        initSdkAndUser();
        initReceivers();
        initView();
        initRtcEngine();
        RtcSession session = RtcManager.getInstance().getSession();
        // A call-back session binds the user name and goes straight to the in-call view; otherwise
        // the room's call status chooses the view (0 for the call view, 1 for finish).
        if (session != null && session.getActionType() == VoIPAction.ACTION_CALL_BACK) {
            updateShowBean();
            handleCallStatus(0);
        } else {
            // 更新ui展示
            handleCallStatus(showBean.getCallStatus());
        }
        AppLog.info("dbg1111 连接状态：" + showBean.getCallStatus() + "状态：" + session.getActionType());
    }

    @Override
    protected void onPermissionsGranted() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_voip_container;
    }

    /**
     * 监听通话连接质量
     *
     * @param uid ,uid为空是自己的网络质量
     */
    @Override
    public void onNetworkQuality(String uid, AliRtcEngine.AliRtcNetworkQuality upQuality, AliRtcEngine.AliRtcNetworkQuality downQuality) {
        if (TextUtils.isEmpty(uid)) {
            // 自己网络
            return;
        }
        // 判断是否加入通道了
        if (!RtcManager.getInstance().isConnected()) {
            return;
        }
        ChartUserBean localUser = RtcManager.getInstance().getLocalUser();
        if (localUser == null) {
            return;
        }
        // 过滤自己
        if (TextUtils.equals(uid, localUser.mUserId)) {
            return;
        }
        ChartUserBean userBean = RtcManager.getInstance().getUser(uid);
        if (userBean != null) {
            if (userListAdapter != null) {
                // Only the uplink quality is judged: very bad, disconnected or unknown levels flag
                // the user with a network error, and any other level clears the flag.
                if (upQuality == AliRtcEngine.AliRtcNetworkQuality.AliRtcNetworkVeryBad
                        || upQuality == AliRtcEngine.AliRtcNetworkQuality.AliRtcNetworkDisconnected
                        || upQuality == AliRtcEngine.AliRtcNetworkQuality.AliRtcNetworkUnknow) {
                    // 其他的用户网络
                    userBean.isNetError = true;
                    if (userListAdapter != null) {
                        userListAdapter.refreshUser(userBean);
                    }
                } else {
                    userBean.isNetError = false;
                    if (userListAdapter != null) {
                        userListAdapter.refreshUser(userBean);
                    }
                }
            }
        }
    }


    @Override
    public void onDuration(long duration) {
        // A non-negative duration counts as a successful join: media state is reapplied, the
        // in-call view is built and the ring stops.
        if (duration >= 0) {
            RtcManager.getInstance().updateMedia(RtcManager.getInstance().audioEnabled,
                    RtcManager.getInstance().videoEnabled);
            //加入通道成功
            handleCallStatus(0);
            showCallStatusToast();
            stopRing();

        }
        AppLog.infoWithTag("ALI_RTC_LIVE_ABCDEF", "joinRoom:" + duration);
    }

    /**
     * Writes the name into the bean passed in, but reports status 1 for the field showBean's call
     * id; from updateShowBean both are the same object.
     */
    public void bindUserName(CallShowBean showBean, UserInfo info) {
        showBean.setUserName(info.getName());
        RtcManager.getInstance().initCall(showBean);
        GuardCallApi.setCallStatus2(this.showBean.getCallId(), 1, null);
    }


    /**
     * Silent mode gives neither ring nor vibration, and vibrate mode only vibrates. Normal or
     * unknown modes ring, and also vibrate when the system vibrate-on-ring switch is on.
     */
    public void handleRingerMode() {
        // 获得铃声策略
        int mode = NotificationUtil.getInstance().getRingerMode(this);
        switch (mode) {
            case AudioManager.RINGER_MODE_SILENT:
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                //震动
                startVibrate();
                break;
            case AudioManager.RINGER_MODE_NORMAL:
            default:
                // 判断震动开关是否开启
                if (isVibrateOnRing()) {
                    //震动
                    startVibrate();
                }
                //响铃
                playOutgoingRinging();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back calls onMinimize instead of the default finish.
        onMinimize();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AliGuardianVoipPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * While backgrounded into the floating window, the engine is kept so the call can go on;
     * otherwise its release is posted to the handler. The whole body sits in a try, so
     * super.onDestroy still runs if a step throws an Exception.
     */
    @Override
    protected void onDestroy() {
        try {
            AppLog.infoWithTag("ALI_RTC_LIVE_ABCDEF", "onDestroy");
            if (!backgrounded) {
                // 挂断或者取消超时等直接销毁
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        RtcManager.getInstance().release();
                    }
                });
            }
            AppLog.info("dbg11111 rtcclient状态：" + RtcManager.getInstance().getSession().getActionType());
            // 取消监听
            RtcManager.getInstance().removeListener(this);
            // 退出聊天室
            if (showBean != null) {
                // Skipped when initData finished before showBean was set.
                ChatManager.getInstance().quitChatRoom2(showBean.getCallId(), null);
            }
            backgrounded = false;
            // 展示悬浮窗
            showFloatWindow();
            releaseRingPlayer();
            unregisterReceivers();
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.info("--- onDestroy Exception---");
        }
        super.onDestroy();
    }

    /**
     * Removes the listener and receivers so initData can register them again for the new intent.
     * The ringer receiver keeps its object because initData re-registers that same instance.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        RtcManager.getInstance().removeListener(this);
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
    public boolean onReceived(Message message, int left) {
        // Returns false for every message.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 回到前台隐藏悬浮框
        CallFloatWindow.hideFloat();
        // Clearing the flag means a later destroy releases the engine.
        backgrounded = false;
    }

    /**
     * The session is initialised with showBean before prepare and join. The listener is added
     * before joinChannel so join callbacks such as onJoined reach this screen.
     */
    protected void initRtcEngine() {
        // 初始化rtc
        RtcManager.getInstance().getSession().initRtcSession(showBean);
        RtcManager.getInstance().prepare();
        // 添加rtc回调接口
        RtcManager.getInstance().addListener(this);
        // 初始化rtc
        RtcManager.getInstance().init(getApplicationContext(),
                CallEngine.getInstance(), true, false);
        RtcManager.getInstance().joinChannel();
    }
}
