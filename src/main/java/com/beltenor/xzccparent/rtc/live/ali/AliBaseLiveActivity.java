/*
 * A live-room viewer screen. It takes an injected room detail, joins the room's chat, streams the
 * live video through a player on a SurfaceView, and switches to a grid of RTC video tiles when the
 * user is on the mic. initData runs fixed setup steps, and loadRoomDetail(true) then registers
 * with RtcManager and builds the grid, applying the room's live status 500 ms later through
 * updateLiveStatus. Chat messages reach handleMessage on the main thread and are dispatched by
 * type to the update methods. RTC callbacks update tiles in videoGridAdapter using users looked up
 * in RtcManager. roomDetail is the shared room state; messages patch it and server refreshes
 * replace it.
 */
package com.beltenor.xzccparent.rtc.live.ali;

import app.api.ChatManager;
import app.api.LiveCallApi;
import app.api.RtcEngineManager;
import app.audio.AudioPlayerManager;
import app.audio.ChatClient;
import app.chat.ChatListAdapter;
import app.chat.ChatListener;
import app.rtc.CallEngine;
import app.rtc.RtcListener;
import app.rtc.RtcManager;

import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alivc.rtc.AliRtcEngine;
import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.AliPlayerGlobalSettings;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.bumptech.glide.Glide;
import com.tencent.trtc.TRTCCloudDef;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.message.AdvanceMessage;
import com.beltenor.xzccparent.message.BaseMessage;
import com.beltenor.xzccparent.message.CloseMessage;
import com.beltenor.xzccparent.message.DownMicMessage;
import com.beltenor.xzccparent.message.GoOutMessage;
import com.beltenor.xzccparent.message.LiveMessage;
import com.beltenor.xzccparent.message.MicMessage;
import com.beltenor.xzccparent.message.MirrorMessage;
import com.beltenor.xzccparent.message.PlayMessage;
import com.beltenor.xzccparent.message.SayMessage;
import com.beltenor.xzccparent.message.ShadeNoMessage;
import com.beltenor.xzccparent.message.ShadeYesMessage;
import com.beltenor.xzccparent.message.SpeakNoMessage;
import com.beltenor.xzccparent.message.SpeakYesMessage;
import com.beltenor.xzccparent.message.UnMicMessage;
import com.beltenor.xzccparent.message.UnSayMessage;
import com.beltenor.xzccparent.message.UpMicMessage;
import com.beltenor.xzccparent.message.UserCountMessage;
import com.beltenor.xzccparent.message.WaitMicMessage;
import com.beltenor.xzccparent.model.bean.CallInviteUserBean;
import com.beltenor.xzccparent.model.bean.ChartUserBean;
import com.beltenor.xzccparent.model.bean.UserInfo;
import com.beltenor.xzccparent.model.live.LiveConnectBean;
import com.beltenor.xzccparent.model.live.LiveCountBean;
import com.beltenor.xzccparent.model.live.LiveDetailBean;
import com.beltenor.xzccparent.model.live.UserAction;
import com.beltenor.xzccparent.model.request.LiveMicCancelRequest;
import com.beltenor.xzccparent.rtc.BaseRtcActivity;
import com.beltenor.xzccparent.view.EmptyView;
import com.beltenor.xzccparent.widget.CustomAlertDialog;
import com.beltenor.xzccparent.widget.CustomAlertDialog2;
import com.beltenor.xzccparent.widget.ConnectMikePopup;
import com.beltenor.xzccparent.widget.FadingRecyclerView;
import com.beltenor.xzccparent.widget.GridSpacingItemDecoration;
import com.beltenor.xzccparent.widget.NotifyTipView;

import video.VideoGridAdapter;

import com.beltenor.xzccparent.config.BaseApp;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.util.AppLog;
import app.util.DensityUtil;
import app.util.DensityUtil2;
import app.util.DialogHelper;
import app.util.GsonUtil;
import app.util.KeyboardUtil;
import app.util.KeyboardVisibilityEvent;
import util.SpUtils;
import com.beltenor.xzccparent.utils.ToastUtil;

import picker.PopupHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import common.ActionCallback;
import prefs.PrefKey;

import constants.AppType;

import ui.ids.StatusBarUtils;

import util.wrapper.IntHolder;

import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Abstract, so a subclass supplies whatever BaseRtcActivity still requires. The RtcListener
 * callbacks only arrive after initRtc adds this activity to RtcManager, and onDestroy removes it
 * again.
 */
public abstract class AliBaseLiveActivity extends BaseRtcActivity implements RtcListener, ChatListener {

    @BindView(R.id.sfv_alivc_view)
    SurfaceView sfvSurfaceView;
    @BindView(R.id.ctl_root_view)
    ConstraintLayout ctlRootView;
    @BindView(R.id.tv_room_num)
    TextView tvRoomNum;

    @BindView(R.id.rv_video_grid)
    RecyclerView rvVideoGrid;
    @BindView(R.id.frv_chat_list)
    FadingRecyclerView frvChatList;
    /**
     * Null until initVideoGrid runs, which happens only in the first-load branch of
     * loadRoomDetail. Every RTC callback that touches tiles depends on that step having run.
     */
    protected VideoGridAdapter videoGridAdapter;
    protected ChatListAdapter chatListAdapter;
    protected LinearLayoutManager chatLayoutManager;
    protected GridLayoutManager gridLayoutManager;
    /**
     * Set to 1 dp converted to pixels. It is used as the spacing of the two-column grid
     * decoration.
     */
    protected int gridItemWidth; //网格线宽
    protected CustomAlertDialog closeDialog;
    protected CustomAlertDialog2 endLiveDialog;//结束直播弹框
    protected CustomAlertDialog downMicDialog;//下麦反馈
    @BindView(R.id.end_live)
    LinearLayout llEndLive;
    protected ConnectMikePopup connectDialog; //申请连麦
    protected PopupHelper connectManager; //连麦申请tip

