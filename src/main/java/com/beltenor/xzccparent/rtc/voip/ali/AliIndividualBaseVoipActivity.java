/*
 * Base screen for a one-to-one voice or video call, built on the shared RtcManager singleton and
 * this activity's handler. initData runs first, and again from onNewIntent. It injects showBean,
 * checks the stored user ID, sets up the ring player, receivers, view and RTC engine, and then
 * either answers a call-back or acts on the call status in showBean. RtcListener callbacks keep
 * the user list and the mute buttons in step with the engine. Until the call connects, ringing and
 * vibration follow the ringer mode, and a 70-second countdown can end the call. onDestroy releases
 * the engine unless the screen went to the background, leaves the chat room, and frees the player
 * and receivers.
 */
package com.beltenor.xzccparent.rtc.voip.ali;

import app.api.ChatManager;
import app.api.IndividualCallApi;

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

import app.rtc.CallEngine;
import app.rtc.RtcListener;
import app.rtc.RtcManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alivc.rtc.AliRtcEngine;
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

import app.audio.AudioPlayerManager;
import app.audio.ChatClient;
import app.util.ActivityManager2;
import app.util.AppLog;
import app.util.BluetoothUtil;
import app.util.DialogHelper;
import app.util.GsonUtil;
import util.SpUtils;
import app.util.ToastUtil;
import call.adapter.CallUserAdapter;
import call.adapter.InviteMemberAdapter;
import router.Router;
import prefs.PrefKey;
import ui.ids.StatusBarUtils;
import media.AudioHelper;

public abstract class AliIndividualBaseVoipActivity extends BaseRtcActivity implements RtcListener, VoipCallback {
    private static final String TAG = AliIndividualBaseVoipActivity.class.getName();
    public static Toast toast = null;
    private static HomeWatcherReceiver homeWatcher;

    /**
     * Set by the generated injector during Router inject in initData; if it stays null, initData
     * finishes the activity before anything reads it.
     */
    @Autowired(name = "roomDetail")
    protected CallShowBean showBean;
    /**
     * Read from preferences in initData; an empty value finishes the activity.
     */
    protected String userId;

    /**
     * Holds the call view; handleCallStatus empties it before building a new one.
     */
    FrameLayout container;
    ConstraintLayout ctrlLayout;
    ConstraintLayout bottomLayout;
    RecyclerView userListView;
    RecyclerView videoListView;

    protected ImageView videoIcon;
    protected ImageView headsetIcon;
    protected ImageView muteAudioBtn;
    protected ImageView muteVideoBtn;
    protected TextView timeText;
    protected ImageView minimizeBtn;
    protected ImageView backgroundView;

    protected List<CallInviteUserBean> inviteUsers = new ArrayList<>();
    protected InviteMemberAdapter memberAdapter;
    protected CallUserAdapter userAdapter;

    protected Vibrator vibrator;
    protected MediaPlayer ringPlayer;
    /**
     * True after the home or recent-apps key moved the call into the floating window; onDestroy
     * then skips releasing the engine, and onResume clears the flag.
     */
    protected boolean backgrounded;
    protected Runnable ringTask;
    protected Runnable hangupCountdownTask;
    protected NetChangedReceiver netChangedReceiver;
    protected NetTipDialog netTipDialog;
    protected HeadsetPlugReceiver headsetReceiver;
    protected UserInfo userInfo;
    /**
     * Tracks ringer-mode changes only while the call is not connected: silent stops ringing,
     * vibrate swaps the ringtone for vibration, and normal restarts the ringtone. releaseResources
     * unregisters it and sets it to null.
     */
    protected BroadcastReceiver ringerModeReceiver = new BroadcastReceiver() {
        // The ringer-mode broadcast is sticky, so registering delivers the current state at once;
        // this flag drops that first delivery so only real changes act.
        boolean skipInitial = true;

        @Override
        public void onReceive(Context context, Intent intent) {
            // 注册时收到的首个广播忽略
            if (skipInitial) {
                skipInitial = false;
                return;
            }
            if (intent.getAction().equals(AudioManager.RINGER_MODE_CHANGED_ACTION)) {
                int rm = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode();
                Log.i("ALI_RTC_LIVE_ABCDEF", "Ring mode Receiver mode=" + rm);
                // Once connected, ringer changes no longer touch the ringtone or vibration.
                if (RtcManager.getInstance().isConnected()) return;

                switch (rm) {
                    case AudioManager.RINGER_MODE_SILENT:
                        stopRinging();
                        break;
                    case AudioManager.RINGER_MODE_VIBRATE:
                        stopRinging();
                        startVibration();
                        break;
                    case AudioManager.RINGER_MODE_NORMAL:
                        // stopRinging resets the player to its idle state, which
                        // playOutgoingRingtone needs before it can call setDataSource again.
                        stopRinging();
                        playOutgoingRingtone();
                        break;
                }
            }
        }
    };

