/*
 * Base screen for an RTC call. initData reads the call details injected from the "roomDetail"
 * extra, loads the user id and stored profile, registers ringer-mode, network and headset
 * receivers, builds the view and joins the channel through the RtcManager singleton; it then
 * either accepts a call-back or switches to the state the call details carry. RtcManager reports
 * joins, leaves, mute changes, network quality and warnings back through the RtcListener methods,
 * which update the shared ChartUserBean entries and refresh userAdapter. Ringing uses one reused
 * MediaPlayer and a Vibrator chosen by ringer mode, and a 70-second countdown ends an unanswered
 * call. On destroy the engine is released unless Home moved the call into the floating window, and
 * receivers and pending handler tasks are dropped.
 */
package com.beltenor.xzccparent.rtc.voip.ali;

import call.adapter.CallUserAdapter;
import call.adapter.InviteMemberAdapter;
import app.api.ChatManager;
import app.api.LiveCallApi;
import app.audio.AudioPlayerManager;
import app.audio.ChatClient;
import image.ImageOptions;
import media.AudioHelper;
import prefs.PrefKey;
import router.Router;
import app.rtc.CallEngine;
import app.rtc.RtcListener;
import app.rtc.RtcManager;
import ui.ids.StatusBarUtils;
import app.util.ActivityManager2;
import app.util.AppLog;
import app.util.BluetoothUtil;
import app.util.DialogHelper;
import app.util.GsonUtil;
import util.SpUtils;
import app.util.ToastUtil;
import callback.VoipCallback;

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

public abstract class AliBaseVoipActivity extends BaseRtcActivity implements  RtcListener, VoipCallback {

    private static final String TAG = AliBaseVoipActivity.class.getName();

    /**
     * Static, so showToast updates the one toast instead of stacking new ones.
     */
    public static Toast toast;

    /**
     * 呼叫倒计时任务
     */
    protected Runnable countdownTask;

    /**
     * 延迟任务
     */
    protected Runnable pendingTask;

    /**
     * 对方音视频状态小图标
     */
    protected ImageView videoStateIcon;

    /**
     * Selected means the speaker is on; the headset listener changes it only when enableSpeaker
     * succeeds.
     */
    protected ImageView headsetIcon;

    /**
     * Selected mirrors the local user's audio mute state after toggleMuteAudio or onJoined.
     */
    protected ImageView muteAudioButton;

    /**
     * Selected mirrors the local video mute state, and toggleMuteVideo uses that selection to show
     * or hide videoStateIcon.
     */
    protected ImageView muteVideoButton;

    /**
     * 视频聊天信息
     */
    @Autowired(name = "roomDetail")
    protected CallShowBean callShowBean;

    /**
     * 视频聊天布局容器
     */
    FrameLayout container;

    /**
     * 主布局
     */
    ConstraintLayout mainLayout;

    /**
     * 控制按钮区域布局
     */
    ConstraintLayout controlLayout;

    /**
     * 远端用户列表
     */
    RecyclerView remoteUserList;

    /**
     * 聊天用户列表
     */
    RecyclerView chatUserList;

    /**
     * 状态
     */
    protected InviteMemberAdapter memberAdapter;

    /**
     * 视频聊天用户列表adapter
     */
    protected CallUserAdapter userAdapter;

    /**
     * 背景图
     */
    protected ImageView backgroundImage;

    /**
     * 当前在线的计时
     */
    protected TextView timeText;

    /**
     * 最小化按钮
     */
    protected ImageView minimizeButton;

    /**
     * Seconds left before an unanswered call is ended; startCountdown resets it to 70 and each
     * CountdownTask run takes one off.
     */
    protected int countdownSeconds = 70;

    /**
     * Set when Home or recent-apps moved the call into the floating window; onDestroy then skips
     * releasing the engine, and onResume clears it.
     */
    protected boolean  homePressed ;

    /**
     * 保存邀请多人数据
     */
    protected List<CallInviteUserBean> invitedUsers = new ArrayList<>();

    private static HomeWatcherReceiver homeWatcherReceiver ;

    /**
     * 用户信息
     */
    protected UserInfo userInfo;
    /**
     * Replaced rather than stacked on each registerNetReceiver call, and nulled by
     * releaseReceivers so it is unregistered only once.
     */
    protected NetChangedReceiver netChangedReceiver;
    protected NetTipDialog networkTipDialog;
    /**
     * Same replace-then-null handling as the network receiver, done in registerHeadsetReceiver and
     * releaseReceivers.
     */
    protected HeadsetPlugReceiver headsetPlugReceiver;
    /**
     * Read from preferences in initData; an empty value aborts setup.
     */
    protected String userId;
    /**
     * Fetched lazily by startVibration and cancelled by stopRingtone.
     */
    protected Vibrator vibrator;
    /**
     * Created in initMediaPlayer, reset by stopRingtone so playOutgoingRinging can set a new data
     * source, and released and nulled by stopRinging.
     */
    protected MediaPlayer ringtonePlayer;

