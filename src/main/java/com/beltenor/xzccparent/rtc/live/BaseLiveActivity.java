/*
 * Runs a live room screen that supports two RTC back ends, chosen everywhere by
 * liveDetail.getRtcType(). initLive checks the injected room detail, then binds views, builds the
 * dialogs and input, joins the chat room and binds RTC, the video grid and a pull-stream player.
 * setLiveStatus turns a status code into the layout: while live, an off-mic viewer watches the
 * pull stream, and an on-mic user sees the RTC grid with their own tile. Chat-room messages arrive
 * in onReceived and are posted to the main thread, then dispatched to status, chat and mic
 * changes. RTC callbacks keep the grid in step, and onDestroy releases the players, listeners and
 * chat room.
 */
package com.beltenor.xzccparent.rtc.live;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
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

import app.core.base.helper.AliRtcHelper;
import app.core.base.helper.TxRtcHelper;
import app.core.base.helper.listener.RtcListener;
import app.core.base.rtc.SendCallback;
import app.core.base.rtc.event.NetStatusEvent;
import com.beltenor.xzccparent.core.manager.AliRtcManager;
import app.core.base.rtc.manager.ApiService;
import app.core.base.rtc.manager.MicApplyApi;
import app.rtc.TxRtcManager;
import app.core.base.rtc.type.RoleType;
import app.core.base.rtc.type.RtcType;
import app.util.DensityUtil;
import app.core.base.util.DialogUtils;
import app.core.base.util.InputBarEvent;
import app.core.base.util.JsonUtils;
import app.core.base.util.KeyboardUtils;
import com.beltenor.baselib.utils.LogUtil;
import util.SpUtils;
import com.beltenor.xzccparent.utils.ToastUtil;
import app.core.client.ui.guide.GuideTipHelper;
import com.bumptech.glide.Glide;
import ui.ids.StatusBarUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alivc.rtc.AliRtcEngine;
import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloudDef;
import com.beltenor.baselib.common.message.AdvanceMessage;
import com.beltenor.baselib.common.message.BaseMessage;
import com.beltenor.baselib.common.message.CloseMessage;
import com.beltenor.baselib.common.message.DownMicMessage;
import com.beltenor.baselib.common.message.LiveMessage;
import com.beltenor.baselib.common.message.MicMessage;
import com.beltenor.baselib.common.message.PlayMessage;
import com.beltenor.baselib.common.message.SayMessage;
import com.beltenor.baselib.common.message.ShadeNoMessage;
import com.beltenor.baselib.common.message.ShadeYesMessage;
import com.beltenor.baselib.common.message.UnMicMessage;
import com.beltenor.baselib.common.message.UnSayMessage;
import com.beltenor.baselib.common.message.UpMicMessage;
import com.beltenor.baselib.common.message.UserCountMessage;
import com.beltenor.baselib.common.message.WaitMicMessage;
import com.beltenor.baselib.config.BaseApp;
import com.beltenor.baselib.model.bean.ChartUserBean;
import com.beltenor.baselib.model.live.LiveConnectBean;
import com.beltenor.baselib.model.live.LiveCountBean;
import com.beltenor.baselib.model.live.LiveDetailBean;
import com.beltenor.baselib.model.live.UserAction;
import com.beltenor.baselib.model.request.LiveMicCancelRequest;
import com.beltenor.baselib.service.ForegroundService;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.UserInfo;
import com.beltenor.xzccparent.rtc.BaseRtcActivity;
import com.beltenor.xzccparent.view.EmptyView;
import com.beltenor.xzccparent.view.loading.LoadingManager;
import com.beltenor.xzccparent.widget.ConnectMicDialog;
import com.beltenor.xzccparent.widget.CustomAlertDialog;
import com.beltenor.xzccparent.widget.FadingRecyclerView;
import com.beltenor.xzccparent.widget.NotifyTipView;
import com.beltenor.xzccparent.widget.RecycleGridDivider;
import com.beltenor.xzccparent.widget.RoundedTransform;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.webrtc.alirtcInterface.AliStatusInfo;

/**
 * Receives RTC callbacks, room callbacks and chat-room messages. Nearly every callback reads
 * liveDetail without a null check, so it must be set before any of them fire.
 */
public abstract class BaseLiveActivity extends BaseRtcActivity implements RtcListener, LiveRoomListener, RongIMClient.OnReceiveMessageListener {

    /**
     * Render target for the AliPlayer pull stream; the SurfaceHolder callback set in initAliPlayer
     * attaches and detaches the player display.
     */
    @BindView(R.id.sfv_alivc_view)
    SurfaceView sfvSurfaceView;
    /**
     * Render target for the TXLivePlayer; releasePlayers sets it to null, so it cannot be used
     * after onDestroy.
     */
    @BindView(R.id.tcvv_livc_view)
    TXCloudVideoView txCloudVideoView;

    /**
     * Created in initPlayer only for the tencent RTC type, and stays null otherwise; it is cleared
     * again in releasePlayers.
     */
    protected TXLivePlayer txPlayer;
    /**
     * Created in initAliPlayer only for the Ali RTC type; releasePlayers stops and releases it.
     */
    protected AliPlayer aliPlayer;