    /**
     * Seconds left before an unanswered call is dropped; startHangupCountdown sets it to 70 and
     * HangupCountdownTask lowers it once per second.
     */
    protected int hangupCountdown = 70;

    /**
     * Stops ringing and vibration, then stops and releases the MediaPlayer and sets the field to
     * null; a second call finds null and only stops vibration.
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
     * Removes pending ring and countdown callbacks so they cannot fire after destroy, drops the
     * activity from ActivityManager2, and unregisters each receiver, setting its field to null so
     * a repeated call skips it.
     */
    private void releaseResources() {
        if (handler != null) {
            if (ringTask != null) {
                handler.removeCallbacks(ringTask);
            }
            if (hangupCountdownTask != null) {
                handler.removeCallbacks(hangupCountdownTask);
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
        if (headsetReceiver != null) {
            unregisterReceiver(headsetReceiver);
            headsetReceiver = null;
            // Clears the static listener, whose anonymous class holds a reference to this activity
            // and its headset icon.
            HeadsetPlugReceiver.setListener(null);
        }
    }

    private void registerRingerReceiver() {
        IntentFilter ringFilter = new IntentFilter();
        ringFilter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        this.registerReceiver(ringerModeReceiver, ringFilter);
    }

    /**
     * A single static Toast, made with the application context, is reused, so a new message
     * replaces the shown one instead of queuing.
     */
    public static void showToast(Context context, String message) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * unregisterReceiver throws for a receiver that is not registered; the catch keeps that from
     * escaping.
     */
    private void unregisterHomeWatcher() {
        try {
            if (homeWatcher != null) {
                unregisterReceiver(homeWatcher);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs showBean to be set: the background image is loaded with Glide from its create image
     * into backgroundView.
     */
    private void initView() {
        container = findViewById(R.id.ac_voip_container);
        backgroundView = findViewById(R.id.iv_voip_bg);
        timeText = findViewById(R.id.tv_time);

        minimizeBtn = findViewById(R.id.iv_min);
        minimizeBtn.setOnClickListener(this::onMinimizeClick);
        //设置背景
        com.bumptech.glide.Glide
                .with(BaseApp.getContext())
                .load(showBean.getCreateImage())
                .diskCacheStrategy(ImageOptions.DEFAULT).into(backgroundView);
    }

    /**
     * Creates the player once; its prepared listener starts looped playback, so
     * playOutgoingRingtone only has to call prepareAsync.
     */
    private void initRingPlayer() {
        if (ringPlayer == null) {
            ringPlayer = new MediaPlayer();
            ringPlayer.setOnPreparedListener(AliIndividualBaseVoipActivity::onRingPrepared);
        }
    }

    private void initNetTipDialog() {
        netTipDialog = new NetTipDialog();
    }

    /**
     * Registers the ringer, network and headset receivers; an existing network or headset receiver
     * is unregistered and replaced, so a repeated initData does not stack them.
     */
    private void registerNetReceivers() {
        registerRingerReceiver();
        IntentFilter netChangedFilter = new IntentFilter();
        if (netChangedReceiver != null) {
            unregisterReceiver(netChangedReceiver);
        }
        netChangedReceiver = new NetChangedReceiver();
        registerReceiver(netChangedReceiver, netChangedFilter);
        netChangedReceiver.setListener(this::showNetWorkTip);
        registerHeadsetReceiver();
    }

    /**
     * Loads the saved profile from the "sp_user_info" JSON preference into userInfo, which
     * answerCall needs for the user name. It also checks media and overlay permissions and hides
     * any floating call window.
     */
    private void initRtcUser() {
        AudioPlayerManager.getInstance().stopIfIdle();
        StatusBarUtils.setTranslucent(this);
        StatusBarUtils.setLightMode(this);
        userInfo = GsonUtil.getInstance().fromJsonType((String) SpUtils.get(getActivity(), "sp_user_info", ""), new TypeToken<UserInfo>() {
        }.getType());
        AliIndividualVoipPermissions.checkMediaPermissions(this);
        checkOverlayPermission(true);
        CallFloatWindow.hideFloat();
    }

    /**
     * The vibrate-while-ringing switch is read from a different settings key per manufacturer;
     * each read defaults to 0, so a missing key counts as off.
     */
    private boolean isVibrateEnabled() {
        boolean vibrate = false;
        ContentResolver resolver = getApplicationContext().getContentResolver();
        if (Build.MANUFACTURER.equals("Xiaomi")) {
            vibrate = Settings.System.getInt(resolver, "vibrate_in_normal", 0) == 1;
        } else if (Build.MANUFACTURER.equals("smartisan")) {
            vibrate = Settings.Global.getInt(resolver, "telephony_vibration_enabled", 0) == 1;
        } else {
            vibrate = Settings.System.getInt(resolver, "vibrate_when_ringing", 0) == 1;
        }
        return vibrate;
    }

    /**
     * Prepared callback for ringPlayer: it loops and starts playback, and it catches
     * IllegalStateException so a player in the wrong state only logs and does not crash the
     * activity.
     */
    private static void onRingPrepared(MediaPlayer mp) {
        if (mp != null)
            try {
                mp.setLooping(true);
                mp.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                AppLog.info("setOnPreparedListener Error!");
            }
    }

    private void showNetWorkTip(int status) {
        netTipDialog.show(getSupportFragmentManager(), "netWorkTipDialog");
    }

    private void onMinimizeClick(View v) {
        onMinimize();
    }

    /**
     * Switches to communication mode and routes sound to the speaker unless a wired headset is
     * plugged in.
     */
    public void setCallAudioMode() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        // 未插有线耳机时使用扬声器
        audioManager.setSpeakerphoneOn(!audioManager.isWiredHeadsetOn());
    }

    //  rtc 回调
    @Override
    public void onJoined() {
        // Marks the local user as present and syncs both mute buttons with its state; the subclass
        // must have set muteVideoBtn and muteAudioBtn, because they are used without a null check.
        ChartUserBean user = RtcManager.getInstance().getLocalUser();
        user.isLeave = false;
        if (userAdapter != null) {
            userAdapter.updateUser(user, true);
        }
        muteVideoBtn.setSelected(user.isMuteVideo());
        muteAudioBtn.setSelected(user.isMuteAudio());

        AppLog.infoWithTag("ALI_RTC_LIVE_ABCDEF", "rtcConnected:");
    }

    /**
     * Registers only when Bluetooth is supported. Wired plug events, Bluetooth ACL connects and
     * headset connection changes all reach one listener that switches the speaker off for a
     * plugged headset.
     */
    public void registerHeadsetReceiver() {
        if (BluetoothUtil.isBluetoothSupported()) {
            IntentFilter hpFilter = new IntentFilter();
            hpFilter.addAction(Intent.ACTION_HEADSET_PLUG);
            hpFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
            hpFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);

            if (headsetReceiver != null) {
                unregisterReceiver(headsetReceiver);
            }
            headsetReceiver = new HeadsetPlugReceiver();
            HeadsetPlugReceiver.setListener(new HeadsetPlugReceiver.HeadsetListener() {
                @Override
                public void onHeadsetStateChanged(HeadsetInfo headset) {
                    if (headsetIcon != null) {
                        // A plugged-in headset turns the speaker off. The icon changes only when
                        // enableSpeaker reports success.
                        boolean on = !headset.isInsert();
                        if (RtcManager.getInstance().enableSpeaker(on)) {
                            headsetIcon.setSelected(!headset.isInsert());
                        }
                    }

                }
            });
            this.registerReceiver(headsetReceiver, hpFilter);
        }
    }

    /**
     * Sets the call audio mode, loads the default ringtone with voice-communication usage and
     * prepares it asynchronously; onRingPrepared then starts it. ringPlayer must be idle first,
     * which stopRinging's reset provides, and any failure is only logged.
     */
    public void playOutgoingRingtone() {
        try {
            setCallAudioMode();
            //取得铃声的路径
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            ringPlayer.setDataSource(this, uri);
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION).build();
            ringPlayer.setAudioAttributes(audioAttributes);
            ringPlayer.prepareAsync();
        } catch (Exception ex) {
            AppLog.info("---onOutgoingCallRinging Error---" + ex.getMessage());
        }
    }

    /**
     * Removes any earlier task first, so only one countdown chain runs, then starts again from 70
     * with one tick per second.
     */
    protected void startHangupCountdown() {
        if (hangupCountdownTask != null) {
            handler.removeCallbacks(hangupCountdownTask);
        }
        hangupCountdown = 70;
        hangupCountdownTask = new HangupCountdownTask();
        handler.postDelayed(hangupCountdownTask, 1000);
    }

    /**
     * 挂断倒计时
     */
    protected class HangupCountdownTask implements Runnable {
        @Override
        public void run() {
            // With ticks one second apart, an unconnected call ends after about 70 seconds: on the
            // 70th tick the count reaches 0, the session is marked as hung up, the end tip shows
            // and the activity finishes. A connection stops the chain at its next tick.
            hangupCountdown--;
            if (RtcManager.getInstance().isConnected()) {
                handler.removeCallbacks(this);
                return;
            }
            AppLog.infoWithTag("ALI_RTC_LIVE_ABCDEF", "挂断倒计时：" + hangupCountdown);
            if (hangupCountdown <= 0) {
                RtcManager.getInstance().getRtcSession().setActionType(VoIPAction.ACTION_INCOMING_DOWN_CALL);
                //显示提示
                showCallEndTip();
                //挂断
                finish();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    }

    /**
     * 绑定计时器
     *
     * @param timeText 计数文本
     */
    protected void bindCallTimer(TextView timeText) {
        timeText.setVisibility(View.VISIBLE);
        //计时回调
        RtcManager.getInstance().getRtcSession().setTimeCallback(new RtcSession.TimeCallback() {
            @Override
            public void second(long second) {
                // Elapsed seconds under an hour show as mm:ss, for example 125 gives 02:05; an
                // hour or more shows as h:mm:ss, for example 3725 gives 1:02:05.
                if (second >= 3600) {
                    timeText.setText(String.format("%d:%02d:%02d", second / 3600, (second % 3600) / 60, (second % 60)));
                } else {
                    timeText.setText(String.format("%02d:%02d", (second % 3600) / 60, (second % 60)));
                }
            }
        });
    }

    /**
     * Returns at once once overlay permission has been denied. Otherwise it enables and refreshes
     * the floating call window if the permission check passes, or asks the user to grant it.
     */
    protected void showFloatingWindow() {
        if (overlayDenied) return;
        if (checkOverlayPermission(true)) {
            CallFloatWindow.enabled = true;
            CallFloatWindow.refreshFloat(BaseApp.getContext());
        } else {
            ToastUtil.showToast(this, "请打开悬浮窗权限");
        }
    }

    protected void startVibration() {
        if (vibrator == null) {
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        } else {
            vibrator.cancel();
        }
        // Pattern {500, 1000} with repeat index 0 waits 500 ms, vibrates 1000 ms and repeats until
        // cancel; a vibration already running is cancelled first.
        vibrator.vibrate(new long[]{500, 1000}, 0);
    }

    /**
     * Resets the player rather than releasing it, so it can take a new data source; exceptions are
     * logged so the callers carry on.
     */
    protected void stopRinging() {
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
        } catch (Exception ex) {
            ex.printStackTrace();
            AppLog.info("mMediaPlayer stopRing error=" + ex.getMessage());
        }
    }

    /**
     * 显示结束提示
     */
    protected void showCallEndTip() {
        // Maps the session's action type to a toast text; other action types show nothing. The
        // toast is posted through the handler, so it still appears when the caller finishes right
        // afterwards.
        int actionType = RtcManager.getInstance().getRtcSession().getActionType();
        String toastStr = null;

        switch (actionType) {
            case VoIPAction.ACTION_CONNECTING:
                toastStr = "已接通";
                break;
            case VoIPAction.ACTION_FINISH:
                toastStr = "语音通话已经结束";
                break;
            case VoIPAction.ACTION_DISCONNECTED:
                toastStr = "通话已结束";
                break;
            case VoIPAction.ACTION_INCOMING_DOWN_CALL:
                toastStr = "已挂断";
                break;
        }
        if (null != toastStr) {
            String finalToastStr = toastStr;
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    showToast(getActivity(), finalToastStr);
                }
            });
        }
    }

