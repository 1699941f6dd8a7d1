/*
 * Base screen for a voice call: it reads the call details passed in the launching intent, reads
 * the signed-in user from preferences, and registers with the call manager, message service, event
 * bus and ringer, network and headset broadcasts. While the call is unanswered it plays a looping
 * ringtone and/or vibration chosen by the ringer mode, and a 60-second countdown ends the call if
 * nothing connects. Call events from the manager update the static connection flag, show a result
 * toast and usually finish the screen. On destroy it stops the ring, undoes every registration and
 * may show a floating call window. Subclasses build the concrete UI through the abstract hooks.
 */
package com.beltenor.xzccparent.ui.im.voip;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import base.common.core.call.CallManager;
import base.common.core.call.listener.CallEventListener;
import prefs.PrefKey;
import base.common.core.data.net.ApiService;
import base.common.core.data.net.MicApplyApi;
import app.core.base.util.DialogUtils;
import base.common.core.util.EventBusHelper;
import base.common.core.util.HeadsetUtils;
import base.common.core.util.JsonUtils;
import com.beltenor.baselib.utils.LogUtil;
import util.SpUtils;
import com.beltenor.xzccparent.utils.ToastUtil;
import base.image.core.ImageLoader;
import base.image.core.ImageRequest;
import base.screen.core.ScreenHelper;
import image.lib.effect.transform.ImageTransformation;

import com.alivc.rtc.AliRtcEngine;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.reflect.TypeToken;
import com.tencent.trtc.TRTCCloudDef;
import com.beltenor.baselib.common.message.CallRefreshMessage;
import com.beltenor.baselib.config.BaseApp;
import com.beltenor.baselib.model.bean.CallInviteUserBean;
import com.beltenor.baselib.model.bean.CallShowBean;
import com.beltenor.baselib.model.bean.HeadsetInfo;
import com.beltenor.baselib.receiver.HeadsetPlugReceiver;
import com.beltenor.baselib.receiver.NetChangedReceiver;
import com.beltenor.baselib.service.CallService;
import com.beltenor.baselib.view.CallFloatView;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.UserInfo;
import com.beltenor.xzccparent.view.voip.VoIpMicManager;
import com.beltenor.xzccparent.widget.NetWorkTipDialog;

import io.rong.common.RLog;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imkit.utils.NotificationUtil;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both a call-event listener and an IM message listener, so call state and call-refresh
 * messages both arrive here on top of the normal activity lifecycle.
 */
public abstract class AliBaseCallActivity extends AppCompatActivity implements CallEventListener, RongIMClient.OnReceiveMessageListener {


    protected String userId;
    private Vibrator vibrator;
    private MediaPlayer ringPlayer;
    private NetChangedReceiver netChangedReceiver;
    /**
     * Static, so it is shared by every instance and readable without one; set true at the start of
     * onCreate and false in releaseResources.
     */
    public static boolean isActive;
    /**
     * Static connection flag: set true only in onCallConnected and cleared by rejection,
     * disconnection, connect failure and hang-up; the countdown reads it to decide whether to keep
     * ticking.
     */
    public static boolean isConnected;//是否已接通
    protected UserInfo userInfo;
    protected NetWorkTipDialog networkTipDialog;
    protected CallUserAdapter userAdapter;
    protected VoIpMemberAdapter memberAdapter;

    /**
     * Seconds left before an unanswered call is ended; reset to 60 each time startCountdown runs.
     */
    protected int countdown = 60;//倒计时
    protected Runnable durationRunnable;
    protected Runnable countdownRunnable;
    protected List<CallInviteUserBean> inviteUsers = new ArrayList<>();
    protected Handler handler = new Handler(Looper.getMainLooper());
    protected FrameLayout containerLayout;
    private ImageView bgView;
    protected TextView timeView;
    protected ImageView minimizeView;
    /**
     * Call details parsed from the intent; a call-refresh message can replace it later, so read it
     * fresh rather than caching its fields.
     */
    protected CallShowBean callShow;