    @BindView(R.id.frv_chat_list)
    FadingRecyclerView frvChatList;
    @BindView(R.id.mv_user_avatar)
    ImageView mvAvatar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.iv_live_default_bg)
    ImageView ivLiveDefaultBg;
    @BindView(R.id.tv_room_num)
    TextView tvRoomNum;
    /**
     * Visible only while connecting is open during a live broadcast, as set by onConnectChanged;
     * clicking it starts the mic-connect flow.
     */
    @BindView(R.id.iv_bottom_connect)
    ImageView ivConnect;
    @BindView(R.id.v_connect_pointer)
    View connectPointer;
    @BindView(R.id.iv_live_room_msg)
    ImageView ivMsg;
    /**
     * Its selected state mirrors the local user's isMuteAudio; a click passes the inverse of that
     * state to LiveMediaHelper.setMic.
     */
    @BindView(R.id.iv_mike)
    ImageView ivMike;
    /**
     * Its selected state mirrors the local user's isMuteVideo; a click passes the inverse of that
     * state to LiveMediaHelper.setCamera.
     */
    @BindView(R.id.iv_camera)
    ImageView ivCamera;
    @BindView(R.id.ntv_tip)
    NotifyTipView tipView;
    @BindView(R.id.cl_user_info_bar)
    ConstraintLayout userInfoBar;
    @BindView(R.id.tv_down_mic)
    TextView tvDownMic;
    @BindView(R.id.ctl_root_view)
    ConstraintLayout ctlRootView;
    @BindView(R.id.rv_video_grid)
    RecyclerView rvVideoGrid;
    /**
     * Every setLiveStatus call first makes it INVISIBLE; only status 3 makes it VISIBLE again.
     */
    @BindView(R.id.end_live)
    LinearLayout llEndLive;
    /**
     * Shown or hidden by InputBarEvent.
     */
    @BindView(R.id.ll_input)
    LinearLayout llInput;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.btn_send)
    Button btnSend;

    /**
     * Filled by the generated ARouter injector from the "roomDetail" extra. Each successful
     * loadRoomDetail replaces it with a new object, and initLive finishes the activity if it is
     * still null.
     */
    @Autowired(name = "roomDetail")
    protected LiveDetailBean liveDetail;
    /**
     * Parsed from the saved profile in initSdk; it keeps its previous value if parsing throws.
     */
    protected UserInfo userInfo;
    /**
     * Assigned from TxRtcHelper's user map after each successful loadRoomDetail.
     */
    protected Map<String, ChartUserBean> chartUsers;
    /**
     * Makes the connect guide tip appear at most once per activity instance: the first time status
     * 2 is applied while off mic.
     */
    protected boolean tipShown;
    // 是否正在推流
    protected boolean publishing;
    // 是否开放连麦
    protected boolean connectOn;
    // 是否允许发布消息
    protected boolean chatEnabled;
    /**
     * One dp converted to pixels in initVideoGrid and used as the grid divider width.
     */
    protected int dividerSize;
    protected GuideTipHelper guideTipHelper;
    protected ConnectMicDialog connectDialog;
    /**
     * Bound to the main looper; onReceived posts its work through it so view updates run on the
     * main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    protected ChatListAdapter chatAdapter;
    protected LinearLayoutManager chatLayoutManager;
    protected VideoListAdapter videoAdapter;
    protected GridLayoutManager videoLayoutManager;
    protected CustomAlertDialog closeDialog;
    protected CustomAlertDialog downMicDialog;

    private void initSdk() {
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setLightMode(this);
        ButterKnife.bind(this);
        // The guard stops a repeated call from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        ApiService.getInstance().addListener(this);

        // A parse failure is only printed, so setup carries on.
        try {
            //初始化个人信息
            userInfo = JsonUtils.getInstance().fromJson((String) SpUtils.get(getActivity(), "sp_user_info", ""), UserInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LoadingManager.getInstance().dismissLoading();
    }

    /**
     * Wires two send paths, the keyboard send action and the send button. Each builds the same
     * TextMessage and sends it to the chat room whose id is the live id.
     */
    private void initView() {
        // Turning off horizontal scrolling and lifting the line cap lets long input wrap over
        // several lines instead of scrolling sideways.
        etInput.setHorizontallyScrolling(false);
        etInput.setMaxLines(Integer.MAX_VALUE);
        // 软键盘发送键发送消息
        etInput.setOnEditorActionListener((view, actionId, event) -> {
            // Returns true only when a non-empty message was sent, which consumes the action; in
            // every other case it returns false so the IME handles it.
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                String text = etInput.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    MessageContent content = new TextMessage(text);
                    // The sender info pairs the room-scoped user id from liveDetail with the name
                    // and avatar from the cached profile.
                    content.setUserInfo(new io.rong.imlib.model.UserInfo(liveDetail.getUserId(), userInfo.getName(),
                            Uri.parse(TextUtils.isEmpty(userInfo.getUserImage()) ? "" : userInfo.getUserImage())));
                    ApiService.sendMessage(liveDetail.getId(), content, new SendCallback<Message>() {
                        @Override
                        public void onFail(int code) {
                            ToastUtil.show(getActivity(), "发送消息失败");
                        }

                        @Override
                        public void onSuccess(Message message) {
                            KeyboardUtils.hide(etInput);
                            // The sent message is appended to the local list 200 ms later, after
                            // the keyboard hide call.
                            frvChatList.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    chatAdapter.addMessage(message);
                                }
                            }, 200L);
                        }
                    });
                    // The input is cleared right after the send call, before either callback runs,
                    // so the text is gone even if sending fails.
                    etInput.setText("");
                    return true;
                }
            }
            return false;
        });
        // Same flow as the keyboard action, except that it also hides the keyboard right after
        // clearing the input.
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = etInput.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    MessageContent content = new TextMessage(text);
                    content.setUserInfo(new io.rong.imlib.model.UserInfo(liveDetail.getUserId(), userInfo.getName(),
                            Uri.parse(TextUtils.isEmpty(userInfo.getUserImage()) ? "" : userInfo.getUserImage())));
                    ApiService.sendMessage(liveDetail.getId(), content, new SendCallback<Message>() {
                        @Override
                        public void onFail(int code) {
                            ToastUtil.show(getActivity(), "发送消息失败");
                        }

                        @Override
                        public void onSuccess(Message message) {
                            KeyboardUtils.hide(etInput);
                            frvChatList.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    chatAdapter.addMessage(message);
                                }
                            }, 200L);
                        }
                    });
                    etInput.setText("");
                    KeyboardUtils.hide(etInput);
                }
            }
        });
    }

    /**
     * Entry point for room setup, and the order matters. initSdk binds the views the later steps
     * use. chatAdapter must exist before joinChatRoom's error path and before messages arrive.
     * bindRoom runs last because setLiveStatus dismisses connectDialog and touches the players.
     */
    @Override
    public void initLive() {
        // A missing injected room detail ends the activity before any SDK or view setup.
        if (liveDetail == null) {
            ToastUtil.show(getActivity(), "房间初始化失败，请退出重进。");
            finish();
            return;
        }
        initSdk();
        initDialogs();
        initView();
        initChatList();
        joinChatRoom();
        bindRoom();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live;
    }

    /**
     * Creates a pull-stream player for the room's RTC type: a configured TXLivePlayer for tencent,
     * or an AliPlayer through initAliPlayer for Ali. Any other type gets no player. Playback
     * itself starts later, from setLiveStatus or a reconnect.
     */
    private void initPlayer() {
        if (liveDetail.getRtcType() == RtcType.tencent.getType()) {   // 腾讯播流
            txPlayer = new TXLivePlayer(getActivity());
            txPlayer.setPlayerView(txCloudVideoView);
            TXLivePlayConfig txLivePlayConfig = new TXLivePlayConfig();
            // Retry count and interval handed to the SDK's own reconnect logic before it reports a
            // failure.
            txLivePlayConfig.setConnectRetryCount(3);
            txLivePlayConfig.setConnectRetryInterval(10);
            txLivePlayConfig.enableAEC(true);
            txPlayer.setConfig(txLivePlayConfig);
            txPlayer.setRenderMode(1);
            txPlayer.setRenderRotation(0);
            txPlayer.setPlayListener(new ITXLivePlayListener() {
                @Override
                public void onPlayEvent(int i, Bundle bundle) {
                    // Only this one event code is handled; every other play event is ignored.
                    if (i == -2301) {
                        ToastUtil.show(getActivity(), "播放失败,请保持网络通畅");
                        LogUtil.warn("RTC_LIVE_ABCDEF", "网络断开，拉流失败");
                        // The reconnect dialog is offered only to viewers who are off mic. An
                        // on-mic user is shown the RTC grid instead, so the placeholder and
                        // surface are just hidden.
                        if (!isOnMic()) {
                            DialogUtils.showReconnectDialog(getActivity(), new DialogUtils.Callback() {
                                @Override
                                public void onPositive() {
                                    // Checked again because the user may have gone on mic while
                                    // the dialog was open.
                                    if (!isOnMic()) {
                                        startPlay( liveDetail.getPlayUrl());
                                    }

                                }

                                @Override
                                public void cancel() {
                                    // Declining to reconnect closes the room.
                                    finish();
                                }
                            });
                        } else {
                            ivLiveDefaultBg.setVisibility(View.GONE);
                            sfvSurfaceView.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onNetStatus(Bundle bundle) {
                }
            });
        } else if (liveDetail.getRtcType() == RtcType.Ali.getType()) {    // 阿里播流
            initAliPlayer();
        }
    }

    /**
     * Stops whichever players exist and hides their views and the default background; it does
     * nothing to a player that was never created.
     */
    private void stopPlayback() {
        if (aliPlayer != null) {
            aliPlayer.stop();
            sfvSurfaceView.setVisibility(View.GONE);
        }
        if (txPlayer != null) {
            txPlayer.stopPlay(true);
            txCloudVideoView.setVisibility(View.GONE);
        }
        ivLiveDefaultBg.setVisibility(View.GONE);
    }

    /**
     * Builds the AliPlayer with a network timeout of 10000 and three retries. Its error callback
     * runs the same reconnect flow as the tencent player, and its display follows the lifecycle of
     * sfvSurfaceView's surface.
     */
    private void initAliPlayer() {
        aliPlayer = AliPlayerFactory.createAliPlayer(getApplicationContext());
        PlayerConfig mConfig = aliPlayer.getConfig();
        mConfig.mNetworkTimeout = 10000;
        mConfig.mNetworkRetryCount = 3;
        aliPlayer.setConfig(mConfig);
        aliPlayer.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
            }
        });

        aliPlayer.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                // Every player error goes through the same on-mic check and reconnect dialog as
                // the tencent path, with no filtering by code.
                if (!isOnMic()) {
                    DialogUtils.showReconnectDialog(getActivity(), new DialogUtils.Callback() {
                        @Override
                        public void onPositive() {
                            if (!isOnMic()) {
                                startPlay(liveDetail.getPlayUrl());
                            }
                        }

                        @Override
                        public void cancel() {
                            finish();
                        }
                    });
                } else {
                    ivLiveDefaultBg.setVisibility(View.GONE);
                    sfvSurfaceView.setVisibility(View.GONE);
                }
            }
        });

        aliPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
            }
        });

        aliPlayer.setOnInfoListener(new IPlayer.OnInfoListener() {
            /**
             * info callback.
             *
             * @param infoBean - info type @link {@link InfoCode}
             */
            @Override
            public void onInfo(InfoBean infoBean) {
                if (infoBean.getCode() == InfoCode.AutoPlayStart) {
                }
            }
        });

        aliPlayer.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                //收到这个回调，结束缓冲界面
            }
        });

        aliPlayer.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {

            @Override
            public void onLoadingBegin() {
                // 当缓冲开始时回调。
            }

            @Override
            public void onLoadingProgress(int percent, float v) {
                // 当缓冲进度变化时回调。
            }

            @Override
            public void onLoadingEnd() {
                // 当缓冲结束时回调。
            }
        });

        /**
         * 获取当前surfaceview
         */
        SurfaceView surfaceView = sfvSurfaceView;
        //设置surface生命周期回调
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {

            // The holder is attached each time a surface is created, so playback renders again
            // after the surface is recreated.
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                //surface创建成功
                if (null != aliPlayer) {
                    aliPlayer.setDisplay(holder);
                    aliPlayer.redraw();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder,
                                       int format, int width, int height) {
                //surface大小发生改变

                if (null != aliPlayer) {
                    aliPlayer.redraw();
                }
            }
            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                //surface销毁
                if (null != aliPlayer) {
                    // Detaching on destroy stops the player from drawing to a surface that no
                    // longer exists.
                    aliPlayer.setDisplay(null);
                }
            }
        });
    }

    /**
     * Sets up a two-column grid of RTC video tiles with a white divider. It is called from
     * bindRoom and again on every loadRoomDetail(true). Each tile's close button opens the
     * down-mic confirmation.
     */
    private void initVideoGrid() {
        dividerSize = DensityUtil.dp2px(getActivity(), 1.0F);
        videoLayoutManager = new GridLayoutManager(this, 2);
        rvVideoGrid.setLayoutManager(videoLayoutManager);
        RecyclerView.ItemDecoration itemDecoration = new RecycleGridDivider(dividerSize, Color.WHITE);
        rvVideoGrid.addItemDecoration(itemDecoration);
        // The adapter starts with no data; tiles come from the RTC join callbacks and from
        // setLiveStatus.
        videoAdapter = new VideoListAdapter(getActivity(), null, liveDetail.getUserId(), liveDetail, rvVideoGrid, liveDetail.getRtcType(), false);
        videoAdapter.setOnItemChildClickListener(R.id.btn_close, (viewHolder, view, position) -> {
            downMicDialog.show(getSupportFragmentManager(), "downMic");
        });
        rvVideoGrid.setAdapter(videoAdapter);
    }

    /**
     * The chat list starts empty and shows a placeholder view attached to the list's root view.
     */
    private void initChatList() {
        chatLayoutManager = new LinearLayoutManager(this);
        frvChatList.setLayoutManager(chatLayoutManager);
        chatAdapter = new ChatListAdapter(this, null, frvChatList, chatLayoutManager, false);
        frvChatList.setAdapter(chatAdapter);
        ViewGroup rootView = (ViewGroup) frvChatList.getRootView();
        EmptyView emptyView = new EmptyView(getActivity(), rootView, "暂无信息", 0);
        chatAdapter.setEmptyView(emptyView);
    }

    /**
     * Joins the chat room whose id is the live id. On failure, the list shows its empty view and
     * the room background, and a retry dialog either calls this method again or finishes.
     */
    private void joinChatRoom() {
        ApiService.getInstance().joinChatRoom(liveDetail.getId(), -1, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                chatAdapter.showEmptyView();
                ctlRootView.setBackgroundResource(R.drawable.live_room_bg);
                DialogUtils.showRetryDialog(getActivity(), new DialogUtils.Callback() {
                    @Override
                    public void onPositive() {
                        // Each retry sends a fresh join request; there is no limit on the number
                        // of retries.
                        joinChatRoom();
                    }

                    @Override
                    public void cancel() {
                        finish();
                    }
                });
                LogUtil.error(errorCode.getMessage());
            }
        });
    }

    /**
     * Second half of setup. RTC listeners and engine start come first, then the grid and the
     * player they feed, then the header. setLiveStatus runs last because it uses videoAdapter, the
     * players and connectDialog.
     */
    private void bindRoom() {
        bindRtc();
        initVideoGrid();
        initPlayer();
        TxRtcHelper.getInstance().getUserMap();
        tvUserName.setText(liveDetail.getCoachName());
        Glide.with(getActivity()).load(liveDetail.getCoachImage()).placeholder(R.drawable.ic_info_default_avatar)
                .transform(new RoundedTransform(150)).into(mvAvatar);
        if (liveDetail.getRtcType() == RtcType.tencent.getType()) {
            // For the tencent type, the coach's entry in the helper's user map is tagged as
            // anchor; getUser must return a non-null entry for the coach id here.
            ChartUserBean chartUserBean = TxRtcHelper.getInstance().getUser(liveDetail.getCoachId());
            chartUserBean.roleType = RoleType.Anchor.getType();
        }
        // Seeds the count and status from the injected detail; later messages or loadRoomDetail
        // refresh both.
        setUserCount(liveDetail.getUserCount());
        setLiveStatus(liveDetail.getLiveStatus());
    }

    /**
     * Creates the close, down-mic and connect dialogs once per activity; their listeners call back
     * into this activity.
     */
    private void initDialogs() {
        closeDialog = new CustomAlertDialog();
        downMicDialog = new CustomAlertDialog();
        guideTipHelper = GuideTipHelper.attach(this);
        connectDialog = new ConnectMicDialog(this);
        connectDialog.setListener(new ConnectMicDialog.Listener() {

            @Override
            public void connect(int type) {
                // REQUEST applies to go on mic; CONNECTING triggers no action.
                if (type == UserAction.REQUEST.getType()) {   // 申请上麦
                    applyMic();
                } else if (type == UserAction.CONNECTING.getType()) {

                }
            }

            @Override
            public void onCancel(int leftCount) {
                MicApplyApi.cancelApply(liveDetail.getId(), new LiveMicCancelRequest.CancelCallback() {

                    @Override
                    public void success() {
                        if (connectDialog != null) {
                            connectDialog.dismiss();
                        }
                    }

                    @Override
                    public void fail() {

                    }
                });
            }
        });

        closeDialog.setContent(getResources().getString(R.string.live_close_content));
        closeDialog.setListener(new CustomAlertDialog.Listener() {

            @Override
            public void onConfirm() {
                // Leaving is refused while the user is on mic; only a tip toast is shown.
                if (isOnMic()) {
                    ToastUtil.show(getActivity(), getResources().getString(R.string.live_down_mic_tip));
                } else {
                    finish();
                }
            }

            @Override
            public void close() {

            }
        });

        downMicDialog.setContent(getResources().getString(R.string.live_down_mic_content));
        downMicDialog.setListener(new CustomAlertDialog.Listener() {
            @Override
            public void onConfirm() {
                // Confirming takes the current user off mic.
                downMic(liveDetail.getUserId());
            }

            @Override
            public void close() {

            }
        });
    }

    /**
     * Queries the server's apply status and maps it onto the connect dialog: 0 gives REQUEST, 1
     * gives CONNECTING and 2 gives WAIT, each with the applicant count. Any other value leaves the
     * dialog's state as it was. The dialog's bean is built only once, from the user, the coach and
     * the cached avatar.
     */
    protected void fetchApplyStatus() {
        MicApplyApi.getApplyStatus(liveDetail.getId(), new ApiService.ApiCallback<LiveCountBean>() {
            @Override
            public void success(LiveCountBean info) {
                if (connectDialog.getBean() == null) {
                    LiveConnectBean connectBean = new LiveConnectBean();
                    connectBean.setRqUserId(liveDetail.getUserId());
                    connectBean.setRqUserImg(userInfo.getUserImage());
                    connectBean.setOpUserId(liveDetail.getCoachId());
                    connectBean.setOpUserImg(liveDetail.getCoachImage());
                    connectDialog.setBean(connectBean);
                }
                if (info.getApplyStatus() == 0) {
                    connectDialog.updateState(UserAction.REQUEST.getType(), info.getApplyCount());
                } else if (info.getApplyStatus() == 1) {
                    connectDialog.updateState(UserAction.CONNECTING.getType(), info.getApplyCount());
                } else if (info.getApplyStatus() == 2) {
                    connectDialog.updateState(UserAction.WAIT.getType(), info.getApplyCount());
                }
            }

            @Override
            public void fail(String msg) {
                ToastUtil.show(getActivity(), "申请失败，稍后尝试下");
            }
        });
    }

    public void showTipDialog() {
        DialogUtils.showTipDialog(this);
    }

    /**
     * Every warning is logged; only code 259 also shows a toast.
     */
    @Override
    public void onWarning(int warnCode) {
        LogUtil.debug("RTC_LIVE_ABCDEF", "warn:" + warnCode);
        if (warnCode == 259) {
            ToastUtil.showLong(getActivity(), "检查网络连接是否正常");
        }
    }

    /**
     * A non-negative result sets the local stream with flags that differ per back end: (false,
     * true) for Ali and (false, false) for tencent. A negative result shows a toast. Status 2 is
     * applied in both cases, so a failed join still switches to the live layout.
     */
    @Override
    public void onEnterRoom(long result) {
        if (result >= 0) {
            if (liveDetail.getRtcType() == RtcType.Ali.getType()) {
                AliRtcHelper.getInstance().setLocalStream(false, true);
            } else if (liveDetail.getRtcType() == RtcType.tencent.getType()) {
                TxRtcHelper.getInstance().setLocalStream(false,false);
            }
        } else {
            ToastUtil.show(this, "连接频道房间失败");
        }
        setLiveStatus(2);
        LogUtil.debug("RTC_LIVE_ABCDEF", "enterRoom:" + result);
    }

    /**
     * Clears the tiles, tells the server the user left and shows the status-4 layout. It then
     * refetches the room detail without rebinding RTC, so the screen ends on the server's current
     * status.
     */
    @Override
    public void onExitRoom(int result) {
        videoAdapter.clearData();
        MicApplyApi.exitRoom(liveDetail.getId(), null);
        setLiveStatus(4);
        loadRoomDetail(false);
        LogUtil.debug("RTC_LIVE_ABCDEF", "exitRoom");
    }

    /**
     * Looks up the joined user in the active back end's helper and binds its video view to the
     * engine before the tile is added. For any other RTC type, remoteUser stays null and nothing
     * is added. For Ali and tencent, the helper must already hold an entry for userId, because its
     * fields are read before the null check.
     */
    @Override
    public void onRemoteUserJoin(String userId) {
        ChartUserBean remoteUser = null;
        if (liveDetail.getRtcType() == RtcType.Ali.getType()) {
            remoteUser = AliRtcHelper.getInstance().getUser(userId);
            AliRtcManager.getInstance().setRemoteCanvas(remoteUser.cameraCanvas, remoteUser.mUserId, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
        }
        else if (liveDetail.getRtcType() == RtcType.tencent.getType()) {
            remoteUser = TxRtcHelper.getInstance().getUser(userId);
            TxRtcManager.getInstance().setRemoteView(remoteUser.mUserId, remoteUser.txVideoView);
        }

        if (remoteUser != null) {
            LogUtil.debug("RTC_LIVE_ABCDEF", "addRemoteUser:" + remoteUser.cameraCanvas);
            videoAdapter.addUser(remoteUser, true);
        }
    }

    /**
     * The coach's tile is kept and marked isLeave so the anchor slot stays in the grid; any other
     * user's tile is removed.
     */
    @Override
    public void onRemoteUserLeave(String userId) {
        LogUtil.warn("RTC_LIVE_ABCDEF", "remoteUserLeave:");
        if (TextUtils.equals(userId,liveDetail.getCoachId())) {
            ChartUserBean chartUserBean = null;
            if (liveDetail.getRtcType() == RtcType.Ali.getType()) {
                chartUserBean = AliRtcHelper.getInstance().getUser(userId);
            }
            else if (liveDetail.getRtcType() == RtcType.tencent.getType()) {
                chartUserBean = TxRtcHelper.getInstance().getUser(userId);
            }
            chartUserBean.isLeave = true;
            videoAdapter.updateUser(chartUserBean);
        }
        else {
            videoAdapter.removeUser(userId);
        }
    }

    /**
     * Rebinds the user's video view, as onRemoteUserJoin does, then refreshes the existing tile
     * instead of adding one.
     */
    @Override
    public void onUserUpdate(String userId) {
        ChartUserBean remoteUser = null;
        if (liveDetail.getRtcType() == RtcType.Ali.getType()) {
            remoteUser = AliRtcHelper.getInstance().getUser(userId);
            AliRtcManager.getInstance().setRemoteCanvas(remoteUser.cameraCanvas, remoteUser.mUserId, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
        }
        else if (liveDetail.getRtcType() == RtcType.tencent.getType()) {
            remoteUser = TxRtcHelper.getInstance().getUser(userId);
            TxRtcManager.getInstance().setRemoteView(remoteUser.mUserId, remoteUser.txVideoView);
        }

        LogUtil.debug("RTC_LIVE_ABCDEF", "updateUser:" +  remoteUser.cameraCanvas);
        videoAdapter.updateUser(remoteUser);
    }

    /**
     * Forwards each per-user status to the grid. Entries that arrive before initVideoGrid has run
     * are skipped, not queued.
     */
    @Override
    public void onStatusInfo(AliStatusInfo[] infos) {
        for (AliStatusInfo info : infos){
            if (videoAdapter != null){
                videoAdapter.updateStatus(info);
                LogUtil.debug("AliLiveClient", " useId:"+info.user_id + " -ali:audio_disabled："+info.status.audio_disabled+ " -ali:cam_open："+info.status.cam_open
                        + " -ali:mic_interrupted："+info.status.mic_interrupted + " -ali:mic_open："+info.status.mic_open + " -ali:video_disabled："+info.status.video_disabled);
            }
        }
    }

    /**
     * While publishing, it refreshes the local tile; otherwise it applies status 2 again, which
     * picks the on-mic or viewer layout from isOnMic.
     */
    @Override
    public void onConnected() {
        // 用于推流成功时进行相关布局
        if (publishing) {
            videoAdapter.updateUser(getLocalUser());
        } else {
            setLiveStatus(2);
        }
        LogUtil.debug("RTC_LIVE_ABCDEF", "rtcConnected");
    }

    /**
     * Tears down the RTC session through stopRtc, which also clears publishing.
     */
    @Override
    public void onDisconnected() {
        stopRtc();
        LogUtil.debug("RTC_LIVE_ABCDEF", "rtcDisConnected");
    }

    @Override
    public void onNetworkQualityAli(String s, AliRtcEngine.AliRtcNetworkQuality aliRtcNetworkQuality, AliRtcEngine.AliRtcNetworkQuality aliRtcNetworkQuality1) {
    }


    @Override
    public void onReconnecting() {
        LogUtil.warn("RTC_LIVE_ABCDEF", "connectionRecovery:");
        ToastUtil.show(getActivity(), "正在尝试重连,请保持网络通畅");
    }

    @Override
    public void onConnectionLost() {
        ToastUtil.show(getActivity(), "连接中断");
        LogUtil.warn("RTC_LIVE_ABCDEF", "connectionLost:");
    }

    /**
     * The first group of codes is handled as fatal: a toast plus an error dialog whose two buttons
     * both finish the activity. Two codes get a camera toast and one gets a network toast; all
     * codes are logged.
     */
    @Override
    public void onError(int errorCode, String errorMsg) {
        switch (errorCode) {
            case -3301:
            case 16908812:
            case 33620229:
                Toast.makeText(this, "onError: " + errorMsg + "[" + errorCode + "]", Toast.LENGTH_SHORT).show();
                DialogUtils.showErrorDialog(this, R.string.room_error_live, new DialogUtils.Callback() {
                    @Override
                    public void onPositive() {
                        finish();
                    }

                    @Override
                    public void cancel() {
                        finish();
                    }
                });
                break;
            case 17039620:
            case 17039622:
                ToastUtil.showLong(this, "相机打开失败,请确保其他应用没有占用设备");
                break;
            case 17105410:
                ToastUtil.showLong(this, "直播中断,检查网络连接是否正常");
                break;
            default:
                break;
        }

        LogUtil.warn("RTC_LIVE_ABCDEF", "errorCode:"+errorCode+ "--- errorMsg:"+errorMsg);
    }

    /**
     * Returns the local participant from the active back end's helper, or null for any other RTC
     * type.
     */
    protected ChartUserBean getLocalUser() {
        ChartUserBean bean = null;
        if (liveDetail.getRtcType() == RtcType.Ali.getType()) {
            bean =AliRtcHelper.getInstance().getLocalUser();
        }
        else if (liveDetail.getRtcType() == RtcType.tencent.getType()) {
            bean =TxRtcHelper.getInstance().getLocalUser();
        }
        return bean;
    }

    /**
     * Tencent releases its manager, while Ali only leaves the channel; publishing is cleared first
     * in both cases.
     */
    public void stopRtc() {
        publishing = false;
        if (liveDetail.getRtcType() == RtcType.tencent.getType()) {
            TxRtcManager.getInstance().release();
        }
        else if (liveDetail.getRtcType() == RtcType.Ali.getType()) {
            AliRtcManager.getInstance().leaveChannel();
        }
        LogUtil.debug("RTC_LIVE_ABCDEF", "closeRtc");
    }

    /**
     * The user counts as on mic when the active helper reports it is publishing. It returns false
     * when liveDetail is null or the type matches neither back end, and many branches use it to
     * choose between the RTC grid and the pull stream.
     */
    protected boolean isOnMic() {
        if (liveDetail != null) {
            if (liveDetail.getRtcType() == RtcType.tencent.getType()) {
                return TxRtcHelper.getInstance().isPublishing();
            }
            else if (liveDetail.getRtcType() == RtcType.Ali.getType()) {
                return AliRtcHelper.getInstance().isPublishing();
            }
        }
        return false;
    }

    /**
     * State -1 shows the network warning; any other state hides the tip view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetStatusEvent event) {
        if (event.getState() == -1) {
            tipView.showWarning(getResources().getString(R.string.live_tip_net_error));
        } else {
            tipView.hide();
        }
    }

    /**
     * The focusable flags are set before requestFocus, so the EditText can take focus when the bar
     * appears.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(InputBarEvent event) {
        llInput.setVisibility(event.show ? View.VISIBLE : View.GONE);
        if (event.show) {
            etInput.setFocusable(true);
            etInput.setFocusableInTouchMode(true);
            etInput.requestFocus();
        }
        else {
            etInput.clearFocus();
        }
    }

    /**
     * Maps a status code to the room layout: 0 not started, 1 waiting, 2 live, 3 ended, 4 as used
     * by onExitRoom, and 5 a display-error toast. It does not store the code in liveDetail;
     * callers pass either liveDetail's status or a fixed code.
     */
    public void setLiveStatus(int liveStatus) {
        llEndLive.setVisibility(View.INVISIBLE);
        switch (liveStatus) {
            case 0:
                // 未开播
                videoAdapter.setEmptyView(new EmptyView(getActivity(), (ViewGroup) rvVideoGrid.getRootView(), "暂未开播", R.drawable.live_room_wait));
                videoAdapter.showEmptyView();
                ivMsg.setVisibility(View.INVISIBLE);
                ivConnect.setVisibility(View.INVISIBLE);
                ivCamera.setVisibility(View.INVISIBLE);
                ivMike.setVisibility(View.INVISIBLE);
                rvVideoGrid.setVisibility(View.INVISIBLE);
                ctlRootView.setBackgroundResource(R.drawable.live_room_bg);
                break;
            case 1:
                // 等待开播
                videoAdapter.setEmptyView(new EmptyView(getActivity(), (ViewGroup) rvVideoGrid.getRootView(), "直播时间为" + liveDetail.getLiveTimeStr() + "请耐心等待~", R.drawable.live_room_wait));
                videoAdapter.showEmptyView();
                // While waiting, the chat button is visible only when lockStatus is 0.
                ivMsg.setVisibility(liveDetail.getLockStatus() == 0 ? View.VISIBLE : View.INVISIBLE);
                ivConnect.setVisibility(View.INVISIBLE);
                ivCamera.setVisibility(View.INVISIBLE);
                ivMike.setVisibility(View.INVISIBLE);
                rvVideoGrid.setVisibility(View.VISIBLE);
                ctlRootView.setBackgroundResource(R.drawable.live_room_bg);
                break;
            case 2:
                // 直播中
                ctlRootView.setBackgroundColor(Color.BLACK);
                if (liveDetail.getRtcType() == RtcType.Ali.getType()) {
                    AliRtcHelper.getInstance();
                    // Default toggle states before the local user's mute flags are read: the mic
                    // is unselected for both back ends, and the camera is selected for Ali but
                    // unselected for tencent. The on-mic branch below overwrites both from the
                    // local user.
                    ivMike.setSelected(false);
                    AliRtcHelper.getInstance();
                    ivCamera.setSelected(true);
                }
                else if (liveDetail.getRtcType() == RtcType.tencent.getType()) {
                    TxRtcHelper.getInstance();
                    ivMike.setSelected(false);
                    TxRtcHelper.getInstance();
                    ivCamera.setSelected(false);
                }
                // On mic, the pull stream is stopped and hidden, and the RTC grid shows the local
                // tile with the mic and camera toggles. The connect button hides and the connect
                // dialog closes.
                if (isOnMic()) {
                    sfvSurfaceView.setVisibility(View.GONE);
                    txCloudVideoView.setVisibility(View.GONE);
                    ivLiveDefaultBg.setVisibility(View.GONE);
                    rvVideoGrid.setVisibility(View.VISIBLE);
                    ivCamera.setVisibility(View.VISIBLE);
                    ivConnect.setVisibility(View.INVISIBLE);
                    ivMike.setVisibility(View.VISIBLE);
                    connectDialog.dismiss();
                    stopPlayback();
                    setChatEnabled(liveDetail.getLockStatus() == 0);
                    ChartUserBean user = getLocalUser();
                    if (null != user) {
                        ivMike.setSelected(user.isMuteAudio);
                        ivCamera.setSelected(user.isMuteVideo);
                        LogUtil.info("ivMike:"+ivMike.isSelected());
                    }
                    videoAdapter.addUser(getLocalUser(), true);
                }  else {
                    // Off mic, the viewer watches the pull stream, chat follows lockStatus and the
                    // connect button follows speakStatus.
                    if (!tipShown) {
                        tipShown = true;
                        tipView.showTip(getResources().getString(R.string.live_tip_prompt));
                        guideTipHelper.show(getResources().getString(R.string.connect_tip), ivConnect);
                    }
                    // startPlay runs on every status-2 update while off mic, including repeats
                    // from onConnected and onEnterRoom.
                    startPlay(liveDetail.getPlayUrl());
                    setChatEnabled(liveDetail.getLockStatus() == 0);
                    // A speakStatus of 1 opens connecting; any other value closes it.
                    onConnectChanged(liveDetail.getSpeakStatus() == 1);
                    ivMike.setVisibility(View.INVISIBLE);
                    ivCamera.setVisibility(View.INVISIBLE);
                    rvVideoGrid.setVisibility(View.INVISIBLE);
                }
                break;
            case 3:
                // 直播结束
                llEndLive.setVisibility(View.VISIBLE);
            case 4:
                ivConnect.setVisibility(View.INVISIBLE);
                ivMike.setVisibility(View.INVISIBLE);
                ivCamera.setVisibility(View.INVISIBLE);
                // Chat stays governed by lockStatus after the broadcast ends or the user leaves
                // the RTC room.
                setChatEnabled(liveDetail.getLockStatus() == 0);
                ctlRootView.setBackgroundResource(R.drawable.live_room_bg);
                videoAdapter.clearData();
                stopPlayback();
                sfvSurfaceView.setVisibility(View.GONE);
                break;
            case 5:
                ToastUtil.show(getActivity(), "未知显示错误，请尝试退出重进");
                break;
            default:
                break;

        }
    }

    /**
     * 连麦申请状态更新
     */
    public void onWaitCount(int result) {
        // Ignored while on mic, so a late wait count cannot set an on-mic user's dialog back to
        // WAIT.
        if (connectDialog != null && !isOnMic()) {
            connectDialog.updateState(UserAction.WAIT.getType(), result);
        }
    }

    /**
     * Acts only while liveDetail's status is 2 and the user is off mic. Shading on only logs;
     * shading off hides the placeholder and restarts the pull stream.
     */
    public void onShadeChanged(boolean b) {
        if (b) {
            if (liveDetail != null && liveDetail.getLiveStatus() == 2) {
                if (!isOnMic()) {
                    LogUtil.debug("RTC_LIVE_ABCDEF", "ShadeYesMessage");
                }
            }
        } else {
            if (liveDetail != null && liveDetail.getLiveStatus() == 2) {
                if (!isOnMic()) {
                    ivLiveDefaultBg.setVisibility(View.GONE);
                    startPlay( liveDetail.getPlayUrl());
                    LogUtil.debug("RTC_LIVE_ABCDEF", "ShadeNoMessage");
                }
            }
        }
    }

    /**
     * Acts only when chatEnabled actually changes, so repeated messages do not add duplicate
     * notices. Each change inserts a local notice into the chat list, and disabling also shows a
     * warning tip.
     */
    public void onSayChanged(boolean b) {
        if (b) {
            if (!chatEnabled) {
                setChatEnabled(true);
                TextMessage message = new TextMessage(getResources().getString(R.string.live_say_tip));
                // The notice is built locally with Message.obtain for the chat-room conversation
                // and is only shown, not sent.
                Message msg = Message.obtain(liveDetail.getId(), Conversation.ConversationType.CHATROOM, message);
                chatAdapter.addMessage(msg);
            }
        } else {
            if (chatEnabled) {
                setChatEnabled(false);
                TextMessage message = new TextMessage(getResources().getString(R.string.live_nosay_msg_tip));
                Message msg = Message.obtain(liveDetail.getId(), Conversation.ConversationType.CHATROOM, message);
                tipView.showWarning(getResources().getString(R.string.live_nosay_tip));
                chatAdapter.addMessage(msg);
            }
        }
    }

    /**
     * Ignored unless liveDetail's status is 2. Otherwise it records connectOn, toggles the connect
     * button, hides both guide tips when connecting closes and dismisses the connect dialog.
     */
    public void onConnectChanged(boolean isConnecting) {
        if (liveDetail.getLiveStatus() == 2) {
            connectOn = isConnecting;
            ivConnect.setVisibility(isConnecting ? View.VISIBLE : View.INVISIBLE);
            // 取消连麦效果资源释放
            if (ivConnect.getVisibility() == View.INVISIBLE) {
                tipView.hide();
                GuideTipHelper.hide();
            }
            connectDialog.dismiss();
        }
    }

    /**
     * 主播开始直播通知更新
     */
    public void loadRoomDetail(boolean bindRtcFlag) {
        // Refetches the room detail behind a loading indicator and replaces liveDetail with the
        // result. With bindRtcFlag it also rebinds RTC, the grid and the player, as bindRoom does.
        // Either way it redraws the header and applies the count and status again. On failure the
        // old detail stays and a toast is shown.
        showLoading();
        MicApplyApi.getRoomDetail(liveDetail.getId(), new ApiService.ApiCallback<LiveDetailBean>() {
            @Override
            public void success(LiveDetailBean info) {
                liveDetail = info;
                // No call in this class passes true; PlayMessage and onExitRoom both refresh
                // without rebinding.
                if (bindRtcFlag) {
                    bindRtc();
                    initVideoGrid();
                    initPlayer();
                }
                chartUsers = TxRtcHelper.getInstance().getUserMap();
                tvUserName.setText(liveDetail.getCoachName());
                Glide.with(getActivity()).load(liveDetail.getCoachImage()).placeholder(R.drawable.ic_info_default_avatar)
                        .transform(new RoundedTransform(150)).into(mvAvatar);
                if (liveDetail.getRtcType() == RtcType.tencent.getType()) {
                    ChartUserBean chartUserBean = TxRtcHelper.getInstance().getUser(liveDetail.getCoachId());
                    chartUserBean.roleType = RoleType.Anchor.getType();
                }
                setUserCount(liveDetail.getUserCount());
                setLiveStatus(liveDetail.getLiveStatus());
                dismissLoading();
            }

            @Override
            public void fail(String msg) {
                ToastUtil.show(getActivity(), "获取房间数据失败");
                dismissLoading();
            }
        });
    }

    /**
     * Passes the flag unchanged to the helper's setMicMute, then reads isMuteAudio back from the
     * local user to set the toggle and refresh the tile.
     */
    public void setMicEnabled(boolean enabled) {
        ChartUserBean user = getLocalUser();
        if (liveDetail.getRtcType() == RtcType.tencent.getType()) {
            TxRtcHelper.getInstance().setMicMute(enabled);
        }
        else if (liveDetail.getRtcType() == RtcType.Ali.getType()) {
            AliRtcHelper.getInstance().setMicMute(enabled);
        }
        if (null != user) {
            ivMike.setSelected(user.isMuteAudio);
            videoAdapter.updateUser(user);
        }
        // The server receives 1 for true and 0 for false.
        MicApplyApi.setMicStatus(liveDetail.getId(), enabled ? 1 : 0, null);
    }

    /**
     * Same flow as setMicEnabled for the camera. The Ali branch also sets publishing, and the
     * server value is reversed: 0 for true and 1 for false.
     */
    public void setCameraEnabled(boolean enabled){
        ChartUserBean user = getLocalUser();
        if (liveDetail.getRtcType() == RtcType.tencent.getType()) {
            TxRtcHelper.getInstance().setCameraMute(enabled);
        }
        else if (liveDetail.getRtcType() == RtcType.Ali.getType()) {
            AliRtcHelper.getInstance().setCameraMute(enabled);
            publishing = true;
        }
        if (null != user) {
            ivCamera.setSelected(user.isMuteVideo);
            videoAdapter.updateUser(user);
        }
        MicApplyApi.setCameraStatus(liveDetail.getId(), enabled ? 0 : 1, null);
    }

    /**
     * Stores the flag that onSayChanged compares against and toggles the chat button; turning chat
     * off also hides the keyboard.
     */
    public void setChatEnabled(boolean enabled) {
        chatEnabled = enabled;
        ivMsg.setVisibility(chatEnabled ? View.VISIBLE : View.INVISIBLE);
        if (!enabled) {
            KeyboardUtils.hide(etInput);
        }
    }

    /**
     * Also writes the count into liveDetail, which keeps it until the next loadRoomDetail replaces
     * the object.
     */
    public void setUserCount(int count) {
        liveDetail.setUserCount(count);
        tvRoomNum.setText(String.valueOf(count));
    }

    /**
     * Camera and mic clicks pass the inverse of the toggle's selected state, which mirrors the
     * local user's mute flag. The close button asks for confirmation instead of finishing at once.
     */
    @OnClick({R.id.iv_bottom_connect, R.id.iv_camera, R.id.iv_mike, R.id.tv_down_mic, R.id.iv_live_room_msg, R.id.iv_close})
    protected void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_bottom_connect:
                // LiveMediaHelper runs the connect, camera and mic flows; it receives permission
                // results through onRequestPermissionsResult.
                LiveMediaHelper.connect(BaseLiveActivity.this);
                break;
            case R.id.iv_camera:
                LiveMediaHelper.setCamera(BaseLiveActivity.this, !ivCamera.isSelected());
                break;
            case R.id.iv_mike:
                LiveMediaHelper.setMic(BaseLiveActivity.this, !ivMike.isSelected());
                break;
            case R.id.iv_live_room_msg:
                KeyboardUtils.toggle();
                break;
            case R.id.iv_close:
                closeDialog.show(getSupportFragmentManager(), "close");
                break;
            case R.id.tv_down_mic:
                downMic(liveDetail.getUserId());
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LiveMediaHelper.onPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Back never finishes the activity directly; it only shows the close confirmation, whose
     * confirm finishes unless the user is on mic.
     */
    @Override
    public void onBackPressed() {
        if (closeDialog != null) {
            closeDialog.show(getSupportFragmentManager(), "close");
        }
    }

    @Override
    public void onReconnectingQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {
        if (arrayList != null) {
            arrayList.size();
        }
    }

    @Override
    public void onVolumeLevel(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
    }

    /**
     * The grid update is skipped before initVideoGrid has run, but the log line reads the Ali
     * helper's entry for uid whatever the RTC type is.
     */
    @Override
    public void onUserVideoTrack(String uid, AliRtcEngine.AliRtcAudioTrack trackOld, AliRtcEngine.AliRtcVideoTrack track) {
        if (videoAdapter != null) {
            videoAdapter.updateTrack(uid, track, trackOld);
        }
        LogUtil.debug("RTC_LIVE_ABCDEF", "updateUser"+ AliRtcHelper.getInstance().getUser(uid).cameraCanvas);
    }

    /**
     * Called for each incoming chat-room message. The work is posted to the main handler because
     * it touches views. Nothing happens while liveDetail is null, and false is returned in every
     * case.
     */
    @Override
    public boolean onReceived(Message message, int i) {
        if (liveDetail != null) {
            handler.post(() -> {
                MessageContent content = message.getContent();
                if (content instanceof BaseMessage) {
                    BaseMessage baseMessage = (BaseMessage) content;
                    int sendCount = baseMessage.getSendCount();
                    String sendUserId = baseMessage.getSendUserId();
                    String userId = baseMessage.getUserId();
                    LogUtil.info("msgType:" + content + "--sendCount:" + sendCount + "--sendUser:" + sendUserId + "--coachId:" + liveDetail.getCoachId() + "--userId:" + userId);
                    // A custom message is handled when sendCount is 1, or when it is 2 and
                    // sendUserId names this user. For example, sendCount 2 with another user's id
                    // is dropped entirely, as is any other count.
                    if (sendCount == 1 || (sendCount == 2 && !TextUtils.isEmpty(sendUserId) && liveDetail.getUserId().equals(sendUserId))) {
                        // The room-level dispatch runs for every handled type except LiveMessage;
                        // the first matching instanceof check wins.
                        if (!(content instanceof LiveMessage)) {
                            if (content instanceof PlayMessage) {
                                loadRoomDetail(false);
                            } else if (content instanceof AdvanceMessage) {
                                chatAdapter.addMessage(message);
                            } else if (content instanceof UnMicMessage) {
                                onConnectChanged(false);
                            } else if (content instanceof MicMessage) {
                                onConnectChanged(true);
                            } else if (content instanceof UnSayMessage) {
                                onSayChanged(false);
                            } else if (content instanceof SayMessage) {
                                onSayChanged(true);
                            } else if (content instanceof UserCountMessage) {
                                setUserCount(((UserCountMessage) content).getCount());
                            } else if (content instanceof DownMicMessage) {
                                downMic(((DownMicMessage) content).getUserId());
                            } else if (content instanceof CloseMessage) {
                                closeLive();
                            } else if (content instanceof ShadeNoMessage) {
                                onShadeChanged(false);
                            } else if (content instanceof ShadeYesMessage) {
                                onShadeChanged(true);
                            }
                        }

                        // Targeted messages act only when userId names this user, so wait counts
                        // and up-mic requests meant for others are ignored.
                        if (!TextUtils.isEmpty(userId) && userId.equals(liveDetail.getUserId())) {
                            if (content instanceof WaitMicMessage) {
                                onWaitCount(((WaitMicMessage) content).getCount());
                            } else if (content instanceof UpMicMessage) {
                                upMic(((UpMicMessage) content).getUserId());
                                LogUtil.debug("RTC_LIVE_ABCDEF", "UpMicMessage");

                            }
                        }
                    }
                } else if (content instanceof TextMessage) {
                    TextMessage textMessage = (TextMessage) content;
                    // Plain text is shown only when it is non-empty and carries sender info.
                    if (!TextUtils.isEmpty(textMessage.getContent()) && content.getUserInfo() != null) {
                        chatAdapter.addMessage(message);
                        LogUtil.debug("RTC_LIVE_ABCDEF", "直播消息-name:" + content.getUserInfo().getName() + "-content:" + textMessage.getContent());
                    }
                }
            });
        }
        return false;
    }

    /**
     * Clears the saved is_lived flag, releases both players and stops the foreground service. It
     * detaches from both RTC helpers, ApiService and EventBus, and leaves the chat room when a
     * detail exists. The Ali helper is released even when the room used tencent.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        SpUtils.put(BaseApp.appContext, "is_lived", false);
        releasePlayers();
        ForegroundService.stop();
        AliRtcHelper.getInstance().removeListener(this);
        AliRtcHelper.getInstance().release();
        TxRtcHelper.getInstance().removeListener(this);
        TxRtcHelper.getInstance().removeRemoteListener(this);
        ApiService.getInstance().removeListener(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (liveDetail != null) {
            ApiService.getInstance().quitChatRoom(liveDetail.getId(), null);
        }
    }

    /**
     * The tencent view is destroyed before its player stops, and both tencent fields are cleared
     * so later calls skip them.
     */
    private void releasePlayers() {
        if (txPlayer != null) {
            txCloudVideoView.onDestroy();
            txPlayer.stopPlay(true);
            txPlayer = null;
            txCloudVideoView = null;
        }
        if (aliPlayer != null) {
            aliPlayer.stop();
            aliPlayer.release();
        }
    }

    /**
     * Registers this activity with the active back end's helper and starts that back end between
     * the two listener calls: init for Ali and startRtc for tencent. Any other type binds nothing.
     */
    protected void bindRtc() {
        if (liveDetail.getRtcType() == RtcType.Ali.getType()) {
            AliRtcHelper.getInstance().addListener(this);
            AliRtcHelper.getInstance().init();
            AliRtcHelper.getInstance().addRemoteListener(this);
        } else if (liveDetail.getRtcType() == RtcType.tencent.getType()) {
            TxRtcHelper.getInstance().addListener(this);
            TxRtcHelper.getInstance().startRtc();
            TxRtcHelper.getInstance().addRemoteListener(this);
        }
    }
}