    /**
     * Marks the session as hung up and reports status 0 for the call ID to the server; the
     * activity is not finished here.
     */
    public void hangUp() {
        RtcManager.getInstance().getRtcSession().setActionType(VoIPAction.ACTION_INCOMING_DOWN_CALL);
        IndividualCallApi.setCallStatus3(showBean.getCallId(), 0, null);
    }

    /**
     * Clears the container first. Status 0 builds the call view through the subclass's
     * initCallView; status 1 marks the call finished, shows the end tip and closes. Any other
     * value leaves the container empty.
     */
    protected void handleCallStatus(int callStatus) {
        container.removeAllViews();
        switch (callStatus) {
            case 0://接通
                initCallView();
                break;
            case 1://挂断
                RtcManager.getInstance().getRtcSession().setActionType(VoIPAction.ACTION_FINISH);
                showCallEndTip();
                finish();
                break;
        }
    }

    @Override
    public void onUserLeft(String userId) {
        AppLog.infoWithTag("ALI_RTC_LIVE_ABCDEF", "remoteUserLeave:");
        ChartUserBean user = RtcManager.getInstance().getUser(userId);
        if (user == null) {
            return;
        }
        user.isLeave = true;
        user.setMuteVideo(true);
        user.setMuteAudio(true);
        if (userAdapter != null) userAdapter.removeUser(user.mUserId);
    }

