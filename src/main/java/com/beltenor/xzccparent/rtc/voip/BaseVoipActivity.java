/*
 * Base screen for a voice or video call that runs on the shared RtcManager singleton. initData is
 * the entry point and runs again from onNewIntent. It injects showBean, loads the user id and the
 * cached user info, stops other audio, prepares the ring player, registers the ringer-mode,
 * network and headset receivers, builds the views, then sets up and joins the RTC room. The call
 * status then chooses between the call view and finishing. RTC callbacks update ChartUserBean
 * flags and refresh chartAdapter, and the session's action type decides which toast
 * showCallStatusToast posts. The ringtone, the vibration and the 70-second hang-up countdown run
 * on the inherited handler, and onDestroy stops them, unregisters the receivers and releases RTC
 * unless inBackground is set.
 */
package com.beltenor.xzccparent.rtc.voip;

import app.api.LiveCallApi;
import app.api.ChatManager;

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
import android.os.Bundle;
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

import app.rtc.RtcListener;
import app.rtc.RtcManager;
import app.rtc.TxRtcManager;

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

public abstract class BaseVoipActivity extends BaseRtcActivity implements RtcListener, VoipCallback {

    private static final String TAG = BaseVoipActivity.class.getName();

    /**
     * Shared by every instance: showToast reuses this one Toast, so a new message replaces the
     * text of the current toast instead of stacking a second toast.
     */
    public static Toast toast = null;

    FrameLayout container;
    ConstraintLayout topLayout;
    ConstraintLayout bottomLayout;
    RecyclerView leftList;
    RecyclerView rightList;
    protected ImageView speakerIcon;
    protected ImageView headsetIcon;
    protected ImageView muteAudioIcon;
    protected ImageView muteVideoIcon;
    protected TextView timeText;
    protected ImageView minimizeIcon;
    /**
     * Static, so it is shared across instances; unregisterHomeReceiver only acts when it is
     * non-null.
     */
    private static HomeWatcherReceiver homeWatcherReceiver = null;
    protected ImageView backgroundImage;
    protected Vibrator vibrator;
    /**
     * HomeWatcherReceiver sets this when the call moves to the float window; onResume clears it,
     * and so does the end of onDestroy.
     */
    protected boolean inBackground = false;// 为 true 时页面销毁不释放 RTC
    /**
     * Set by checkFloatPermission when the dialog path is taken and permission is refused; while
     * it is true, showFloatWindow does nothing until a later check succeeds.
     */
    private boolean floatWindowDenied;

    public BaseVoipActivity() {
    }

    protected InviteMemberAdapter memberAdapter;
    protected CallUserAdapter chartAdapter;
    /**
     * The CountdownRunnable that is scheduled now, kept so startCountdown and unregisterReceivers
     * can remove it from the handler.
     */
    protected Runnable countdownTask;
    protected UserInfo userInfo;
    /**
     * Filled by the generated injector from the "roomDetail" extra; initData finishes the activity
     * when it is still null.
     */
    @Autowired(name = "roomDetail")
    protected CallShowBean showBean;
    protected String userId;
    protected Runnable pendingRunnable;
    protected List<CallInviteUserBean> invitees = new ArrayList<>();
    protected NetChangedReceiver netChangedReceiver;
    protected NetTipDialog networkTipDialog;
    protected HeadsetPlugReceiver headsetPlugReceiver;
    /**
     * Created once by prepareRingPlayer. stopRingtone resets it so it can take a new data source,
     * and releaseRingtone releases it and sets it to null.
     */
    protected MediaPlayer ringPlayer;