    /**
     * 监听振铃模式变化
     */
    protected BroadcastReceiver ringerModeReceiver = new BroadcastReceiver() {
        // RINGER_MODE_CHANGED_ACTION is a sticky broadcast, so registering delivers the current
        // mode at once; this flag drops that first delivery so only later changes affect ringing.
        boolean skipFirst=true;
        @Override
        public void onReceive(Context context, Intent intent) {
            if(skipFirst) { skipFirst=false;return;}
            if (intent.getAction().equals(AudioManager.RINGER_MODE_CHANGED_ACTION)) {
                AudioManager am = (AudioManager) context.getSystemService(AUDIO_SERVICE);
                int mode = am.getRingerMode();  // 获取振铃模式
                Log.i("ALI_RTC_LIVE_ABCDEF", "Ring mode Receiver mode=" + mode);
                // Once the call is connected, ringer changes must not restart ringing or
                // vibration.
                if(RtcManager.getInstance().isInCall()){
                    return;
                }
                /*
                AudioManager.RINGER_MODE_SILENT 静音
                AudioManager.RINGER_MODE_VIBRATE 振动
                AudioManager.RINGER_MODE_NORMAL 正常
                 */
                switch(mode) {
                    // Each branch first calls stopRingtone, which stops vibration and resets the
                    // player to its idle state; playOutgoingRinging needs that reset before it can
                    // call setDataSource again.
                    case AudioManager.RINGER_MODE_SILENT:
                        stopRingtone();
                        break;
                    case AudioManager.RINGER_MODE_VIBRATE:
                        stopRingtone();
                        startVibration();
                        break;
                    case AudioManager.RINGER_MODE_NORMAL:
                        stopRingtone();
                        playOutgoingRinging();
                        break;
                }
            }
        }
    };



    /**
     * 停止铃声
     */
    private void stopRinging(){
        // Unlike stopRingtone, which keeps the player for reuse, this frees it; ringtonePlayer
        // stays null until initMediaPlayer runs again.
        stopRingtone();
        if(ringtonePlayer!=null){
            if (ringtonePlayer.isPlaying()) {
                ringtonePlayer.stop();
            }
            // 释放MediaPlayer
            ringtonePlayer.release();
            ringtonePlayer = null;
        }
    }

    private void releaseReceivers() {
        // 取消所有未执行的任务，释放资源
        if (handler != null) {
            if (pendingTask != null) {
                handler.removeCallbacks(pendingTask);
            }
            // 取消呼叫倒计时
            if (countdownTask != null) {
               handler.removeCallbacks(countdownTask);
            }
        }
        // 移除当前Activity
        ActivityManager2.getInstance().removeActivity(getActivity());
        // 释放铃声广播
        if (ringerModeReceiver != null) {
            unregisterReceiver(ringerModeReceiver);
            ringerModeReceiver = null;
        }
        // 释放网络检测广播
        if (netChangedReceiver != null) {
            unregisterReceiver(netChangedReceiver);
            netChangedReceiver = null;
        }
        // 释放耳机检测广播
        if (headsetPlugReceiver != null) {
            unregisterReceiver(headsetPlugReceiver);
            headsetPlugReceiver = null;
            // The headset listener is static, so it is cleared to stop it referring to this
            // activity.
            HeadsetPlugReceiver.setListener(null);
        }
    }



    /**
     * 监听振铃模式变化
     */
    private void registerRingerReceiver() {
        IntentFilter filter = new IntentFilter();
        // 监听振铃模式变化
        filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        registerReceiver(ringerModeReceiver, filter);
    }


    @Override
    public int getLayoutId() {
        return R.layout.ac_voip_container;
    }

    @Override
    protected void onPermissionsGranted() {
    }

    @Override
    public boolean onReceived(Message message, int i) {
        return false;
    }