    //    接通电话
    public void answerCall() {
        // Needs userInfo, loaded in initRtcUser, to be non-null.
        bindUserToCall(showBean, userInfo);
    }

    @Override
    public void onUserJoined(String userId) {
        AppLog.infoWithTag("ALI_RTC_LIVE_ABCDEF", "addRemoteUser:");
        ChartUserBean user = RtcManager.getInstance().getUser(userId);
        if (user == null) {
            return;
        }
        user.isLeave = false;
        if (userAdapter != null) {
            userAdapter.updateUser(user, true);
        }
        RtcManager.getInstance().addUserView(user);
    }

    @Override
    public void onUserOffline(String userId) {
        AppLog.infoWithTag("ALI_RTC_LIVE_ABCDEF", "updateRemoteUser:");
        ChartUserBean user = RtcManager.getInstance().getUser(userId);
        if (user == null) {
            return;
        }
        user.isLeave = false;
        if (userAdapter != null) {
            userAdapter.refreshUser(user);
        }
    }

    @Override
    public void onUserAudio(String userId, boolean mute) {
        AppLog.infoWithTag("ALI_RTC_LIVE_ABCDEF", "updateRemoteAudio:");
        ChartUserBean user = RtcManager.getInstance().getUser(userId);
        if (user == null) {
            return;
        }
        user.setMuteAudio(mute);
        user.isLeave = false;
        if (userAdapter != null) userAdapter.refreshUser(user);
    }