    @BindView(R.id.mv_user_avatar)
    ImageView mvAvatar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_down_mic)
    TextView tvDownMic;
    protected UserInfo userInfo;
    @BindView(R.id.et_input)
    EditText etInput; //聊天输入
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.ll_input)
    LinearLayout llInput;
    /**
     * Makes the prompt and the connect tip bubble appear at most once per activity instance, the
     * first time the off-mic live branch of updateLiveStatus runs.
     */
    protected boolean tipShown;
    @BindView(R.id.ntv_tip)
    NotifyTipView tipView;
    //底部功能区
    @BindView(R.id.iv_bottom_connect)
    ImageView ivConnect; //连麦
    /**
     * The last visibility requested by MicMessage or UnMicMessage. It is recorded even while on
     * the mic and re-applied to the connect button when the off-mic live layout is rebuilt.
     */
    protected boolean connectVisible = true;
    @BindView(R.id.iv_camera)
    ImageView ivCamera; //摄像头
    @BindView(R.id.iv_mike)
    ImageView ivMike; //麦克风
    @BindView(R.id.iv_live_room_msg)
    ImageView ivMsg; //消息列表开关

    @BindView(R.id.tv_chat)
    TextView tv_chat;
    @BindView(R.id.iv_live_default_bg)
    ImageView ivLiveDefaultBg; //直播遮罩

    /**
     * Room-wide chat permission set by updateSpeakStatus. It is separate from the personal
     * sayStatus in roomDetail; the chat button checks both.
     */
    protected boolean speakAllowed = true;

    /**
     * Filled by the ARouter injector from the "roomDetail" extra. loadRoomDetail(false) later
     * replaces it with the server copy, and both load paths overwrite its userId with the stored
     * USER_ID preference.
     */
    @Autowired(name = "roomDetail")
    protected LiveDetailBean roomDetail;
    /*****播放器相关**/
    protected AliPlayer player;

    @BindView(R.id.v_connect_pointer)
    View connectPointer;

    @BindView(R.id.cl_user_info_bar)
    ConstraintLayout userInfoBar;

    /**
     * Built only in the status-1 branch of updateLiveStatus. The three countdown views below are
     * looked up inside it, so they stay null until that branch runs, and callers test
     * startTimeLayout for null.
     */
    private View emptyView = null;
    private View startTimeLayout;
    private TextView startMinuteView;
    private TextView startSecondView;
    /**
     * A cancelled java.util.Timer cannot be scheduled again, so startCountdown cancels this one
     * and replaces it rather than reusing it.
     */
    private Timer countdownTimer = new Timer();
    /**
     * Moves chat messages and the delayed first status update onto the main thread, where views
     * may be changed.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    @Override
    public int getLayoutId() {
        return R.layout.activity_live_ali;
    }
    @Override
    public void initData() {
        // Without an injected room the screen cannot run, so it shows a toast and closes before
        // any setup step touches the null detail.
        if (roomDetail == null) {
            ToastUtil.show(getSelf(), "房间初始化失败，请退出重进。");
            finish();
            return;
        }
        // Order matters. initState binds the views that later steps use. initChatList must come
        // before joinChatRoom because a join failure calls chatListAdapter. setupPlayer creates
        // the player before loadRoomDetail schedules the first status update, which may start
        // playback.
        initState();
        initDialogs();
        initView();
        initChatList();
        joinChatRoom();
        setupPlayer();
        loadRoomDetail(true);
    }

    private void initState() {
        // The "is_lived" preference stays true while this screen exists; onDestroy sets it back to
        // false.
        SpUtils.put(BaseApp.getContext(), "is_lived", true);
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setDarkText(this);
        ButterKnife.bind(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // If the stored JSON cannot be parsed, the exception is only printed and userInfo keeps
        // its current value. Sending chat messages and building the connect bean read from it
        // later.
        try {
            String userInfoJson = (String) SpUtils.get(getSelf(), "sp_user_info", "");
            userInfo = GsonUtil.getInstance().fromJson2(userInfoJson, UserInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Before the room's own media starts, idle background audio is stopped and the shared
        // ChatClient is released.
        AudioPlayerManager.getInstance().stopIfIdle();
        ChatClient.getInstance().release();
    }

    /**
     * Each listener reads roomDetail when it fires, not when it is created, so it always sees the
     * latest detail after a refresh replaces the object.
     */
    private void initDialogs() {
        closeDialog = new CustomAlertDialog();
        endLiveDialog = new CustomAlertDialog2();
        downMicDialog = new CustomAlertDialog();
        connectManager = PopupHelper.from(this);
        connectDialog = new ConnectMikePopup(this);
        connectDialog.setListener(new ConnectMikePopup.ConnectListener() {
            @Override
            public void onConfirm(int userAction) {
                // Confirming in the connect popup asks the server to cancel the mic request. The
                // popup is dismissed only when that succeeds; on failure nothing happens and it
                // stays open.
                LiveCallApi.cancelMic(roomDetail.getId(), new LiveMicCancelRequest.CancelCallback() {
                    @Override
                    public void fail() {

                    }

                    @Override
                    public void success() {
                        if (connectDialog != null) {
                            connectDialog.dismiss();
                        }
                    }
                });
            }

            @Override
            public void connect(int userAction) {
                // Only the REQUEST action starts a mic application. A CONNECTING action is
                // accepted and ignored, and any other action does nothing.
                if (userAction == UserAction.REQUEST.getType()) {
                    applyMic();
                } else if (userAction == UserAction.CONNECTING.getType()) {
                }
            }
        });

        endLiveDialog.setContent("直播已结束");
        endLiveDialog.setListener(new CustomAlertDialog2.CustomAlertListener() {
            @Override
            public void close() {

            }

            @Override
            public void confirm() {
                // The ended-live dialog's confirm button closes the screen; its close button does
                // nothing.
                finish();
            }
        });
        closeDialog.setContentText(getResources().getString(R.string.live_close_content));
        closeDialog.setListener(new CustomAlertDialog.AlertListener() {
            @Override
            public void close() {

            }

            @Override
            public void confirm() {
                // The user cannot leave while on the mic. The dialog only shows a tip, and the
                // user must go down first, through the down-mic button or a grid tile.
                if (RtcManager.getInstance().isOnMic()) {
                    ToastUtil.show(getSelf(), getResources().getString(R.string.live_down_mic_tip));
                } else {
                    finish();
                }
            }
        });
        downMicDialog.setContentText(getResources().getString(R.string.live_down_mic_content));
        downMicDialog.setListener(new CustomAlertDialog.AlertListener() {
            @Override
            public void close() {

            }

            @Override
            public void confirm() {
                // The server is told first and the local side is then torn down directly, using
                // this user's own id. No callback is passed, so a server failure does not stop the
                // local down-mic.
                LiveCallApi.cancelDownMic(roomDetail.getId(), null);
                downMic(
                        roomDetail.getUserId());//直接下麦
            }
        });
    }

    /**
     * Two-column grid with 1 dp spacing. The adapter starts with no data and is given the user id,
     * room and RTC type. Tapping a tile's close button opens the down-mic dialog.
     */
    private void initVideoGrid() {
        gridItemWidth = DensityUtil.dp2px(getSelf(), 1f);
        gridLayoutManager = new GridLayoutManager(this, 2);
        rvVideoGrid.setLayoutManager(gridLayoutManager);
        //网格视频
        GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(gridItemWidth, -1);
        rvVideoGrid.addItemDecoration(gridSpacingItemDecoration);
        videoGridAdapter = new VideoGridAdapter(getSelf(), null, roomDetail.getUserId(), roomDetail, rvVideoGrid, roomDetail.getRtcType(), false);
        videoGridAdapter.setOnItemChildClickListener(R.id.btn_close, this::onVideoChildClick);
        rvVideoGrid.setAdapter(videoGridAdapter);
    }

    private void joinChatRoom() {
        // If joining fails, the chat list shows its empty view, the room background is set, and a
        // rejoin dialog appears. Confirming calls joinChatRoom again, so retries can repeat
        // without limit; cancelling closes the screen.
        ChatManager.getInstance().joinChatRoom2(roomDetail.getId(), -1, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // The failure path changes views, so it is run through runOnUiThread instead of
                // directly inside the callback.
                runOnUiThread(() -> handleJoinFailure());
                AppLog.error(errorCode.getMessage());
            }

            private void handleJoinFailure() {
                chatListAdapter.showEmptyView();
                ctlRootView.setBackgroundResource(R.drawable.live_room_bg);
                DialogHelper.showRejoinDialog(getSelf(), new DialogHelper.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        joinChatRoom();
                    }

                    @Override
                    public void cancel() {
                        finish();
                    }
                });
            }
        });
    }


    private static void onPlayerCompletion() {
    }

    /**
     * While on the mic, a failed pull only hides the player surface and default background,
     * because the RTC grid carries the video. Off the mic, a replay dialog lets the user retry the
     * play URL or leave.
     */
    private void onPlayerError(ErrorInfo errorInfo) {
        if (RtcManager.getInstance().isOnMic()) {//上麦
            //拉流失败
            ivLiveDefaultBg.setVisibility(View.GONE);
            sfvSurfaceView.setVisibility(View.GONE);
        } else {
            DialogHelper.showReplayDialog(getSelf(), new DialogHelper.DialogCallback() {
                @Override
                public void onConfirm() {
                    // Re-checked at confirm time because the user may have gone on the mic while
                    // the dialog was open. In that case replay is skipped.
                    if (RtcManager.getInstance().isOnMic()) {

                    } else {
                        playLiveUrl(roomDetail.getPlayUrl());
                    }
                }

                @Override
                public void cancel() {
                    finish();
                    // Cancelling closes the screen and also stops the player and hides its
                    // surface.
                    hidePlayerView();
                }
            });
        }

    }

    private static void onPlayerPrepared() {
    }

    private static void onRenderingStart() {
    }

    //网格子布局点击事件
    private void onVideoChildClick(ViewHolder2 holder, String userId, int position) {
        downMicDialog.show(getSupportFragmentManager(), "downMic");
    }

    //聊天键盘点击发送
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            String content = etInput.getText().toString();
            if (!TextUtils.isEmpty(content)) {
                TextMessage sendTextMessage = new TextMessage(content);
                // The sender id is this user's id taken from roomDetail, with the name and avatar
                // from userInfo. An empty avatar becomes Uri.parse("") so the constructor always
                // gets a Uri.
                sendTextMessage.setUserInfo(new io.rong.imlib.model.UserInfo(roomDetail.getUserId(), userInfo.getName(),
                        Uri.parse(TextUtils.isEmpty(userInfo.getUserImage()) ? "" : userInfo.getUserImage())));
                ChatManager.sendChatRoomMessage(roomDetail.getId(), sendTextMessage, new ActionCallback<Message>() {
                    @Override
                    public void onSuccess(Message object) {
                        KeyboardUtil.hideSoftInputView(etInput);
                        // The sent message is added to the local list 200 ms after success,
                        // through the list view's own queue. Messages the server echoes back are
                        // not relied on for this.
                        frvChatList.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                chatListAdapter.addMessage(object);
                            }
                        }, 200);
                    }

                    @Override
                    public void onFail(int errorCode) {
                        ToastUtil.show(getSelf(), "发送消息失败");
                    }
                });
                // The input is cleared as soon as the send is issued, before the result arrives. A
                // failure shows a toast, but the text is not restored.
                etInput.setText("");
                return true;
            }
        }
        return false;
    }

    /**
     * Runs on the main thread because onReceived posts it. Custom room messages pass only when
     * sendCount is 1, or when it is 2 and sendUserId equals this user's id. For example, sendCount
     * 2 from "u7" while this user is "u9" is dropped; any other sendCount is also dropped.
     */
    private void handleMessage(Message message) {
        MessageContent msgType = message.getContent();
        if (msgType instanceof BaseMessage) {
            BaseMessage msg = (BaseMessage) msgType;
            int sendCount = msg.getSendCount();
            String sendUserId = msg.getSendUserId();
            String userId = msg.getUserId();
            AppLog.debug("msgType:" + msgType + "--sendCount:" + sendCount + "--sendUser:" + sendUserId + "--coachId:" + roomDetail.getCoachId() + "--userId:" + userId);
            if ((sendCount == 1) || (sendCount == 2 && !TextUtils.isEmpty(sendUserId) && roomDetail.getUserId().equals(sendUserId))) {
                // Shade changes are ignored while on the mic, because the player surface is not in
                // use then. updateShade applies the same check again.
                if (!RtcManager.getInstance().isOnMic()) {
                    if (msgType instanceof ShadeNoMessage) {
                        updateShade(false);
                    }
                    else if (msgType instanceof ShadeYesMessage){
                        updateShade(true);
                    }
                }
                // An else-if chain, so at most one of these branches runs for a message. Shade,
                // wait, up-mic, speak and go-out types match none of them and fall through
                // harmlessly.
                if (msgType instanceof LiveMessage) {
                    //LiveMessage 不做处理
                } else if (msgType instanceof PlayMessage) {
                    loadRoomDetail(false);
                } else if (msgType instanceof AdvanceMessage) {
                    chatListAdapter.addMessage(message);
                } else if (msgType instanceof UnMicMessage) {
                    updateConnectButton(false);
                } else if (msgType instanceof MicMessage) {
                    updateConnectButton(true);
                } else if (msgType instanceof UnSayMessage) {
                    updateSayStatus(false);
                } else if (msgType instanceof SayMessage) {
                    updateSayStatus(true);

                } else if (msgType instanceof UserCountMessage) {
                    updateUserCount(((UserCountMessage) msgType).getCount());
                } else if (msgType instanceof DownMicMessage) {
                    downMic(((DownMicMessage) msgType).getUserId());
                } else if (msgType instanceof CloseMessage) {
                    onLiveEnded();
                } else if (msgType instanceof MirrorMessage) {
                    refreshMirrorStatus();
                }

                // A second, separate check for commands aimed at this user: the message's userId
                // must equal this user's id. It runs after the room-wide chain, so one message
                // could be handled by both.
                if (!TextUtils.isEmpty(userId) && userId.equals(roomDetail.getUserId())) {
                    if (msgType instanceof WaitMicMessage) {
                        updateWaitPosition(((WaitMicMessage) msgType).getCount());
                    } else if (msgType instanceof UpMicMessage) {
                        upMic(((UpMicMessage) msgType).getUserId());
                        AppLog.info("ALI_RTC_LIVE_ABCDEF", "UpMicMessage");
                    } else if (msgType instanceof SpeakYesMessage) {
                        //可发言
                        if (roomDetail != null) {
                            // In sayStatus, 0 means this user may chat and 1 means muted. The chat
                            // button reads it as a personal ban on top of the room-wide
                            // speakAllowed.
                            roomDetail.setSayStatus(0);
                        }
                    } else if (msgType instanceof SpeakNoMessage) {
                        //不可发言
                        if (roomDetail != null) {
                            roomDetail.setSayStatus(1);
                        }
                        KeyboardUtil.hideSoftInputView(etInput);
                    } else if (msgType instanceof GoOutMessage) {
                        //被移出直播间
                        if (roomDetail != null) {
                            // Being removed marks the room as barred, leaves the RTC channel if on
                            // the mic, and closes the screen. The return ends handling of this
                            // message.
                            roomDetail.setOutStatus(1);
                            if (RtcManager.getInstance().isOnMic()) {
                                RtcManager.getInstance().leaveChannel();
                            }
                            finish();
                            ToastUtil.show(BaseApp.getContext(), "当前直播间无法进入。");
                            return;
                        }
                    }
                }
            }
        } else if (msgType instanceof TextMessage) {
            // Plain text messages are shown only when they have content and carry sender info.
            // Empty or anonymous text is skipped.
            if(!TextUtils.isEmpty(((TextMessage) msgType).getContent())&& msgType.getUserInfo()!=null){
                chatListAdapter.addMessage(message);
                AppLog.info("ALI_RTC_LIVE_ABCDEF","直播消息-name:"+msgType.getUserInfo().getName()+"-content:"+((TextMessage) msgType).getContent());
            }

        }
    }

    /**
     * Stop, reset and release run in that order. The field is not cleared, so the instance must
     * not be reused afterwards.
     */
    private void releasePlayer() {
        if (player != null) {
            player.stop();
            player.reset();
            player.release();
        }
    }

    private void startCountdown() {

        // The live time is parsed as "yyyy-MM-dd HH:mm" in the device's default time zone. Text
        // that does not match goes to the catch, which hides the countdown.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date date = dateFormat.parse(roomDetail.getLiveTimeStr());
            long targetTime = date.getTime();
            // The task runs every 1000 ms starting at once, on the Timer's own thread. For
            // example, 125 s left shows "02" and "05". Minutes are not capped at 59, so two hours
            // left shows "120". A countdown already running is replaced, not doubled.
            countdownTimer.cancel();
            countdownTimer = new Timer();
            countdownTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    long currentTime = System.currentTimeMillis();
                    // Once the start time has passed, the countdown is hidden and this task
                    // cancels itself so it stops firing.
                    if (currentTime > targetTime) {
                        runOnUiThread(() -> startTimeLayout.setVisibility(View.INVISIBLE));
                        cancel();
                        return;
                    }
                    // 将毫秒转换为秒
                    long timeDiffInSeconds = (targetTime - currentTime) / 1000;
                    // 计算剩余的分钟数和秒数
                    int minutes = (int) (timeDiffInSeconds / 60);
                    // Integer division truncates. For example, 59 999 ms left gives 59 s, shown as
                    // "00" and "59".
                    int seconds = (int) (timeDiffInSeconds % 60);
                    // 更新界面上的显示
                    runOnUiThread(() -> {
                        startMinuteView.setText(String.format("%02d", minutes));
                        startSecondView.setText(String.format("%02d", seconds));
                    });
                }
            }, 0, 1000);
        } catch (ParseException e) {
            if(startTimeLayout!=null){
                startTimeLayout.setVisibility(View.INVISIBLE);
            }
        }


    }

    /**
     * Stops the player but does not release it, so playLiveUrl can use it again later. The default
     * cover is shown in place of the surface.
     */
    private void hidePlayerView() {
        if (player != null) {
            player.stop();
        }
        if (sfvSurfaceView != null) {
            sfvSurfaceView.setVisibility(View.GONE);
        }
        ivLiveDefaultBg.setVisibility(View.VISIBLE);
    }

    private void initView() {
        // The keyboard send action and the send button below both send through ChatManager the
        // same way.
        etInput.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        //点击发送
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button path also hides the keyboard immediately, without waiting for the
                // send to succeed. The editor path hides it only on success.
                String content = etInput.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    TextMessage sendTextMessage = new TextMessage(content);
                    sendTextMessage.setUserInfo(new io.rong.imlib.model.UserInfo(roomDetail.getUserId(), userInfo.getName(),
                            Uri.parse(TextUtils.isEmpty(userInfo.getUserImage()) ? "" : userInfo.getUserImage())));
                    ChatManager.sendChatRoomMessage(roomDetail.getId(), sendTextMessage, new ActionCallback<Message>() {
                        @Override
                        public void onSuccess(Message object) {
                            KeyboardUtil.hideSoftInputView(etInput);
                            frvChatList.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    chatListAdapter.addMessage(object);
                                }
                            }, 200);

                        }

                        @Override
                        public void onFail(int errorCode) {
                            ToastUtil.show(getSelf(), "发送消息失败");
                        }
                    });
                    etInput.setText("");
                    KeyboardUtil.hideSoftInputView(etInput);
                }
            }
        });

    }

    /**
     * Formats the live time for display. If parsing or formatting throws anything, the raw string
     * from roomDetail is shown instead, so an unparseable time still appears as text.
     */
    private String formatLiveTime() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date date = dateFormat.parse(roomDetail.getLiveTimeStr());
            long millisecond = date.getTime();
            return DensityUtil.formatDate(this, millisecond);
        } catch (Throwable e) {
            return roomDetail.getLiveTimeStr();
        }


    }

    private void initPlayer() {
        // Created with the application context so the player does not hold this activity. It is
        // released in onDestroy through releasePlayer.
        player = AliPlayerFactory.createAliPlayer(this.getApplicationContext());
        //设置播放参数
        PlayerConfig config = player.getConfig();
        // Network timeout of 10 × 1000 = 10 000 ms, with up to 5 retries, before the error
        // listener fires.
        config.mNetworkTimeout = 10 * 1000;
        config.mNetworkRetryCount = 5;
        player.setConfig(config);
        //播放设置
        AliPlayerGlobalSettings.setAudioStreamType(AliPlayerGlobalSettings.StreamType.STREAM_VOICE_CALL);
        player.enableHardwareDecoder(false);
        player.setOnCompletionListener(() -> onPlayerCompletion());
        player.setOnErrorListener(errorInfo -> onPlayerError(errorInfo));
        player.setOnPreparedListener(() -> onPlayerPrepared());
        player.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                infoBean.getCode();
                InfoCode code = InfoCode.Unknown;
            }
        });
        player.setOnRenderingStartListener(() -> onRenderingStart());


        player.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
            }

            @Override
            public void onLoadingProgress(int percent, float kbps) {
            }

            @Override
            public void onLoadingEnd() {
            }
        });
        // The player draws only while the surface exists. It is bound on creation, redrawn on
        // resize, and unbound on destruction so it never holds a destroyed surface.
        sfvSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (player != null) {
                    player.setDisplay(holder);
                    player.redraw();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
                if (player != null) {
                    player.redraw();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (player != null) {
                    player.setDisplay(null);
                }
            }
        });
    }

    /**
     * The chat list starts empty with the "no messages" placeholder. Its height is 40% of the
     * display height minus 50 dp; for example, a 2000 px display at density 3 gives 800 − 150 =
     * 650 px.
     */
    private void initChatList() {
        chatLayoutManager = new LinearLayoutManager(this);
        frvChatList.setLayoutManager(chatLayoutManager);
        chatListAdapter = new ChatListAdapter(this, null, frvChatList, chatLayoutManager, false);
        frvChatList.setAdapter(chatListAdapter);
        EmptyView emptyView = new EmptyView(getSelf(), (ViewGroup) frvChatList.getRootView(), "暂无信息", 0);
        chatListAdapter.setEmptyView(emptyView);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) frvChatList.getLayoutParams();
        // The height is changed on the existing layout params object; it takes effect at the
        // list's next layout pass.
        layoutParams.height = (int) (getWindowManager().getDefaultDisplay().getHeight() * 0.4f) - DensityUtil2.dp2px(this, 50f);
    }


    private void setupPlayer() {
        initPlayer();
    }


    /**
     * Called once, from the first load. The session is seeded from roomDetail, any running engine
     * is stopped, this activity is added as a listener, and only then is the engine set up and
     * media applied.
     */
    protected void initRtc() {
        RtcManager.getInstance().getRtcSession().initRtcSession(roomDetail);
        RtcManager.getInstance().stopEngine();
        RtcManager.getInstance().addListener(this);
        RtcManager.getInstance().setup(getApplicationContext(), CallEngine.getInstance(), true,false);
        RtcManager.getInstance().applyMedia();
    }

    @Override
    public void onJoined() {
        ChartUserBean localUser = RtcManager.getInstance().getLocalUser();
        localUser.isLeave = false;
        videoGridAdapter.updateUser(localUser);
        AppLog.info("ALI_RTC_LIVE_ABCDEF", "connect");
    }

    @Override
    public void onInviteesUpdated(List<CallInviteUserBean> uids) {

    }


    /**
     * Runs on a MirrorMessage. A barred room closes the screen. If the mirror status is unchanged
     * nothing happens. Otherwise only the play URL and mirror status are copied into roomDetail,
     * the engine's mirror mode is set, and the camera request is redone with its current state.
     */
    protected void refreshMirrorStatus() {
        LiveCallApi.getLiveDetail(roomDetail.getId(), new ChatManager.UserInfoCallback<LiveDetailBean>() {
            @Override
            public void success(LiveDetailBean liveRoomDetail) {
                if (liveRoomDetail.getOutStatus() != null && liveRoomDetail.getOutStatus() == 1) {
                    //禁入状态
                    ToastUtil.show(BaseApp.getContext(), "当前直播间无法进入。");
                    finish();
                    return;
                }
                if (liveRoomDetail.getMirrorStatus() == roomDetail.getMirrorStatus()) {
                    return;
                }
                roomDetail.setPlayUrl(liveRoomDetail.getPlayUrl());
                roomDetail.setMirrorStatus(liveRoomDetail.getMirrorStatus());
                RtcEngineManager.getInstance().setMode(roomDetail.getMirrorStatus());
                LivePermissions.requestCamera(AliBaseLiveActivity.this, ivCamera.isSelected());
            }

            @Override
            public void fail(String msg) {
                ToastUtil.show(getSelf(), "获取房间数据失败");
            }
        });
    }

    //获取申请状态
    protected void loadApplyStatus() {
        // The connect bean is built once, from this user and the coach, and reused on later calls.
        LiveCallApi.getApplyCount(roomDetail.getId(), new ChatManager.UserInfoCallback<LiveCountBean>() {
            @Override
            public void success(LiveCountBean liveCountBean) {
                if (connectDialog.getConnectBean() == null) {
                    LiveConnectBean connectBean = new LiveConnectBean();
                    connectBean.setRqUserId(roomDetail.getUserId());
                    connectBean.setRqUserImg(userInfo.getUserImage());
                    connectBean.setOpUserId(roomDetail.getCoachId());
                    connectBean.setOpUserImg(roomDetail.getCoachImage());
                    connectDialog.setConnectBean(connectBean);
                }
                // Apply status 0, 1 and 2 show the popup as request, connecting or waiting,
                // together with the queue count. Status 3 puts the user on the mic directly. Any
                // other value does nothing.
                if (liveCountBean.getApplyStatus() == 0) {
                    connectDialog.show(UserAction.REQUEST.getType(), liveCountBean.getApplyCount());
                } else if (liveCountBean.getApplyStatus() == 1) {
                    connectDialog.show(UserAction.CONNECTING.getType(), liveCountBean.getApplyCount());
                } else if (liveCountBean.getApplyStatus() == 2) {
                    connectDialog.show(UserAction.WAIT.getType(), liveCountBean.getApplyCount());
                } else if (liveCountBean.getApplyStatus() == 3) {
                    upMic(RtcManager.getInstance().getLocalUser().mUserId);
                }
            }
            @Override
            public void fail(String msg) {
                ToastUtil.show(getSelf(), "申请失败，稍后尝试下");
            }
        });

    }

    /**
     * 远端用户离开
     */
    @Override
    public void onUserLeft(String uid) {
        AppLog.warn("ALI_RTC_LIVE_ABCDEF", "remoteUserLeave:");
        if (TextUtils.equals(uid, roomDetail.getCoachId())) {
            ChartUserBean removedUser = RtcManager.getInstance().getUser(uid);
            removedUser.setMuteVideo(true);
            removedUser.setMuteAudio(true);
            removedUser.isLeave = true;
            videoGridAdapter.updateUser(removedUser);

        } else {
            videoGridAdapter.removeUser(uid);
        }

    }

    /**
     * lockStatus 0 means the room may chat and 1 means the room is muted. The notice is built with
     * Message.obtain and only added to the local list; it is not sent. Muting also shows an error
     * tip.
     */
    public void updateSayStatus(boolean allow) {
        if (roomDetail != null) {
            roomDetail.setLockStatus(allow ? 0 : 1);
        }
        updateSpeakStatus(allow);
        if (allow) {
            //允许说话
            TextMessage textMessage = new TextMessage(getResources().getString(R.string.live_say_tip));
            Message msg = Message.obtain(roomDetail.getId(), Conversation.ConversationType.CHATROOM, textMessage);
            msg.setUId(BaseApp.getUserId());
            chatListAdapter.addMessage(msg);
        } else {
            TextMessage textMessage = new TextMessage(getResources().getString(R.string.live_nosay_msg_tip));
            Message msg = Message.obtain(roomDetail.getId(), Conversation.ConversationType.CHATROOM, textMessage);
            msg.setUId(BaseApp.getUserId());
            tipView.showError(getResources().getString(R.string.live_nosay_tip));
            chatListAdapter.addMessage(msg);
        }

    }


    @Override
    public void onError2(int error, String description) {
        if (error == 259) {
            ToastUtil.showError(getSelf(), "检查网络连接是否正常");
        } else if (error == 260) {
            ToastUtil.showError(getSelf(), "Remote network disconnect");
        }
    }

    /**
     * Applies only while the room is live (status 2) and the user is off the mic. Otherwise shade
     * messages leave the cover as it is.
     */
    public void updateShade(boolean shading) {
        if (roomDetail != null && roomDetail.getLiveStatus() == 2 && !RtcManager.getInstance().isOnMic()
        ) {
            if (shading) {
                //显示
                ivLiveDefaultBg.setVisibility(View.VISIBLE);
                AppLog.info("ALI_RTC_LIVE_ABCDEF", "ShadeYesMessage");
            } else {
                //隐藏
                ivLiveDefaultBg.setVisibility(View.GONE);
                AppLog.info("ALI_RTC_LIVE_ABCDEF", "ShadeNoMessage");
            }
        }
    }

    /**
     * 远端有用户开启/关闭声音
     */
    @Override
    public void onUserAudio(String uid, boolean muted) {
        AppLog.info("ALI_RTC_LIVE_ABCDEF", "updateRemoteAudio:");
        // Users not known to RtcManager are skipped. An audio change also marks the user as
        // present.
        ChartUserBean updatedUser = RtcManager.getInstance().getUser(uid);
        if (updatedUser != null) {
            updatedUser.setMuteAudio(muted);
            updatedUser.isLeave = false;
            videoGridAdapter.updateUser(updatedUser);
        }
    }

    /**
     * 控制连麦按钮显示情况
     */
    public void updateConnectButton(boolean visible) {
        // Does nothing unless the room is live. The requested state is always recorded, but it is
        // shown on the button only off the mic. When the button ends up invisible, the tip and
        // bubble are removed as well. The connect popup is dismissed in every live case.
        if (roomDetail.getLiveStatus() == 2) {
            connectVisible = visible;
            if (!RtcManager.getInstance().isOnMic()) {
                ivConnect.setVisibility(connectVisible ? View.VISIBLE : View.INVISIBLE);
            }
            if (ivConnect.getVisibility() == View.INVISIBLE) {
                tipView.hide();
                PopupHelper.dismissPopup();
            }
            connectDialog.dismiss();
        }

    }

    public void updateSpeakStatus(boolean speak) {
        // Disallowing speech also hides the keyboard, so a half-typed message cannot be sent.
        speakAllowed = speak;
        Log.i("TAG", "updateMsg: controlSpeakStatus:" + speak);
        if (!speak) {
            KeyboardUtil.hideSoftInputView(etInput);
        }
    }

    /**
     * 用户人数改变
     */
    public void updateUserCount(int count) {
        // Keeps roomDetail in step so later code reads the same count that is shown.
        roomDetail.setUserCount(count);
        tvRoomNum.setText(String.valueOf(count));
    }

    /**
     * 更新界面：根据直播状态显示不同界面
     */
    public void updateLiveStatus(int status) {
        // Every status first hides the ended layout and shows the chat list unless the message
        // toggle hides it. Values 0 to 5 then pick a layout; any other value changes nothing more.
        llEndLive.setVisibility(View.INVISIBLE);
        frvChatList.setVisibility(!ivMsg.isSelected() ? View.VISIBLE : View.GONE);
        switch (status) {
            // Status 0: not started and no time to show. Every control and the grid are hidden,
            // and the grid's empty view reads "not started yet".
            case 0:
                videoGridAdapter.setEmptyView(new EmptyView(getSelf(), (ViewGroup) rvVideoGrid.getRootView(), "暂未开播",
                        R.drawable.live_room_wait));
                videoGridAdapter.showEmptyView();
                ivMsg.setVisibility(View.INVISIBLE);
                ivConnect.setVisibility(View.INVISIBLE);
                ivCamera.setVisibility(View.INVISIBLE);
                ivMike.setVisibility(View.INVISIBLE);
                rvVideoGrid.setVisibility(View.INVISIBLE);
                tvDownMic.setVisibility(View.INVISIBLE);
                ctlRootView.setBackgroundResource(R.drawable.live_room_bg);
                break;
            case 1:
                // Status 1: scheduled. A new empty view with the live time and a countdown is
                // built each time, and the countdown views are taken from it before startCountdown
                // uses them.
                emptyView = new EmptyView(getSelf(), R.layout.list_empty_live, (ViewGroup) rvVideoGrid.getRootView(), "暂未开播",
                        R.drawable.live_room_wait);
                startTimeLayout=emptyView.findViewById(R.id.startTimeLayout);
                startMinuteView=emptyView.findViewById(R.id.startTimeM);
                startSecondView=emptyView.findViewById(R.id.startTimeS);
                TextView tv_show_time = emptyView.findViewById(R.id.tv_show_time);
                tv_show_time.setText("直播时间为"+formatLiveTime());
                videoGridAdapter.setEmptyView(emptyView);
                videoGridAdapter.showEmptyView();
                ivMsg.setVisibility(View.VISIBLE);
                ivConnect.setVisibility(View.INVISIBLE);
                ivCamera.setVisibility(View.INVISIBLE);
                ivMike.setVisibility(View.INVISIBLE);
                rvVideoGrid.setVisibility(View.VISIBLE);
                tvDownMic.setVisibility(View.INVISIBLE);
                ctlRootView.setBackgroundResource(R.drawable.live_room_bg);
                startCountdown();
                break;
            case 2:
                // Status 2: live. The countdown is cancelled, and the layout depends on whether
                // the user is on the mic.
                ctlRootView.setBackgroundColor(Color.BLACK);
                ivMsg.setVisibility(View.VISIBLE);
                ivMike.setSelected(RtcManager.getInstance().videoEnabled);
                ivCamera.setSelected(RtcManager.getInstance().audioEnabled);
                countdownTimer.cancel();
                if(startTimeLayout!=null){
                    startTimeLayout.setVisibility(View.INVISIBLE);
                }
                // On the mic, the player surface is hidden and stopped, the grid and mic and
                // camera controls are shown, and the local user's tile is added with its mute
                // state reflected on the buttons.
                if (RtcManager.getInstance().isOnMic()) {//上麦
                    sfvSurfaceView.setVisibility(View.GONE);
                    rvVideoGrid.setVisibility(View.VISIBLE);
                    ivCamera.setVisibility(View.VISIBLE);
                    ivConnect.setVisibility(View.INVISIBLE);
                    ivMike.setVisibility(View.VISIBLE);
                    connectDialog.dismiss();
                    hidePlayerView();
                    ivLiveDefaultBg.setVisibility(View.GONE);
                    tvDownMic.setVisibility(View.VISIBLE);
                    updateSpeakStatus(roomDetail.getLockStatus() == 0);
                    ChartUserBean localUser = RtcManager.getInstance().getLocalUser();
                    if (localUser != null) {
                        ivMike.setSelected(localUser.isMuteAudio());
                        ivCamera.setSelected(localUser.isMuteVideo());
                        AppLog.debug("ivMike:" + ivMike.isSelected());
                        videoGridAdapter.addUser(localUser, true);
                    }
                } else {
                    //开始拉流
                    if (!tipShown) {
                        tipShown = true;
                        tipView.showPrompt(getResources().getString(R.string.live_tip_prompt));
                        connectManager.showTipBubble(getResources().getString(R.string.connect_tip), ivConnect);
                    }
                    // Off the mic, a shadeStatus of 1 covers the stream with the default
                    // background while the play URL still plays.
                    if (roomDetail.getShadeStatus() == 1) {
                        ivLiveDefaultBg.setVisibility(View.VISIBLE);
                    } else {
                        ivLiveDefaultBg.setVisibility(View.GONE);
                    }
                    playLiveUrl(roomDetail.getPlayUrl());
                    tvDownMic.setVisibility(View.INVISIBLE);
                    updateSpeakStatus(roomDetail.getLockStatus()==0);
                    // updateConnectButton records the requested state from speakStatus (1 means
                    // shown). The next lines then re-apply connectVisible so the button matches
                    // it.
                    updateConnectButton(roomDetail.getSpeakStatus() == 1);
                    ivMike.setVisibility(View.INVISIBLE);
                    ivCamera.setVisibility(View.INVISIBLE);
                    ivConnect.setVisibility(connectVisible ? View.VISIBLE : View.INVISIBLE);
                    rvVideoGrid.setVisibility(View.INVISIBLE);
                }
                break;
            // Status 3: ended. The ended layout is shown, and for the CC app type the ended dialog
            // too. There is no break, so the status-4 reset below runs as well.
            case 3:
                //结束直播
                llEndLive.setVisibility(View.VISIBLE);
                if (BaseApp.loadClassType() == AppType.CC.getAppType()) {
                    endLiveDialog.showDialog(getSupportFragmentManager(), false, "closeRtc");
                }
                //继续执行 case 4 的界面重置
            case 4:
                // Status 4, also reached from 3: controls are hidden, the grid is cleared and the
                // player is stopped and hidden.
                ivConnect.setVisibility(View.INVISIBLE);
                ivMike.setVisibility(View.INVISIBLE);
                ivCamera.setVisibility(View.INVISIBLE);
                tvDownMic.setVisibility(View.INVISIBLE);
                updateSpeakStatus(roomDetail.getLockStatus() == 0);
                ctlRootView.setBackgroundResource(R.drawable.live_room_bg);
                videoGridAdapter.clearData();
                hidePlayerView();
                sfvSurfaceView.setVisibility(View.GONE);
                break;
            case 5:
                // Status 5 only shows a toast and leaves the layout as it was.
                ToastUtil.show(getSelf(), "未知显示错误，请尝试退出重进");
                break;
        }
    }

    @Override
    public void onQualityChanged(TRTCCloudDef.TRTCQuality quality, ArrayList<TRTCCloudDef.TRTCQuality> userQuality) {

    }

    /**
     * 切换麦克风
     */

    public void switchMic(boolean flag) {
        // flag is passed to muteLocal, and the server is sent 1 when flag is true, else 0. The
        // button and tile are updated from the local user's actual mute state, and only when the
        // mute call succeeded; a failure is only logged.
        boolean success = RtcManager.getInstance().muteLocal(flag);
        if (success) {
            ChartUserBean localUser = RtcManager.getInstance().getLocalUser();
            if (localUser != null) {
                ivMike.setSelected(localUser.isMuteAudio());
                videoGridAdapter.updateUser(localUser);
            }
            LiveCallApi.setLiveAudioStatus(roomDetail.getId(), flag ? 1 : 0, null);
        }
        AppLog.debug("vmMuteAudio:" + success);
    }

    @Override
    public void onCallEnded() {
        // Losing the call only writes a log line; the layout is not changed here.
        AppLog.warn("ALI_RTC_LIVE_ABCDEF", "connectionLost:");
    }

    /**
     * 切换摄像头
     */

    public void switchCamera(boolean flag) {
        // flag true turns the camera off and passes true to setLocalVideo. The server is sent 0
        // when flag is true, else 1. The button follows the local user's mute-video state.
        RtcManager.getInstance().setCameraOn(!flag);
        RtcManager.getInstance().setLocalVideo(flag);
        ChartUserBean localUser = RtcManager.getInstance().getLocalUser();
        if (localUser != null) {
            ivCamera.setSelected(localUser.isMuteVideo());
            videoGridAdapter.updateUser(localUser);
        }
        LiveCallApi.setLiveCameraStatus(roomDetail.getId(), flag ? 0 : 1, null);

        AppLog.debug("vmMuteVideo:");
    }

    /*****
     * 申请队列
     **************/
    public void updateWaitPosition(int position) {
        // Queue position changes are shown only while off the mic. Once on, the popup is not
        // reopened.
        if (connectDialog != null && !RtcManager.getInstance().isOnMic()) {
            connectDialog.show(UserAction.WAIT.getType(), position);
        }
    }

    /**
     * 本地用户离开频道
     */
    @Override
    public void onCallStatus(int rescode) {
        // After the local user leaves the channel, the grid is cleared and the live layout is
        // rebuilt. If the user is now off the mic, that is the player layout. A fresh detail is
        // then loaded from the server.
        videoGridAdapter.clearData();
        updateLiveStatus(2);
        loadRoomDetail(false);
        AppLog.info("ALI_RTC_LIVE_ABCDEF", "leaveChannel");
    }


    /**
     * 连接恢复中，提示用户保持网络通畅
     */
    @Override
    public void onFirstFrame() {
        // Shows a reconnect notice asking the user to keep the network stable.
        AppLog.warn("ALI_RTC_LIVE_ABCDEF", "connectionRecovery:");
        ToastUtil.show(getSelf(), "正在尝试重连,请保持网络通畅");
    }


    @Override
    public void onNetworkQuality(String uid, AliRtcEngine.AliRtcNetworkQuality upQuality, AliRtcEngine.AliRtcNetworkQuality downQuality) {
        // Network quality affects tiles only while on the mic, when the grid is visible.
        if (TextUtils.isEmpty(uid) || videoGridAdapter == null || !RtcManager.getInstance().isOnMic()) {
            return;
        }
        ChartUserBean selfUser = RtcManager.getInstance().getLocalUser();
        if (selfUser != null && TextUtils.equals(uid, selfUser.mUserId)) {
            if (upQuality != null) {
                // For this user, upload quality decides. Disconnected or unknown marks the tile as
                // away. The tile is redrawn again only when the away flag flips back.
                if (upQuality == AliRtcEngine.AliRtcNetworkQuality.AliRtcNetworkDisconnected ||
                        upQuality == AliRtcEngine.AliRtcNetworkQuality.AliRtcNetworkUnknow) {
                    selfUser.isLeave = true;
                    videoGridAdapter.updateUser(selfUser);
                } else {
                    if (selfUser.isLeave) {
                        selfUser.isLeave = false;
                        videoGridAdapter.updateUser(selfUser);
                    }
                }

            }
        } else {
            if (downQuality != null) {
                ChartUserBean updatedUser = RtcManager.getInstance().getUser(uid);
                if (updatedUser != null) {
                    // For remote users, download quality decides, and very bad also counts as
                    // away. As for this user, a tile is redrawn only when its away flag actually
                    // changes.
                    if (downQuality == AliRtcEngine.AliRtcNetworkQuality.AliRtcNetworkVeryBad ||
                            downQuality == AliRtcEngine.AliRtcNetworkQuality.AliRtcNetworkDisconnected ||
                            downQuality == AliRtcEngine.AliRtcNetworkQuality.AliRtcNetworkUnknow) {
                        updatedUser.isLeave = true;
                        videoGridAdapter.updateUser(updatedUser);
                    } else {
                        if (updatedUser.isLeave) {
                            updatedUser.isLeave = false;
                            videoGridAdapter.updateUser(updatedUser);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDuration(long duration) {
        // Any non-negative duration counts as joined, including 0. The room is then marked live,
        // local media is applied, and the layout is rebuilt. A negative value only shows a toast.
        if (duration >= 0) {
            roomDetail.setLiveStatus(2);
            RtcManager.getInstance().updateMedia(RtcManager.getInstance().audioEnabled, RtcManager.getInstance().videoEnabled);
            updateLiveStatus(2);
        } else {
            ToastUtil.show(this, "连接频道房间失败");
        }
        AppLog.info("ALI_RTC_LIVE_ABCDEF", "enterRoom:" + duration);
    }

    @Override
    public void onBackPressed() {
        // There is no call to super, so the back key never closes the screen directly. Leaving
        // always goes through the close dialog, which blocks while on the mic.
        if (closeDialog != null) {
            closeDialog.show(getSupportFragmentManager(), "close");
        }
    }

    @Override
    public boolean onReceived(Message message, int left) {
        // Only chat-room messages are handled, and only once a room detail exists. Handling is
        // posted to the main thread because it changes views. Returning false leaves the message
        // unclaimed.
        if (roomDetail != null && message.getConversationType() == Conversation.ConversationType.CHATROOM) {
            mainHandler.post(() -> handleMessage(message));
        }
        return false;
    }

    @Override
    public void onReconnecting() {
    }

    /**
     * 用户上线
     */
    @Override
    public void onUserJoined(String uid) {
        // Users not known to RtcManager are skipped. Known users get a view from RtcManager before
        // their tile is added to the grid.
        ChartUserBean addedUser = RtcManager.getInstance().getUser(uid);
        if (addedUser != null) {
            addedUser.isLeave = false;
            RtcManager.getInstance().addUserView(addedUser);
            videoGridAdapter.addUser(addedUser, true);
        }
        AppLog.info("ALI_RTC_LIVE_ABCDEF", "addRemoteUser:");
    }

    /**
     * 远端用户信息更新
     */
    @Override
    public void onUserOffline(String uid) {
        // Despite the callback's name, the user's tile is only refreshed, not removed.
        ChartUserBean updatedUser = RtcManager.getInstance().getUser(uid);
        if (updatedUser != null) {
            AppLog.info("ALI_RTC_LIVE_ABCDEF", "updateRemoteUser:");
            videoGridAdapter.updateUser(updatedUser);
        }
    }

    /**
     * true: first load from the injected detail. It sets the user id, header, count, RTC, grid,
     * mirror mode and chat user, then applies the live status 500 ms later. false: fetches the
     * detail from the server and reapplies it.
     */
    public void loadRoomDetail(boolean isFirst) {
        if (isFirst) {
            roomDetail.setUserId((String) SpUtils.get(BaseApp.getContext(), PrefKey.USER_ID.name(), ""));
            tvUserName.setText(roomDetail.getCoachName());
            Glide.with(getSelf()).load(roomDetail.getCoachImage()).placeholder(R.drawable.ic_info_default_avatar).centerInside().into(mvAvatar);
            updateUserCount(roomDetail.getUserCount());
            initRtc();
            initVideoGrid();
            RtcEngineManager.getInstance().setMode(roomDetail.getMirrorStatus());//设置镜像
            chatListAdapter.setCurrentUser(RtcManager.getInstance().getUser(roomDetail.getCoachId()));
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateLiveStatus(roomDetail.getLiveStatus());
                }
            },500);

        } else {
            // The loading indicator is shown here and is hidden in the success and fail branches.
            showLoading();
            LiveCallApi.getLiveDetail(roomDetail.getId(), new ChatManager.UserInfoCallback<LiveDetailBean>() {
                @Override
                public void success(LiveDetailBean liveRoomDetail) {
                    // A barred room (outStatus 1) closes the screen before anything is applied.
                    if (liveRoomDetail.getOutStatus() != null && liveRoomDetail.getOutStatus() == 1) {
                        //禁入状态
                        ToastUtil.show(BaseApp.getContext(), "当前直播间无法进入。");
                        finish();
                        return;
                    }
                    // The whole object is replaced, so values set by earlier messages are dropped
                    // in favour of the server's. The user id has to be set again from preferences
                    // on the new object.
                    roomDetail = liveRoomDetail;
                    RtcEngineManager.getInstance().setMode(roomDetail.getMirrorStatus());
                    roomDetail.setUserId((String) SpUtils.get(BaseApp.getContext(), PrefKey.USER_ID.name(), ""));
                    tvUserName.setText(roomDetail.getCoachName());
                    Glide.with(getSelf()).load(roomDetail.getCoachImage()).placeholder(R.drawable.ic_info_default_avatar).centerInside().into(mvAvatar);
                    updateUserCount(roomDetail.getUserCount());
                    chatListAdapter.setCurrentUser(RtcManager.getInstance().getUser(roomDetail.getCoachId()));
                    updateLiveStatus(roomDetail.getLiveStatus());
                    // Runs after the live layout is rebuilt. The loading indicator is then removed
                    // on both success and failure.
                    RtcManager.getInstance().startPreview();
                    dismissLoadingDelayed();
                }

                @Override
                public void fail(String msg) {
                    ToastUtil.show(getSelf(), "获取房间数据失败");
                    dismissLoadingDelayed();
                }
            });
        }


    }

    @Override
    public void onWarning(int warn, String warnMsg) {
        // The first group shows a toast and an exit dialog whose buttons both close the screen.
        // The other groups show a matching toast. Codes not listed show nothing, and every code is
        // logged below.
        switch (warn) {
            case -3301:
            case 33620229:
                Toast.makeText(this, "onError: " + warnMsg + "[" + warn + "]", Toast.LENGTH_SHORT).show();
                DialogHelper.showExitDialog(this, R.string.room_error_live, new DialogHelper.DialogCallback() {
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
                ToastUtil.showError(this, "网络中断,检查网络连接是否正常");
                break;
            case 17039620:
            case 17039622:
            case 17040400:
            case 17040388:
            case 17040389:
            case 17040390:
            case 17040391:
            case 17040393:
                ToastUtil.showError(this, "采集设备媒体服务异常、音频设备被占用。");
                break;
            case 17170689:
                ToastUtil.showError(this, "当前设备性能差，关掉一些消耗CPU的处理，例如关闭美颜、关闭视频推流等。");
                break;
            case 17039873:
            case 17039874:
                ToastUtil.showError(this, "视频渲染中发生异常：系统异常错误导致渲染引擎报错。");
                break;
            case 17040392:
                ToastUtil.showError(this, "麦克风无权限，去系统设置中，打开麦克风授权。");
                break;
            default:
                break;
        }
        AppLog.warn("ALI_RTC_LIVE_ABCDEF", "errorCode:" + warn + "--- errorMsg:" + warnMsg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(KeyboardVisibilityEvent event) {
        // The input bar follows the keyboard. The chat list is hidden while typing and comes back
        // only if the message toggle is not hiding it.
        llInput.setVisibility(event.visible ? View.VISIBLE : View.GONE);
        if (event.visible) {
            //键盘展示，底部讨论聊天隐藏
            frvChatList.setVisibility(View.GONE);
        } else {
            frvChatList.setVisibility(ivMsg.isSelected() ? View.GONE : View.VISIBLE);
        }

        if (event.visible) {
            etInput.setFocusable(true);
            etInput.setFocusableInTouchMode(true);
            etInput.requestFocus();
        } else {
            etInput.clearFocus();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntHolder event) {
        // A value of -1 shows the network error tip; any other value hides the tip.
        if (event.getValue() == -1) {
            tipView.showError(getResources().getString(R.string.live_tip_net_error));
        } else {
            tipView.hide();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are passed to LivePermissions, which handles the camera and mic
        // requests started from this screen.
        LivePermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onDestroy() {
        // The countdown, player and RTC are torn down, the listener and EventBus registration are
        // removed, and the chat room is left only if a room detail exists.
        super.onDestroy();
        SpUtils.put(BaseApp.getContext(), "is_lived", false);
        countdownTimer.cancel();
        releasePlayer();
        RtcManager.getInstance().release();
        RtcManager.getInstance().removeListener(this);

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (roomDetail != null) {
            ChatManager.getInstance().quitChatRoom2(roomDetail.getId(), null);
        }
    }

    //点击事件
    @OnClick({R.id.iv_camera, R.id.iv_mike, R.id.iv_bottom_connect, R.id.iv_live_room_msg, R.id.tv_chat, R.id.tv_down_mic, R.id.iv_close, R.id.ctl_root_view})
    protected void clickEvent(View v) {
        // Camera and mic requests pass the opposite of the button's selected state. The chat
        // button checks the room-wide mute first, then a personal sayStatus of 1, before opening
        // the keyboard.
        switch (v.getId()) {
            case R.id.ctl_root_view:
                KeyboardUtil.hideSoftInputView(ctlRootView);
                break;
            case R.id.iv_camera:
                LivePermissions.requestCamera(this, !ivCamera.isSelected());
                break;
            case R.id.iv_mike:
                LivePermissions.requestMic(this, !ivMike.isSelected());
                break;
            case R.id.iv_bottom_connect:
                //请求视频、音频权限
                LivePermissions.requestCameraAndMic(this);
                break;
            case R.id.iv_live_room_msg:
                ivMsg.setSelected(!ivMsg.isSelected());
                ivMsg.setImageResource(ivMsg.isSelected() ? R.drawable.live_room_msg_hide : R.drawable.live_room_msg);
                frvChatList.setVisibility(ivMsg.isSelected() ? View.GONE : View.VISIBLE);
                break;
            case R.id.tv_chat:
                if (!speakAllowed) {
                    ToastUtil.show(getSelf(), "当前房间已禁言");
                } else if (roomDetail.getSayStatus() != null && roomDetail.getSayStatus() == 1) {
                    ToastUtil.show(getSelf(), "您已被禁言");
                } else {
                    KeyboardUtil.toggleSoftInput2();
                }
                break;
            case R.id.tv_down_mic:
                downMicDialog.show(getSupportFragmentManager(), "downMic");
                break;
            case R.id.iv_close:
                closeDialog.show(getSupportFragmentManager(),"close");
                break;
        }
    }

}