    public static void showToast(Context context, String msg) {
        // The toast is built on the application context, and later calls only change its text and
        // duration before showing it again.
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * 取消 home 广播
     */
    private void unregisterHomeWatcher() {
        // Errors from unregistering are caught and only printed.
        try {
            if (ringerModeReceiver != null) {
                unregisterReceiver(homeWatcherReceiver);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 初始化 View
     */
    private void initView() {
        // Runs after initData's null check on callShowBean, which the background image below
        // needs.
        container = (FrameLayout) findViewById(R.id.ac_voip_container);
        backgroundImage = findViewById(R.id.iv_voip_bg);
        timeText = findViewById(R.id.tv_time);
        minimizeButton = findViewById(R.id.iv_min);
        minimizeButton.setOnClickListener(this::onMinimizeClick);
        // 加载背景图
        Glide.with(BaseApp.getContext()).load(callShowBean.getCoachImage()).diskCacheStrategy(ImageOptions.DEFAULT).into(backgroundImage);
    }

    /**
     * 初始化 MediaPlayer
     */
    private void initMediaPlayer() {
        // The player is created once; its prepared listener starts looping playback, so
        // playOutgoingRinging only has to prepare it asynchronously.
        if (ringtonePlayer==null) {
            ringtonePlayer = new MediaPlayer();
            ringtonePlayer.setOnPreparedListener(AliBaseVoipActivity::startPlayback);
        }
    }

    /**
     * 创建网络提示对话框
     */
    private void initNetworkDialog() {
        networkTipDialog = new NetTipDialog();
    }

    /**
     * 注册振铃模式、网络及耳机检测的广播
     */
    private void registerNetReceiver() {
        // The ringer receiver registers first; the network and headset receivers unregister any
        // earlier instance before a new one is made, so repeated setup does not stack them.
        registerRingerReceiver();
        IntentFilter intentFilter = new IntentFilter();
        //检测网络
        if (netChangedReceiver != null) {
            unregisterReceiver(netChangedReceiver);
        }
        netChangedReceiver = new NetChangedReceiver();
        registerReceiver(netChangedReceiver, intentFilter);
        netChangedReceiver.setListener(this::showNetworkTip);
        // 注册耳机状态监听器
        registerHeadsetReceiver();
    }


    /**
     * 初始化用户信息
     */
    private void initUserInfo() {
        AudioPlayerManager.getInstance().stopIfIdle();
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setLightMode(this);
        //读取用户登录信息
        userInfo = GsonUtil.getInstance().fromJsonType((String) SpUtils.get(this.getActivity(), "sp_user_info", ""), new TypeToken<UserInfo>() {
        }.getType());

        //检测权限
        AliVoipPermissions.checkMediaPermissions(this);
        //是否允许悬浮窗
        checkOverlayPermission(true);
        // The activity is now in the foreground, so any floating call window is hidden.
        CallFloatWindow.hideFloat();
    }

    /**
     * 初始化 rtc 会话并加入
     */
    protected void initRtcSession() {
        // Order matters: the session takes the call details first, the listener is added before
        // joining so join callbacks reach this activity, and joinChannel runs last after the
        // engine is set up.
        RtcManager.getInstance().getSession().initRtcSession(callShowBean);
        RtcManager.getInstance().prepare();
        RtcManager.getInstance().addListener(this);
        RtcManager.getInstance().initEngine(getApplicationContext(), CallEngine.getInstance(), true, false);
        RtcManager.getInstance().joinChannel();
    }

    /**
     * 检查是否开启震动
     */
    private boolean isVibrateEnabled() {
        // Each vendor keeps this setting under its own key; a missing key reads as 0, so vibration
        // is then treated as off.
        ContentResolver resolver = getApplicationContext().getContentResolver();
        boolean vibrateOn = true;
        //适配小米
        if (Build.MANUFACTURER.equals("Xiaomi")) {
            vibrateOn = Settings.System.getInt(resolver, "vibrate_in_normal", 0) == 1;
        } else if (Build.MANUFACTURER.equals("smartisan")) {
            vibrateOn = Settings.Global.getInt(resolver, "telephony_vibration_enabled", 0) == 1;
        } else {
            vibrateOn = Settings.System.getInt(resolver, "vibrate_when_ringing", 0) == 1;
        }
        return vibrateOn;
    }


    /**
     * 开始循环播放
     *
     * @param mediaPlayer 音频播放控制类
     */
    private static void startPlayback(MediaPlayer mediaPlayer) {
        // Runs as the prepared listener once prepareAsync finishes; looping keeps the ringtone
        // going until it is stopped, and an IllegalStateException from a wrong player state is
        // only logged.
        try {
            if (mediaPlayer==null) {
                return;
            }
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
           AppLog.info("setOnPreparedListener Error!");
        }
    }

    /**
     * 显示网络提示
     */
    private void showNetworkTip(int type) {
        // The same dialog is shown for every reported change type.
        networkTipDialog.show(getSupportFragmentManager(), "netWorkTipDialog");
    }

    /**
     * 窗口最小化
     *
     * @param view 最小化按钮
     */
    private void onMinimizeClick(View view) {
        onMinimize();
    }

    /**
     * 返回键触发最小化
     */
    @Override
    public void onBackPressed() {
        // Back never closes the call screen; it minimizes like the minimize button.
        onMinimize();
    }



    public void hangUp() {
        // Marking the action as a hang-up makes showCallEndMessage pick the hung-up text later;
        // status 0 is reported here, while acceptCallWithUser reports 1.
        RtcManager.getInstance().getSession().setActionType(VoIPAction.ACTION_INCOMING_DOWN_CALL);
        LiveCallApi.setCallStatus(callShowBean.getCallId(), 0, null);
    }

    @Override
    public void onCallStatus(int errcode) {
        // Any status result, whatever the code, shows the end message and closes the screen.
        showCallEndMessage();
        finish();
    }

    @Override
    public void initData() {
        // Injection must come first, since every later step reads callShowBean.
        Router.getInstance().inject(this);
        if (callShowBean == null) {
            AppLog.infoWithTag(TAG, "showbean is null");
            ToastUtil.showToast(getActivity(), "初始化失败，请稍后重试。");
            finish();
            return;
        } else {
            //获取当前用户的id
            userId = (String) SpUtils.get(BaseApp.getContext(), PrefKey.USER_ID.name(), "");
        }
        // Without a user id the call cannot be set up, so the screen closes with the same failure
        // toast.
        if (TextUtils.isEmpty(userId)) {
            ToastUtil.showToast(getActivity(), "初始化失败，请稍后重试。");
            AppLog.infoWithTag(TAG, "mUserId is null");
            finish();
            return;
        }
        AudioPlayerManager.getInstance().stopIfIdle();
        AudioHelper.reset();
        ChatClient.getInstance().registerListener(); //注册监听
        //初始化参数
        initMediaPlayer();
        // Order matters: initUserInfo loads userInfo that acceptCall needs, initView creates the
        // container that switchCallState clears, and initRtcSession creates the session read next.
        initNetworkDialog();
        initUserInfo();
        //注册广播
        this.registerNetReceiver();
        //初始化view
        this.initView();
        //初始化参数
        this.initRtcSession();
        RtcSession session = RtcManager.getInstance().getSession();
        // 接受通话
        if (session != null && session.getActionType() == VoIPAction.ACTION_CALL_BACK) {
            // A call-back is accepted at once and shown as connected (state 0); otherwise the
            // state in the call details decides, e.g. 1 ends the screen.
            acceptCall();
            // 计时
            switchCallState(0);
        } else {
            switchCallState(callShowBean.getCallStatus());
        }
        AppLog.info("cyc1111 连接状态："+callShowBean.getCallStatus()+"状态："+session.getActionType());
    }

    /**
     * 开始响铃
     */
    public void checkRingerMode() {
        // Normal mode and any unknown value ring, adding vibration only when the device setting
        // asks for it; vibrate mode only vibrates and silent mode does neither.
        int ringerMode = NotificationUtil.getInstance().getRingerMode(this);
        switch (ringerMode) {
            case AudioManager.RINGER_MODE_NORMAL:
            default:
                if (isVibrateEnabled()) { //如果设置了要振动
                    startVibration();
                }
                playOutgoingRinging();
                break;

            case AudioManager.RINGER_MODE_VIBRATE:
                startVibration();
                break;

            case AudioManager.RINGER_MODE_SILENT:
                break;
        }
    }

    /**
     * 发起呼叫邀请关闭计时
     */
    protected void startCountdown() {
        // Removing the old task keeps only one countdown chain alive; the first tick runs one
        // second after the reset to 70.
        if(countdownTask!=null) {
            handler.removeCallbacks(countdownTask);
        }
        this.countdownSeconds = 70;
        countdownTask = new CountdownTask();
        handler.postDelayed(countdownTask, 1000);
    }

    /**
     * 绑定计时
     *
     * @param timeView 时间 textView
     */
    protected void bindTimer(TextView timeView) {
        // The session pushes elapsed seconds through this callback, and each tick rewrites the
        // view.
        RtcSession session=RtcManager.getInstance().getSession();
        timeView.setVisibility(View.VISIBLE);
        session.setTimeCallback(new RtcSession.TimeCallback() {
            @Override
            public void second(long sec) {
                // An hour or more shows hours, e.g. 3725 s gives 1:02:05; shorter calls show
                // minutes and seconds, e.g. 125 s gives 02:05.
                if (sec>=60*60) {
                    timeView.setText(String.format("%d:%02d:%02d", sec / (60 * 60), sec % (60 * 60) / 60, sec % 60));
                }else{
                    timeView.setText(String.format("%02d:%02d", sec % (60 * 60) / 60, sec % 60));
                }

            }
        });
    }

    /**
     * Set by checkOverlayPermission when the settings prompt was shown and permission was still
     * missing on the non-excluded brands; while true, showFloatingWindow returns without asking
     * again.
     */
    private boolean overlayPermissionDenied;

    /**
     * 显示悬浮窗
     */
    protected void showFloatingWindow() {
        if (overlayPermissionDenied) {
            return;
        }
        // With permission, enabling and refreshing CallFloatWindow shows the call as a floating
        // window; otherwise only a toast asks for it.
        if (checkOverlayPermission(true)) {
            CallFloatWindow.enabled = true;
            CallFloatWindow.refreshFloat(BaseApp.getContext());
            return;
        }
        ToastUtil.showToast(getActivity(), "请打开悬浮窗权限");
    }

    /**
     * 开启震动
     */
    protected void startVibration() {
        // One Vibrator is reused, and any running pattern is cancelled before a new one starts.
        if(vibrator==null) {
            vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
        }else{
            vibrator.cancel();
        }
        // The pattern waits 500 ms then vibrates 1000 ms; repeat index 0 loops from the start
        // until cancel is called.
        vibrator.vibrate(new long[]{500L, 1000L}, 0);
    }



    /**
     * 停止铃声
     */
    protected void stopRingtone() {
        try {
            // Reset returns the player to idle so it can take a new data source; any error is
            // logged rather than thrown.
            if(ringtonePlayer!=null&&ringtonePlayer.isPlaying()) {
                ringtonePlayer.stop();
            }
            if(ringtonePlayer!=null) {
                ringtonePlayer.reset();
            }
            if(vibrator!=null){
                vibrator.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.info("mMediaPlayer stopRing error="+e.getMessage());
        }
    }


    /**
     * 结束语音显示的信息
     */
    protected void showCallEndMessage() {
        String message=null;
        RtcSession session=RtcManager.getInstance().getSession();
        // Only these four action types have a message; any other type shows nothing.
        switch (session.getActionType()){
            case VoIPAction.ACTION_INCOMING_DOWN_CALL:
                message = "已挂断";
                break;
            case VoIPAction.ACTION_FINISH:
                message = "语音通话已经结束";
                break;
            case VoIPAction.ACTION_CONNECTING:
                message = "已接通";
                break;
            case VoIPAction.ACTION_DISCONNECTED:
                message = "通话已结束";
                break;
        }

        if (message != null) {
            final String text = message;
            // The toast is posted through the handler rather than shown from the calling thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showToast(getActivity(), text);
                }
            });
        }
    }

    /**
     * @param callState          当前状态
     */
    protected void switchCallState(int callState) {
        // The container is always cleared first, so values other than 0 and 1 leave it empty; 0
        // builds the call view and 1 marks the call finished, shows its message and closes the
        // screen.
        container.removeAllViews();
        if (callState == 0) {   //接通
            initCallView();
        } else if (callState == 1) {  //结束通话
            //已断开
            RtcManager.getInstance().getSession().setActionType(VoIPAction.ACTION_FINISH);
            showCallEndMessage();
            finish();
        }
    }


    /**
     * 耳机监听
     */
    public void registerHeadsetReceiver() {
        //判断当前设备是否支持蓝牙，没有蓝牙模块就不用初始化了
        if (BluetoothUtil.isBluetoothSupported()) {
            // 监听有线耳机及蓝牙耳机的连接状态
            IntentFilter intentFilter = new IntentFilter();
            // Wired plugging and Bluetooth connection changes are both watched; the whole
            // registration is skipped when Bluetooth is unsupported, so wired headsets are then
            // not tracked either.
            intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
            intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
            intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
            // 创建耳机广播
            if (headsetPlugReceiver != null) {
                // An earlier receiver is unregistered before it is replaced so repeated calls do
                // not register two.
                unregisterReceiver(headsetPlugReceiver);
            }
            headsetPlugReceiver = new HeadsetPlugReceiver();
            // The listener is set on the class, so the newest registration wins.
            HeadsetPlugReceiver.setListener(new HeadsetPlugReceiver.HeadsetListener() {
                @Override
                public void onHeadsetStateChanged(HeadsetInfo info) {
                    // The speaker turns on when the headset is removed and off when plugged in;
                    // the icon changes only if enableSpeaker reports success.
                    if (headsetIcon!=null&&
                            RtcManager.getInstance().enableSpeaker(!info.isInsert())){
                        headsetIcon.setSelected(!info.isInsert());
                    }
                }

            });
            // 注册耳机广播
            registerReceiver(headsetPlugReceiver, intentFilter);
        }
    }



    /**
     * 切换麦克风的监听
     */
    public void toggleMuteAudio(boolean mute) {
        // UI and server state change only when the engine accepts the mute; the server gets 1 for
        // muted and 0 for unmuted, read back from the local user rather than from the argument.
        boolean isSuccess = RtcManager.getInstance().muteLocalAudio(mute);
        if (isSuccess) {
            ChartUserBean currentUser = RtcManager.getInstance().getLocalUser();
            if (currentUser == null) {
                return;
            }
            muteAudioButton.setSelected(currentUser.isMuteAudio());
            LiveCallApi.setCallAudioStatus(callShowBean.getCallId(), currentUser.isMuteAudio() ? 1 : 0, null);
            //界面刷新
            if(userAdapter!=null){
                userAdapter.refreshUser(currentUser);
            }
        }
    }

    public void toggleMuteVideo(boolean mute) {
        // The camera is switched off when muting and on when unmuting, then the local video stream
        // is muted to match.
        RtcManager.getInstance().setCameraOn(!mute);
        RtcManager.getInstance().muteLocalVideo(mute);
        ChartUserBean currentUser = RtcManager.getInstance().getLocalUser();

        if (currentUser != null) {
            muteVideoButton.setSelected(currentUser.isMuteVideo());
            //界面刷新
            if(userAdapter!=null) {
                userAdapter.refreshUser(currentUser);
            }
        }
        // The indicator is hidden while the video button is selected; if the local user was null
        // the button keeps its earlier state and the indicator follows that.
        if(videoStateIcon!=null){
            videoStateIcon.setVisibility(muteVideoButton.isSelected()?View.INVISIBLE:View.VISIBLE);
        }
    }

    /**
     * 远端用户离开
     *
     * @param uid 对方id
     */
    @Override
    public void onUserLeft(String uid) {
        AppLog.infoWithTag("ALI_RTC_LIVE_ABCDEF", "remoteUserLeave:");
        ChartUserBean chatUserInfo = RtcManager.getInstance().getUser(uid);
        // A user who left stays in the list, marked as gone with audio and video muted, so the
        // adapter can show them as left.
        if (chatUserInfo != null) {
            chatUserInfo.isLeave = true;
            chatUserInfo.setMuteVideo(true);
            chatUserInfo.setMuteAudio(true);
            //界面刷新
            if(userAdapter!=null) {
                userAdapter.refreshUser(chatUserInfo);
            }
        }
    }

    @Override
    public void onUserOffline(String uid) {
        AppLog.infoWithTag("ALI_RTC_LIVE_ABCDEF", "updateRemoteUser:");
        ChartUserBean chatUserInfo = RtcManager.getInstance().getUser(uid);
        // Clears the left flag and refreshes the entry; mute flags are left as they are.
        if (chatUserInfo != null) {
            chatUserInfo.isLeave = false;
            //界面刷新
            if( userAdapter!=null) {
                userAdapter.refreshUser(chatUserInfo);
            }
        }
    }

    /**
     * 更新音频
     *
     * @param uid   用户id
     * @param muted 是否静音
     */
    @Override
    public void onUserAudio(String uid, boolean muted) {
        AppLog.infoWithTag("ALI_RTC_LIVE_ABCDEF", "updateRemoteAudio:");
        ChartUserBean chatUserInfo = RtcManager.getInstance().getUser(uid);
        // Any audio update also marks the user as present.
        if (chatUserInfo != null) {
            chatUserInfo.setMuteAudio(muted);
            chatUserInfo.isLeave = false;
            if( userAdapter!=null) {
                userAdapter.refreshUser(chatUserInfo);
            }
        }
    }

    /**
     * 加入房间结果
     *
     * @param duration 加入结果，大于等于0表示成功
     */
    @Override
    public void onDuration(long duration) {
        // A negative value means the join failed and only the log line runs. On success the stored
        // audio and video flags are applied, the connected view is built, the end-message logic
        // runs for the current action type and ringing stops.
        if(duration>=0) {
            RtcManager.getInstance().updateMedia(RtcManager.getInstance().audioEnabled, RtcManager.getInstance().videoEnabled);
            switchCallState(0);
            showCallEndMessage();
            stopRingtone();
        }
        AppLog.infoWithTag("ALI_RTC_LIVE_ABCDEF", "joinRoom:" + duration);
    }

    @Override
    public void onJoined() {
        // The local user and both mute buttons are used without null checks, so they must exist
        // when the join completes.
        ChartUserBean currentUser = RtcManager.getInstance().getLocalUser();
        currentUser.isLeave=false;
        if( userAdapter!=null) {
            userAdapter.updateUser(currentUser,true);
        }
        muteVideoButton.setSelected(currentUser.isMuteVideo());
        muteAudioButton.setSelected(currentUser.isMuteAudio());
        AppLog.infoWithTag("ALI_RTC_LIVE_ABCDEF", "rtcConnected:");
    }

    @Override
    public void onCallEnded() {
        AppLog.infoWithTag("ALI_RTC_LIVE_ABCDEF", "connectionLost:");
        ToastUtil.showToastWithDurationAndGravity(getActivity(), Toast.LENGTH_LONG, "通话连接中断,请保持网络通畅", Gravity.CENTER);
    }

    @Override
    public void onFirstFrame() {
        AppLog.infoWithTag("ALI_RTC_LIVE_ABCDEF", "connectionRecovery:");
        ToastUtil.showToast(getActivity(), "正在尝试重连,请保持网络通畅");
    }

    @Override
    public void onError2(int code, String msg) {
        AppLog.infoWithTag("ALI_RTC_LIVE_ABCDEF", "warning:"+code+msg);
    }

    /**
     * 用户接受视频通话邀请登录rtc
     */
    public void acceptCall() {
        //直接加入通话
        acceptCallWithUser(callShowBean,userInfo);
    }

    /**
     * 接通视频时填写视频邀请详情
     *
     * @param callShowBean       通话信息
     */
    public void acceptCallWithUser(CallShowBean callShowBean, UserInfo userInfo) {
        // userInfo must be loaded, which initUserInfo does before initData can reach this.
        callShowBean.setUserName(userInfo.getName());
        RtcManager.getInstance().initCall(callShowBean);
        // Status 1 is reported under the id of the activity's own call details, not the
        // argument's.
        LiveCallApi.setCallStatus(this.callShowBean.getCallId(), 1, null);
    }

    /**
     * 默认响铃设置
     */
    public void playOutgoingRinging() {
        try {
            // The speakerphone is set before preparing so the ringtone is heard; setDataSource
            // needs an idle player, which a new player or stopRingtone's reset provides, and a
            // failure is only logged.
            enableSpeakerphone();
            Uri defaultRingtone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            ringtonePlayer.setDataSource(this, defaultRingtone);
            // 设置用途为语音通话
            AudioAttributes attrs = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                    .build();
            ringtonePlayer.setAudioAttributes(attrs);
            // Playback starts in startPlayback once preparation finishes.
            ringtonePlayer.prepareAsync();
        } catch (Exception e) {
            AppLog.info("---onOutgoingCallRinging Error---"+e.getMessage());
        }
    }
    /**
     * 开启免提，插入有线耳机时关闭
     */
    public void enableSpeakerphone() {
        AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Communication mode is used for call audio, and the speaker stays off while a wired
        // headset is plugged in.
        am.setMode(AudioManager.MODE_IN_COMMUNICATION);
        am.setSpeakerphoneOn(!am.isWiredHeadsetOn());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new launch of this activity reruns the whole setup; the network and headset receivers
        // are swapped rather than stacked.
        initData();
    }


    /**
     * 远端用户加入
     */
    @Override
    public void onUserJoined(String uid) {
        AppLog.infoWithTag("ALI_RTC_LIVE_ABCDEF", "addRemoteUser:");
        // A joining remote user is marked present, added to the list and given a view through
        // RtcManager.
        ChartUserBean chatUserInfo = RtcManager.getInstance().getUser(uid);
        if (chatUserInfo != null) {
            chatUserInfo.isLeave = false;
            //界面刷新
            if(userAdapter!=null) {
                userAdapter.updateUser(chatUserInfo,true);
            }
            RtcManager.getInstance().addUserView(chatUserInfo);
        }
    }

    @Override
    public void onQualityChanged(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> trtcQuality) {

    }


    @Override
    public void onNetworkQuality(String uid, AliRtcEngine.AliRtcNetworkQuality upQuality, AliRtcEngine.AliRtcNetworkQuality downQuality) {
        // Empty ids, updates outside a call and the local user's own quality are skipped, so only
        // a remote user's upstream quality is used.
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        if (!RtcManager.getInstance().isInCall()){   //音视频没有通话不走了
            return;
        }
        //获取不到本地用户，直接返回
        ChartUserBean currentUser = RtcManager.getInstance().getLocalUser();
        if (currentUser == null) return;
        //自己的网络质量不走这步
        if (TextUtils.equals(uid, currentUser.mUserId)) {
            return;
        }
        //获取对方的信息
        ChartUserBean chatUserInfo = RtcManager.getInstance().getUser(uid);
        if (chatUserInfo != null) {
            if( userAdapter!=null) {
                // Very bad, disconnected or unknown upstream quality sets the user's network error
                // flag and any other level clears it; the flag is only updated while userAdapter
                // exists.
                if (upQuality == AliRtcEngine.AliRtcNetworkQuality.AliRtcNetworkVeryBad
                        || upQuality == AliRtcEngine.AliRtcNetworkQuality.AliRtcNetworkDisconnected
                        || upQuality == AliRtcEngine.AliRtcNetworkQuality.AliRtcNetworkUnknow) {
                    chatUserInfo.isNetError=true;
                } else {
                    chatUserInfo.isNetError=false;
                }
                //界面刷新
                userAdapter.refreshUser(chatUserInfo );
            }
        }
    }


    /**
     * 出错
     * @param errorCode 出错码
     * @param msg       出错信息
     */
    @Override
    public void onWarning(int errorCode, String msg) {
        // Two independent switches run and a code can match both, e.g. 17105410 shows the toast
        // from the first and the centered toast from the second; codes in neither list are
        // ignored.
        switch (errorCode) {
            case 16908812:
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
                break;
            case 17105410:
                ToastUtil.showToast(this, "通话中断,检查网络连接是否正常");
                break;
        }
        switch (errorCode) {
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
            case 17039622:
            case 33620229:
            case 17039874:
            case 17040389:
            case 17040390:
            case 17040391:
                // Both buttons of the exit dialog close the screen.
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
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so AliVoipPermissions can handle the result of its own permission request.
        AliVoipPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back in the foreground, the floating window is hidden and the call is no longer treated
        // as minimized.
        CallFloatWindow.hideFloat();
        homePressed = false;
    }

    @Override
    protected void onDestroy() {
        try {
            AppLog.infoWithTag("ALI_RTC_LIVE_ABCDEF","onDestroy");
            // The engine is kept alive when Home moved the call into the floating window;
            // otherwise its release is posted to the handler.
            if (!homePressed) {
                getActivity().handler.post(new Runnable() {
                    @Override
                    public void run() {
                        RtcManager.getInstance().release();
                    }
                });

            }
            AppLog.info("cyc11111 rtcclient状态："+RtcManager.getInstance().getSession().getActionType());
            RtcManager.getInstance().removeListener(this);
            if (callShowBean != null) {
                ChatManager.getInstance().quitChatRoom2(callShowBean.getCallId(),null);
            }
            homePressed=false;
            // Order: floating window first, then the ringing player is freed and receivers and
            // pending tasks are dropped; any exception is logged so super.onDestroy still runs.
            showFloatingWindow();
            stopRinging();
            releaseReceivers();
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.info("--- onDestroy Exception---");
        }
        super.onDestroy();
    }

    /**
     * 判断是否允许悬浮窗
     */
    protected boolean checkOverlayPermission(boolean showSettingDialog) {
        try {
            String brand = Build.BRAND;
            // Devices below Android 6.0 whose brand is not the excluded one count as allowed
            // without a check; otherwise canDrawOverlays decides and may show the settings dialog
            // when asked.
            if (!brand.toLowerCase().contains("xiaomi") && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                overlayPermissionDenied = false;
                return true;
            }
            if (PermissionCheckUtil.canDrawOverlays(getActivity(), showSettingDialog)) {
                overlayPermissionDenied = false;
                return true;
            } else if (showSettingDialog && !brand.toLowerCase().contains("xiaomi")) {
                // Only a refusal with the dialog shown is remembered, and only for the
                // non-excluded brands; any exception falls through to false.
                overlayPermissionDenied = true;
            }
        } catch (Exception ignore) {
        }
        return false;
    }

    public AliBaseVoipActivity getActivity() {
        return this;
    }


    /**
     * home 广播
     */
    public class HomeWatcherReceiver extends BroadcastReceiver {
        /**
         * Must be set before broadcasts arrive, since onReceive uses it without a null check.
         */
        AliBaseVoipActivity activity;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i("HomeReceiver", "onReceive: action: " + action);
            // Home and recent-apps presses arrive as ACTION_CLOSE_SYSTEM_DIALOGS with a reason
            // extra.
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                Log.i("HomeReceiver", "reason: " + reason);
                if ("homekey".equals(reason)) {
                    // 短按Home键
                    Log.i("HomeReceiver", "homekey");
                    // With overlay permission the call moves into the floating window, homePressed
                    // keeps onDestroy from releasing the engine, and this receiver unregisters
                    // itself.
                    if (activity.checkOverlayPermission(true)) {
                        activity.homePressed=true;
                        activity.showFloatingWindow();
                        activity.unregisterHomeWatcher();
                    }
                } else if ("recentapps".equals(reason)) {
                    // 长按Home键或切换应用
                    Log.i("HomeReceiver", "long press home key or activity switch");
                    // Same as a Home press, but ringing stops and the receiver stays registered.
                    if (activity.checkOverlayPermission(true)) {
                        activity.homePressed=true;
                        activity.showFloatingWindow();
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
     * Each run reschedules itself one second later until the call connects or the count runs out.
     */
    protected class CountdownTask implements Runnable {

        @Override
        public void run() {
            // The count drops before the in-call check; once connected the chain stops without
            // rescheduling.
            countdownSeconds--;
            if (RtcManager.getInstance().isInCall()) {
                handler.removeCallbacks(this);
                return;
            }
            AppLog.infoWithTag("ALI_RTC_LIVE_ABCDEF","挂断倒计时："+countdownSeconds);
            // Starting from 70, the 70th tick reaches 0, about 70 seconds after startCountdown,
            // and the call is ended as a hang-up with its message before the screen closes.
            if (countdownSeconds <= 0) {
                //会话未连接
                RtcManager.getInstance().getSession().setActionType(VoIPAction.ACTION_INCOMING_DOWN_CALL);
                showCallEndMessage();
                finish();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    }

}