    /**
     * 设置静音
     */
    public void setMuteAudio(boolean change) {
        //开启或关闭麦克风
        if (RtcManager.getInstance().muteLocal(change)) {
            // Runs only if muteLocal succeeds: the button, the server audio status (1 muted, 0
            // open) and the row all follow the local user's new state.
            ChartUserBean user = RtcManager.getInstance().getLocalUser();
            if (user != null) {
                muteAudioBtn.setSelected(user.isMuteAudio());
                IndividualCallApi.setAudioStatus(showBean.getCallId(), user.isMuteAudio() ? 1 : 0, null);
                if (userAdapter != null) userAdapter.refreshUser(user);
            }
        }
    }

    @Override
    public void onCallStatus(int status) {
        showCallEndTip();
        finish();
    }

    @Override
    public void onError2(int error, String description) {
        AppLog.infoWithTag("ALI_RTC_LIVE_ABCDEF", "warning:" + error + description);
    }

    /**
     * 设置视频静音
     */
    public void setMuteVideo(boolean change) {
        // A true change turns the camera off and mutes local video; the button follows the local
        // user's resulting state, and videoIcon hides while the button is selected.
        RtcManager.getInstance().setCameraOn(!change);
        RtcManager.getInstance().setLocalVideo(change);
        ChartUserBean user = RtcManager.getInstance().getLocalUser();
        if (user != null) {
            muteVideoBtn.setSelected(user.isMuteVideo());
            if (userAdapter != null) userAdapter.refreshUser(user);
        }
        if (videoIcon != null) videoIcon.setVisibility(muteVideoBtn.isSelected() ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onCallEnded() {
        // Shows a long centered connection-lost toast but keeps the screen open.
        AppLog.infoWithTag("ALI_RTC_LIVE_ABCDEF", "connectionLost:");
        ToastUtil.showToastWithDurationAndGravity(getActivity(), Toast.LENGTH_LONG, "通话连接中断,请保持网络通畅", Gravity.CENTER);
    }

    @Override
    public void onFirstFrame() {
        AppLog.infoWithTag("ALI_RTC_LIVE_ABCDEF", "connectionRecovery:");
        ToastUtil.showToast(getActivity(), "正在尝试重连,请保持网络通畅");
    }

    /**
     * 初始化
     */
    @Override
    public void initData() {
        //依赖注入，做一个参数的传递
        Router.getInstance().inject(this);
        // The injector can leave showBean null, for example when the extra is missing or no
        // SerializationService exists; everything below reads it, so the activity finishes.
        if (showBean == null) {
            AppLog.infoWithTag(TAG, "showbean is null");
            ToastUtil.showToast(getActivity(), "初始化失败，请稍后重试。");
            finish();
            return;
        }

        userId = (String) SpUtils.get(BaseApp.getContext(), PrefKey.USER_ID.name(), "");
        if (TextUtils.isEmpty(userId)) {
            ToastUtil.showToast(getActivity(), "初始化失败，请稍后重试。");
            AppLog.infoWithTag(TAG, "mUserId is null");
            finish();
            return;
        }
        AudioPlayerManager.getInstance().stopIfIdle();
        AudioHelper.resetAudio();
        ChatClient.getInstance().init();

        // Order matters: the ring player and tip dialog exist before the receivers that use them
        // are registered, userInfo is loaded before any answerCall, and initView and initRtcEngine
        // both read showBean.
        initRingPlayer();
        initNetTipDialog();
        initRtcUser();
        registerNetReceivers();
        initView();
        initRtcEngine();

        RtcSession session = RtcManager.getInstance().getRtcSession();
        // A call-back session answers at once and shows the call view; otherwise the status
        // carried in showBean picks between the call view and closing.
        if (session != null && session.getActionType() == VoIPAction.ACTION_CALL_BACK) {
            answerCall();
            handleCallStatus(0);
        } else {
            handleCallStatus(showBean.getCallStatus());
        }
        AppLog.info("cyc1111 连接状态：" + showBean.getCallStatus() + "状态：" + session.getActionType());
    }

    @Override
    protected void onPermissionsGranted() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_voip_container;
    }

    //更新网络质量指示
    @Override
    public void onNetworkQuality(String userId, AliRtcEngine.AliRtcNetworkQuality upQuality, AliRtcEngine.AliRtcNetworkQuality downQuality) {
        // Only remote users in a connected call are updated: very bad, disconnected or unknown
        // upstream quality sets the user's network error flag, and any other quality clears it.
        if (TextUtils.isEmpty(userId)) return;
        if (!RtcManager.getInstance().isConnected()) return;
        ChartUserBean local_user = RtcManager.getInstance().getLocalUser();
        if (local_user == null) return;
        if (TextUtils.equals(userId, local_user.mUserId)) return;
        ChartUserBean user = RtcManager.getInstance().getUser(userId);
        if (user == null) return;
        if (userAdapter != null) {
            if (upQuality == AliRtcEngine.AliRtcNetworkQuality.AliRtcNetworkVeryBad || upQuality == AliRtcEngine.AliRtcNetworkQuality.AliRtcNetworkDisconnected || upQuality == AliRtcEngine.AliRtcNetworkQuality.AliRtcNetworkUnknow) {
                user.isNetError = true;
            } else {
                user.isNetError = false;
            }
            if (userAdapter != null) {
                userAdapter.refreshUser(user);
            }
        }
    }

    @Override
    public void onQualityChanged(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> trtcQuality) {

    }

    /**
     * 连接回调
     */
    @Override
    public void onDuration(long duration) {
        // A non-negative duration means the room was joined: media settings are applied, the call
        // view is built, the tip for the current action type shows and ringing stops.
        if (duration >= 0) {
            RtcManager.getInstance().updateMedia(RtcManager.getInstance().videoEnabled, RtcManager.getInstance().audioEnabled);
            handleCallStatus(0);
            showCallEndTip();
            stopRinging();
        }
        AppLog.infoWithTag("ALI_RTC_LIVE_ABCDEF", "joinRoom:" + duration);
    }

    /**
     * Copies the profile name into the call bean, starts the call in RtcManager and reports status
     * 1 for showBean's call ID.
     */
    public void bindUserToCall(CallShowBean callShowBean, UserInfo userInfo) {
        callShowBean.setUserName(userInfo.getName());
        RtcManager.getInstance().initCall(callShowBean);
        IndividualCallApi.setCallStatus3(showBean.getCallId(), 1, null);
    }

    /**
     * Silent does nothing and vibrate only vibrates; any other mode plays the ringtone, and also
     * vibrates when the system's vibrate-while-ringing setting is on.
     */
    public void playRingtoneByMode() {
        int ringerMode = NotificationUtil.getInstance().getRingerMode(this);

        switch (ringerMode) {
            case AudioManager.RINGER_MODE_SILENT:
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                startVibration();
                break;
            default:
                if (isVibrateEnabled()) {
                    startVibration();
                }
                playOutgoingRingtone();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back minimizes the call instead of closing it.
        onMinimize();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AliIndividualVoipPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onDestroy() {

        // Cleanup runs inside the try, so an exception skips the rest of it but still reaches
        // super.onDestroy.
        try {
            AppLog.infoWithTag("ALI_RTC_LIVE_ABCDEF", "onDestroy");
            // When not backgrounded, the engine release is posted to the handler and runs after
            // this method returns.
            if (!backgrounded) {
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        RtcManager.getInstance().release();
                    }
                });
            }
            AppLog.info("cyc11111 rtcclient状态：" + RtcManager.getInstance().getRtcSession().getActionType());
            RtcManager.getInstance().removeListener(this);
            if (null != showBean) {
                // Leaves the chat room named by the call ID; skipped when injection failed.
                ChatManager.getInstance().quitChatRoom2(showBean.getCallId(), null);
            }
            backgrounded = false;
            showFloatingWindow();
            releaseRingPlayer();
            releaseResources();
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.info("--- onDestroy Exception---");
        }

        super.onDestroy();
    }

