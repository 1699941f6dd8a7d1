/*
 * Runs the screen of a one-to-one voice or video call: it builds the RTC session from an injected
 * call description, rings or vibrates while the call is not yet connected, and tears everything
 * down when the screen is destroyed. initData drives startup in a fixed order: ring player,
 * dialog, user info and permissions, broadcast receivers, views, RTC client, and then the first
 * call state. RtcListener callbacks from RtcManager update the shared ChartUserBean objects and
 * refresh the user adapter. A handler-driven countdown ends an unanswered call after 70 one-second
 * ticks. Leaving through the home key or recent apps shows a floating window, and onDestroy then
 * skips releasing RtcManager because inBackground is set.
 */
package com.beltenor.xzccparent.rtc.voip.tx;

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

import ui.ids.StatusBarUtils;

import call.adapter.CallUserAdapter;
import call.adapter.InviteMemberAdapter;

import callback.VoipCallback;
import prefs.PrefKey;
import media.AudioHelper;
import router.Router;
import image.ImageOptions;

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

import io.rong.imkit.notification.NotificationUtil;
import io.rong.imkit.utils.PermissionCheckUtil;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as an RtcManager listener in initRtcClient and removes itself in onDestroy, so
 * the listener callbacks below arrive only between those two points.
 */
public abstract class TxIndividualBaseVoipActivity  extends BaseRtcActivity implements RtcListener, VoipCallback {
    private static final String TAG = TxIndividualBaseVoipActivity.class.getName();
    FrameLayout containerLayout;
    RecyclerView userRecycler;
    RecyclerView memberRecycler;
    ConstraintLayout topLayout;
    ConstraintLayout bottomLayout;
    protected NetTipDialog netWorkTipDialog;
    protected UserInfo userInfo;
    protected String userId;
    protected HeadsetPlugReceiver headsetPlugReceiver;
    protected CallUserAdapter userAdapter ;
    protected InviteMemberAdapter memberAdapter;
    protected ImageView muteVideoButton;
    protected ImageView muteAudioButton;
    protected ImageView speakerButton;
    protected ImageView cameraSwitchView;
    protected TextView timeView;
    protected ImageView backgroundImage;
    protected ImageView minimizeButton;
    /**
     * Cancelled on the shared handler during teardown whenever it is set.
     */
    protected Runnable ringTimeoutTask;
    /**
     * Holds the current HangUpCountdown so startHangUpCountdown can cancel a running one before
     * starting again, and so teardown can remove it.
     */
    protected Runnable hangUpCountdownTask;
    /**
     * Static so that repeated showToast calls replace the text of one toast rather than queueing a
     * new toast each time.
     */
    public static Toast toast ;
    /**
     * Set by checkOverlayPermission when a permission request was made and overlay drawing is
     * still not allowed; while it is true, showFloatWindow returns at once.
     */
    private boolean floatWindowDenied;
    /**
     * Filled by Router.inject in initData under the key "roomDetail"; initData finishes the
     * activity if it is still null afterwards.
     */
    @Autowired(name = "roomDetail")
    protected CallShowBean showBean;
    protected MediaPlayer ringPlayer;
    /**
     * Set when the user leaves through the home key or recent apps while overlay permission is
     * held, and cleared in onResume; onDestroy reads it to decide whether to release the RTC
     * engine.
     */
    protected boolean inBackground;
    protected Vibrator vibrator;
    protected List<CallInviteUserBean> inviteUsers = new ArrayList<>();