    /**
     * While the call is not yet connected, switches between ringtone, vibration and silence to
     * follow the phone's ringer mode.
     */
    protected BroadcastReceiver ringerModeReceiver = new BroadcastReceiver() {
        // The ringer-mode broadcast is sticky, so registering delivers the current mode at once;
        // that first delivery is not a change and is dropped.
        boolean initial = true;

        @Override
        public void onReceive(Context context, Intent intent) {
            // 跳过注册后收到的首次广播
            if (initial) {
                initial = false;
                return;
            }
            String action = intent.getAction();
            if (action.equals(AudioManager.RINGER_MODE_CHANGED_ACTION)) {
                AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                int mode = am.getRingerMode();
                Log.i("ALI_RTC_LIVE_ABCDEF", "Ring mode Receiver mode=" + mode);
                // Once connected, ringer changes are ignored, so they cannot restart ringing in
                // the middle of a call.
                if (RtcManager.getInstance().isInCall()) {
                    return;
                }
                switch (mode) {
                    case AudioManager.RINGER_MODE_SILENT:
                        stopRingtone();
                        break;
                    case AudioManager.RINGER_MODE_VIBRATE:
                        stopRingtone();
                        startVibration();
                        break;
                    case AudioManager.RINGER_MODE_NORMAL:
                        // 正常模式，播放铃声
                        stopRingtone();
                        // The stopRingtone above resets ringPlayer to the idle state, which
                        // setDataSource in playOutgoingRingtone needs.
                        playOutgoingRingtone();
                        break;
                    default:
                        break;
                }

            }
        }

    };

    /**
     * Needs a non-null showBean, because it loads the coach image as the background; initData
     * calls it only after its null check.
     */
    private void initView() {
        container = findViewById(R.id.ac_voip_container);
        backgroundImage = findViewById(R.id.iv_voip_bg);
        timeText = findViewById(R.id.tv_time);
        minimizeIcon = findViewById(R.id.iv_min);
        minimizeIcon.setOnClickListener(this::onMinimizeClick);
        Glide.with(BaseApp.getContext()).load(showBean.getCoachImage()).diskCacheStrategy(ImageOptions.DEFAULT).into(backgroundImage);
    }

    private void onMinimizeClick(View view) {
        onMinimize();
    }