    /**
     * Activity复用处理
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reuses this instance for a new call by running the whole initData setup again.
        initData();
    }

    @Override
    public boolean onReceived(Message message, int i) {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to the foreground hides the floating window and clears backgrounded, so a
        // later onDestroy releases the engine.
        CallFloatWindow.hideFloat();
        backgrounded = false;
    }

    /**
     * Brands other than Xiaomi below Android M count as granted. Otherwise PermissionCheckUtil
     * decides; a refusal while requesting sets overlayDenied, except on Xiaomi. Exceptions give
     * false.
     */
    protected boolean checkOverlayPermission(boolean request) {
        try {
            String brand = Build.BRAND;
            if (!brand.toLowerCase().contains("xiaomi") && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                overlayDenied = false;
                return true;
            }
            if (PermissionCheckUtil.canDrawOverlays(this, request)) {
                overlayDenied = false;
                return true;
            } else if (request && !brand.toLowerCase().contains("xiaomi")) {
                overlayDenied = true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * While true, showFloatingWindow returns at once; any later successful check clears it.
     */
    private boolean overlayDenied;

    public AliIndividualBaseVoipActivity getActivity() {
        return this;
    }

    protected void initRtcEngine() {
        // Binds the session to showBean and resets state, then adds this activity as listener
        // before setup, so callbacks raised during setup and applyMedia already reach it.
        RtcManager.getInstance().getRtcSession().initRtcSession(showBean);
        RtcManager.getInstance().resetState();
        RtcManager.getInstance().addListener(this);
        RtcManager.getInstance().setup(getApplicationContext(), CallEngine.getInstance(), true, false);
        RtcManager.getInstance().applyMedia();
    }

    /**
     * Reacts to system-dialog-close broadcasts by reason. Home and recent apps both mark the
     * activity backgrounded and show the floating window when overlay is allowed; home also
     * unregisters the watcher, and recent apps also stops ringing. Lock and assist are only
     * logged.
     */
    public class HomeWatcherReceiver extends BroadcastReceiver {
        private static final String LOG_TAG = "HomeReceiver";
        AliIndividualBaseVoipActivity activity;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i(LOG_TAG, "onReceive: action: " + action);
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                Log.i(LOG_TAG, "reason: " + reason);
                if ("homekey".equals(reason)) {
                    Log.i(LOG_TAG, "homekey");
                    if (activity.checkOverlayPermission(true)) {
                        activity.backgrounded = true;
                        activity.showFloatingWindow();
                        activity.unregisterHomeWatcher();
                    }
                } else if ("recentapps".equals(reason)) {
                    // 长按Home键 或者 activity切换键
                    Log.i(LOG_TAG, "long press home key or activity switch");
                    if (activity.checkOverlayPermission(true)) {
                        activity.backgrounded = true;
                        activity.showFloatingWindow();
                        activity.stopRinging();
                    }
                } else if ("lock".equals(reason)) {
                    Log.i(LOG_TAG, "lock");
                } else if ("assist".equals(reason)) {
                    Log.i(LOG_TAG, "assist");
                }
            }
        }
    }

    @Override
    public void onWarning(int warning, String msg) {
        // Codes 16908812 and 33620229 show the exit dialog only; 17105410 also reaches the switch
        // below.
        if (warning == 16908812 || warning == 33620229) {
            showExitDialog();
            return;
        } else if (warning == 17105410) {
            ToastUtil.showToast(this, "通话中断,检查网络连接是否正常");
        }
        // Picks a centered toast or the exit dialog for each listed code; codes not listed do
        // nothing.
        switch (warning) {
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
            // 17105410 arrives here after its own toast above, so it shows two toasts.
            case 17105410:
                ToastUtil.showCenterToast(this, "网络中断,检查网络连接是否正常");
                break;
            case 17170689:
                ToastUtil.showCenterToast(this, "当前设备性能差，关掉一些消耗CPU的处理，例如关闭美颜、关闭视频推流等。");
                break;
            case 17039873:
                ToastUtil.showCenterToast(this, "视频渲染中发生异常：系统异常错误导致渲染引擎报错。");
                break;
            case 17039622:
            // These codes end in the exit dialog; 33620229 already returned above, so it never
            // reaches this case.
            case 33620229:
            case 17039874:
            case 17040389:
            case 17040390:
            case 17040391:
                showExitDialog();
                break;
        }
    }

    private void showExitDialog() {
        // Confirm and cancel both finish the activity, so the dialog only delays closing.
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
