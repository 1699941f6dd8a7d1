/*
 * Runs a live-room screen where a viewer watches a stream and can be brought onto the mic with the
 * host. initData injects the room bean, binds views, builds dialogs and the chat list, joins the
 * chat room with retries, creates a stream player and calls loadRoomDetail, which reloads the room
 * and hands its status to updateLiveState. Until connected over RTC the user watches through the
 * player; once connected, the video grid shows the RTC users and the player stops. Chat messages
 * reach onReceived and are routed on the main thread by handleIncomingMessage, while RtcManager
 * callbacks keep the grid's tiles current.
 */
package com.beltenor.xzccparent.rtc.live.tx;

import app.api.ChatManager;
import app.api.LiveCallApi;
import app.api.LiveManager;
import app.audio.AudioPlayerManager;
import app.chat.ChatListAdapter;
import app.chat.ChatListener;
import live.mic.LiveMicManager;
import app.live.player.AliyunPlayer;
import app.live.player.TxPlayer;
import app.live.player.VideoPlayer;
import app.rtc.RtcListener;
import app.rtc.RtcManager;
import app.rtc.TxRtcManager;
import app.util.DensityUtil;
import app.util.DialogHelper;
import app.util.GsonUtil;
import app.util.KeyboardUtil;
import app.util.KeyboardVisibilityEvent;
import util.SpUtils;
import app.util.ToastUtil;

import android.Manifest;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.bumptech.glide.Glide;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloudDef;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.message.AdvanceMessage;
import com.beltenor.xzccparent.message.BaseMessage;
import com.beltenor.xzccparent.message.BeautyMessage;
import com.beltenor.xzccparent.message.CloseMessage;
import com.beltenor.xzccparent.message.DownMicMessage;
import com.beltenor.xzccparent.message.GoOutMessage;
import com.beltenor.xzccparent.message.InviteMicCancelMessage;
import com.beltenor.xzccparent.message.InviteMicMessage;
import com.beltenor.xzccparent.message.LiveHostCloseMicMessage;
import com.beltenor.xzccparent.message.LiveHostOpenMicMessage;
import com.beltenor.xzccparent.message.LiveMessage;
import com.beltenor.xzccparent.message.LiveMuteMessage;
import com.beltenor.xzccparent.message.LiveUnMuteMessage;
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
import com.beltenor.xzccparent.view.CallFloatWindow;
import com.beltenor.xzccparent.view.ConfirmDialog;
import com.beltenor.xzccparent.view.EmptyView;
import com.beltenor.xzccparent.widget.CustomAlertDialog;
import com.beltenor.xzccparent.widget.CustomAlertDialog2;
import com.beltenor.xzccparent.widget.ConnectMikePopup;
import com.beltenor.xzccparent.widget.FadingRecyclerView;
import com.beltenor.xzccparent.widget.GridSpacingItemDecoration;
import com.beltenor.xzccparent.widget.NotifyTipView;

import video.VideoGridAdapter;

import io.rong.common.utils.function.Func1;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import log.Logger;

import router.Router;

import picker.PopupHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import listener.OnItemClickListener;

import prefs.PrefKey;
import common.ActionCallback;

import constants.AppType;
import app.core.base.rtc.type.RoleType;

import ui.ids.StatusBarUtils;

import util.wrapper.IntHolder;

import com.beltenor.xzccparent.config.BaseApp;

import org.greenrobot.eventbus.ThreadMode;

/**
 * initRtc registers this activity with RtcManager and initLiveSession registers it with EventBus;
 * onDestroy undoes both, so a subclass overriding onDestroy must still call this one.
 */
public abstract class TxBaseLiveActivity extends BaseRtcActivity implements RtcListener, ChatListener {
    private static final String LOG_TAG = "com.beltenor.xzccparent.rtc.live.tx.TxBaseLiveActivity";
    @BindView(R.id.ctl_root_view)
    ConstraintLayout ctlRootView;

    @BindView(R.id.cl_user_info_bar)
    ConstraintLayout userInfoBar;
    @BindView(R.id.sfv_alivc_view)
    SurfaceView sfvSurfaceView;
    @BindView(R.id.tcvv_livc_view)
    TXCloudVideoView txCloudVideoView;