    protected  BroadcastReceiver ringerModeReceiver = new BroadcastReceiver() {
        // The first delivery is skipped because RINGER_MODE_CHANGED_ACTION is a sticky broadcast,
        // so registering alone replays the current mode and would restart the ringing for no
        // change.
        boolean ignoreFirst = true;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ignoreFirst) {
                ignoreFirst = false;
                return;

            }
            if (intent.getAction().equals(AudioManager.RINGER_MODE_CHANGED_ACTION)) {
                AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                int mode = am.getRingerMode();
                Log.i("ALI_RTC_LIVE_ABCDEF", "Ring mode Receiver mode=" + mode);
                // Once the call is connected, ringer changes are ignored, because ringing only
                // matters before connection.
                if (RtcManager.getInstance().isConnected()) {
                    return;
                }
                // For example, switching to vibrate stops the ringtone and starts looping
                // vibration, and switching back to normal cancels the vibration inside stopRinging
                // and restarts the ringtone; normal mode here does not consult
                // isVibrateWhenRinging, unlike playRingtoneByMode.
                switch (mode) {
                    case AudioManager.RINGER_MODE_SILENT: // 静音模式
                        stopRinging();
                        break;
                    case AudioManager.RINGER_MODE_VIBRATE: // 震动模式
                        stopRinging();
                        startVibrate();
                        break;
                    case AudioManager.RINGER_MODE_NORMAL: // 普通模式
                        stopRinging();
                        startOutgoingRinging();
                        break;
                }

            }
        }

    };
    protected NetChangedReceiver netChangedReceiver;
    /**
     * 挂断倒计时
     */
    protected int countdownSeconds = 70;

    /**
     * stopRinging runs first so the player is stopped and reset before release frees it; the field
     * is then nulled, so later stopRinging calls skip the player through their null checks.
     */
    private void releasePlayer() {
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
     * Pending handler tasks are removed first so that no countdown tick can call finish after
     * teardown. Each receiver field is nulled after unregistering, so a second call skips it. The
     * static HeadsetPlugReceiver listener is cleared because it holds the anonymous listener that
     * captures this activity.
     */
    private void unregisterReceivers() {
        if (handler != null) {
            if(ringTimeoutTask!=null){
                handler.removeCallbacks(ringTimeoutTask);
            }
            if(hangUpCountdownTask!=null){
                handler.removeCallbacks(hangUpCountdownTask);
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
        if(headsetPlugReceiver!=null){
            unregisterReceiver(headsetPlugReceiver);
            headsetPlugReceiver = null;
            HeadsetPlugReceiver.setListener(null);
        }
    }

    /**
     * Registers the same ringerModeReceiver instance each time it runs; initNetWatcher calls it on
     * every initData.
     */
    private void registerRingerReceiver() {
        IntentFilter ringerFilter = new IntentFilter();
        ringerFilter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        registerReceiver(ringerModeReceiver, ringerFilter);
    }

    /**
     * The application context keeps the static toast from holding this activity after it finishes.
     * Two quick calls show the second text in the same toast instead of stacking two toasts.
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
     * Listens for the close-system-dialogs broadcast, whose "reason" extra tells a home-key press
     * apart from the recent-apps switcher, lock and assist.
     */
    public class HomeWatcherReceiver extends BroadcastReceiver {
        private static final String LOG_TAG = "HomeReceiver";
        private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
        TxIndividualBaseVoipActivity activity;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i(LOG_TAG, "onReceive: action: " + action);
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                // android.intent.action.CLOSE_SYSTEM_DIALOGS
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                Log.i(LOG_TAG, "reason: " + reason);
                // The home key moves the call to the float window and unregisters the watcher.
                // Recent apps also stops ringing but keeps the watcher registered. Lock and assist
                // are only logged.
                if ("homekey".equals(reason)) {
                    Log.i(LOG_TAG, "homekey");
                    if (activity.checkOverlayPermission(true)) {
                        activity.inBackground = true;
                        activity.showFloatWindow();
                        activity.unregisterHomeWatcher();
                    }
                } else if ("recentapps".equals(reason)) {
                    Log.i(LOG_TAG, "long press home key or activity switch");
                    if (activity.checkOverlayPermission(true)) {
                        activity.inBackground = true;
                        activity.showFloatWindow();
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

    /**
     * Unregistering a receiver that is not registered throws, so any exception is printed and
     * swallowed.
     */
    private void unregisterHomeWatcher() {
        try {
            if (ringerModeReceiver != null) {
                unregisterReceiver(homeWatcherReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private static HomeWatcherReceiver homeWatcherReceiver;

    /**
     * Relies on initData having checked that showBean is non-null. Glide loads the creator image
     * through the application context, so the load is tied to the application lifecycle rather
     * than to this activity.
     */
    private void initView(){
        containerLayout = findViewById(R.id.ac_voip_container);
        backgroundImage = (ImageView) findViewById(R.id.iv_voip_bg);
        timeView = (TextView) findViewById(R.id.tv_time);
        minimizeButton = (ImageView) findViewById(R.id.iv_min);
        minimizeButton.setOnClickListener(v->onMinimizeClick(v));
        Glide.with(BaseApp.getContext()).load(showBean.getCreateImage()).diskCacheStrategy(ImageOptions.DEFAULT).into(backgroundImage);

    }
    /**
     * Creates the player only once, so a repeated initData from onNewIntent reuses it. The
     * prepared listener starts looped playback, so each prepareAsync in startOutgoingRinging rings
     * continuously until stopRinging.
     */
    private void initRingPlayer(){
        if (ringPlayer == null) {
            ringPlayer = new MediaPlayer();
            ringPlayer.setOnPreparedListener(TxIndividualBaseVoipActivity::onPlayerPrepared);
        }
    }

    private void initDialog(){
        netWorkTipDialog = new NetTipDialog();
    }
    /**
     * Registers the ringer, network and headset receivers; onNewIntent and unregisterReceivers
     * undo all three. A network change opens netWorkTipDialog through showNetWorkTip.
     */
    private void initNetWatcher(){
        registerRingerReceiver();
        //注册网络监听
        IntentFilter intentFilter = new IntentFilter();
        netChangedReceiver = new NetChangedReceiver();
        registerReceiver(netChangedReceiver, intentFilter);
        //网络监听
        netChangedReceiver.setListener(this::showNetWorkTip);
        registerHeadsetReceiver();
    }
    /**
     * userInfo is parsed from the JSON stored under "sp_user_info" and is later needed by
     * answerCall. The overlay check runs with request=true, so it may set floatWindowDenied. Any
     * float window is hidden because the full call screen is now showing.
     */
    private void loadUserInfo(){
        AudioPlayerManager.getInstance().stopIfIdle();
        //状态栏
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setLightMode(this);
        userInfo = GsonUtil.getInstance().fromJsonType((String) SpUtils.get(getActivity(), "sp_user_info", ""), new TypeToken<UserInfo>() {}.getType());
        //申请权限
        IndividualVoipPermissions.requestCallPermissions(this);
        checkOverlayPermission(true);
        CallFloatWindow.hideFloat();
    }
    /**
     * Two manufacturer values read the setting from vendor-specific keys, and all other devices
     * use the "vibrate_when_ringing" system key. A missing key reads as the default 0, which gives
     * false.
     */
    private boolean isVibrateWhenRinging() {
        ContentResolver resolver = getApplicationContext().getContentResolver();
        if (Build.MANUFACTURER.equals("Xiaomi")) {//小米
            return Settings.System.getInt(resolver, "vibrate_in_normal", 0) == 1;
        } else if (Build.MANUFACTURER.equals("smartisan")) {//锤子
            return Settings.Global.getInt(resolver, "telephony_vibration_enabled", 0) == 1;
        } else {//其余机型
            return Settings.System.getInt(resolver, "vibrate_when_ringing", 0) == 1;
        }
    }
    /**
     * Static, so the method reference does not capture the activity. start throws
     * IllegalStateException if the player's state changed before this callback ran; that case is
     * logged rather than rethrown.
     */
    private static void onPlayerPrepared(MediaPlayer mediaPlayer) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            AppLog.info("setOnPreparedListener Error!");

        }

    }
    /**
     * The status value is ignored, and every network change shows the same dialog under one
     * fragment tag.
     */
    private void showNetWorkTip(int status) {
      netWorkTipDialog.show(getSupportFragmentManager(),"netWorkTipDialog");

    }

    private void onMinimizeClick(View v) {
        onMinimize();
    }

    /**
     * Only a wired headset turns the speaker off here; Bluetooth and plug changes made later reach
     * the speaker through the listener in registerHeadsetReceiver.
     */
    public void routeAudio(){
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        //语音通信模式
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        //设置为扬声器模式
        audioManager.setSpeakerphoneOn(!audioManager.isWiredHeadsetOn());
    }
    /**
     * Marks the local user as present again and pushes it into the adapter. The mute buttons are
     * then synced from the local user's current flags, so they match the engine state after
     * joining.
     */
    @Override
    public void onJoined() {
        ChartUserBean localUser = RtcManager.getInstance().getLocalUser();
        localUser.isLeave=false;
        if(userAdapter!=null){
            userAdapter.updateUser(localUser,true);
        }
        //音视频状态
        muteVideoButton.setSelected(localUser.isMuteVideo());
        muteAudioButton.setSelected(localUser.isMuteAudio());
        AppLog.infoWithTag("ALI_RTC_LIVE_ABCDEF","rtcConnected:");

    }

    /**
     * Both the wired-plug action and the Bluetooth actions sit in one filter that is registered
     * only when Bluetooth is supported. The speaker is enabled exactly when no headset is
     * inserted. Plugging one in gives isInsert true, which calls enableSpeaker(false) and
     * deselects the button. The button only changes when enableSpeaker returns true.
     */
    public void registerHeadsetReceiver() {
        if (BluetoothUtil.isBluetoothSupported()) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_HEADSET_PLUG);
            filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
            filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
            headsetPlugReceiver = new HeadsetPlugReceiver();
            HeadsetPlugReceiver.setListener(new HeadsetPlugReceiver.HeadsetListener() {
                @Override
                public void onHeadsetStateChanged(HeadsetInfo headsetInfo) {
                    //是否是耳机
                    if (speakerButton != null && RtcManager.getInstance().enableSpeaker(!headsetInfo.isInsert())) {
                        speakerButton.setSelected(!headsetInfo.isInsert());
                    }
                }
            });
            registerReceiver(headsetPlugReceiver, filter);
        }
    }
    /**
     * setDataSource needs the player in its idle state, which the reset in stopRinging restores.
     * Calling this twice without stopRinging in between throws, and the exception is only logged.
     * Playback starts later in onPlayerPrepared. The default ringtone uses voice-communication
     * usage, so it follows the call audio routing set by routeAudio.
     */
    public void startOutgoingRinging() {
        try {
            routeAudio();
            Uri ringerUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            ringPlayer.setDataSource(this, ringerUri);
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
     * 开启挂断时的倒计时
     */
    protected void startHangUpCountdown() {
        if (hangUpCountdownTask != null) {
            handler.removeCallbacks(hangUpCountdownTask);
        }
        countdownSeconds = 70;
        hangUpCountdownTask = new HangUpCountdown();
        handler.postDelayed(hangUpCountdownTask, 1000);
    }

    /**
     * Hours appear only from 3600 seconds up. For example, 3725 seconds gives 3725/3600 = 1,
     * 125/60 = 2 and 3725%60 = 5, shown as "1:02:05", while 125 seconds shows as "02:05".
     */
    protected void startCallTimer(TextView timeView) {
        timeView.setVisibility(View.VISIBLE);
        RtcManager.getInstance().getRtcSession().setTimeCallback(new RtcSession.TimeCallback() {
            @Override
            public void second(long time) {
                if (time >= 3600) {
                    timeView.setText(String.format("%d:%02d:%02d", time / 3600, time % 3600 / 60,
                            time % 60));
                } else {
                    timeView.setText(String.format("%02d:%02d", time % 3600 / 60,
                            time % 60));
                }
            }
        });
    }
    /**
     * Permission is checked again with request=true, so a denial here can set floatWindowDenied
     * and silence later calls.
     */
    protected void showFloatWindow() {
        if (floatWindowDenied) {
            return;
        }
        if (checkOverlayPermission(true)) {
            CallFloatWindow.enabled = true;
            CallFloatWindow.refreshFloat(BaseApp.getContext());

        } else {
            ToastUtil.showToast(this,"请打开悬浮窗权限");

        }
    }
    /**
     * Any current vibration on a reused vibrator is cancelled first. The pattern {500, 1000} with
     * repeat index 0 waits 500 ms, vibrates for 1000 ms, and loops from the start until cancel is
     * called.
     */
    protected void startVibrate() {
        if (vibrator == null) {
            vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        } else {
            vibrator.cancel();
        }
        long[] pattern = {500, 1000};
        vibrator.vibrate(pattern, 0);

    }

    /**
     * reset returns the player to its idle state so startOutgoingRinging can set a data source
     * again. Vibration is cancelled in the same call, so it covers both ringing styles.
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
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.info("mMediaPlayer stopRing error=" + e.getMessage());
        }
    }

    /**
     * Decrements before checking the connection, so a connected call stops the chain without
     * reposting. Starting from 70, the 70th tick reaches 0: the action is set to hang-up, the
     * result toast shows "已挂断", and the activity finishes.
     */
    protected class HangUpCountdown implements Runnable {

        @Override
        public void run() {
            countdownSeconds--;
            if (RtcManager.getInstance().isConnected()) {
                handler.removeCallbacks(this);
                return;
            }
            AppLog.infoWithTag("ALI_RTC_LIVE_ABCDEF","挂断倒计时：" + countdownSeconds);

            if (countdownSeconds <= 0) {
                RtcManager.getInstance().getRtcSession().setActionType(VoIPAction.ACTION_INCOMING_DOWN_CALL);
                showCallResultToast();
                finish();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    }

    /**
     * Below API 23, on brands that do not contain the one string checked here, the method returns
     * true without asking. Otherwise the result comes from canDrawOverlays. On a denial,
     * floatWindowDenied is set only when request is true and the brand does not match; in every
     * other denial it is left as it was. Any exception yields false.
     */
    protected boolean checkOverlayPermission(boolean request) {
        try {
            String brand = Build.BRAND.toLowerCase();
            if (!brand.contains("xiaomi") && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                this.floatWindowDenied = false;
                return true;
            }
            if (PermissionCheckUtil.canDrawOverlays(this, request)) {
                this.floatWindowDenied = false;
                return true;
            }
            if (!request || brand.contains("xiaomi")) {
                return false;
            }
            this.floatWindowDenied = true;
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Only four action types map to a message; any other type shows nothing. The toast is posted
     * through the handler so callers on other threads reach the UI thread, and it still shows
     * after finish because showToast uses the application context.
     */
    protected void showCallResultToast() {

        String callText = null;
        switch (RtcManager.getInstance().getRtcSession().getActionType()) {
            case VoIPAction.ACTION_DISCONNECTED:
                callText = "通话已结束";
                break;
            case VoIPAction.ACTION_INCOMING_DOWN_CALL:
                callText = "已挂断";
                break;
            case VoIPAction.ACTION_FINISH:
                callText = "语音通话已经结束";
                break;
            case VoIPAction.ACTION_CONNECTING:
                callText = "已接通";
                break;
            default:
                break;
        }

        if (callText != null) {
            String msg = callText;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showToast(getActivity(), msg);

                }
            });
        }
    }


    /**
     * Marks the session as hung up and reports status 0 for the injected call id.
     */
    public void hangUp() {
        RtcManager.getInstance().getRtcSession().setActionType(VoIPAction.ACTION_INCOMING_DOWN_CALL);
        IndividualCallApi.setCallStatus3(showBean.getCallId(), 0,null);
    }

    /**
     * Clears the container first. Status 0 builds the call view and status 1 ends the call with a
     * toast; any other value leaves the container empty.
     */
    protected void switchCallState(int callStatus) {
        containerLayout.removeAllViews();
        if(callStatus==0){
            initCallView();
        }else if(callStatus==1){
            RtcManager.getInstance().getRtcSession().setActionType(VoIPAction.ACTION_FINISH);
            showCallResultToast();
            finish();
        }
    }

    /**
     * The user object stays in RtcManager but is flagged as left and muted, so later lookups by id
     * see it as gone; the adapter drops it by id.
     */
    @Override
    public void onUserLeft(String userId) {
        AppLog.infoWithTag("ALI_RTC_LIVE_ABCDEF","remoteUserLeave:");
        ChartUserBean user = RtcManager.getInstance().getUser(userId);
        if (user != null) {
            user.isLeave=true;
            user.setMuteVideo(true);
            user.setMuteAudio(true);
            if(userAdapter!=null){
                userAdapter.removeUser(user.mUserId);
            }
        }
    }

    /**
     * Uses the injected showBean and the userInfo loaded in loadUserInfo, so it must run after
     * initData's earlier steps.
     */
    public void answerCall() {
        updateCallInfo(showBean,userInfo);
    }

    /**
     * Does nothing unless muteLocal succeeds. The button and the server report then follow the
     * local user's actual flag, reported as 1 for muted and 0 for unmuted.
     */
    public void setMute(boolean mute) {
        if(RtcManager.getInstance().muteLocal(mute)){
            ChartUserBean localUser = RtcManager.getInstance().getLocalUser();
            if (localUser != null) {
                muteAudioButton.setSelected(localUser.isMuteAudio());
                IndividualCallApi.setAudioStatus(showBean.getCallId(), localUser.isMuteAudio()?1:0,null);
                if(userAdapter!=null){
                    userAdapter.refreshUser(localUser);
                }
            }
        }
    }

    /**
     * Two specific codes lead to an exit dialog in which both buttons finish the activity, a third
     * code shows a network toast, and all other codes are ignored.
     */
    @Override
    public void onWarning(int code, String msg) {
        if (code == 16908812 || code == 33620229) {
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
        } else if (code == 17105410) {
            ToastUtil.showToast(this, "通话中断,检查网络连接是否正常");
        }
    }

    @Override
    public void onError2(int warn, String msg) {
        AppLog.infoWithTag("ALI_RTC_LIVE_ABCDEF","warning:"+warn+msg);

    }
    /**
     * The camera switch is hidden while video is muted. It reads the button's selected state,
     * which changes only when a local user exists.
     */
    public void setVideoMute(boolean muteVideo) {
        RtcManager.getInstance().setLocalVideo(muteVideo);
        ChartUserBean localUser = RtcManager.getInstance().getLocalUser();
        if (localUser != null) {
            muteVideoButton.setSelected(localUser.isMuteVideo());
            if(userAdapter!=null){
                userAdapter.refreshUser(localUser);
            }
        }
        if (cameraSwitchView != null) {
            cameraSwitchView.setVisibility(muteVideoButton.isSelected() ? View.INVISIBLE : View.VISIBLE);
        }
    }
    /**
     * Users unknown to RtcManager are ignored.
     */
    @Override
    public void onUserAudio(String uid, boolean muted) {
        AppLog.infoWithTag("ALI_RTC_LIVE_ABCDEF","updateRemoteAudio:");
        ChartUserBean user = RtcManager.getInstance().getUser(uid);
        if (user != null) {
            user.setMuteAudio(muted);
            if(userAdapter!=null){
                userAdapter.refreshUser(user);
            }
        }
    }
    @Override
    public void onNetworkQuality(String uid, AliRtcEngine.AliRtcNetworkQuality upQuality, AliRtcEngine.AliRtcNetworkQuality downQuality) {
    }

    /**
     * Every bad or down report refreshes the user and sets isNetError. A good report refreshes
     * only when the previous report set the flag. For example, Vbad, Vbad, Good, Good refreshes
     * three times and then stops.
     */
    @Override
    public void onQualityChanged(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
        if (localQuality != null) {
            boolean needReresh = false;
            ChartUserBean localUser = RtcManager.getInstance().getLocalUser();
            if (localUser != null) {
                if (localQuality.quality == TRTCCloudDef.TRTC_QUALITY_Vbad || localQuality.quality == TRTCCloudDef.TRTC_QUALITY_Down) {
                    needReresh = true;
                    localUser.isNetError = true;
                } else {
                    needReresh = localUser.isNetError;
                    localUser.isNetError = false;
                }

                if (needReresh && userAdapter != null) {
                    userAdapter.refreshUser(localUser);
                }
            }
            AppLog.info("localQuality:userId"+localQuality.userId + "-" +localQuality.quality);

        }
        // Applies the same rule to each remote user. Entries for users unknown to RtcManager are
        // only logged.
        if (remoteQuality != null) {
            for(TRTCCloudDef.TRTCQuality quality:remoteQuality){
                boolean needReresh = false;
                ChartUserBean user = RtcManager.getInstance().getUser(quality.userId);
                if (user != null) {
                    if (quality.quality == TRTCCloudDef.TRTC_QUALITY_Vbad || quality.quality == TRTCCloudDef.TRTC_QUALITY_Down) {
                        needReresh = true;
                        user.isNetError = true;
                    } else {
                        needReresh = user.isNetError;
                        user.isNetError = false;
                    }
                    if (needReresh && userAdapter != null) {
                        userAdapter.refreshUser(user);
                    }
                }
                AppLog.info("trtcQuality:userId"+quality.userId + "-" +quality.quality);

            }

        }
    }

    /**
     * Only warns with a long centred toast; the call screen stays open.
     */
    @Override
    public void onCallEnded() {
        AppLog.infoWithTag("ALI_RTC_LIVE_ABCDEF","connectionLost:");
       ToastUtil.showToastWithDurationAndGravity(getActivity(), Toast.LENGTH_LONG,"通话连接中断,请保持网络通畅", Gravity.CENTER);

    }

    /**
     * The status argument is not used; the toast text comes from the session's action type.
     */
    @Override
    public void onCallStatus(int status) {
        showCallResultToast();
        finish();
    }

    @Override
    public void onFirstFrame() {
        AppLog.infoWithTag("ALI_RTC_LIVE_ABCDEF","connectionRecovery:");
        ToastUtil.showToast(getActivity(),"正在尝试重连,请保持网络通畅");
    }


    @Override
    public int getLayoutId() {
        return R.layout.ac_voip_container;
    }

    @Override
    protected void onPermissionsGranted() {
    }

    /**
     * Injection must happen before the null check on showBean. onNewIntent calls this again, so
     * each step must tolerate repetition. The RTC session is read only after initRtcClient has
     * filled it from showBean. A call-back session answers at once and shows the call view;
     * otherwise the bean's call status picks the state.
     */
    @Override
    public void initData() {
        Router.getInstance().inject(this);
        if(showBean ==null){
            AppLog.infoWithTag(TAG,"showbean is null");
            ToastUtil.showToast(getActivity(), "初始化失败，请稍后重试。");
            finish();
            return;
        }
        userId = (String) SpUtils.get(BaseApp.getContext(), PrefKey.USER_ID.name(), "");
        if (TextUtils.isEmpty(userId)) {
            ToastUtil.showToast(getActivity(), "初始化失败，请稍后重试。");
            AppLog.infoWithTag(TAG,"mUserId is null");
            finish();
            return;
        }
        AudioPlayerManager.getInstance().stopIfIdle();
        AudioHelper.reset();
        ChatClient.getInstance().resetState();
        CallFloatWindow.disableFloat();
        initRingPlayer();
        initDialog();
        loadUserInfo();
        initNetWatcher();
        initView();
        initRtcClient();
        RtcSession rtcSession = RtcManager.getInstance().getRtcSession();
        if(rtcSession!=null&&rtcSession.getActionType()== VoIPAction.ACTION_CALL_BACK){
            answerCall();
            switchCallState(0);
        }else{
            switchCallState(showBean.getCallStatus());
        }
        AppLog.info("cyc1111 连接状态："+showBean.getCallStatus()+"状态："+rtcSession.getActionType());

    }


    /**
     * A non-negative duration counts as having joined: media flags are reapplied, the call view is
     * shown and ringing stops. A negative value is only logged.
     */
    @Override
    public void onDuration(long durttion) {
        if (durttion>=0){
            RtcManager.getInstance().updateMedia(RtcManager.getInstance().audioEnabled, RtcManager.getInstance().videoEnabled );
            showCallResultToast();
            switchCallState(0);
            stopRinging();
        }
        AppLog.infoWithTag("ALI_RTC_LIVE_ABCDEF","joinRoom:"+durttion);

    }


    @Override
    public boolean onReceived(Message message, int i) {
        // Returning false leaves the message to other handlers.
        return false;
    }


    /**
     * The call id reported comes from showBean, not from the callShowBean argument.
     */
    public void updateCallInfo(CallShowBean callShowBean, UserInfo userInfo) {
        // The user name is set on the passed bean before RtcManager.initCall reads it, and status
        // 1 is then reported as answered.
        callShowBean.setUserName(userInfo.getName());
        RtcManager.getInstance().initCall(callShowBean);
        IndividualCallApi.setCallStatus3(showBean.getCallId(),1,null);
    }

    /**
     * Silent mode does nothing and vibrate mode only vibrates. Normal mode and any unknown value
     * ring, and also vibrate when the system setting asks for it.
     */
    public void playRingtoneByMode() {
        int ringerMode = NotificationUtil.getInstance().getRingerMode(this);
        switch (ringerMode) {
            case AudioManager.RINGER_MODE_SILENT:
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                startVibrate();
                break;
            case AudioManager.RINGER_MODE_NORMAL:
            default:
                if (isVibrateWhenRinging()) {
                    startVibrate();
                }
                startOutgoingRinging();
                break;
        }
    }
    @Override
    public void onBackPressed() {
        // Back minimizes instead of finishing, so the call keeps running.
        onMinimize();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the results so the permission helper can act on grants or denials of the call
        // permissions.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        IndividualVoipPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onDestroy() {
        // The RTC engine is released only when the call has not moved to the float window.
        // Everything is wrapped in a catch so super.onDestroy always runs. inBackground is cleared
        // before showFloatWindow.
        try{
            AppLog.infoWithTag("ALI_RTC_LIVE_ABCDEF","onDestroy");
            if(!inBackground){
                RtcManager.getInstance().release();
            }
            AppLog.info("cyc11111 rtcclient状态："+RtcManager.getInstance().getRtcSession().getActionType());
            RtcManager.getInstance().removeListener(this);
            if(showBean !=null){
                ChatManager.getInstance().quitChatRoom2(showBean.getCallId(),null);
            }
            inBackground=false;
            showFloatWindow();
            releasePlayer();
            unregisterReceivers();
        }catch (Exception e){
            e.printStackTrace();
            AppLog.info("--- onDestroy Exception---");
        }
        super.onDestroy();
    }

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
    protected void onResume() {
        super.onResume();
        // Returning to the full screen hides the float window and marks the call as in the
        // foreground.
        CallFloatWindow.hideFloat();
        inBackground=false;
    }

    public TxIndividualBaseVoipActivity getActivity(){
        return this;
    }


    @Override
    public void onUserJoined(String userId) {
        AppLog.infoWithTag("ALI_RTC_LIVE_ABCDEF","addRemoteUser:");
        // The remote video view is added before the adapter update, so the refreshed item can show
        // it.
        ChartUserBean remoteUser = RtcManager.getInstance().getUser(userId);
        if (remoteUser != null) {
            remoteUser.isLeave=false;
            RtcManager.getInstance().addUserView(remoteUser);
            if(userAdapter!=null){
                userAdapter.updateUser(remoteUser,true);
            }

        }
    }

    @Override
    public void onUserOffline(String userId) {
        AppLog.infoWithTag("ALI_RTC_LIVE_ABCDEF","updateRemoteUser:");
        // Only refreshes the adapter item; the user is not removed.
        ChartUserBean remoteUser = RtcManager.getInstance().getUser(userId);
        if (remoteUser != null) {
            if(userAdapter!=null){
                userAdapter.refreshUser(remoteUser);
            }
        }
    }
    /**
     * 初始化通话客户端
     *
     */
    protected void initRtcClient() {
        // The session is filled from showBean before any previous engine is stopped. The listener
        // is added before setup, so callbacks fired during setup reach this activity, and media
        // settings are applied last.
        RtcSession session= RtcManager.getInstance().getRtcSession();
        session.initRtcSession(showBean);
        RtcManager.getInstance().stopEngine();
        RtcManager.getInstance().addListener(this);
        RtcManager.getInstance().setup(getApplicationContext(), TxRtcManager.getInstance(),true,false);
        RtcManager.getInstance().applyMedia();
    }


}