    /**
     * Set when an overlay request was shown and still denied; while true,
     * showFloatWindowIfPermitted does nothing, until a later check that finds the permission
     * granted clears it.
     */
    private boolean needOverlayPermission;
    protected HeadsetPlugReceiver headsetReceiver;
    /**
     * True while ringing or vibrating for an unanswered call; the ringer-mode receiver reacts only
     * while it is set.
     */
    private boolean isRinging;

    /**
     * Called by the headset receiver's listener whenever a headset or Bluetooth headset change is
     * reported.
     */
    protected abstract void onHeadsetChanged(HeadsetInfo headsetInfo);

    protected abstract void initData();

    /**
     * Receives the call manager's action type; onCreate passes the current one and onTimeUpdate
     * passes 102.
     */
    protected abstract void onCallActionChanged(int type);

    /**
     * Called with the fresh user list after a call-refresh message has been resolved into new call
     * details.
     */
    protected abstract void updateCallUsers(List<CallInviteUserBean> callUserBeanList);

    protected AliBaseCallActivity getActivity() {
        return this;
    }

    /**
     * Called from onCallConnected with the user id read from preferences, which may be empty.
     */
    protected abstract void onUserIdLoaded(String id);

    /**
     * The check runs on API 23 and above or when the device brand matches one vendor name; below
     * API 23 on other brands it returns true without checking. Example: denied with showRequest
     * true on a non-matching brand sets needOverlayPermission and returns false; on the matching
     * brand it returns false without setting the flag.
     */
    private boolean checkOverlayPermission(boolean showRequest) {
        //如果是小米还是需要权限申请
        if (Build.BRAND.toLowerCase().contains("xiaomi") || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionCheckUtil.canDrawOverlays(this, showRequest)) {
                if (showRequest && !Build.BRAND.toLowerCase().contains("xiaomi")) {
                    needOverlayPermission = true;
                }
                return false;
            }
        }
        needOverlayPermission = false;
        return true;
    }

    /**
     * Creates the player only once; when preparation finishes it starts looping, so
     * playOutgoingRing only has to set a source and call prepareAsync.
     */
    private void prepareRingPlayer() {
        if (ringPlayer == null) {
            ringPlayer = new MediaPlayer();
            ringPlayer.setOnPreparedListener(mp -> {
                try {
                    if (mp != null) {
                        mp.setLooping(true);
                        mp.start();
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    LogUtil.d("setOnPreparedListener Error!");
                }
            });
        }
    }

    private void initNetworkTipDialog() {
        networkTipDialog = new NetWorkTipDialog();
    }

    /**
     * Any earlier countdown is removed first so two runnables never count down the same field at
     * once; the first tick fires after one second.
     */
    protected void startCountdown() {
        if (countdownRunnable != null) {
            handler.removeCallbacks(countdownRunnable);
        }
        countdown = 60;
        countdownRunnable = new CountdownRunnable();
        handler.postDelayed(countdownRunnable, 1000);
    }

    /**
     * Each tick runs on the main handler: it decrements first, then stops quietly if the call is
     * connected. Example: started at 60, the sixtieth tick brings countdown to 0, about 60 seconds
     * later, and the call is ended, a toast shown and the screen finished.
     */
    protected class CountdownRunnable implements Runnable {
        @Override
        public void run() {
            countdown--;
            if (isConnected) {
                //已经连接了，结束倒计时
                handler.removeCallbacks(this);
                return;
            }
            LogUtil.e("RTC_aliCallClient", "挂断倒计时：" + countdown);
            if (countdown <= 0) {
                //如果倒计时结束了还没有连接就结束整个通话
                CallManager.getInstance().endCallOnTimeout();
                showCallEndToast();
                finish();
            } else {
                handler.postDelayed(this, 1000);
            }
        }

    }

    /**
     * Replaces any running clock, shows the view and posts the first update at once; exceptions
     * are only logged.
     */
    protected void startDurationTimer(TextView textView) {
        try {
            if (durationRunnable != null) {
                handler.removeCallbacks(durationRunnable);
            }
            textView.setVisibility(View.VISIBLE);
            durationRunnable = new DurationRunnable(textView);
            handler.post((Runnable) durationRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class DurationRunnable implements Runnable {
        private TextView textView;

        public DurationRunnable(TextView textView) {
            this.textView = textView;
        }

        @Override
        public void run() {
            // The active time is formatted as seconds: 3725 becomes "1:02:05" and 125 becomes
            // "02:05"; the clock reposts itself every second until releaseResources removes it.
            long activeTime = CallManager.getInstance().getCurrentCall().getActiveTime();
            if (activeTime >= 3600) {
                textView.setText(String.format("%d:%02d:%02d", activeTime / 3600, (activeTime % 3600) / 60, activeTime % 60));
            } else {
                textView.setText(String.format("%02d:%02d", (activeTime % 3600) / 60, activeTime % 60));
            }
            handler.postDelayed(this, 1000);
        }
    }

    /**
     * Shows the floating call window over other apps for the current call, but only when no
     * overlay request is pending and the permission check passes.
     */
    protected void showFloatWindowIfPermitted() {
        if (!needOverlayPermission) {
            if (checkOverlayPermission(true)) {
                CallFloatView.show(BaseApp.context, CallManager.getInstance().getCurrentCall());
            } else {
                ToastUtil.show(this, "请打开悬浮窗权限");
            }
        }
    }

    @Override
    public void onTimeUpdate(long time) {
        // Any non-negative time moves the subclass to action type 102, and the call is ended
        // through the manager only when a user id was loaded.
        if (time >= 0) {
            onCallActionChanged(102);
            if (!TextUtils.isEmpty(userId)) {
                CallManager.getInstance().endCall(false, true);
            }
        }
    }

    public void dismissCallDialogs() {
        DialogUtils.dismiss(this);
    }

    @Override
    public void onVolumeIndication(ArrayList<TRTCCloudDef.TRTCVolumeInfo> arrayList, int i) {

    }

    /**
     * The pattern waits 500 ms, vibrates 1000 ms and, with repeat index 0, loops until cancelled;
     * an existing vibrator is cancelled first so patterns do not stack.
     */
    protected void startVibrate() {
        if (vibrator == null) {
            vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        } else {
            vibrator.cancel();
        }
        vibrator.vibrate(new long[]{500, 1000}, 0);
    }

    @Override
    public void onCallError(int code, String description) {
        // For either of these two codes the user sees a confirm dialog, and both buttons hang up
        // the call on the server and finish the screen whether the request succeeds or fails.
        if (code == 16908812 || code == 33620229) {
            DialogUtils.showConfirm(AliBaseCallActivity.this, R.string.voip_error_live, new DialogUtils.DialogCallback() {
                @Override
                public void confirm() {
                    CallManager.getInstance().hangUp(callShow.getCallId(), new ApiService.ApiCallback() {
                        @Override
                        public void success(Object o) {
                            finish();
                        }

                        @Override
                        public void fail(String s) {
                            finish();
                        }
                    });
                }

                @Override
                public void cancel() {
                    CallManager.getInstance().hangUp(callShow.getCallId(), new ApiService.ApiCallback() {
                        @Override
                        public void success(Object o) {
                            finish();
                        }

                        @Override
                        public void fail(String s) {
                            finish();
                        }
                    });
                }
            });
        } else if (code == 17105410) {
            ToastUtil.show(this, "通话中断,检查网络连接是否正常");
        }
    }

    @SuppressLint("MissingPermission")
    protected void stopRing() {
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
            LogUtil.d("mMediaPlayer stopRing error=" + e.getMessage());
        }
    }

    @Override
    public void onBackPressed() {

    }

    /**
     * Picks the toast from the current call's action type: 102 shows a connected message, 103 and
     * 10021 a call-ended message, 1011 a hung-up message, and any other type shows nothing.
     */
    protected void showCallEndToast() {
        String content = null;
        int type = CallManager.getInstance().getCurrentCall().getCallActionType();
        switch (type) {
            case 102:
                content = "已接通";
                break;
            case 103:
            case 10021:
                content = "语音通话已经结束";
                break;
            case 1011:
                content = "已挂断";
                break;
            default:
                break;
        }
        if (content != null) {
            ToastUtil.show(AliBaseCallActivity.this, 1000, content);
        }
    }

    /**
     * Setting the field to null after unregistering lets this be called more than once without
     * unregistering twice.
     */
    public void unregisterHeadsetReceiver() {
        if (headsetReceiver != null) {
            unregisterReceiver(headsetReceiver);
            headsetReceiver = null;
        }
    }

    protected void joinRtcChannel() {
        // Needs both callShow and userInfo to be non-null; userInfo comes from the preferences
        // JSON read in initCommonState.
        CallManager.getInstance().joinRtc(callShow.getAliRtcInfo(), callShow.getCallId(), userInfo.getName());
    }

    /**
     * Switches between ring, vibration and silence when the user changes the ringer mode mid-ring.
     * The ringer-mode broadcast is sticky, so registering delivers the current state immediately,
     * which is why the first event is skipped.
     */
    protected final BroadcastReceiver ringerModeReceiver = new BroadcastReceiver() {
        boolean firstEvent = true;

        @Override
        public void onReceive(Context context, Intent intent) {
            //忽略注册时收到的第一个广播
            if (firstEvent) {
                firstEvent = false;
                return;
            }

            if (isRinging && intent.getAction().equals(AudioManager.RINGER_MODE_CHANGED_ACTION)) {
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                int ringerMode = audioManager.getRingerMode();
                android.util.Log.i("AliBaseCallActivity", "Ring mode Receiver mode=" + ringerMode);
                switch (ringerMode) {
                    case AudioManager.RINGER_MODE_SILENT:
                        stopRing();
                        break;
                    case AudioManager.RINGER_MODE_VIBRATE:
                        stopRing();
                        startVibrate();
                        break;
                    case AudioManager.RINGER_MODE_NORMAL:
                        stopRing();
                        // playOutgoingRing clears isRinging, so it is set again here to keep this
                        // receiver reacting to later mode changes.
                        playOutgoingRing();
                        isRinging = true;
                        break;
                    default:
                        break;
                }
            }

        }
    };

    @Override
    public void onConnectFailed() {
        isConnected = false;
        ToastUtil.show(getActivity(), "通话连接中断");
    }

    @Override
    public void onCallDisconnected() {
        isConnected = false;
        showCallEndToast();
    }

    protected void onCallInit() {

    }

    @Override
    public void onUsersInvited(List<CallInviteUserBean> users) {
    }

    @Override
    public void onRemoteStateChange(int i) {

    }

    /**
     * Clears isRinging and leaves it to callers to set it again. Switches audio to communication
     * mode, loads the default ringtone on the voice-communication usage (stream type before API
     * 21) and prepares asynchronously; the prepared listener starts the loop. An exception at any
     * step is logged and the ring is skipped.
     */
    public void playOutgoingRing() {
        isRinging = false;
        try {
            prepareRingPlayer();
            setAudioMode();
            Uri ringUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            ringPlayer.setDataSource(AliBaseCallActivity.this, ringUri);

            // Android L+和L-的AudioManager管理不同，需要区分对待
            if (Build.VERSION.SDK_INT >= 21) {
                AudioAttributes attrs = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                        .build();
                ringPlayer.setAudioAttributes(attrs);
            } else {
                ringPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            }

            ringPlayer.prepareAsync();
        } catch (Exception e) {
            LogUtil.d("---onOutgoingCallRinging Error---" + e.getMessage());
        }

    }

    /**
     * isRinging is set before the switch so that in silent or vibrate mode the ringer receiver can
     * still start the ring if the user later switches to normal mode.
     */
    public void startRinging() {
        isRinging = true;
        int currentRingMode = NotificationUtil.getRingerMode(this);
        switch (currentRingMode) {
            case AudioManager.RINGER_MODE_SILENT:
                // Do nothing
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                startVibrate();
                break;
            default:
                if (isVibrateOnRing()) {
                    startVibrate();
                }
                playOutgoingRing();
                isRinging = true;
                break;
        }
    }

    /**
     * 检查是否用于通话时震动
     */
    private boolean isVibrateOnRing() {
        // Two manufacturers keep this preference under their own setting keys; when a key is
        // absent the default 0 makes the answer false.
        ContentResolver resolver = getApplicationContext().getContentResolver();
        // MIUI
        if (android.os.Build.MANUFACTURER.equals("Xiaomi")) {
            return (Settings.System.getInt(resolver, "vibrate_in_normal", 0) == 1);
        } else if (android.os.Build.MANUFACTURER.equals("smartisan")) {
            // 锤子
            return Settings.Global.getInt(resolver, "telephony_vibration_enabled", 0) == 1;
        } else {
            return (Settings.System.getInt(resolver, "vibrate_when_ringing", 0) == 1);
        }
    }

    /**
     * Unlike stopRing, this frees the player's native resources; nulling the field makes
     * prepareRingPlayer build a new player if ringing is needed again.
     */
    private void stopRingAndRelease() {
        stopRing();
        if (ringPlayer != null) {
            if (ringPlayer.isPlaying()) {
                ringPlayer.stop();
            }
            ringPlayer.release();
            ringPlayer = null;
        }
    }

    /**
     * Undoes every registration made in initCommonState and onCreate, and removes both timers so
     * no tick runs against a destroyed screen.
     */
    private void releaseResources() {
        if (handler != null) {
            if (durationRunnable != null) {
                handler.removeCallbacks(durationRunnable);
            }
            if (countdownRunnable != null) {
                handler.removeCallbacks(countdownRunnable);
            }
        }
        isActive = false;
        EventBusHelper.getInstance().unregister(this);
        unregisterReceiver(ringerModeReceiver);
        unregisterReceiver(netChangedReceiver);
        unregisterHeadsetReceiver();
        CallManager.getInstance().removeRtcListener(this);
        CallManager.getInstance().removeCallListener(this);
        ApiService.getInstance().removeMessageListener(this);
    }


    private void exitChatRoom() {
        // Leaves the chat room whose id is the call id; success and failure are only logged.
        ApiService.getInstance().exitChatRoom(callShow.getCallId(), new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                LogUtil.e("AliBaseCallActivity", "退出聊天室成功");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtil.e("AliBaseCallActivity", "退出聊天室失败" + errorCode.getMessage());
            }
        });
    }

    private void stopCallService() {
        CallService.stop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Marked active before anything else, so isActive is already true even when the early
        // returns below finish the screen.
        isActive = true;
        // The no-title feature is requested before super.onCreate and setContentView, since window
        // features must be requested before content is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // Keep the screen on and show above the lock screen, turning the screen on, so an incoming
        // call can be seen on a locked device.
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        // The call details arrive as JSON in the "roomDetail" extra; an empty or unparsable value
        // shows a failure toast and ends the screen before any registration happens.
        String detailStr = getIntent().getStringExtra("roomDetail");
        if (TextUtils.isEmpty(detailStr)) {
            ToastUtil.show(getActivity(), "接通电话失败，请稍后重试。");
            finish();
            return;
        }
        callShow = JsonUtils.getInstance().fromJson(detailStr, CallShowBean.class);
        if (callShow == null) {
            ToastUtil.show(getActivity(), "接通电话失败，请稍后重试。");
            finish();
            return;
        }
        // Order matters: common state and listeners come first, initView needs the layout, and
        // initData runs before the current action type is pushed to the subclass. The network
        // listener touches networkTipDialog only when fired, after onCreate has created it.
        initCommonState();
        setContentView(R.layout.ac_voip_container);
        initView();
        initNetworkTipDialog();
        initData();
        prepareRingPlayer();
        resumeCallIfNeeded();
        onCallActionChanged(CallManager.getInstance().getCurrentCall().getCallActionType());
        ApiService.getInstance().addMessageListener(this);
        EventBusHelper.getInstance().register(AliBaseCallActivity.this);
        LogUtil.d("AliBaseCallActivity on Create");
    }

    protected void resumeCallIfNeeded() {
        // Resumes when the manager reports a call in progress or the current action type is 1022.
        if (CallManager.getInstance().isCallInProgress() || CallManager.getInstance().getCurrentCall().getCallActionType() == 1022) {
            CallManager.getInstance().resumeCall();
        }
    }


    protected void initView() {
        containerLayout = findViewById(R.id.ac_voip_container);
        bgView = findViewById(R.id.iv_voip_bg);
        timeView = findViewById(R.id.tv_time);
        minimizeView = findViewById(R.id.iv_min);
        // Background is the coach image with a transformation, cached in full on disk.
        minimizeView.setOnClickListener(this::onMinimizeClick);
        ((ImageRequest) ((ImageRequest) ImageLoader.with(this)
                .load(callShow.getCoachImage())
                .transform(new ImageTransformation()))
                .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(bgView);
    }

    protected void initCommonState() {
        VoIpMicManager.getInstance().onCallStart();
        ScreenHelper.prepare(this);
        ScreenHelper.apply(this);
        // Reads the user as JSON under "sp_user_info" and the user id under the USER_ID key, both
        // defaulting to an empty string.
        userInfo = JsonUtils.getInstance().fromJson((String) SpUtils.get(this, "sp_user_info", ""), new TypeToken<UserInfo>() {
        }.getType());
        userId = (String) SpUtils.get(BaseApp.getAppContext(), PrefKey.USER_ID.name(), "");
        PermissionHelper.register(this);

        IntentFilter ringModeFilter = new IntentFilter();
        ringModeFilter.addAction("android.media.RINGER_MODE_CHANGED");
        registerReceiver(ringerModeReceiver, ringModeFilter);
        CallManager.getInstance().addCallListener(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        netChangedReceiver = new NetChangedReceiver();
        registerReceiver(netChangedReceiver, filter);
        // Every connectivity change shows the network tip dialog.
        netChangedReceiver.setListener(type -> {
            networkTipDialog.show(getSupportFragmentManager(), "netWorkTipDialog");
        });
        registerHeadsetReceiver();
        // Checks overlay permission early so a denied request is recorded in needOverlayPermission
        // before the screen ends; any floating window is hidden while this screen is open.
        checkOverlayPermission(true);
        CallFloatView.hide();
        CallManager.getInstance().addRtcListener(this);
    }


    @Override
    public void onNetworkQuality(String uid, AliRtcEngine.AliRtcNetworkQuality quality, AliRtcEngine.AliRtcNetworkQuality quality1) {

    }

    @Override
    public boolean moveTaskToBack(boolean nonRoot) {
        // Always passes true, so the task goes to the background even when this activity is not
        // the task's root.
        return super.moveTaskToBack(true);
    }

    @Override
    protected void onDestroy() {
        try {
            RLog.d("AliBaseCallActivity", "AliBaseCallActivity onDestroy");
            // The service is stopped and the chat room left only when the call is no longer in
            // progress. Any exception in cleanup is logged so super.onDestroy still runs.
            if (!CallManager.getInstance().isCallInProgress()) {
                stopCallService();
                exitChatRoom();
            }
            stopRingAndRelease();
            releaseResources();
            // Shown last, so a minimized call that is still going continues in the floating window
            // after this screen closes.
            showFloatWindowIfPermitted();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("--- onDestroy Exception---");
        }
        super.onDestroy();
    }


    @Override
    public boolean onReceived(Message message, int i) {
        MessageContent content = message.getContent();
        // Only refresh messages for the current call trigger a details request; on success
        // callShow is replaced and any non-null user list goes to the subclass. Every message
        // returns false.
        if (content instanceof CallRefreshMessage) {
            CallRefreshMessage refreshMessage = (CallRefreshMessage) content;
            LogUtil.e("RTC_aliCallClient", "刷新消息");
            String callId = refreshMessage.getCallId();
            if (!TextUtils.isEmpty(callId) && TextUtils.equals(CallManager.getInstance().getCurrentCall().getCallId(), callId)) {
                MicApplyApi.getCallDetail(callId, new ApiService.ApiCallback<CallShowBean>() {
                    @Override
                    public void success(CallShowBean callShowBean) {
                        if (callShowBean != null) {
                            getActivity().callShow = callShowBean;
                            if (callShowBean.getCallUserList() != null) {
                                updateCallUsers(callShowBean.getCallUserList());
                            }
                        }
                    }

                    @Override
                    public void fail(String s) {
                        LogUtil.e("RTC_aliCallClient", "请求房间信息失败");
                    }
                });
            }
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to PermissionHelper, which was registered with this activity in
        // initCommonState.
        PermissionHelper.handleResult(this, requestCode, grantResults);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Coming back into view hides the floating window and registers the call listener again.
        refreshFloat();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.print("AliBaseCallActivity", "AliBaseCallActivity onStop");
    }

    @Override
    public void onCallRejected(int reason) {
        isConnected = false;
        showCallEndToast();
    }

    @Override
    public void onCallConnected() {
        // The toast is shown only on the first connection, using whatever action type the manager
        // holds at that moment.
        if (!isConnected) {
            showCallEndToast();
        }
        onUserIdLoaded(userId);
        // Setting isConnected makes the next countdown tick stop on its own.
        isConnected = true;
        isRinging = false;
        stopRing();
    }

    @Override
    public void onHangUp() {
        isConnected = false;
        // The screen is closed with a toast whether the server hang-up succeeds or fails.
        CallManager.getInstance().hangUp(callShow.getCallId(), new ApiService.ApiCallback() {
            @Override
            public void success(Object o) {
                showCallEndToast();
                finish();
            }

            @Override
            public void fail(String s) {
                showCallEndToast();
                finish();
            }
        });
    }

    @Override
    public void onUserLeft() {

    }

    /**
     * Finishing runs onDestroy, which shows the floating window; without overlay permission the
     * screen stays open with a prompt.
     */
    void onMinimizeClick(View v) {
        if (checkOverlayPermission(true)) {
            finish();
        } else {
            Toast.makeText(this, "请打开悬浮窗权限", Toast.LENGTH_SHORT).show();
        }
    }

    public void refreshFloat() {
        CallFloatView.hide();
        CallManager.getInstance().addCallListener(this);
    }

    /**
     * Speakerphone is turned on only when no wired headset is plugged in.
     */
    public void setAudioMode() {
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        boolean needOpenSpeaker = !mAudioManager.isWiredHeadsetOn();
        mAudioManager.setSpeakerphoneOn(needOpenSpeaker);
    }

    /**
     * Registers for wired headset plug and Bluetooth connection events only when HeadsetUtils
     * reports support; the listener is set statically on the receiver class and forwards each
     * change to the subclass hook.
     */
    public void registerHeadsetReceiver() {
        if (HeadsetUtils.isSupported()) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_HEADSET_PLUG);
            filter.addAction("android.bluetooth.device.action.ACL_CONNECTED");
            filter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
            headsetReceiver = new HeadsetPlugReceiver();
            HeadsetPlugReceiver.setListener(new HeadsetPlugReceiver.HeadsetListener() {
                @Override
                public void onHeadsetChanged(HeadsetInfo headsetInfo) {
                    AliBaseCallActivity.this.onHeadsetChanged(headsetInfo);
                }
            });
            registerReceiver(headsetReceiver, filter);
        }
    }

}