    @BindView(R.id.end_live)
    LinearLayout llEndLive;
    @BindView(R.id.mv_user_avatar)
    ImageView mvAvatar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_room_num)
    TextView tvRoomNum;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.frv_chat_list)
    FadingRecyclerView frvChatList;
    @BindView(R.id.tv_chat)
    TextView tvChat;
    @BindView(R.id.tv_down_mic)
    TextView tvDownMic;
    @BindView(R.id.iv_live_room_msg)
    ImageView ivMsg;
    @BindView(R.id.rv_video_grid)
    RecyclerView rvVideoGrid;
    @BindView(R.id.iv_bottom_connect)
    ImageView ivConnect;
    @BindView(R.id.v_connect_pointer)
    View connectPointer;
    @BindView(R.id.iv_mike)
    ImageView ivMike;
    @BindView(R.id.iv_camera)
    ImageView ivCamera;
    @BindView(R.id.ntv_tip)
    NotifyTipView tipView;
    @BindView(R.id.ll_input)
    LinearLayout llInput;

    /**
     * Set by the router injector from the "roomDetail" extra; initData closes the screen when it
     * is still null. loadRoomDetail and fetchRoomDetail replace the whole object, while
     * refreshRoomState and the message handlers edit it in place, so read the field again instead
     * of keeping the bean.
     */
    @Autowired(name = "roomDetail")
    LiveDetailBean liveDetail;

    /**
     * Chosen in initLiveSession from the room's player type: 1 selects the AliyunPlayer and any
     * other value the TxPlayer. initPlayer reads it, so it must be set first.
     */
    private boolean useCloudPlayer = true;
    private ConfirmDialog inviteDialog;
    /**
     * Runs work on the UI thread: chat retries, timer ticks and incoming messages are all posted
     * through it.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Time of the first failed chat-room join in the current retry window; 0 means no window is
     * open.
     */
    private long joinChatStartTime = 0;
    /**
     * The single pending retry, kept so it can be removed before a new one is posted, after a join
     * succeeds, and on destroy.
     */
    private Runnable joinChatRetryTask;

    /**
     * Whether the host allows mic requests; setConnectEnabled only changes it while the live is in
     * state 2.
     */
    protected boolean connectEnabled = true;
    /**
     * Room-wide chat switch checked by the chat button; a personal ban is tracked separately in
     * liveDetail's say status.
     */
    protected boolean chatEnabled = true;
    protected VideoGridAdapter videoAdapter;
    private View emptyView = null;
    /**
     * These views exist only after updateLiveState builds the state-1 empty view; startTimeLayout
     * is null before that, which is why other paths check it.
     */
    private View startTimeLayout;
    private TextView startMinuteView;
    private TextView startSecondView;
    /**
     * The Timer for the start countdown. It is cancelled when the live reaches state 2 and on
     * destroy. A cancelled java.util.Timer refuses new tasks, so startCountdown replaces it.
     */
    private Timer countdownTimer = new Timer();
    /**
     * Set when the user confirms stepping down, so the echoed DownMicMessage does not show the
     * "removed by host" toast; onDuration clears it when the user next enters an RTC room.
     */
    private boolean downMicRequested = false;

    /**
     * Limits the first-time prompt and connect bubble in state 2 to one showing per activity.
     */
    protected boolean tipShown;
    protected GridLayoutManager videoLayoutManager;
    protected LinearLayoutManager chatLayoutManager;
    protected int gridSpacing;
    protected VideoPlayer rtcPlayer;

    protected ChatListAdapter chatAdapter;
    protected UserInfo currentUser;
    protected PopupHelper liveManager;
    protected ConnectMikePopup connectDialog;
    protected CustomAlertDialog closeDialog;
    protected CustomAlertDialog downMicDialog;
    protected CustomAlertDialog2 endLiveDialog;

    /**
     * Parses the scheduled start with the "yyyy-MM-dd HH:mm" pattern and formats it with
     * DensityUtil. Any failure, including a null or differently shaped string, falls back to the
     * raw text.
     */
    private String formatLiveStartTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String timeText = null;
        try {
            long startTime = sdf.parse(liveDetail.getLiveTimeStr()).getTime();
            timeText = DensityUtil.formatTime(this, startTime);
        } catch (Throwable e) {
            timeText = liveDetail.getLiveTimeStr();
        }
        return timeText;
    }

    /**
     * Called after a failed join. The first failure opens a five-minute window (300000 ms); each
     * call posts another join 30 s later until the window has passed, then toasts and resets. With
     * 30 s gaps about ten retries fit in the window, the exact number depending on how long each
     * failure takes to arrive.
     */
    private void retryJoinChatRoom() {
        // Join errors can arrive after the screen is destroyed; this keeps a new retry from
        // outliving it.
        if (isDestroyed()) {
            return;
        }
        // Drops any retry already queued, so at most one is pending.
        if (joinChatRetryTask != null) {
            mainHandler.removeCallbacks(joinChatRetryTask);
        }
        long now = System.currentTimeMillis();
        if (joinChatStartTime == 0) {
            joinChatStartTime = now;
        }
        if (now - joinChatStartTime >= 5 * 60 * 1000) {
            ToastUtil.showToast(getSelf(), "加入聊天室失败，请重新进入");
            // Resetting here lets a later failure open a fresh five-minute window.
            joinChatStartTime = 0;
            joinChatRetryTask = null;
            return;
        }
        joinChatRetryTask = () -> {
            joinChatRoom();
        };
        mainHandler.postDelayed(joinChatRetryTask, 30 * 1000);
    }

    /**
     * Needs the views bound, and must run before joinChatRoom and loadRoomDetail because their
     * callbacks use chatAdapter.
     */
    private void initChatList() {
        chatLayoutManager = new LinearLayoutManager(this);
        frvChatList.setLayoutManager(chatLayoutManager);
        chatAdapter = new ChatListAdapter(this, null, frvChatList, chatLayoutManager, false);
        frvChatList.setAdapter(chatAdapter);

        EmptyView emptyView = new EmptyView(getSelf(), (ViewGroup) frvChatList.getRootView(), "暂无信息", 0);
        chatAdapter.setEmptyView(emptyView);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) frvChatList.getLayoutParams();
        // The list height comes from the screen width: a 1080 px wide display gives 1080 * 8 / 15
        // = 576 px.
        layoutParams.height = getWindowManager().getDefaultDisplay().getWidth() * 8 / 15;
        frvChatList.setLayoutParams(layoutParams);
    }

    /**
     * Each player reports playback errors back here: the TxPlayer to ensureCloudPlayback, the
     * AliyunPlayer to ensureRtcPlayback. The chosen player becomes rtcPlayer, which stopRtcPlayer,
     * releaseRtcPlayer and the lifecycle methods use.
     */
    private void initPlayer() {
        if (useCloudPlayer) {
            // The TxPlayer draws into txCloudVideoView, so the surface used by the other player is
            // hidden.
            sfvSurfaceView.setVisibility(View.GONE);
            TxPlayer txPlayer = new TxPlayer(this.getSelf(), txCloudVideoView);
            txPlayer.setErrorListener(() -> {
                ensureCloudPlayback();
            });
            txPlayer.initPlayer();
            this.rtcPlayer = txPlayer;
        } else {

            AliyunPlayer aliyunPlayer = new AliyunPlayer(getApplicationContext(), sfvSurfaceView);
            aliyunPlayer.setErrorListener(() -> {
                ensureRtcPlayback();
            });
            aliyunPlayer.initPlayer();
            this.rtcPlayer = aliyunPlayer;
        }
    }

    /**
     * Builds the close, step-down and end-of-live dialogs and the connect popup once; later code
     * only shows or dismisses these instances.
     */
    private void initDialogs() {
        closeDialog = new CustomAlertDialog();
        downMicDialog = new CustomAlertDialog();
        endLiveDialog = new CustomAlertDialog2();

        liveManager = PopupHelper.from(this);
        connectDialog = new ConnectMikePopup(this);
        connectDialog.setListener(new ConnectMikePopup.ConnectListener() {
            @Override
            public void onConfirm(int item) {
                // Withdraws the mic application; the popup closes only when the server confirms,
                // and stays open on failure.
                LiveCallApi.cancelMic(liveDetail.getId(), new LiveMicCancelRequest.CancelCallback() {
                    @Override
                    public void success() {
                        // Guards against the popup having been cleared before the response
                        // arrives.
                        if (connectDialog == null) {
                            return;
                        }
                        connectDialog.dismiss();
                    }

                    @Override
                    public void fail() {
                    }
                });
            }

            @Override
            public void connect(int action) {
                // Only a REQUEST action sends an application through applyMic.
                if (action == UserAction.REQUEST.getType()) {
                    applyMic();
                } else if (action == UserAction.CONNECTING.getType()) {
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
                // Leaving is refused while connected over RTC, so the user has to step down first;
                // otherwise the mic manager singleton is cleared before the screen finishes.
                if (RtcManager.getInstance().isConnected()) {
                    ToastUtil.showToast(getSelf(), getResources().getString(R.string.live_down_mic_tip));
                } else {
                    LiveMicManager.clearInstance();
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
                // Set before downMic so the echo of this request is not reported as removal by the
                // host.
                downMicRequested = true;
                downMic(liveDetail.getUserId());
            }
        });
    }

    /**
     * Must run first after injection: ButterKnife binds the views here, and useCloudPlayer is
     * chosen before initPlayer reads it. The "is_lived" preference is set true here and set false
     * again in onDestroy.
     */
    private void initLiveSession() {
        ButterKnife.bind(this);
        useCloudPlayer = this.liveDetail.getPlayerType() != 1;

        SpUtils.put(BaseApp.getContext(), "is_lived", true);
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setLightMode(this);
        // Guarded because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        try {
            // Reads the saved user JSON; if parsing fails the exception is only printed and
            // currentUser stays null.
            currentUser = GsonUtil.getInstance().fromJson2((String) SpUtils.get(getSelf(), "sp_user_info", ""), UserInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AudioPlayerManager.getInstance().stopIfIdle();
        CallFloatWindow.disableFloat();
    }

    /**
     * Built from loadRoomDetail once the room is live, after initRtc. The grid has two columns
     * with a 1 dp gap.
     */
    private void initVideoGrid() {
        gridSpacing = DensityUtil.dp2px(getSelf(), 1);
        videoLayoutManager = new GridLayoutManager(this, 2);
        rvVideoGrid.setLayoutManager(videoLayoutManager);
        GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(gridSpacing, -1);
        rvVideoGrid.addItemDecoration(gridSpacingItemDecoration);

        videoAdapter = new VideoGridAdapter(getSelf(), null, liveDetail.getUserId(), liveDetail, rvVideoGrid, liveDetail.getRtcType(), false);
        // The close button on a tile opens the same step-down confirmation as the bottom button;
        // the tile's holder, item and position are not used.
        videoAdapter.setOnItemChildClickListener(R.id.btn_close,
                (holder, item, position) -> {
                    showDownMicDialog(holder, item, position);
                });
        rvVideoGrid.setAdapter(videoAdapter);
        // Tapping a tile only hides the soft keyboard.
        videoAdapter.setOnItemClickListener(new OnItemClickListener<String>() {
            @Override
            public void onItemClick(ViewHolder2 holder, String item, int position) {
                KeyboardUtil.hideSoftInput(getSelf());
            }
        });
    }

    /**
     * The room id comes from liveDetail, so the bean must be injected before this runs.
     */
    private void joinChatRoom() {

        ChatManager.getInstance().joinChatRoom2(liveDetail.getId(), -1, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                Logger.getLogger(LOG_TAG).info("joinChatRoom success");
                // A success ends the retry window and cancels any pending retry.
                joinChatStartTime = 0;
                if (joinChatRetryTask != null) {
                    mainHandler.removeCallbacks(joinChatRetryTask);
                    joinChatRetryTask = null;
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // The error callback is moved to the UI thread because onJoinFailed touches views.
                runOnUiThread(() -> {
                    onJoinFailed();
                });
                Logger.getLogger(LOG_TAG).info("joinChatRoom ERROR:" + errorCode.getValue() + " msg:" + errorCode.getMessage());
            }

            private void onJoinFailed() {
                // Shows the empty chat view and the plain room background, then schedules the next
                // attempt.
                chatAdapter.showEmptyView();
                ctlRootView.setBackgroundResource(R.drawable.live_room_bg);
                retryJoinChatRoom();
            }
        });
    }

    /**
     * Error path for the AliyunPlayer. While not connected over RTC it offers a replay: confirm
     * reloads the room to get a current play URL and plays it only if that load worked, and cancel
     * closes the screen and stops the player. While connected the surface is simply hidden.
     */
    private void ensureRtcPlayback() {
        if (!RtcManager.getInstance().isConnected()) {
            DialogHelper.showReplayDialog(getSelf(), new DialogHelper.DialogCallback() {
                @Override
                public void onConfirm() {
                    // The connection is checked again because the user may have joined RTC while
                    // the dialog was open.
                    if (!RtcManager.getInstance().isConnected())
                        fetchRoomDetail(new Func1<Boolean, Object>() {
                            @Override
                            public Object call(Boolean success) {
                                if (success) {
                                    playLiveUrl(liveDetail.getPlayUrl());
                                }
                                return null;
                            }
                        });
                }

                @Override
                public void cancel() {
                    finish();
                    stopRtcPlayer();
                }
            });
        } else {
            sfvSurfaceView.setVisibility(View.GONE);
        }
    }

    /**
     * Error path for the TxPlayer. It works like ensureRtcPlayback but replays the URL already
     * held, without reloading the room, and does nothing while connected.
     */
    private void ensureCloudPlayback() {
        if (!RtcManager.getInstance().isConnected()) {
            DialogHelper.showReplayDialog(getSelf(), new DialogHelper.DialogCallback() {
                @Override
                public void onConfirm() {
                    if (!RtcManager.getInstance().isConnected())
                        playLiveUrl(liveDetail.getPlayUrl());
                }

                @Override
                public void cancel() {
                    finish();
                }
            });
        }
    }

    private void showDownMicDialog(ViewHolder2 holder, String item, int position) {
        downMicDialog.show(getSupportFragmentManager(), "downMic");
    }

    /**
     * Editor-action path for sending chat. Returning false for other actions or for empty text
     * leaves the key to the default handler. The sender id is liveDetail's user id, which
     * loadRoomDetail sets to the local user, and an empty avatar becomes Uri.parse("").
     */
    private boolean sendChatFromEditor(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            String txt = etInput.getText().toString();
            if (!TextUtils.isEmpty(txt)) {
                TextMessage msg = new TextMessage(txt);
                msg.setUserInfo(new io.rong.imlib.model.UserInfo(liveDetail.getUserId(), this.currentUser.getName(), Uri.parse(TextUtils.isEmpty(currentUser.getUserImage()) ? "" : currentUser.getUserImage())));
                ChatManager.sendChatRoomMessage(liveDetail.getId(), msg, new ActionCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                        KeyboardUtil.hideSoftInputView(etInput);
                        // The sent message is added to the list 200 ms after the send succeeds,
                        // not at once.
                        frvChatList.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                chatAdapter.addMessage(message);
                            }
                        }, 200);
                    }

                    @Override
                    public void onFail(int errorCode) {
                        ToastUtil.showToast(getSelf(), "发送消息失败");
                    }
                });
                // The box is cleared as soon as the send starts, not when it succeeds.
                etInput.setText("");
                return true;
            }
        }
        return false;
    }

    /**
     * Handles the result of refusing the mic invite. A null error means success, which stops the
     * dialog's countdown and closes it; an error is only toasted and the dialog stays.
     * dismissAllowingStateLoss avoids the exception a plain dismiss throws after the state is
     * saved. The null return only fits Func1.
     */
    private Object onRefuseInviteResult(Timer countdownTimer, ConfirmDialog dialog, String error) {
        if (error == null) {
            try {
                countdownTimer.cancel();
            } catch (Throwable ignored) {
            }
            dialog.dismissAllowingStateLoss();
        } else {
            ToastUtil.showToast(this, error);
        }
        return null;
    }

    private void onInviteRejectClick(Timer countdownTimer, ConfirmDialog dialog, View ignored) {
        LiveMicManager.getInstance().refuseInviteMic((String error) -> onRefuseInviteResult(countdownTimer, dialog, error));
    }

    /**
     * On success this also stops the countdown, closes the dialog, copies the user's name into
     * liveDetail and passes the bean to RtcManager.initLive.
     */
    private Object onAcceptInviteResult(Timer countdownTimer, ConfirmDialog dialog, String error) {
        if (error == null) {
            try {
                countdownTimer.cancel();
            } catch (Throwable ignored) {
            }
            dialog.dismissAllowingStateLoss();
            liveDetail.setUserName(this.currentUser.getName());
            RtcManager.getInstance().initLive(liveDetail);
        } else {
            ToastUtil.showToast(this, error);
        }
        return null;
    }

    private void onInviteAcceptClick(Timer countdownTimer, ConfirmDialog dialog, View ignored) {
        LiveMicManager.getInstance().acceptInviteMic((String error) ->
                onAcceptInviteResult(countdownTimer, dialog, error));
    }

    /**
     * Sets up the invite dialog with its own Timer, separate from the countdownTimer field despite
     * the name. Ticks start at once and repeat each second. The first tick shows 30 s and the
     * thirty-first shows 0 s and then drops the count to -1, so after about 30 s the invite is
     * refused, the result ignored and the dialog closed.
     */
    private Object bindInviteDialog(ConfirmDialog dialog, View view) {
        TextView tvTitle = (TextView) view.findViewById(R.id.title);
        // An array, so the TimerTask can change the count from inside the anonymous class.
        int[] countDown = new int[]{30};
        Timer countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The Timer thread cannot touch views, so each tick is posted to the main thread;
                // once the screen is destroyed the timer is stopped instead.
                mainHandler.post(() -> {
                    if (isDestroyed()) {
                        countdownTimer.cancel();
                        return;
                    }
                    tvTitle.setText("主持人邀请您上麦(" + countDown[0] + "s)");
                    if (--countDown[0] < 0) {
                        try {
                            countdownTimer.cancel();
                        } catch (Throwable ignored) {
                        }
                        LiveMicManager.getInstance().refuseInviteMic(error -> {
                            return null;
                        });
                        dialog.dismissAllowingStateLoss();
                    }
                });
            }
        }, 0, 1000);
        View contentView = view.findViewById(R.id.content);
        contentView.setVisibility(View.GONE);
        TextView tvReject = (TextView) view.findViewById(R.id.cancel);
        tvReject.setText("拒绝");
        TextView tvAccept = (TextView) view.findViewById(R.id.confirm);
        tvAccept.setText("接受");
        // Both buttons get the same Timer, so either choice stops the countdown.
        tvReject.setOnClickListener(v -> onInviteRejectClick(countdownTimer, dialog, v));
        tvAccept.setOnClickListener(v -> onInviteAcceptClick(countdownTimer, dialog, v));
        return null;
    }

    /**
     * Agrees to the host's request to open the mic. On success it requests audio with false, the
     * opposite of the true used by the mute handler, and closes the dialog.
     */
    private void onAcceptStageInvite(ConfirmDialog dialog, View view) {
        LiveMicManager.getInstance().acceptUnmute(true, liveDetail.getCoachId(), new Func1<String, Object>() {
            @Override
            public Object call(String error) {
                if (error != null) {
                    ToastUtil.showToast(TxBaseLiveActivity.this, error);
                } else {
                    TxLivePermissions.requestAudio(TxBaseLiveActivity.this, false);
                    dialog.dismissAllowingStateLoss();
                }
                return null;
            }
        });
    }

    /**
     * Declines the same request; the dialog closes only when the server call succeeds.
     */
    private void onRejectStageInvite(ConfirmDialog dialog, View view) {
        LiveMicManager.getInstance().acceptUnmute(false, liveDetail.getCoachId(), new Func1<String, Object>() {
            @Override
            public Object call(String error) {
                if (error != null) {
                    ToastUtil.showToast(TxBaseLiveActivity.this, error);
                } else {
                    dialog.dismissAllowingStateLoss();
                }
                return null;
            }
        });
    }

    /**
     * Unlike the mic invite, this dialog has no countdown and stays until the user answers.
     */
    private Object bindStageOpenDialog(ConfirmDialog dialog, View view) {
        TextView tvTitle = (TextView) view.findViewById(R.id.title);
        tvTitle.setText("主持人邀请您打开麦克风");
        View contentView = view.findViewById(R.id.content);
        contentView.setVisibility(View.GONE);
        TextView tvReject = (TextView) view.findViewById(R.id.cancel);
        tvReject.setText("拒绝");
        TextView tvAccept = (TextView) view.findViewById(R.id.confirm);
        tvAccept.setText("接受");
        tvReject.setOnClickListener(v -> onRejectStageInvite(dialog, v));
        tvAccept.setOnClickListener(v -> onAcceptStageInvite(dialog, v));
        return null;
    }

    /**
     * Dispatches one chat-room message on the UI thread. BaseMessage types pass only with a send
     * count of 1, or a count of 2 when the sender is this user; a count of 2 from someone else, or
     * any other count, is dropped. A passing message goes through the type chain and then, when
     * addressed to this user, through the second chain. Plain text messages go to the chat list.
     */
    private void handleIncomingMessage(Message message) {
        MessageContent content = message.getContent();
        if (content instanceof BaseMessage) {
            BaseMessage baseMsg = (BaseMessage) content;
            int cnt = baseMsg.getSendCount();
            String sendUserId = baseMsg.getSendUserId();
            String toId = baseMsg.getUserId();
            Logger.getLogger(LOG_TAG).logObject(content);
            if (!((cnt == 1) || (cnt == 2 && !TextUtils.isEmpty(sendUserId) && liveDetail.getUserId().equals(sendUserId)))) {
                return;
            }
            // The first matching type wins, so the order of checks decides precedence. A
            // LiveMessage skips this chain but can still reach the addressed section below.
            if (!(content instanceof LiveMessage)) {
                if (content instanceof PlayMessage) {
                    // A play notice reloads the room without rebuilding RTC.
                    loadRoomDetail(false);
                } else if (content instanceof AdvanceMessage) {
                    chatAdapter.addMessage(message);
                } else if (content instanceof UnMicMessage) {
                    setConnectEnabled(false);
                } else if (content instanceof MicMessage) {
                    setConnectEnabled(true);
                } else if (content instanceof UnSayMessage) {
                    setSayEnabled(false);
                } else if ((content instanceof SayMessage)) {
                    setSayEnabled(true);
                } else if ((content instanceof UserCountMessage)) {
                    updateUserCount(((UserCountMessage) content).getCount());
                } else if ((content instanceof DownMicMessage)) {
                    DownMicMessage downMicMessage = (DownMicMessage) content;
                    // Every user's removal reaches downMic. The toast is added only when this user
                    // is the target and did not ask to step down.
                    downMic(downMicMessage.getUserId());
                    if (downMicMessage.getUserId().equals(BaseApp.userId) && !downMicRequested) {
                        ToastUtil.showToast(this, "你已被主持人移出麦位");
                        downMicRequested = false;
                    }
                } else if ((content instanceof CloseMessage)) {
                    onLiveEnded();
                } else if ((content instanceof ShadeNoMessage)) {
                    onShadeChanged(false);
                } else if ((content instanceof ShadeYesMessage)) {
                    onShadeChanged(true);
                } else if ((content instanceof MirrorMessage)) {
                    refreshRoomState();
                } else if ((content instanceof BeautyMessage)) {
                    refreshRoomState();
                } else if ((content instanceof InviteMicMessage)) {
                    InviteMicMessage invitee = (InviteMicMessage) content;
                    // Only the invited user sees the dialog, and a second invite is ignored while
                    // one is showing. The dialog cannot be cancelled, so the user must answer or
                    // wait out the countdown.
                    if (!TextUtils.isEmpty(invitee.getUserId()) && invitee.getUserId().equals(BaseApp.getUserId())) {
                        if (inviteDialog != null && inviteDialog.isAdded()) {
                            return;
                        }
                        inviteDialog = new ConfirmDialog((dialog, view) -> bindInviteDialog(dialog, view));
                        inviteDialog.setCancelable(false);
                        inviteDialog.show(getSupportFragmentManager(), null);
                    }
                } else if ((content instanceof InviteMicCancelMessage)) {
                    InviteMicCancelMessage invitee = (InviteMicCancelMessage) content;
                    if (!TextUtils.isEmpty(invitee.getUserId()) && invitee.getUserId().equals(BaseApp.getUserId())) {
                        // A cancelled invite is handled by clicking Reject, which sends the
                        // refusal and closes the dialog once the refusal succeeds.
                        if (inviteDialog != null && inviteDialog.isAdded() && inviteDialog.getDialog() != null)
                            inviteDialog.getDialog().findViewById(R.id.cancel).performClick();
                    }
                } else if ((content instanceof LiveMuteMessage)) {
                    LiveMuteMessage msg = (LiveMuteMessage) content;
                    if (msg.getUserId().equals(BaseApp.userId)) {
                        // Requests audio with true, the value paired here with the toast saying
                        // the host muted the user.
                        TxLivePermissions.requestAudio(this, true);
                        ToastUtil.showToast(this, "你已被主持人静音");
                    }
                } else if ((content instanceof LiveUnMuteMessage)) {
                    LiveUnMuteMessage msg = (LiveUnMuteMessage) content;
                    if (msg.getUserId().equals(BaseApp.userId)) {
                        // This dialog is held only in a local variable, not the field, so repeated
                        // unmute requests are not suppressed.
                        ConfirmDialog inviteDialog = new ConfirmDialog((dialog, view) -> bindStageOpenDialog(dialog, view));
                        inviteDialog.setCancelable(false);
                        inviteDialog.show(getSupportFragmentManager(), null);
                    }
                } else if ((content instanceof LiveHostOpenMicMessage)) {
                    // Host mic notices update the coach's tile: an open notice passes mute false,
                    // a close notice mute true.
                    if (videoAdapter != null) {
                        onUserAudio(liveDetail.getCoachId(), false);
                    }
                } else if ((content instanceof LiveHostCloseMicMessage)) {
                    if (videoAdapter != null) {
                        onUserAudio(liveDetail.getCoachId(), true);
                    }
                }
            }
            // Runs after the chain above for any BaseMessage, LiveMessage included, whose target
            // id is this user's id.
            if (!TextUtils.isEmpty(toId) && toId.equals(liveDetail.getUserId())) {
                if (content instanceof WaitMicMessage) {
                    updateWaitCount(((WaitMicMessage) content).getCount());
                } else if (content instanceof UpMicMessage) {
                    upMic(((UpMicMessage) content).getUserId());
                    Logger.getLogger(LOG_TAG).info("UpMicMessage");
                } else if (content instanceof SpeakYesMessage) {
                    if (liveDetail != null) {
                        // Say status 0 allows chatting and 1 blocks it, matching the check in
                        // clickEvent.
                        liveDetail.setSayStatus(0);
                    }
                } else if (content instanceof SpeakNoMessage) {
                    if (liveDetail != null) {
                        liveDetail.setSayStatus(1);
                    }
                    KeyboardUtil.hideSoftInputView(etInput);
                } else if (content instanceof GoOutMessage) {
                    // Being sent out marks the bean, leaves RTC if connected, and closes the
                    // screen.
                    if (liveDetail != null) {
                        liveDetail.setOutStatus(1);
                        if (RtcManager.getInstance().isConnected()) {
                            RtcManager.getInstance().leaveChannel();
                        }
                        finish();
                        ToastUtil.showToast(BaseApp.getContext(), "当前直播间无法进入。");
                    }
                }
            }
        } else if (
                content instanceof TextMessage
                        && message.getConversationType() == Conversation.ConversationType.CHATROOM
                        && !TextUtils.isEmpty(((TextMessage) content).getContent()) && (content).getUserInfo() != null) {
            // Only chat-room text with content and sender info reaches the list.
            chatAdapter.addMessage(message);
            Logger.getLogger(LOG_TAG).info("直播消息-name:" + (content).getUserInfo().getName() + "-content:" + ((TextMessage) content).getContent());
        }
    }

    /**
     * Releases the player and nulls it, so later pause, resume and stop calls skip it; used on
     * destroy.
     */
    private void releaseRtcPlayer() {
        if (rtcPlayer != null) {
            rtcPlayer.release();
            rtcPlayer = null;
        }
    }


    private void initView() {
        // Turning off horizontal scrolling and removing the line limit lets long input wrap onto
        // more lines.
        etInput.setHorizontallyScrolling(false);
        etInput.setMaxLines(Integer.MAX_VALUE);
        etInput.setOnEditorActionListener(
                (textView, i, keyEvent) -> sendChatFromEditor(textView, i, keyEvent)
        );

        // Sends the same way as sendChatFromEditor, but this button also hides the keyboard right
        // after clearing the box.
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String txt = etInput.getText().toString();
                if (!TextUtils.isEmpty(txt)) {
                    TextMessage msg = new TextMessage(txt);
                    msg.setUserInfo(new io.rong.imlib.model.UserInfo(liveDetail.getUserId(), currentUser.getName(), Uri.parse(TextUtils.isEmpty(currentUser.getUserImage()) ? "" : currentUser.getUserImage())));
                    ChatManager.sendChatRoomMessage(liveDetail.getId(), msg, new ActionCallback<Message>() {
                        @Override
                        public void onSuccess(Message message) {
                            KeyboardUtil.hideSoftInputView(etInput);
                            frvChatList.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    chatAdapter.addMessage(message);
                                }
                            }, 200);
                        }

                        @Override
                        public void onFail(int errorCode) {
                            ToastUtil.showToast(getSelf(), "发送消息失败");
                        }
                    });
                    etInput.setText("");
                    KeyboardUtil.hideSoftInputView(etInput);
                }
            }
        });
    }


    /**
     * Reloads the room for the replay path and replaces liveDetail. As in loadRoomDetail, the
     * bean's user id is overwritten with the saved local user id. The callback gets true after the
     * field is set, or false after the failure is toasted.
     */
    private void fetchRoomDetail(Func1<Boolean, Object> callback) {
        LiveCallApi.getLiveDetail(liveDetail.getId(), new ChatManager.UserInfoCallback<LiveDetailBean>() {
            @Override
            public void success(LiveDetailBean bean) {
                bean.setUserId((String) SpUtils.get(BaseApp.getContext(), PrefKey.USER_ID.name(), ""));
                liveDetail = bean;
                callback.call(true);
            }

            @Override
            public void fail(String error) {
                ToastUtil.showToast(getSelf(), "获取房间数据失败。");
                callback.call(false);
            }
        });
    }

    /**
     * Restarts the per-second countdown to the scheduled start. Each tick splits the remaining
     * seconds: 125 s left shows 02 and 05, and a start three hours away shows 180 minutes, since
     * minutes are not capped. Once the start passes, the task cancels itself and hides the layout;
     * an unparsable time hides it at once.
     */
    private void startCountdown() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            long startTime = sdf.parse(liveDetail.getLiveTimeStr()).getTime();
            countdownTimer.cancel();
            countdownTimer = new Timer();
            countdownTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    long now = System.currentTimeMillis();
                    if (now > startTime) {
                        cancel();
                        // Views are changed on the main thread because the task runs on the Timer
                        // thread.
                        mainHandler.post(() -> startTimeLayout.setVisibility(View.INVISIBLE));
                    } else {
                        long diffInSeconds = (startTime - now) / 1000;
                        int minutes = (int) (diffInSeconds / 60);
                        int seconds = (int) (diffInSeconds % 60);
                        mainHandler.post(() -> {
                            startMinuteView.setText(String.format("%02d", minutes));
                            startSecondView.setText(String.format("%02d", seconds));
                        });
                    }
                }
            }, 0, 1000);
        } catch (ParseException e) {
            if (startTimeLayout != null) {
                startTimeLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Stops playback but keeps the player instance, unlike releaseRtcPlayer.
     */
    private void stopRtcPlayer() {
        if (rtcPlayer != null) {
            rtcPlayer.stop();
        }
    }

    @Override
    public void onJoined() {
        Logger.getLogger(LOG_TAG).info("rtcConnected");
    }

    /**
     * Only stops publishing through LiveManager; RtcManager itself is released in onDestroy.
     */
    public void closeRtc() {
        LiveManager.getInstance().stopPublish();
        Logger.getLogger(LOG_TAG).info("closeRtc");
    }

    /**
     * Reloads the room, then updates the header and live state. Status 0 shows the "not started"
     * overlay and stops before RTC setup. initRtc and initVideoGrid run when initRtc is true or the
     * grid was never built, and the RTC setup comes before the grid is built.
     */
    public void loadRoomDetail(boolean initRtc) {
        // Every path below ends with dismissLoadingDelayed to pair with this showLoading.
        showLoading();
        LiveCallApi.getLiveDetail(liveDetail.getId(), new ChatManager.UserInfoCallback<LiveDetailBean>() {
            @Override
            public void success(LiveDetailBean bean) {
                // The server bean replaces liveDetail, so changes made to the old bean since the
                // last load are dropped.
                liveDetail = bean;
                tvUserName.setText(bean.getCoachName());
                Glide.with(getSelf())
                        .load(liveDetail.getCoachImage())
                        .placeholder(R.drawable.ic_info_default_avatar)
                        .centerInside()
                        .into(mvAvatar);
                // Status 0 returns before the user id is set and before any grid exists, so a
                // later reload still builds RTC because videoAdapter is null.
                if (liveDetail.getLiveStatus() == 0) {
                    llEndLive.setVisibility(View.VISIBLE);
                    ((TextView) llEndLive.findViewById(R.id.tv_prompt)).setText("直播未开始");
                    dismissLoadingDelayed();
                    return;
                }
                // liveDetail.getUserId() serves as the local user's id throughout this class, so
                // the loaded bean gets the id saved in preferences.
                liveDetail.setUserId((String) SpUtils.get(BaseApp.getContext(), PrefKey.USER_ID.name(), ""));
                if (initRtc || videoAdapter == null) {
                    initRtc();
                    initVideoGrid();
                }
                LiveManager.getInstance().setMode(liveDetail.getMirrorStatus());
                LiveManager.getInstance().setVideoParams(liveDetail.getBeautyLevel(), liveDetail.getWhitenessLevel(), liveDetail.getRuddyLevel());
                // Marks the coach's RtcManager entry as anchor before the chat adapter is given
                // that user.
                RtcManager.getInstance().getUser(liveDetail.getCoachId()).roleType = RoleType.Anchor.getValue();
                chatAdapter.setCurrentUser(RtcManager.getInstance().getUser(liveDetail.getCoachId()));
                updateUserCount(liveDetail.getUserCount());
                updateLiveState(liveDetail.getLiveStatus());
                RtcManager.getInstance().startPreview();
                dismissLoadingDelayed();
            }

            @Override
            public void fail(String error) {
                ToastUtil.showToast(getSelf(), "获取房间数据失败。");
                dismissLoadingDelayed();
            }
        });
    }

    /**
     * The coach keeps a tile marked muted and left, so the host's spot stays in the grid; other
     * users' tiles are removed.
     */
    @Override
    public void onUserLeft(String userId) {
        Logger.getLogger(LOG_TAG).infof("remoteUserLeave: %s", userId);
        if (TextUtils.equals(userId, liveDetail.getCoachId())) {
            ChartUserBean user = RtcManager.getInstance().getUser(userId);
            user.setMuteVideo(true);
            user.setMuteAudio(true);
            user.isLeave = true;
            videoAdapter.updateUser(user);
        } else {
            videoAdapter.removeUser(userId);
        }
    }

    /**
     * Order matters: the manager is reset and this listener added before init picks the
     * TxRtcManager engine, and the engine must exist before the session is set up from liveDetail
     * and the channel joined.
     */
    protected void initRtc() {
        RtcManager.getInstance().resetState();
        RtcManager.getInstance().addListener(this);
        RtcManager.getInstance().init(getApplicationContext(), TxRtcManager.getInstance(), true, false);
        RtcManager.getInstance().getEngine().initRtcSession(liveDetail);
        RtcManager.getInstance().joinChannel();
    }

    /**
     * Every code is logged; only 259 shows the network toast.
     */
    @Override
    public void onError2(int warn, String msg) {
        Logger.getLogger(LOG_TAG).info("warn:" + warn);
        if (warn == 259) {
            ToastUtil.showCenterToast(getSelf(), "检查网络连接是否正常");
        }
    }

    /**
     * An audio change implies the user is present, so the leave flag is cleared as well.
     */
    @Override
    public void onUserAudio(String userId, boolean mute) {
        Logger.getLogger(LOG_TAG).info("updateRemoteAudio:");
        ChartUserBean user = RtcManager.getInstance().getUser(userId);
        if (user != null) {
            user.setMuteAudio(mute);
            user.isLeave = false;
            videoAdapter.updateUser(user);
        }
    }

    /**
     * Example for the local user: after a Down report the flag is true; the next better report
     * captures true, clears the flag and refreshes the tile once, and later good reports refresh
     * nothing. Remote users count as gone on Vbad or Down, and their tiles are refreshed on every
     * report.
     */
    @Override
    public void onQualityChanged(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQualities) {
        if (localQuality != null && videoAdapter != null) {
            ChartUserBean user = RtcManager.getInstance().getLocalUser();
            if (user != null && TextUtils.equals(localQuality.userId, user.mUserId)) {
                boolean isLeave;
                // 6 marks a lost connection; refresh only when the leave state is or was set
                if (localQuality.quality != TRTCCloudDef.TRTC_QUALITY_Down) {
                    isLeave = user.isLeave;
                    user.isLeave = false;
                } else {
                    user.isLeave = true;
                    isLeave = true;
                }
                if (isLeave) {
                    videoAdapter.updateUser(user);
                }
            }
            Logger.getLogger(LOG_TAG).info("localQuality:userId" + localQuality.userId + "-" + localQuality.quality);
        }
        if (remoteQualities != null) {
            for (TRTCCloudDef.TRTCQuality remoteQuality : remoteQualities) {
                ChartUserBean user = RtcManager.getInstance().getUser(remoteQuality.userId);
                if (user != null) {
                    int quality = remoteQuality.quality;
                    if (quality != TRTCCloudDef.TRTC_QUALITY_Vbad && quality != TRTCCloudDef.TRTC_QUALITY_Down) {
                        user.isLeave = false;
                    } else {
                        user.isLeave = true;
                    }
                    videoAdapter.updateUser(user);
                }
                Logger.getLogger(LOG_TAG).info("trtcQuality:userId" + remoteQuality.userId + "-" + remoteQuality.quality);
            }
        }
    }

    @Override
    public void onCallEnded() {
        Logger.getLogger(LOG_TAG).warn("connectionLost:");
    }

    /**
     * After the RTC call ends, the grid is cleared, the step-down is cancelled on the server and
     * state 2 is drawn, which picks the stream-player layout when RtcManager no longer reports a
     * connection. The room is then reloaded without rebuilding RTC.
     */
    @Override
    public void onCallStatus(int reason) {
        videoAdapter.clearData();
        LiveCallApi.cancelDownMic(liveDetail.getId(), null);
        updateLiveState(2);
        loadRoomDetail(false);
        Logger.getLogger(LOG_TAG).info("exitRoom");
    }

    @Override
    public void onFirstFrame() {
        Logger.getLogger(LOG_TAG).warn("connectionRecovery:");
        ToastUtil.showToast(getSelf(), "正在尝试重连,请保持网络通畅");
    }

    /**
     * Entry point, and the order is needed: initLiveSession binds the views before anything uses
     * them, and chatAdapter must exist before loadRoomDetail's success sets its current user. A
     * null bean means injection failed, and the screen closes.
     */
    @Override
    public void initData() {
        Router.getInstance().inject(this);
        if (liveDetail == null) {
            ToastUtil.showToast(getSelf(), "房间初始化失败，请退出重进。");
            finish();
            return;
        }
        LiveMicManager.getInstance().setLiveId(liveDetail.getId());
        initLiveSession();
        initDialogs();
        initView();
        initChatList();
        joinChatRoom();
        initPlayer();
        loadRoomDetail(true);
    }

    /**
     * The mic and camera buttons request the opposite of their selected state. Chat opens the
     * keyboard only if the room is not locked and the user is not personally banned (say status
     * 1).
     */
    @OnClick({R.id.tv_chat, R.id.iv_mike, R.id.iv_camera, R.id.iv_bottom_connect, R.id.iv_close, R.id.tv_down_mic, R.id.iv_live_room_msg, R.id.ctl_root_view})
    protected void clickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                closeDialog.show(getSupportFragmentManager(), "close");
                KeyboardUtil.hideSoftInput(this);
                break;
            case R.id.tv_down_mic:
                downMicDialog.show(getSupportFragmentManager(), "downMic");
                break;
            case R.id.iv_mike:
                TxLivePermissions.requestAudio(this, !ivMike.isSelected());
                break;
            case R.id.iv_camera:
                TxLivePermissions.requestCamera(this, !ivCamera.isSelected());
                break;

            case R.id.iv_live_room_msg:
                ivMsg.setSelected(!ivMsg.isSelected());
                ivMsg.setImageResource(ivMsg.isSelected() ? R.drawable.live_room_msg_hide : R.drawable.live_room_msg);
                frvChatList.setVisibility(ivMsg.isSelected() ? View.GONE : View.VISIBLE);
                break;
            case R.id.iv_bottom_connect:
                TxLivePermissions.requestCameraAndAudio(this);
                break;
            case R.id.ctl_root_view:
                KeyboardUtil.hideSoftInput(this);
                break;
            case R.id.tv_chat:
                if (!chatEnabled) {
                    ToastUtil.showToast(getSelf(), "当前房间已禁言");
                    return;
                }
                if (liveDetail.getSayStatus() != null && liveDetail.getSayStatus() == 1) {
                    ToastUtil.showToast(getSelf(), "您已被禁言");
                    return;
                }
                KeyboardUtil.toggleSoftInput2();
                break;
            default:
                break;
        }
    }

    @Override
    public void requestRtcPermissions() {
        DialogHelper.showPermissionsDeniedDialog(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO});
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_ali;
    }

    /**
     * 网络质量通知
     *
     * @param uid             用户ID
     * @param upQuality       上行网络质量 {@link AliRtcEngine.AliRtcNetworkQuality}
     * @param downQuality 下行网络质量 {@link AliRtcEngine.AliRtcNetworkQuality}
     */
    @Override
    public void onNetworkQuality(String uid, AliRtcEngine.AliRtcNetworkQuality upQuality, AliRtcEngine.AliRtcNetworkQuality downQuality) {

    }

    /**
     * A non-negative duration means the RTC room was entered. The live is marked as state 2, the
     * step-down flag is cleared, the publish flags are set with the current audio and video
     * switches, and state 2 is redrawn. A negative value only toasts a failure.
     */
    @Override
    public void onDuration(long duration) {
        if (duration >= 0) {
            liveDetail.setLiveStatus(2);
            downMicRequested = false;
            RtcManager.getInstance().setPublishFlags(false, RtcManager.getInstance().audioEnabled, RtcManager.getInstance().videoEnabled);
            updateLiveState(2);
        } else {
            ToastUtil.showToast(this, "连接频道房间失败");
        }
        Logger.getLogger(LOG_TAG).info("enterRoom:" + duration);
    }

    @Override
    public void openAppSettings() {
        DialogHelper.showPermissionDeniedDialog(this);
    }

    /**
     * Shows the connect popup for this user's application status: 0 request, 1 connecting, 2
     * waiting, and 3 already up, which calls upMic for the local user. Other values show nothing.
     * The popup's connect bean, pairing the user with the coach, is built only once.
     */
    protected void fetchConnectStatus() {
        LiveCallApi.getApplyCount(liveDetail.getId(), new ChatManager.UserInfoCallback<LiveCountBean>() {
            @Override
            public void success(LiveCountBean bean) {
                if (connectDialog.getConnectBean() == null) {
                    LiveConnectBean connectBean = new LiveConnectBean();
                    connectBean.setRqUserId(liveDetail.getUserId());
                    connectBean.setRqUserImg(currentUser.getUserImage());
                    connectBean.setOpUserId(liveDetail.getCoachId());
                    connectBean.setOpUserImg(liveDetail.getCoachImage());
                    connectDialog.setConnectBean(connectBean);
                }

                if (bean.getApplyStatus() == 0) {
                    connectDialog.show(UserAction.REQUEST.getType(), bean.getApplyCount());
                } else if (bean.getApplyStatus() == 1) {
                    connectDialog.show(UserAction.CONNECTING.getType(), bean.getApplyCount());
                } else if (bean.getApplyStatus() == 2) {
                    connectDialog.show(UserAction.WAIT.getType(), bean.getApplyCount());
                } else if (bean.getApplyStatus() == 3) {
                    upMic(getCurrentChartUser().mUserId);
                }
            }

            @Override
            public void fail(String error) {
                ToastUtil.showToast(getSelf(), "申请失败，稍后尝试下");
            }
        });
    }

    /**
     * Records the room lock (0 open, 1 locked) and the chat switch, then adds a local notice to
     * the chat list tagged with this user's id; locking also shows the error tip.
     */
    public void setSayEnabled(boolean enable) {
        if (liveDetail != null) {
            liveDetail.setLockStatus(enable ? 0 : 1);
        }
        setChatEnabled(enable);
        if (enable) {
            TextMessage textMessage = new TextMessage(getResources().getString(R.string.live_say_tip));
            Message msg = Message.obtain(liveDetail.getId(), Conversation.ConversationType.CHATROOM, textMessage);
            msg.setUId(BaseApp.getUserId());
            chatAdapter.addMessage(msg);
        } else {
            TextMessage textMessage = new TextMessage(getResources().getString(R.string.live_nosay_msg_tip));
            Message msg = Message.obtain(liveDetail.getId(), Conversation.ConversationType.CHATROOM, textMessage);
            msg.setUId(BaseApp.getUserId());
            tipView.showError(getResources().getString(R.string.live_nosay_tip));
            chatAdapter.addMessage(msg);
        }
    }

    /**
     * Applies only while the live is on and the user watches the stream: lifting the shade replays
     * the URL, and setting it only logs.
     */
    public void onShadeChanged(boolean shaded) {
        if (liveDetail != null && liveDetail.getLiveStatus() == 2 && !RtcManager.getInstance().isConnected()) {
            if (shaded) {
                Logger.getLogger(LOG_TAG).info("ShadeYesMessage");
            } else {
                playLiveUrl(liveDetail.getPlayUrl());
                Logger.getLogger(LOG_TAG).info("ShadeNoMessage");
            }
        }
    }

    /**
     * Back never closes the screen directly; it goes through the close dialog, which refuses while
     * connected.
     */
    @Override
    public void onBackPressed() {
        if (closeDialog != null) {
            closeDialog.show(getSupportFragmentManager(), "close");
        }
    }

    /**
     * Tears down in this order: the pending retry and the countdown, the "is_lived" flag, the
     * player, RtcManager and its listener, EventBus, then the chat room, which is skipped when the
     * bean never arrived.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (joinChatRetryTask != null) {
            mainHandler.removeCallbacks(joinChatRetryTask);
            joinChatRetryTask = null;
        }
        joinChatStartTime = 0;
        countdownTimer.cancel();
        SpUtils.put(BaseApp.getContext(), "is_lived", false);
        releaseRtcPlayer();
        RtcManager.getInstance().release();
        RtcManager.getInstance().removeListener(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (liveDetail != null) {
            ChatManager.getInstance().quitChatRoom2(liveDetail.getId(), null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(KeyboardVisibilityEvent event) {
        Logger.getLogger(LOG_TAG).info("keyboard:" + event.visible);
        llInput.setVisibility(event.visible ? View.VISIBLE : View.GONE);
        if (event.visible) {
            frvChatList.setVisibility(View.GONE);
        } else {
            frvChatList.setVisibility(ivMsg.isSelected() ? View.GONE : View.VISIBLE);
        }
        llInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (event.visible) {
                    etInput.setFocusable(true);
                    etInput.setFocusableInTouchMode(true);
                    etInput.requestFocus();
                } else {
                    etInput.clearFocus();
                }
            }
        }, 50);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (rtcPlayer != null) {
            rtcPlayer.onPause();
        }
    }

    @Override
    public boolean onReceived(Message message, int i) {
        // Messages may arrive off the UI thread, so handling is posted to mainHandler; nothing is
        // handled without a room bean.
        if (liveDetail != null) {
            mainHandler.post(() -> handleIncomingMessage(message));
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        TxLivePermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (rtcPlayer != null) {
            rtcPlayer.onResume();
        }
    }

    /**
     * Acts only in state 2. The connect button changes visibility only while the user is not
     * connected over RTC; once it is hidden, the tip and popups are closed too. The connect popup
     * is dismissed on every state-2 call.
     */
    public void setConnectEnabled(boolean enable) {
        if (liveDetail.getLiveStatus() == 2) {
            connectEnabled = enable;
            if (!RtcManager.getInstance().isConnected()) {
                ivConnect.setVisibility(connectEnabled ? View.VISIBLE : View.INVISIBLE);
            }
            if (ivConnect.getVisibility() == View.INVISIBLE) {
                tipView.hide();
                PopupHelper.dismissPopup();
            }
            connectDialog.dismiss();
        }
    }

    @Override
    public void onReconnecting() {
    }

    @Override
    public void onInviteesUpdated(List<CallInviteUserBean> list) {
    }

    protected ChartUserBean getCurrentChartUser() {
        return RtcManager.getInstance().getLocalUser();
    }

    public void setChatEnabled(boolean enable) {
        chatEnabled = enable;
        if (!enable) {
            KeyboardUtil.hideSoftInputView(etInput);
        }
    }

    /**
     * Used for mirror and beauty notices. A server out status of 1 closes the screen. Otherwise
     * only the play URL and the mirror and beauty values are copied into the existing bean and
     * reapplied, and the camera is requested again with its current selected state.
     */
    protected void refreshRoomState() {
        LiveCallApi.getLiveDetail(liveDetail.getId(), new ChatManager.UserInfoCallback<LiveDetailBean>() {
            @Override
            public void success(LiveDetailBean bean) {

                if (bean.getOutStatus() != null && bean.getOutStatus() == 1) {
                    ToastUtil.showToast(BaseApp.getContext(), "当前直播间无法进入。");
                    finish();
                } else {
                    liveDetail.setPlayUrl(bean.getPlayUrl());
                    liveDetail.setMirrorStatus(bean.getMirrorStatus());
                    liveDetail.setBeautyLevel(bean.getBeautyLevel());
                    liveDetail.setRuddyLevel(bean.getRuddyLevel());
                    liveDetail.setWhitenessLevel(bean.getWhitenessLevel());
                    LiveManager.getInstance().setVideoParams(liveDetail.getBeautyLevel(), liveDetail.getWhitenessLevel(), liveDetail.getRuddyLevel());
                    LiveManager.getInstance().setMode(liveDetail.getMirrorStatus());
                    TxLivePermissions.requestCamera(TxBaseLiveActivity.this, ivCamera.isSelected());
                }

            }

            @Override
            public void fail(String error) {
                ToastUtil.showToast(getSelf(), "获取房间数据失败");
            }
        });
    }

    public void updateUserCount(int count) {
        liveDetail.setUserCount(count);
        tvRoomNum.setText(String.valueOf(count));
    }

    @Override
    public void onUserJoined(String uid) {
        Logger.getLogger(LOG_TAG).infof("remoteUserJoin: %s", uid);
        ChartUserBean user;
        user = RtcManager.getInstance().getUser(uid);
        if (user != null) {
            user.isLeave = false;
            // The user's view is attached in RtcManager before the tile is added.
            RtcManager.getInstance().addUserView(user);
            videoAdapter.addUser(user, true);
        }
    }

    /**
     * Redraws the screen for a live state. 0: not started, with no time shown. 1: scheduled, with
     * the start time and a countdown. 2: live, split on RTC connection into the grid layout or the
     * stream player. 3: ended, showing the end overlay and, for the CC app type, the end dialog,
     * then falling into 4, which hides the controls, clears the grid and stops the player. 5 only
     * toasts; other values just hide the end overlay.
     */
    public void updateLiveState(int liveState) {
        llEndLive.setVisibility(View.INVISIBLE);
        switch (liveState) {
            case 0:
                videoAdapter.setEmptyView(new EmptyView(getSelf(), (ViewGroup) rvVideoGrid.getRootView(), "暂未开播", R.drawable.live_room_wait));
                videoAdapter.showEmptyView();
                ivMsg.setVisibility(View.INVISIBLE);
                ivConnect.setVisibility(View.INVISIBLE);
                ivCamera.setVisibility(View.INVISIBLE);
                ivMike.setVisibility(View.INVISIBLE);
                rvVideoGrid.setVisibility(View.INVISIBLE);
                tvDownMic.setVisibility(View.INVISIBLE);
                ctlRootView.setBackgroundResource(R.drawable.live_room_bg);
                break;
            case 1:
                emptyView = new EmptyView(getSelf(), R.layout.list_empty_live, (ViewGroup) rvVideoGrid.getRootView(), "暂未开播", R.drawable.live_room_wait);
                startTimeLayout = emptyView.findViewById(R.id.startTimeLayout);
                startMinuteView = emptyView.findViewById(R.id.startTimeM);
                startSecondView = emptyView.findViewById(R.id.startTimeS);
                TextView tvTime = emptyView.findViewById(R.id.tv_show_time);
                tvTime.setText("直播时间为" + formatLiveStartTime());
                videoAdapter.setEmptyView(emptyView);
                videoAdapter.showEmptyView();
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
                ctlRootView.setBackgroundResource(R.drawable.shape_live_bg_gradient);
                ivMike.setSelected(RtcManager.getInstance().videoEnabled);
                ivCamera.setSelected(RtcManager.getInstance().audioEnabled);
                ivMsg.setVisibility(View.VISIBLE);
                // The countdown stops once the live is on.
                countdownTimer.cancel();
                if (startTimeLayout != null) {
                    startTimeLayout.setVisibility(View.INVISIBLE);
                }
                // Connected: hide both player views, show the grid and local controls, stop the
                // stream player and add the local user's tile.
                if (RtcManager.getInstance().isConnected()) {
                    txCloudVideoView.setVisibility(View.GONE);
                    sfvSurfaceView.setVisibility(View.GONE);
                    rvVideoGrid.setVisibility(View.VISIBLE);
                    ivCamera.setVisibility(View.VISIBLE);
                    ivConnect.setVisibility(View.INVISIBLE);
                    ivMike.setVisibility(View.VISIBLE);
                    connectDialog.dismiss();
                    stopRtcPlayer();
                    setChatEnabled(liveDetail.getLockStatus() == 0);
                    ChartUserBean user = getCurrentChartUser();
                    if (user != null) {
                        // The buttons then take the local user's actual mute states, replacing the
                        // values set above.
                        ivMike.setSelected(user.isMuteAudio());
                        ivCamera.setSelected(user.isMuteVideo());

                        Logger.getLogger(LOG_TAG).info("ivMike:" + ivMike.isSelected());
                    }
                    tvDownMic.setVisibility(View.VISIBLE);
                    videoAdapter.addUser(getCurrentChartUser(), true);
                } else {
                    // Not connected: the first-time prompt and connect bubble appear only once.
                    if (!tipShown) {
                        tipShown = true;
                        // show prompt
                        tipView.showPrompt(getResources().getString(R.string.live_tip_prompt));
                        // show connect tip
                        liveManager.showTipBubble(getResources().getString(R.string.connect_tip),
                                ivConnect);
                    }
                    playLiveUrl(liveDetail.getPlayUrl());
                    setChatEnabled(liveDetail.getLockStatus() == 0);
                    // Speak status 1 allows mic requests, and the connect button then follows
                    // connectEnabled.
                    setConnectEnabled(liveDetail.getSpeakStatus() == 1);
                    ivMike.setVisibility(View.INVISIBLE);
                    ivCamera.setVisibility(View.INVISIBLE);
                    ivConnect.setVisibility(connectEnabled ? View.VISIBLE : View.INVISIBLE);
                    rvVideoGrid.setVisibility(View.INVISIBLE);
                    tvDownMic.setVisibility(View.INVISIBLE);
                }
                break;
            case 3:
                llEndLive.setVisibility(View.VISIBLE);
                rvVideoGrid.setVisibility(View.INVISIBLE);
                if (BaseApp.loadClassType() == AppType.CC.getValue()) {
                    endLiveDialog.showDialog(getSupportFragmentManager(), false, "closeRtc");
                }
                // falls through to hide the controls as for state 4
            case 4:
                ivConnect.setVisibility(View.INVISIBLE);
                ivMike.setVisibility(View.INVISIBLE);
                ivCamera.setVisibility(View.INVISIBLE);
                tvDownMic.setVisibility(View.INVISIBLE);
                setChatEnabled(liveDetail.getLockStatus() == 0);
                ctlRootView.setBackgroundResource(R.drawable.live_room_bg);
                videoAdapter.clearData();
                stopRtcPlayer();
                break;
            case 5:
                ToastUtil.showToast(getSelf(), "未知显示错误，请尝试退出重进");
                break;
        }
    }

    @Override
    public void onUserOffline(String uid) {
        ChartUserBean user = RtcManager.getInstance().getUser(uid);
        if (user != null) {
            Logger.getLogger(LOG_TAG).info("updateRemoteUser:");
            videoAdapter.updateUser(user);
        }
    }

    public void setMicMuted(boolean mute) {
        // The server is told only after the local mute worked. Audio status 1 means muted, while
        // the camera call below sends 0 for muted and 1 for on.
        boolean success = RtcManager.getInstance().muteLocalAudio(mute);
        if (success) {
            ChartUserBean u = RtcManager.getInstance().getLocalUser();
            if (u != null) {
                ivMike.setSelected(u.isMuteAudio());
                videoAdapter.updateUser(u);
            }
            // Api to change user status
            LiveCallApi.setLiveAudioStatus(liveDetail.getId(), mute ? 1 : 0, null);
        }
        Logger.getLogger(LOG_TAG).info("vmMuteAudio:" + success);
    }

    public void setCameraMuted(boolean mute) {
        boolean success = RtcManager.getInstance().muteLocalVideo(mute);
        if (success) {
            ChartUserBean u = RtcManager.getInstance().getLocalUser();
            if (u != null) {
                ivCamera.setSelected(u.isMuteVideo());
                videoAdapter.updateUser(u);
            }
            LiveCallApi.setLiveCameraStatus(liveDetail.getId(), mute ? 0 : 1, null);

        }
        Logger.getLogger(LOG_TAG).info("vmMuteVideo:");
    }

    public void updateWaitCount(int applyCount) {
        // The wait count is shown only before the user is connected.
        if (connectDialog != null) {
            if (!RtcManager.getInstance().isConnected()) {
                connectDialog.show(UserAction.WAIT.getType(), applyCount);
            }
        }
    }

    @Override
    public void onWarning(int warn, String msg) {
        // Three codes end the room through an exit dialog whose two buttons both close the screen;
        // two codes report a camera that could not open, and one reports a lost network. Every
        // code is logged.
        switch (warn) {
            case -3301:
            case 16908812:
            case 33620229:
                Toast.makeText(this, "onError: " + msg + "[" + warn + "]", Toast.LENGTH_SHORT).show();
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
            case 17039622:
            case 17039620:
                ToastUtil.showCenterToast(this, "相机打开失败,请确保其他应用没有占用设备");
                break;
            case 17105410:
                ToastUtil.showCenterToast(this, "网络中断,检查网络连接是否正常");
                break;
        }
        Logger.getLogger(LOG_TAG).warn("errorCode:" + warn + "--- errorMsg:" + msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntHolder event) {
        // -1 shows the network error tip; any other value hides the tip.
        if (event.getValue() == -1) {
            tipView.showError(getResources().getString(R.string.live_tip_net_error));
        } else {
            tipView.hide();
        }
    }
}