    @Override
    protected void onPermissionsGranted() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_voip_container;
    }

    /**
     * Ticks once a second on the handler and decrements before it checks. Starting from 70, the
     * 70th tick reaches 0, sets ACTION_INCOMING_DOWN_CALL, shows the "hung up" toast and finishes,
     * about 70 seconds after startCountdown.
     */
    protected class CountdownRunnable implements Runnable {

        @Override
        public void run() {
            countdownSeconds--;
            // A connected call stops the chain without finishing the screen.
            if (RtcManager.getInstance().isInCall()) {
                handler.removeCallbacks(this);
                return;
            }
            AppLog.infoWithTag("ALI_RTC_LIVE_ABCDEF", "挂断倒计时：" + countdownSeconds);
            if (countdownSeconds <= 0) {
                RtcManager.getInstance().getSession().setActionType(VoIPAction.ACTION_INCOMING_DOWN_CALL);
                showCallStatusToast();
                finish();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    }

    protected int countdownSeconds = 70;

    /**
     * Removing the old task first keeps a single chain running; two chains would each decrement
     * the counter and end the countdown in half the time.
     */
    protected void startCountdown() {
        if (countdownTask != null) {
            handler.removeCallbacks(countdownTask);
        }
        countdownSeconds = 70;
        countdownTask = new CountdownRunnable();
        handler.postDelayed(countdownTask, 1000);
    }

    /**
     * Runs when prepareAsync completes and loops playback until stopRingtone. If the player is not
     * in a state where it can start, the exception is logged and nothing rings.
     */
    private static void onPlayerPrepared(MediaPlayer mp) {
        if (mp != null) {
            try {
                //设置是否循环播放
                mp.setLooping(true);
                //开始播放
                mp.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                AppLog.info("setOnPreparedListener Error!");
            }
        }
    }

    /**
     * Installs the session's per-second callback. Below one hour it shows mm:ss, so 125 gives
     * "02:05". From 3600 up it shows h:mm:ss, so 3725 gives 1:02:05 (3725/3600=1, 125/60=2,
     * 125%60=5).
     */
    protected void showCallTimer(final TextView textView) {
        textView.setVisibility(View.VISIBLE);
        // 设置通话回调
        RtcManager.getInstance().getSession().setTimeCallback(new RtcSession.TimeCallback() {
            @Override
            public void second(long time) {
                if (time >= 60 * 60) {
                    textView.setText(String.format("%d:%02d:%02d", time / 3600, time % 3600 / 60, time % 60));
                } else {
                    textView.setText(String.format("%02d:%02d", time % 3600 / 60, time % 60));
                }
            }
        });
    }


    /**
     * Puts audio in communication mode and sends it to the loudspeaker only when no wired headset
     * is plugged in.
     */
    public void enableSpeakerphone() {
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        //判断是否接入了有线耳机，若无，则输出声音至扬声器
        if (!mAudioManager.isWiredHeadsetOn()) {
            mAudioManager.setSpeakerphoneOn(true);
        } else {
            mAudioManager.setSpeakerphoneOn(false);
        }
    }

    /**
     * Once floatWindowDenied is set it stays silent; otherwise it enables and refreshes the float
     * window, or asks the user to turn on the overlay permission.
     */
    protected void showFloatWindow() {
        if (!floatWindowDenied) {
            if (checkFloatPermission(true)) {
                CallFloatWindow.enabled = true;
                CallFloatWindow.refreshFloat(BaseApp.getContext());
            } else {
                ToastUtil.showToast(this, "请打开悬浮窗权限");
            }
        }
    }

    /**
     * 检查悬浮窗权限
     */
    protected boolean checkFloatPermission(boolean showDialog) {
        try {
            String brand = Build.BRAND;
            if (!brand.toLowerCase().contains("xiaomi") && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                floatWindowDenied = false;
                return true;
            }
            if (PermissionCheckUtil.canDrawOverlays(this, showDialog)) {
                floatWindowDenied = false;
                return true;
            } else {
                if (showDialog && !brand.toLowerCase().contains("xiaomi")) {
                    floatWindowDenied = true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Gets the Vibrator lazily, otherwise cancels the running pattern first. Pattern {500, 1000}
     * with repeat index 0 waits 500 ms, vibrates 1000 ms, and repeats from the start until it is
     * cancelled.
     */
    protected void startVibration() {
        if (vibrator == null) {
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        } else {
            vibrator.cancel();
        }
        long[] pattern = {500, 1000};
        vibrator.vibrate(pattern, 0);
    }

    /**
     * 停止播放铃声
     */
    protected void stopRingtone() {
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

    /**
     * Used on destroy; afterwards ringPlayer is null, and prepareRingPlayer must run again before
     * anything can ring.
     */
    private void releaseRingtone() {
        stopRingtone();
        if (ringPlayer != null) {
            if (ringPlayer.isPlaying()) {
                ringPlayer.stop();
            }
            ringPlayer.release();
            ringPlayer = null;
        }
    }

    /**
     * Maps the session's action type to a message; other types show nothing. The toast is posted
     * through the handler, so it appears after the current call returns, even when finish() comes
     * right after.
     */
    protected void showCallStatusToast() {
        int actionType = RtcManager.getInstance().getSession().getActionType();
        String value = null;
        switch (actionType) {
            case VoIPAction.ACTION_FINISH:
                value = "语音通话已经结束";
                break;
            case VoIPAction.ACTION_CONNECTING:
                value = "已接通";
                break;
            case VoIPAction.ACTION_INCOMING_DOWN_CALL:
                value = "已挂断";
                break;
            case VoIPAction.ACTION_DISCONNECTED:
                value = "通话已结束";
                break;
        }
        if (value != null) {
            final String msg = value;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showToast(getActivity(), msg);
                }
            });
        }
    }

    public BaseVoipActivity getActivity() {
        return this;
    }

    /**
     * Builds the toast with the application context; later calls change the text and duration of
     * that same toast.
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
     * Marks the session as hung up and reports status 0 for showBean's call id.
     */
    public void hangUpCall() {
        RtcManager.getInstance().getSession().setActionType(VoIPAction.ACTION_INCOMING_DOWN_CALL);
        LiveCallApi.setCallStatus(showBean.getCallId(), 0, null);
    }

    /**
     * Clears the container first. Status 0 builds the call view, status 1 ends with a "call
     * finished" toast, and any other value leaves the container empty.
     */
    protected void handleCallStatus(int callStatus) {
        container.removeAllViews();
        if (callStatus == 0) {
            initCallView();
        } else if (callStatus == 1) {
            RtcManager.getInstance().getSession().setActionType(VoIPAction.ACTION_FINISH);
            showCallStatusToast();
            finish();
        }
    }

    @Override
    public void onJoined() {
        ChartUserBean userBean = RtcManager.getInstance().getLocalUser();
        userBean.isLeave = false;
        if (chartAdapter != null) {
            chartAdapter.updateUser(userBean, true);
        }
        muteVideoIcon.setSelected(userBean.isMuteVideo());
        muteAudioIcon.setSelected(userBean.isMuteAudio());
        AppLog.infoWithTag("ALI_RTC_LIVE_ABCDEF", "rtcConnected:");
    }

    /**
     * The icon, the server and the tile change only when the engine reports success; the server
     * gets 1 for muted and 0 for unmuted.
     */
    public void toggleMute(boolean mute) {
        boolean isSuccess = RtcManager.getInstance().muteLocalAudio(mute);
        if (isSuccess) {
            ChartUserBean userBean = RtcManager.getInstance().getLocalUser();
            if (userBean != null) {
                muteAudioIcon.setSelected(userBean.isMuteAudio());
                LiveCallApi.setCallAudioStatus(showBean.getCallId(), userBean.isMuteAudio() ? 1 : 0, null);
                if (chartAdapter != null) {
                    chartAdapter.refreshUser(userBean);
                }
            }
        }
    }

    /**
     * The engine result is not checked here; the icons follow the local user's state. The speaker
     * icon is visible only while video is on, meaning muteVideoIcon is not selected.
     */
    public void toggleVideo(boolean mute) {
        RtcManager.getInstance().muteLocalVideo(mute);
        ChartUserBean userBean = RtcManager.getInstance().getLocalUser();
        if (userBean != null) {
            muteVideoIcon.setSelected(userBean.isMuteVideo());
            if (chartAdapter != null) {
                chartAdapter.refreshUser(userBean);
            }
        }
        if (speakerIcon != null) {
            speakerIcon.setVisibility(!muteVideoIcon.isSelected() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onUserJoined(String userId) {
        AppLog.infoWithTag("ALI_RTC_LIVE_ABCDEF", "addRemoteUser:");
        ChartUserBean userBean = RtcManager.getInstance().getUser(userId);
        if (userBean != null) {
            userBean.isLeave = false;
            RtcManager.getInstance().addUserView(userBean);
            if (chartAdapter != null) {
                chartAdapter.updateUser(userBean, true);
            }
        }
    }

    @Override
    public void onUserLeft(String userId) {
        AppLog.infoWithTag("TX_RTC", "remoteUserLeave:");
        ChartUserBean userBean = RtcManager.getInstance().getUser(userId);
        if (userBean != null) {
            userBean.isLeave = true;
            userBean.setMuteVideo(true);
            userBean.setMuteAudio(true);

            if (chartAdapter != null) {
                chartAdapter.refreshUser(userBean);
            }
        }
    }

    @Override
    public void onUserOffline(String userId) {
        AppLog.infoWithTag("TX_RTC", "updateRemoteUser:");
        ChartUserBean userBean = RtcManager.getInstance().getUser(userId);
        if (userBean != null) {
            if (chartAdapter != null) {
                chartAdapter.refreshUser(userBean);
            }
        }
    }

    @Override
    public void onUserAudio(String uid, boolean muted) {
        AppLog.infoWithTag("TX_RTC", "updateRemoteAudio:");
        ChartUserBean userBean = RtcManager.getInstance().getUser(uid);
        if (userBean != null) {
            userBean.setMuteAudio(muted);
            if (chartAdapter != null) {
                chartAdapter.refreshUser(userBean);
            }
        }
    }

    @Override
    public void onQualityChanged(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> trtcQuality) {
        if (localQuality != null) {
            ChartUserBean userBean = RtcManager.getInstance().getLocalUser();
            if (userBean != null) {
                boolean isUpdate = false;
                if (localQuality.quality == TRTCCloudDef.TRTC_QUALITY_Down || localQuality.quality == TRTCCloudDef.TRTC_QUALITY_Vbad) {
                    isUpdate = true;
                    userBean.isNetError = true;
                } else {
                    if (userBean.isNetError) {
                        isUpdate = true;
                    }
                    userBean.isNetError = false;
                }
                if (isUpdate && chartAdapter != null) {
                    chartAdapter.refreshUser(userBean);
                }
            }
            AppLog.info("localQuality:userId" + localQuality.userId + "-" + localQuality.quality);
        }
        // The same rule is applied to each remote user; entries whose id RtcManager does not know
        // are only logged.
        if (trtcQuality != null) {
            for (TRTCCloudDef.TRTCQuality quality : trtcQuality) {
                ChartUserBean userBean = RtcManager.getInstance().getUser(quality.userId);
                if (userBean != null) {
                    boolean isUpdate = false;
                    if (quality.quality == TRTCCloudDef.TRTC_QUALITY_Down || quality.quality == TRTCCloudDef.TRTC_QUALITY_Vbad) {
                        isUpdate = true;
                        userBean.isNetError = true;
                    } else {
                        if (userBean.isNetError) {
                            isUpdate = true;
                        }
                        userBean.isNetError = false;
                    }
                    if (isUpdate && chartAdapter != null) {
                        chartAdapter.refreshUser(userBean);
                    }
                }
                AppLog.info("trtcQuality:userId" + quality.userId + "-" + quality.quality);
            }
        }
    }

    @Override
    public void onCallEnded() {
        AppLog.infoWithTag("TX_RTC", "connectionLost:");
        ToastUtil.showToastWithDurationAndGravity(getActivity(), Toast.LENGTH_LONG, "通话连接中断,请保持网络通畅", Gravity.CENTER);
    }

    @Override
    public void onCallStatus(int reason) {
        showCallStatusToast();
        finish();
        showFloatWindow();
    }

    @Override
    public void onFirstFrame() {
        AppLog.infoWithTag("TX_RTC", "connectionRecovery:");
        ToastUtil.showToast(getActivity(), "正在尝试重连,请保持网络通畅");
    }

    @Override
    public void onError2(int code, String msg) {
        AppLog.infoWithTag("TX_RTC", "warning:" + code + msg);
    }

    @Override
    public boolean onReceived(Message message, int i) {
        return false;
    }

    @Override
    public void onWarning(int i, String warningMsg) {
        if (i == 33620229 || i == 16908812) {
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
        } else if (i == 17105410) {
            ToastUtil.showToast(this, "通话中断,检查网络连接是否正常");
        }
    }

    @Override
    public void onNetworkQuality(String uid, AliRtcEngine.AliRtcNetworkQuality upQuality, AliRtcEngine.AliRtcNetworkQuality downQuality) {
    }



    @Override
    public void onDuration(long duration) {
        if (duration >= 0) {
            RtcManager.getInstance().updateMedia(RtcManager.getInstance().audioEnabled, RtcManager.getInstance().videoEnabled);
            showCallStatusToast();

            handleCallStatus(0);
            stopRingtone();
        } else {
            ToastUtil.showToast(getActivity(), "加入房间失败");
        }
        AppLog.infoWithTag("ALI_RTC_LIVE_ABCDEF", "joinRoom:" + duration);
    }

    /**
     * Copies the user's name onto item and starts the call in RtcManager, but reports status 1 for
     * showBean's call id rather than item's.
     */
    public void bindUserToCall(CallShowBean item, UserInfo user) {
        item.setUserName(user.getName());
        RtcManager.getInstance().initCall(item);

        LiveCallApi.setCallStatus(showBean.getCallId(), 1, null);
    }

    /**
     * Creates the player only once; its prepared listener starts looping playback.
     */
    private void prepareRingPlayer() {
        if (ringPlayer == null) {
            ringPlayer = new MediaPlayer();
            ringPlayer.setOnPreparedListener(mp -> {
                onPlayerPrepared(mp);
            });
        }
    }


    /**
     * Needs ringPlayer in the idle state, either new or reset by stopRingtone. It plays the
     * default ringtone with voice-communication usage, and prepareAsync hands off to
     * onPlayerPrepared. Any exception, including a null player, is only logged.
     */
    public void playOutgoingRingtone() {
        try {
            enableSpeakerphone();
            Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            ringPlayer.setDataSource(BaseVoipActivity.this, ringtoneUri);
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                    .build();
            ringPlayer.setAudioAttributes(attributes);
            ringPlayer.prepareAsync();
        } catch (Exception e) {
            AppLog.info("---onOutgoingCallRinging Error---" + e.getMessage());
        }
    }

    /**
     * Registers only when Bluetooth is supported, and replaces any earlier receiver. On a plug
     * change, the speaker is enabled when the headset is removed, and the icon is updated only if
     * the engine accepts the change.
     */
    public void registerHeadsetReceiver() {
        if (BluetoothUtil.isBluetoothSupported()) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(android.content.Intent.ACTION_HEADSET_PLUG);
            intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
            intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
            if (headsetPlugReceiver != null) {
                unregisterReceiver(headsetPlugReceiver);
            }
            headsetPlugReceiver = new HeadsetPlugReceiver();
            // The listener is set through a static setter, so it serves the last activity that
            // registered; unregisterReceivers clears it.
            HeadsetPlugReceiver.setListener(new HeadsetPlugReceiver.HeadsetListener() {
                @Override
                public void onHeadsetStateChanged(HeadsetInfo info) {
                    if (headsetIcon != null) {
                        boolean result = RtcManager.getInstance().enableSpeaker(!info.isInsert());
                        if (result) {
                            headsetIcon.setSelected(!info.isInsert());
                        }
                    }
                }
            });
            registerReceiver(headsetPlugReceiver, intentFilter);
        }
    }

    /**
     * Its activity field must point at the call screen before any broadcast arrives. With overlay
     * permission, the home key sets inBackground so onDestroy keeps RTC running, shows the float
     * window, and unregisters the home receiver. Recent apps does the same but stops ringing and
     * keeps the receiver. Lock and assist are only logged.
     */
    public class HomeWatcherReceiver extends BroadcastReceiver {
        BaseVoipActivity activity;

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            Log.i("HomeReceiver", "onReceive: action: " + action);
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                // android.intent.action.CLOSE_SYSTEM_DIALOGS
                final String reason = intent.getStringExtra("reason");
                Log.i("HomeReceiver", "reason: " + reason);
                if ("homekey".equals(reason)) {
                    Log.i("HomeReceiver", "homekey");
                    if (activity.checkFloatPermission(true)) {
                        activity.inBackground = true;
                        activity.showFloatWindow();
                        //注销广播
                        activity.unregisterHomeReceiver();
                    }
                } else if ("recentapps".equals(reason)) {
                    // 长按home键或者 activity切换键
                    Log.i("HomeReceiver", "long press home key or activity switch");
                    if (activity.checkFloatPermission(true)) {
                        activity.inBackground = true;
                        activity.showFloatWindow();
                        activity.stopRingtone();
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
     * Unregistering a receiver that is not registered throws; the exception is caught and printed.
     */
    private void unregisterHomeReceiver() {
        try {
            if (homeWatcherReceiver != null)
                unregisterReceiver(homeWatcherReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CallFloatWindow.disableFloat();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initData();
    }

    @Override
    public void initData() {
        Router.getInstance().inject(this);
        if (showBean == null) {
            AppLog.infoWithTag(TAG, "showbean is null");
            ToastUtil.showToast(getActivity(), "初始化失败，请稍后重试。");
            finish();
            return;
        }
        // The user id comes from preferences; an empty value ends the screen before any setup.
        userId = (String) SpUtils.get(BaseApp.getContext(), PrefKey.USER_ID.name(), "");
        if (TextUtils.isEmpty(userId)) {
            ToastUtil.showToast(getActivity(), "初始化失败，请稍后重试。");
            AppLog.infoWithTag(TAG, "mUserId is null");
            finish();
            return;
        }
        // Other playback is stopped first, so it does not overlap the ringtone or the call audio.
        AudioPlayerManager.getInstance().stopIfIdle();
        AudioHelper.stopAll();
        ChatClient.getInstance().stop();
        prepareRingPlayer();
        initNetworkTipDialog();
        initSdkAndUser();
        this.registerNetworkReceiver();
        initView();
        initRtcEngine();
        RtcSession callSession = RtcManager.getInstance().getSession();
        if (callSession != null && callSession.getActionType() == VoIPAction.ACTION_CALL_BACK) {
            notifyCallUser();
            handleCallStatus(0);
        } else {
            handleCallStatus(showBean.getCallStatus());
        }
        AppLog.info("cyc1111 连接状态：" + showBean.getCallStatus() + "状态：" + callSession.getActionType());
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        VoipPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onDestroy() {
        try {
            AppLog.infoWithTag("TX_RTC", "onDestroy");
            if (!inBackground) {
                RtcManager.getInstance().release();
            }
            AppLog.info("cyc11111 rtcclient状态：" + RtcManager.getInstance().getSession().getActionType());
            RtcManager.getInstance().removeListener(this);
            if (showBean != null) {
                ChatManager.getInstance().quitChatRoom2(showBean.getCallId(), null);
            }
            inBackground = false;
            showFloatWindow();
            releaseRingtone();
            unregisterReceivers();
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.info("--- onDestroy Exception---");
        }
        super.onDestroy();

    }

    /**
     * Removing the handler tasks stops the countdown from calling finish after destroy. Each
     * receiver field is set to null after unregistering, so a second call skips it.
     */
    private void unregisterReceivers() {
        if (handler != null) {
            if (pendingRunnable != null) {
                handler.removeCallbacks(pendingRunnable);
            }
            if (countdownTask != null) {
                handler.removeCallbacks(countdownTask);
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
            HeadsetPlugReceiver.setListener(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        CallFloatWindow.hideFloat();
        inBackground = false;
    }

    /**
     * Uses the userInfo parsed in initSdkAndUser for the display name.
     */
    public void notifyCallUser() {
        bindUserToCall(showBean, userInfo);
    }

    @Override
    public void onBackPressed() {
        onMinimize();
    }

    private void initNetworkTipDialog() {
        networkTipDialog = new NetTipDialog();
    }

    /**
     * Also registers the ringer-mode and headset receivers. Any earlier network receiver is
     * replaced, and each state change opens the tip dialog.
     */
    private void registerNetworkReceiver() {
        registerRingerModeReceiver();
        IntentFilter filter = new IntentFilter();
        //监听网络变化广播
        if (netChangedReceiver != null) {
            unregisterReceiver(netChangedReceiver);
        }
        netChangedReceiver = new NetChangedReceiver();
        registerReceiver(netChangedReceiver, filter);
        netChangedReceiver.setListener(netWorkState -> showNetworkTip(netWorkState));
        registerHeadsetReceiver();
    }

    /**
     * The state value is not used; every change shows the same dialog.
     */
    private void showNetworkTip(int netWorkState) {
        networkTipDialog.show(getSupportFragmentManager(), "netWorkTipDialog");
    }

    private void registerRingerModeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        registerReceiver(ringerModeReceiver, filter);
    }

    /**
     * Parses userInfo from the "sp_user_info" JSON in preferences, requests call permissions,
     * checks overlay permission with a dialog, and hides the float window.
     */
    private void initSdkAndUser() {
        AudioPlayerManager.getInstance().stopIfIdle();
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setLightMode(this);
        String userInfoJson = (String) SpUtils.get(getActivity(), "sp_user_info", "");
        userInfo = GsonUtil.getInstance().fromJsonType(userInfoJson, new TypeToken<UserInfo>() {
        }.getType());
        VoipPermissions.requestCallPermissions(this);
        checkFloatPermission(true);
        CallFloatWindow.hideFloat();
    }

    /**
     * The session is built from showBean, and the listener is added before setup and joinRoom, so
     * join callbacks such as onDuration reach this screen.
     */
    protected void initRtcEngine() {
        RtcManager.getInstance().getSession().initRtcSession(showBean);
        RtcManager.getInstance().prepare();
        RtcManager.getInstance().addListener(this);//初始化SDK监听事件
        RtcManager.getInstance().setup(getApplicationContext(), TxRtcManager.getInstance(), true, false);
        RtcManager.getInstance().joinRoom();

    }

    /**
     * Reads a different settings key depending on the manufacturer; a missing setting defaults to
     * 0, which counts as disabled.
     */
    private boolean isVibrateEnabled() {
        final ContentResolver contentResolver = getApplicationContext().getContentResolver();
        if (Build.MANUFACTURER.equals("Xiaomi")) {
            return 1 == Settings.System.getInt(contentResolver, "vibrate_in_normal", 0);
        } else if (Build.MANUFACTURER.equals("smartisan")) {
            return Settings.Global.getInt(contentResolver, "telephony_vibration_enabled", 0) == 1;
        } else {
            return 1 == Settings.System.getInt(contentResolver, Settings.System.VIBRATE_WHEN_RINGING, 0);
        }
    }

    /**
     * Silent mode does nothing and vibrate mode only vibrates. Any other mode vibrates when the
     * system vibrate-on-ring setting is on, and always plays the ringtone.
     */
    public void checkRingerMode() {

        int ringerMode = NotificationUtil.getInstance().getRingerMode(this);
        switch (ringerMode) {
            case AudioManager.RINGER_MODE_SILENT:
                return;
            case AudioManager.RINGER_MODE_VIBRATE:
                startVibration();
                break;
            default: {
                if (isVibrateEnabled()) {
                    startVibration();
                }
                playOutgoingRingtone();
                break;
            }
        }

    }
}
