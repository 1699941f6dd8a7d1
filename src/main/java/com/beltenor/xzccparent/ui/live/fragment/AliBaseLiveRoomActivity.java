/*
 * Base screen for a live room viewer. It plays the room's stream with an AliPlayer on a
 * SurfaceView and shows chat-room messages in a fading list. It also lets the viewer apply for a
 * mic slot and then take part over RTC in a video grid. init() reads intent extras and
 * preferences, then builds the player, input box, dialogs, chat list and grid in that order. Mic
 * applications, cancellations, status polls and audio status go to the server through HttpManager;
 * cancelMicApply joins the RTC channel and stops the player once the server reports status 3,
 * while leaveLiveRoom and endLive leave the channel again. RTC engine callbacks that touch the
 * screen post their work to the UI thread and feed VideoListAdapter, whose userMap mirrors its
 * data list by user id.
 */
package com.beltenor.xzccparent.ui.live.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ui.ids.StatusBarUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.AliRtcEngineEventListener;
import com.alivc.rtc.AliRtcEngineNotify;
import com.alivc.rtc.AliRtcRemoteUserInfo;
import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.BaseViewHolder;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.core.manager.ChatRoomManager;
import com.beltenor.xzccparent.core.manager.AliRtcManager;
import prefs.PrefKey;
import com.beltenor.xzccparent.common.net.ResponseCallback;
import com.beltenor.xzccparent.common.net.HttpManager;
import com.beltenor.xzccparent.configs.App;
import permission.PermissionHelper;
import com.beltenor.xzccparent.utils.ScreenUtils;
import util.SpUtils;
import com.beltenor.xzccparent.utils.ToastUtil;
import app.util.DensityUtil;
import app.core.base.util.DialogUtils;
import com.beltenor.xzccparent.utils.GsonUtils;
import com.beltenor.xzccparent.utils.ChatUtils;
import com.beltenor.baselib.utils.LogUtil;
import com.beltenor.xzccparent.utils.CameraConfig;
import com.beltenor.xzccparent.utils.InputEvent;
import com.beltenor.xzccparent.model.bean.ApplyMicBean;
import com.beltenor.xzccparent.model.bean.ChartUserBean;
import com.beltenor.xzccparent.model.bean.LiveAudioSetBean;
import com.beltenor.xzccparent.model.bean.LiveCountBean;
import com.beltenor.xzccparent.model.bean.LiveDetailBean;
import com.beltenor.xzccparent.model.bean.UserInfo;
import com.beltenor.xzccparent.model.bean.UserInfoModel;
import com.beltenor.xzccparent.model.live.LiveConnectBean;
import com.beltenor.xzccparent.model.live.Role;
import com.beltenor.xzccparent.model.live.UserAction;
import com.beltenor.xzccparent.model.live.message.AdvanceMessage;
import com.beltenor.xzccparent.model.live.message.MemberChangedMessage;
import com.beltenor.xzccparent.model.request.LiveApplyCountRequest;
import com.beltenor.xzccparent.model.request.LiveApplyMicRequest;
import com.beltenor.xzccparent.model.request.LiveAudioStatusSetRequest;
import com.beltenor.xzccparent.model.request.LiveMicCancelRequest;
import com.beltenor.xzccparent.model.response.CommonResponse;
import com.beltenor.xzccparent.common.net.event.NetworkStateEvent;
import com.beltenor.xzccparent.service.ForegroundService;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.widget.CustomAlertDialog;
import com.beltenor.xzccparent.widget.FadingRecyclerView;
import com.beltenor.xzccparent.widget.NotifyTipView;
import com.beltenor.xzccparent.widget.OpenCameraDialog;
import com.beltenor.xzccparent.widget.RecycleGridDivider;
import com.beltenor.xzccparent.widget.ConnectDialog;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.webrtc.ali.ThreadUtils;
import org.webrtc.alirtcInterface.AliParticipantInfo;
import org.webrtc.alirtcInterface.AliStatusInfo;
import org.webrtc.alirtcInterface.AliSubscriberInfo;

/**
 * Declared abstract, so it is only used through subclasses. EventBus registration happens in
 * initRoomArgs and is undone in onDestroy. The RTC listeners defined near the end are attached to
 * the engine only when connectMic calls initRtcEngine.
 */
public abstract class AliBaseLiveRoomActivity extends BaseActivity implements RongIMClient.OnReceiveMessageListener {
    /**
     * 融云房间ID
     */
    String roomId;
    /**
     * 直播状态
     */
    protected int liveStatus;
    /**
     * Must be non-empty whenever liveStatus is non-zero; otherwise initRoomArgs finishes the
     * activity.
     */
    protected String backUrl;
    /**
     * 默认的直播间背景图片
     */
    protected String liveImage;
    /**
     * 用户Id
     */
    protected String userId;
    /**
     * 网络拉流
     */
    private AliPlayer player;
    /**
     * 显示背景图片
     */
    @BindView(R.id.iv_live_default_bg)
    ImageView ivLiveDefaultBg;
    /**
     * 刷新按钮
     */
    @BindView(R.id.btn_refresh)
    Button btnRefresh;
    /**
     * 切换摄像头
     */
    @BindView(R.id.iv_camera)
    ImageView ivCamera;
    /**
     * 静音
     */
    @BindView(R.id.iv_mike)
    ImageView ivMike;
    /**
     * 直播聊天列表
     */
    @BindView(R.id.frv_chat_list)
    FadingRecyclerView frvChatList;
    /**
     * 聊天输入框
     */
    @BindView(R.id.et_input)
    EditText etInput;
    /**
     * 用户头像
     */
    @BindView(R.id.mv_user_avatar)
    ImageView mvAvatar;
    /**
     * 用户名字
     */
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    /**
     * 房间人数
     */
    @BindView(R.id.tv_room_num)
    TextView tvRoomNum;
    /**
     * 发消息
     */
    @BindView(R.id.iv_live_room_msg)
    ImageView ivMsg;
    /**
     * 根控件
     */
    @BindView(R.id.ctl_root_view)
    ConstraintLayout ctlRootView;
    /**
     * 连麦按钮
     */
    @BindView(R.id.iv_bottom_connect)
    ImageView ivConnect;
    /**
     * 拉流窗口
     */
    @BindView(R.id.sfv_alivc_view)
    SurfaceView sfvSurfaceView;
    /**
     * 连麦学员列表
     */
    @BindView(R.id.rv_video_grid)
    RecyclerView rvVideoGrid;
    /**
     * 用户信息条
     */
    @BindView(R.id.cl_user_info_bar)
    ConstraintLayout userInfoBar;
    /**
     * 直播结束
     */
    @BindView(R.id.end_live)
    LinearLayout llEndLive;
    /**
     * 通知提示框
     */
    @BindView(R.id.ntv_tip)
    NotifyTipView tipView;
    /**
     * 连麦提示点
     */
    @BindView(R.id.v_connect_pointer)
    View connectPointer;
    /**
     * Kept in step by updateRoleUi: role 1 sets it and role 2 clears it. While it is true the
     * connect button stays hidden.
     */
    protected boolean isOnMic;//是否已上麦
    /**
     * 是否加入RTC频道
     */
    protected boolean isInChannel;
    /**
     * 视频网格的布局参数的设置，可以控制多列显示
     */
    protected GridLayoutManager gridLayoutManager;
    protected boolean isMicOn;
    /**
     * 聊天列表布局管理器
     */
    protected LinearLayoutManager chatLayoutManager;
    /**
     * 聊天列表适配器
     */
    protected ChatListAdapter chatAdapter;
    /**
     * 视频列表适配器
     */
    protected VideoListAdapter videoAdapter;
    /**
     * 上麦学员列表
     */
    protected List<ChartUserBean> chatUsers = new ArrayList<>();
    /**
     * 关闭直播Dialog
     */
    protected CustomAlertDialog closeDialog;
    /**
     * 下麦Dialog
     */
    protected CustomAlertDialog downMicDialog;
    /**
     * 申请权限帮助类
     */
    protected PermissionHelper permissionHelper;
    /**
     * 摄像头开启关闭Dialog
     */
    protected OpenCameraDialog cameraDialog;
    /**
     * 直播间用户显示间距
     */
    protected int itemSpace;
    /**
     * 连麦状态Dialog
     */
    protected ConnectDialog connectDialog;

    /**
     * Read without null checks by leaveLiveRoom, connectMic, cancelMicApply, onRemoteUserLeft and
     * the video adapter, for the play URL, coach id and RTC info. Only the refresh button checks
     * it for null first, so it must be set before those paths run.
     */
    protected LiveDetailBean liveDetail;
    protected boolean isJoined;
    /**
     * Together with isOnMic, decides in updateRoleUi whether the connect button is shown.
     */
    protected boolean canConnectMic;

    /**
     * Created on the first successful channel join and reused afterwards. onDestroy stops the
     * service only when this is non-null, so a viewer who never joined starts and stops nothing.
     */
    private Intent foregroundIntent;

    /**
     * 缓存已获取到的用户信息
     */
    protected Map<String, UserInfoModel> userInfoCache = new HashMap<>();
    /**
     * 当前用户信息
     */
    protected UserInfo currentUser;
    /**
     * Player拉流重试次数
     */
    protected int retryCount = 0;

    /**
     * 初始化直播间Dialog
     */
    private void initDialogs() {
        // Runs after initPlayer and initView in init. The dialogs are only shown from click
        // handlers and the back key, so they all exist before any of those can fire.
        closeDialog = new CustomAlertDialog();
        downMicDialog = new CustomAlertDialog();
        permissionHelper = PermissionHelper.with(this);
        cameraDialog = new OpenCameraDialog();
        // The argument is the mute flag, so confirming passes false and turns the local camera on.
        // toggleCamera shows this dialog only while video is muted.
        cameraDialog.setOnConfirmListener(() -> {
            //开启摄像头
            setCameraEnabled(false);
        });
        connectDialog = new ConnectDialog(this);
        connectDialog.setOnActionListener(new ConnectDialog.OnActionListener() {
            @Override
            public void onAction(int status) {
                // Only the REQUEST state starts an application; a tap in CONNECTING or any other
                // state does nothing.
                if (status == UserAction.REQUEST.getType()) {
                    applyForMic();
                } else if (status == UserAction.CONNECTING.getType()) {
                }
            }

            @Override
            public void onCancel(int status) {
                // Whatever the dialog state, cancelling sends the same server request. The dialog
                // closes only after a status-1 reply; on a network error it stays open and no
                // message is shown.
                cancelMicRequest(new LiveMicCancelRequest.CancelCallback() {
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
        closeDialog.setConfirmListener(new CustomAlertDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // While joined to the RTC channel the viewer is told to leave the mic first and
                // the room stays open. Confirming finishes the activity only when the viewer is
                // outside the channel.
                if (isInChannel) {
                    ToastUtil.show(AliBaseLiveRoomActivity.this.getContext(),
                            getResources().getString(R.string.live_down_mic_tip));
                } else {
                    finish();
                }

            }

            @Override
            public void close() {

            }
        });
        downMicDialog.setContent(getResources().getString(R.string.live_down_mic_content));
        downMicDialog.setConfirmListener(new CustomAlertDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                //主动离开视频
                cancelMicRequest(new LiveMicCancelRequest.CancelCallback() {
                    @Override
                    public void success() {
                        // Passing the viewer's own id takes the first branch of onRemoteUserLeft,
                        // which leaves the channel and resumes the pulled stream.
                        onRemoteUserLeft(userId);
                    }

                    @Override
                    public void fail() {

                    }
                });

            }

            @Override
            public void close() {

            }
        });
    }

    private void initRoomArgs() {
        // All room parameters come from the launching intent; status defaults to 0 when the extra
        // is absent.
        roomId = getIntent().getStringExtra("roomId");
        liveStatus = getIntent().getIntExtra("status", 0);
        backUrl = getIntent().getStringExtra("backUrl");
        liveImage = getIntent().getStringExtra("liveImage");
        // 用户Id
        userId = (String) SpUtils.get(App.getContext(), PrefKey.USER_ID.name(), "");

        // && binds tighter than ||, so this reads: no room id, or no user id, or (status non-zero
        // and no backUrl). For example, status 0 with an empty backUrl passes, while status 1 with
        // an empty backUrl finishes the activity.
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(userId)
                || liveStatus != 0 && TextUtils.isEmpty(backUrl)) {
            // The return below leaves only this method. init still goes on to build the player,
            // dialogs and lists while the activity is finishing.
            finish();
            ToastUtil.show(getContext(), "房间初始化失败，请退出重进。");
            return;
        }

        StatusBarUtils.setTransparent(this);
        // 注册EventBus
        EventBus.getDefault().register(this);
        // 标记直播间开播状态
        SpUtils.put(App.context, "is_lived", true);

        // The stored JSON becomes currentUser. If parsing throws, the exception is only printed
        // and currentUser stays null. Sending chat, connectMic and cancelMicApply read from it
        // without a null check, so they rely on a successful parse.
        try {
            currentUser = (UserInfo) GsonUtils.getInstance().fromJson(
                    (String) SpUtils.get(getContext(), "sp_user_info", ""), new TypeToken<UserInfo>() {
                    }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 初始化直播间用户显示列表
     */
    private void initVideoGrid() {
        // One dp converted to pixels. It sets the width of the white grid divider and is
        // subtracted twice from each tile size in updateItemLayout.
        itemSpace = DensityUtil.dp2px(getContext(), 1f);
        // Two columns. The adapter's span lookup widens only an empty grid and the first of
        // exactly three tiles to both columns.
        gridLayoutManager = new GridLayoutManager(this, 2);
        rvVideoGrid.setLayoutManager(gridLayoutManager);
        videoAdapter = new VideoListAdapter(this, null, false);
        RecycleGridDivider decoration3 = new RecycleGridDivider(itemSpace, Color.WHITE);
        rvVideoGrid.addItemDecoration(decoration3);
        rvVideoGrid.setAdapter(videoAdapter);
        // convert makes the close button visible only on the viewer's own tile, so this dialog is
        // about leaving the viewer's own mic.
        videoAdapter.setOnItemChildClickListener(R.id.btn_close, (holder, bean, position) -> {
            //关闭视频
            downMicDialog.show(getSupportFragmentManager(), "downMic");

        });
    }

    /**
     * 切换摄像头的逻辑
     */
    private void toggleCamera() {
        // Turning the camera on goes through a confirmation dialog, while turning it off happens
        // at once. The current state is read from AliRtcManager, not from the icon.
        if (AliRtcManager.getInstance().isVideoMuted()) {
            //摄像头已关闭，弹窗确认开启
            cameraDialog.show(getSupportFragmentManager(), "openCamera");
        } else {
            //摄像头已开启，直接关闭
            setCameraEnabled(true);
        }
    }

    /**
     * 切换麦克风
     */
    private void toggleMic() {
        try {
            // Flips the engine's audio mute, then reads every flag back from AliRtcManager, so the
            // icon, the tile and the server all get the engine's actual state. If the viewer has
            // no entry in the user map, user is null. The icon is still updated, then the
            // dereference of user throws and the catch skips the tile and server updates.
            AliRtcManager.getInstance().muteAudio(!AliRtcManager.getInstance().isAudioMuted());
            ChartUserBean user = videoAdapter.getUserMap().get(userId);
            ivMike.setSelected(AliRtcManager.getInstance().isAudioMuted());
            user.isMuteVideo = AliRtcManager.getInstance().isVideoMuted();
            user.isMuteAudio = AliRtcManager.getInstance().isAudioMuted();
            videoAdapter.getUserMap().put(userId, user);
            // isAudio is true and isVideo false, so only the mic icon and the leave labels of the
            // tile are refreshed; no video is reattached or republished.
            videoAdapter.updateUserStatus(user, true, false);
            //上传状态
            setAudioStatus(userId, user.isMuteAudio ? 1 : 0, new LiveAudioStatusSetRequest.Callback() {
                // Both callbacks are empty, so the upload result is ignored. The status sent is 1
                // for muted and 0 for open.
                @Override
                public void success(int status) {

                }

                @Override
                public void fail() {

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        // Together with the unlimited line count, this makes long input wrap onto new lines
        // instead of scrolling sideways.
        etInput.setHorizontallyScrolling(false);
        etInput.setMaxLines(Integer.MAX_VALUE);

        // 点击软键盘的发送按钮
        etInput.setOnEditorActionListener((view, i, keyEvent) -> {
            // Only the IME send action is handled, and returning true consumes it. Empty text or
            // any other action returns false so the editor's default handling runs.
            if (i == EditorInfo.IME_ACTION_SEND) {
                String msg = etInput.getText().toString();
                if (!TextUtils.isEmpty(msg)) {
                    TextMessage textMessage = new TextMessage(msg);
                    // The sender's id, name and avatar travel inside the message; ChatListAdapter
                    // later reads them to prefix the text with the name. An empty avatar becomes
                    // an empty Uri.
                    textMessage.setUserInfo(new io.rong.imlib.model.UserInfo(userId, currentUser.getName(),
                            Uri.parse(TextUtils.isEmpty(currentUser.getUserImage()) ?
                                    "" : currentUser.getUserImage())));
                    ChatRoomManager.sendMessage(roomId, textMessage, new SendMessageCallback(AliBaseLiveRoomActivity.this));
                    // The box is cleared as soon as the send call is issued, before its callback
                    // reports the result.
                    etInput.setText("");
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * 申请上麦
     */
    private void applyForMic() {
        // A status-1 reply with data moves the connect dialog to CONNECTING with the server's
        // waiting count. Any other reply, a null body, an exception while handling it or a network
        // error all show the same failure toast.
        LiveApplyMicRequest micRequest = new LiveApplyMicRequest(roomId);
        //申请上麦
        HttpManager.getInstance(App.instance).execute(micRequest, new ResponseCallback<CommonResponse<ApplyMicBean>>(getContext(), micRequest.getUrl()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtil.e(e.getMessage());
                ToastUtil.show(AliBaseLiveRoomActivity.this.getContext(), "申请失败，稍后尝试下");
            }

            @Override
            public void onResponse(CommonResponse<ApplyMicBean> response, int i) {
                try {
                    if (response != null && response.getStatus() == 1 && response.getData() != null) {
                        connectDialog.setStatus(UserAction.CONNECTING.getType(), response.getData().getWaitCount());
                    } else {
                        ToastUtil.show(AliBaseLiveRoomActivity.this.getContext(), "申请失败，稍后尝试下");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(AliBaseLiveRoomActivity.this.getContext(), "申请失败，稍后尝试下");
                }
            }
        });
    }

    /**
     * Maps the server's applyStatus onto the dialog: 0 becomes REQUEST, 1 CONNECTING and 2 WAIT,
     * each with the apply count. Any other status, for example 3, leaves the dialog as it was. A
     * non-success reply is only logged, while a network error or an exception shows a toast.
     */
    private void fetchApplyStatus() {
        LiveApplyCountRequest countRequest = new LiveApplyCountRequest(roomId);
        HttpManager.getInstance(App.instance).execute(countRequest, new ResponseCallback<CommonResponse<LiveCountBean>>(getContext(), countRequest.getUrl()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtil.e(e.getMessage());
                ToastUtil.show(AliBaseLiveRoomActivity.this.getContext(), "申请失败，稍后尝试下");
            }

            @Override
            public void onResponse(CommonResponse<LiveCountBean> response, int i) {
                try {
                    if (response != null && response.getStatus() == 1 && response.getData() != null) {
                        if (response.getData().getApplyStatus() == 0) {
                            connectDialog.setStatus(UserAction.REQUEST.getType(), response.getData().getApplyCount());
                        } else if (response.getData().getApplyStatus() == 1) {
                            connectDialog.setStatus(UserAction.CONNECTING.getType(), response.getData().getApplyCount());
                        } else if (response.getData().getApplyStatus() == 2) {
                            connectDialog.setStatus(UserAction.WAIT.getType(), response.getData().getApplyCount());
                        }
                    } else {
                        LogUtil.d("申请失败，稍后尝试下");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(AliBaseLiveRoomActivity.this.getContext(), "申请失败，稍后尝试下");
                }
            }
        });
    }

    private void initPlayer() {
        // The room image stays visible until the player reports it is prepared or auto-play
        // starts; either event hides it.
        Glide.with(getContext()).load(liveImage).placeholder(R.drawable.live_default_bg).into(ivLiveDefaultBg);

        // Does nothing until liveDetail is set. Otherwise it restarts the stream through playUrl,
        // which also resets the retry count and hides this button.
        btnRefresh.setOnClickListener(v -> {
            //刷新重新拉流
            if (liveDetail != null) {
                playUrl(liveDetail.getPlayUrl());
            }
        });
        // Created with the application context. The player lives across surface changes and is
        // released in onDestroy.
        player = AliPlayerFactory.createAliPlayer(getApplicationContext());
        PlayerConfig config = player.getConfig();
        //网络超时时间（毫秒）
        config.mNetworkTimeout = 5000;
        //网络重试次数
        config.mNetworkRetryCount = 3;
        player.setConfig(config);
        //播放完成监听事件
        player.setOnCompletionListener(() -> {
        });
        // Reloads until retryCount passes 1. With retryCount reset to 0 by playUrl, the first
        // error reloads (count 1), the second reloads again (count 2), and the third shows the
        // refresh button. The button is shown on the UI thread and only while the surface is
        // visible, so nothing appears after stopPlayer or endLive hid the surface.
        player.setOnErrorListener(errorInfo -> {
            isFinishing();
            if (retryCount > 1) {
                runOnUiThread(() -> {
                    if (sfvSurfaceView.getVisibility() != View.VISIBLE)
                        return;
                    btnRefresh.setVisibility(View.VISIBLE);
                });
            } else {
                player.reload();
                retryCount++;
            }
        });
        //播放准备就绪
        player.setOnPreparedListener(() -> ivLiveDefaultBg.setVisibility(View.GONE));
        //播放信息监听
        player.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                if (infoBean.getCode() == InfoCode.AutoPlayStart) {
                    ivLiveDefaultBg.setVisibility(View.GONE);
                }
            }
        });
        //首帧渲染显示监听
        player.setOnRenderingStartListener(() -> {

        });
        player.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
            }

            @Override
            public void onLoadingProgress(int i, float v) {
            }

            @Override
            public void onLoadingEnd() {
            }
        });
        // The player draws only while a surface exists. It is bound when the surface is created,
        // redrawn on size changes, and detached before the surface is destroyed, so it does not
        // keep a surface that is gone.
        sfvSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                if (player != null) {
                    player.setDisplay(surfaceHolder);
                    player.redraw();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
                //Surface尺寸变化时回调
                if (player != null) {
                    player.redraw();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                if (player != null) {
                    player.setDisplay(null);
                }
            }
        });
    }

    /**
     * 初始化聊天室列表
     */
    private void initChatList() {
        // The chat adapter starts with no data list; messages are appended later through
        // addMessage.
        chatAdapter = new ChatListAdapter(this, null, false);
        frvChatList.setAdapter(chatAdapter);
        chatLayoutManager = new LinearLayoutManager(this);
        frvChatList.setLayoutManager(chatLayoutManager);

    }


    /**
     * Camera, mic and connect clicks go through AliBaseLiveRoomActivityPermissionsDispatcher
     * instead of calling the handlers directly. Showing the input and closing the room need no
     * permission check.
     */
    @OnClick({R.id.iv_bottom_connect, R.id.iv_live_room_msg,
            R.id.iv_mike, R.id.iv_camera, R.id.iv_close})
    protected void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_camera:
                //切换摄像头
                AliBaseLiveRoomActivityPermissionsDispatcher.onCameraToggleClickWithPermissionCheck(this);
                break;
            case R.id.iv_mike:
                //切换麦克风
                AliBaseLiveRoomActivityPermissionsDispatcher.onMicToggleClickWithPermissionCheck(this);
                break;
            case R.id.iv_live_room_msg:
                //显示输入
                ChatUtils.showInput();
                break;
            case R.id.iv_bottom_connect:
                //主动连麦
                AliBaseLiveRoomActivityPermissionsDispatcher.connectMicWithPermissionCheck(this);
                break;
            case R.id.iv_close:
                // Same dialog as the back key; the confirm handler decides whether the room
                // finishes.
                closeDialog.show(getSupportFragmentManager(), "close");
                break;
        }
    }


    @Override
    protected void init() {
        isImmersive = false;
        super.init();
        // Order matters: room arguments come first because initPlayer loads liveImage, the send
        // handler uses roomId and userId, and the grid adapter compares tiles against userId.
        initRoomArgs();
        initPlayer();
        initView();
        initDialogs();
        initChatList();
        initVideoGrid();
        // Any non-zero status hides the message, connect, camera and mic buttons.
        if (liveStatus != 0) {
            ivMsg.setVisibility(View.GONE);
            ivConnect.setVisibility(View.GONE);
            ivCamera.setVisibility(View.GONE);
            ivMike.setVisibility(View.GONE);
        }
    }

    /**
     * 下麦并恢复拉流
     */
    protected void leaveLiveRoom() {
        //离开频道
        updateRoleUi(2);
        // Unpublish is issued only while joined. leaveChannel runs in either case, and isInChannel
        // is cleared afterwards.
        if (isInChannel) {
            AliRtcManager.getInstance().unpublish();
        }
        AliRtcManager.getInstance().leaveChannel();
        isInChannel = false;
        videoAdapter.clearData();
        if (cameraDialog != null) {
            cameraDialog.dismiss();
        }
        // Resumes pulling the room stream, so liveDetail must be non-null here. The role UI was
        // switched to observer first, so the mic and camera buttons are already hidden.
        playUrl(liveDetail.getPlayUrl());
    }

    /**
     * 结束直播间
     */
    protected void endLive() {
        //直播结束
        //取消推流离开频道，置为观察者模式
        if (isInChannel) {
            // Unlike leaveLiveRoom, this does not restart the stream. The surface and refresh
            // button are hidden and the end panel is shown instead.
            AliRtcManager.getInstance().unpublish();
        }
        updateRoleUi(2);//角色：观察者
        AliRtcManager.getInstance().leaveChannel();
        isInChannel = false;
        // Must follow updateRoleUi(2), which may have just made the connect button visible again
        // when canConnectMic is true.
        ivConnect.setVisibility(View.INVISIBLE);
        ctlRootView.setBackgroundResource(R.drawable.live_room_bg);
        videoAdapter.clearData();
        // No null check is needed because initDialogs created this dialog during init.
        cameraDialog.dismiss();
        llEndLive.setVisibility(View.VISIBLE);
        sfvSurfaceView.setVisibility(View.GONE);
        btnRefresh.setVisibility(View.GONE);
    }

    protected void initRtcEngine() {
        try {
            // Runs on every connectMic call. If init or listener setup throws, the engine is reset
            // to null, and updateRemoteDisplay checks for that before touching the engine.
            AliRtcManager.getInstance().init(getApplicationContext());
            // 设置RTC Listener
            AliRtcManager.getInstance().setRtcEngineEventListener(rtcEventListener);
            // 设置Notify Listener
            AliRtcManager.getInstance().setRtcEngineNotify(rtcNotify);
        } catch (Exception e) {
            e.printStackTrace();
            AliRtcManager.getInstance().setRtcEngine((AliRtcEngine) null);
        }
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly. It opens the close dialog, whose confirm finishes only
        // when the viewer is not in the RTC channel.
        if (closeDialog != null) {
            closeDialog.show(getSupportFragmentManager(), "close");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ali_live_room;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Keeps the display on while the room is open; the window flag is set before the base
        // onCreate runs.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        // Stops the foreground service only if a channel join started it and the service is still
        // reported as running.
        if (foregroundIntent != null && DensityUtil.isServiceRunning(getApplicationContext(), ForegroundService.class.getName())) {
            stopService(foregroundIntent);
        }

        // 注销EventBus
        EventBus.getDefault().unregister(this);
        // 退出融云聊天室
        ChatRoomManager.getInstance().quitChatRoom(roomId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                LogUtil.d("退出聊天室成功");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtil.d("退出聊天室失败" + errorCode.getMessage());
            }
        });
        // 销毁rtc相关
        AliRtcManager.getInstance().destroy();
        // 设置直播间未开播状态
        SpUtils.put(App.context, "is_lived", false);

        // player is null only if initPlayer never ran. It is stopped before it is released.
        if (player != null) {
            player.stop();
            player.release();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(InputEvent status) {
        // Showing the box also makes it focusable and requests focus so typing goes straight into
        // it; hiding it clears focus.
        etInput.setVisibility(status.show ? View.VISIBLE : View.GONE);
        if (status.show) {
            etInput.setFocusable(true);
            etInput.setFocusableInTouchMode(true);
            etInput.requestFocus();
        } else {
            etInput.clearFocus();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results to the dispatcher used by clickEvent so it can act on the camera,
        // mic and connect requests it checked.
        AliBaseLiveRoomActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    protected void onMicToggleClick() {
        toggleMic();
    }

    protected void onCameraToggleClick() {
        toggleCamera();
    }

    /**
     * Re-initialises the engine on every tap. The connect bean that pairs the viewer with the
     * coach is built only on the first tap, from currentUser and liveDetail, and later taps reuse
     * it. The dialog state then comes from the server through fetchApplyStatus.
     */
    protected void connectMic() {
        //申请连麦
        //1、初始化音视频相关
        initRtcEngine();
        //2、初始化连麦弹窗数据
        if (connectDialog.getConnectBean() == null) {
            LiveConnectBean connectBean = new LiveConnectBean();
            connectBean.setRqUserId(userId);
            connectBean.setRqUserImg(currentUser.getUserImage());
            connectBean.setOpUserId(liveDetail.getCoachId());
            connectBean.setOpUserImg(liveDetail.getCoachImage());
            connectDialog.setConnectBean(connectBean);
        }
        //3、请求连麦状态
        fetchApplyStatus();
    }

    public void showRoomDialog() {
        DialogUtils.showRoomDialog(this);
    }

    //停止拉流
    protected void stopPlayer() {
        // Hiding the surface also stops the player's error handler from showing the refresh
        // button, because that handler checks surface visibility. Exceptions, for example when
        // player is null, are only printed.
        try {
            player.stop();
            sfvSurfaceView.setVisibility(View.GONE);
            btnRefresh.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //查询连麦状态，状态为3时加入RTC频道并停止拉流
    protected void cancelMicApply() {
        // Only applyStatus 3 acts here: the viewer joins the RTC channel with liveDetail's RTC
        // info and its display name, the grid is shown and the stream stops. The own tile is added
        // later, when onJoinChannelResult reports success. Other statuses and non-success replies
        // change nothing, and a network error only shows a toast.
        queryApplyCount(new LiveApplyCountRequest.CancelCallback() {
            @Override
            public void success(int applyStatus) {
                if (applyStatus == 3) {
                    AliRtcManager.getInstance().joinChannel(liveDetail.getAliRtcInfo(), roomId, currentUser.getName());
                    rvVideoGrid.setVisibility(View.VISIBLE);
                    stopPlayer();
                }
            }

            @Override
            public void fail() {
            }
        });
    }

    //拉流播放url
    protected void playUrl(String url) {
        // The surface is made visible even when the URL is empty; in that case only a log line is
        // written.
        try {
            sfvSurfaceView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(url)) {
                UrlSource source = new UrlSource();
                source.setUri(url);
                player.setDataSource(source);
                // Auto-play starts playback once the player is prepared, without a separate start
                // call; the info listener hides the background on AutoPlayStart.
                player.setAutoPlay(true);
                // Reset before prepare so a new source again gets two reloads before the refresh
                // button appears.
                retryCount = 0;
                player.prepare();
                btnRefresh.setVisibility(View.GONE);
            } else {
                LogUtil.e("直播地址为空");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //添加用户到视频列表
    protected void addRemoteUser(final String uid) {
        // The bean comes from AliRtcManager for this uid. An existing tile with the same id is
        // replaced in place; otherwise addUser appends it, subject to its four-tile limit.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChartUserBean user = AliRtcManager.getInstance().getUserBean(uid);
                if (videoAdapter.replaceUser(user)) {

                } else {
                    videoAdapter.addUser(user);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetworkStateEvent event) {
        // A state of -1 shows the network-error tip; every other state hides it.
        if (event.getState() == -1) {
            tipView.showTip(getResources().getString(R.string.live_tip_net_error));
        } else {
            tipView.hideTip();
        }
    }


    /**
     * 更新UI 角色改变 1交互者（上麦），2观察者（下麦）
     */
    protected void updateRoleUi(int newRole) {
        // Values other than 1 and 2 leave isOnMic as it was but still recompute the connect
        // button.
        if (newRole == 2) {
            //变为观察者
            isOnMic = false;
            ivMike.setVisibility(View.INVISIBLE);
            ivCamera.setVisibility(View.INVISIBLE);
        } else if (newRole == 1) {
            //变为交互者
            isOnMic = true;
            ivMike.setVisibility(View.VISIBLE);
            ivCamera.setVisibility(View.VISIBLE);
            ivCamera.setSelected(AliRtcManager.getInstance().isVideoMuted());
            // The icons' selected state mirrors the engine's mute flags, so a muted camera or mic
            // shows as selected.
            ivMike.setSelected(AliRtcManager.getInstance().isAudioMuted());
        }
        // Visible only when the room allows connecting and the viewer is not on the mic.
        ivConnect.setVisibility(canConnectMic && !isOnMic ? View.VISIBLE : View.INVISIBLE);
    }

    private void updateRemoteDisplay(String uid, AliRtcEngine.AliRtcVideoTrack videoTrack) {
        /*
         * 更新远端用户渲染界面
         * 有摄像头的 videoTrack 参数为：AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera 或者 AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackBoth
         * 没有摄像头的 videoTrack 参数为：AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo 或者 AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen
         */
        if (AliRtcManager.getInstance().getRtcEngine() == null) {
            // No engine, for example after initRtcEngine failed and reset it, so there is nothing
            // to render.
            return;
        }
        AliRtcRemoteUserInfo remoteUserInfo = AliRtcManager.getInstance().getRtcEngine().getUserInfo(uid);
        // A uid the engine has no info for is only logged, and the grid is left unchanged.
        if (remoteUserInfo == null) {
            Log.e(TAG, "updateRemoteDisplay remoteUserInfo = null, uid = " + uid);
            return;
        }
        AliRtcEngine.AliVideoCanvas mRemoteView = remoteUserInfo.getCameraCanvas();
        AliRtcEngine.AliVideoCanvas screenCanvas = remoteUserInfo.getScreenCanvas();

        // The tile's audio flag is the negation of isMuteAudioPlaying as the engine reports it.
        boolean isMuteAudio = !remoteUserInfo.isMuteAudioPlaying();
        AliRtcEngine.AliRtcVideoTrack videoTrackNo = AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo;
        boolean isMuteVideo = true;
        AliRtcEngine.AliVideoCanvas currentCanvas = null;
        // Decides the tile's video. Camera or Both binds the camera canvas and marks video on.
        // Screen is only logged and stays muted with no canvas. No skips this block and stays
        // muted, and any other track returns without touching the tile. For example, a remote user
        // publishing Both gets a canvas bound on the Camera track and isMuteVideo false.
        if (videoTrack != videoTrackNo) {
            //如果对方有视频流的话，把远端用户的画布(camera)跟显示窗口绑定
            if (videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera || videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackBoth) {
                currentCanvas = AliRtcManager.getInstance().createCanvas(mRemoteView);
                AliRtcManager.getInstance().getRtcEngine().setRemoteViewConfig(currentCanvas, uid, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
                isMuteVideo = false;
            } else if (videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen) {
                LogUtil.e("ALiRTC AliRtcVideoTrackScreen");
            } else {
                return;
            }
        }

        // Reuses the adapter's bean for this uid when there is one. Fields not set here or in
        // buildRemoteUserBean keep their earlier values.
        ChartUserBean user = buildRemoteUserBean(remoteUserInfo, currentCanvas);
        if (user == null)
            return;
        user.isMuteAudio = isMuteAudio;
        user.isMuteVideo = isMuteVideo;
        user.isLeave = false;
        // Replaces the tile when one with this id exists, otherwise adds it. addUser drops the
        // user when four tiles are already shown.
        if (videoAdapter.replaceUser(user)) {
        } else {
            //添加新用户
            videoAdapter.addUser(user);
        }
    }

    /**
     * Handles three cases. The viewer's own id leaves the channel and resumes the stream. The
     * coach keeps a tile that is marked as left. Anyone else is removed from AliRtcManager and
     * from the grid. liveDetail must be set for the coach comparison.
     */
    protected void onRemoteUserLeft(String uid) {
        //离开频道
        if (TextUtils.equals(uid, userId)) {
            //退出上麦
            leaveLiveRoom();
        } else if (TextUtils.equals(uid, liveDetail.getCoachId())) {
            //主麦离开 显示用户头像
            videoAdapter.setUserLeave(uid);
        } else {
            AliRtcManager.getInstance().removeRemoteUser(uid);
            videoAdapter.removeUser(uid);
        }
    }

    /**
     * 设置摄像头关闭或开启
     *
     * @param mute true:关闭摄像头 false:开启摄像头
     */
    private void setCameraEnabled(boolean mute) {
        // Mutes or unmutes first and reads the icon state back from the engine. When enabling, the
        // saved camera type is applied. The own tile is then replaced, which rebinds it through
        // convert, where the local preview is started or stopped to match isMuteVideo. Without an
        // own tile only the engine and icon change.
        AliRtcManager.getInstance().muteVideo(mute);
        ivCamera.setSelected(AliRtcManager.getInstance().isVideoMuted());
        if (!mute) {
            AliRtcManager.getInstance().setCameraType(CameraConfig.getInstance().getCameraType());
        }
        ChartUserBean updateUser = videoAdapter.getUserMap().get(userId);

        if (updateUser != null) {
            updateUser.isMuteVideo = AliRtcManager.getInstance().isVideoMuted();
            updateUser.isMuteAudio = AliRtcManager.getInstance().isAudioMuted();
            videoAdapter.replaceUser(updateUser);
        }
    }

    /**
     * Used both to withdraw a pending application and to leave the mic. A network error calls fail
     * when a callback is given. success is called only for a status-1 reply; any other reply calls
     * neither, so the caller gets no answer in that case.
     */
    private void cancelMicRequest(LiveMicCancelRequest.CancelCallback cancelCallback) {
        //取消上麦申请或者是下麦申请
        LiveMicCancelRequest cancelRequest = new LiveMicCancelRequest(roomId);
        HttpManager.getInstance(App.instance).execute(cancelRequest, new ResponseCallback<CommonResponse>(getContext(), cancelRequest.getUrl()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtil.e(e.getMessage());
                if (cancelCallback != null)
                    cancelCallback.fail();
            }

            @Override
            public void onResponse(CommonResponse response, int i) {
                try {
                    if (response != null && response.getStatus() == 1) {
                        cancelCallback.success();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Passes the server's applyStatus to success on a status-1 reply; fail is not called from
     * here. A status-1 reply without data throws inside the try and is only printed, while a
     * network error shows a toast.
     */
    private void queryApplyCount(LiveApplyCountRequest.CancelCallback cancelCallback) {
        LiveApplyCountRequest countRequest = new LiveApplyCountRequest(roomId);
        HttpManager.getInstance(App.instance).execute(countRequest, new ResponseCallback<CommonResponse<LiveCountBean>>(getContext(), countRequest.getUrl()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtil.e(e.getMessage());
                ToastUtil.show(AliBaseLiveRoomActivity.this.getContext(), "申请失败，稍后尝试下");
            }

            @Override
            public void onResponse(CommonResponse<LiveCountBean> response, int i) {
                try {
                    if (response != null && response.getStatus() == 1) {
                        cancelCallback.success(response.getData().getApplyStatus());

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Handlers that touch views or the adapter post their work with ThreadUtils.runOnUiThread; the
     * others only log.
     */
    private AliRtcEngineNotify rtcNotify = new AliRtcEngineNotify() {
        @Override
        public void onParticipantStatusNotify(final AliStatusInfo[] statusInfo, int totalCount) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ChartUserBean updateUser;
                    for (AliStatusInfo chatUser : statusInfo) {
                        // Only users already in the grid, other than the viewer, are updated:
                        // their audio flag comes from audio_disabled and the leave marker is
                        // cleared. refreshUser then updates the bound tile in place rather than
                        // rebinding it.
                        updateUser = videoAdapter.getUserMap().get(chatUser.user_id);
                        if (updateUser != null) {
                            if (!updateUser.mUserId.equals(userId)) {
                                updateUser.isMuteAudio = chatUser.status.audio_disabled;
                                updateUser.isLeave = false;
                                videoAdapter.getUserMap().put(chatUser.user_id, updateUser);
                                videoAdapter.refreshUser(updateUser);
                                if (updateUser != null) {
                                    LogUtil.d(updateUser.toString());
                                }

                            }
                        }
                    }
                }
            });
            LogUtil.d(totalCount + "远端用户状态改变通知");
        }

        @Override
        public void onSubscribeChangedNotify(String s, AliRtcEngine.AliRtcAudioTrack aliRtcAudioTrack, AliRtcEngine.AliRtcVideoTrack aliRtcVideoTrack) {
            LogUtil.d(s + "订阅流回调，可以做UI及数据的更新");
        }

        @Override
        public void onParticipantSubscribeNotify(AliSubscriberInfo[] aliSubscriberInfo, int total) {
            LogUtil.d(total + "订阅信息");
        }

        @Override
        public void onRemoteTrackAvailableNotify(String uid, AliRtcEngine.AliRtcAudioTrack aliRtcAudioTrack, AliRtcEngine.AliRtcVideoTrack aliRtcVideoTrack) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A change in a remote user's published tracks goes through the same rendering
                    // path as a subscribe result.
                    updateRemoteDisplay(uid, aliRtcVideoTrack);
                }
            });
            LogUtil.d(uid + "远端用户发布音视频流变化通知" + aliRtcAudioTrack.name());
        }

        @Override
        public void onRemoteUserUnPublish(AliRtcEngine aliRtcEngine, String uid) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A user who stops publishing is handled like one who left. The coach keeps a
                    // marked tile, others are removed, and the viewer's own id leaves the channel.
                    onRemoteUserLeft(uid);
                    LogUtil.d(uid + "远端用户停止发布通知，处于OB（observer）状态");
                }
            });

        }

        @Override
        public void onBye(int code) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Codes 1, 2 and 3 each show their own message; any other code shows nothing.
                    switch (code) {
                        case 1:
                            ToastUtil.show(AliBaseLiveRoomActivity.this.getContext(), "你已被踢出直播间");
                            break;
                        case 2:
                            ToastUtil.show(AliBaseLiveRoomActivity.this.getContext(), "频道关闭");
                            break;
                        case 3:
                            ToastUtil.show(AliBaseLiveRoomActivity.this.getContext(), "你的账号在其他端登录");
                            break;
                        default:
                            break;
                    }
                }
            });

            // Called on the callback's own thread rather than inside the posted runnable, so every
            // bye code, including unknown ones, finishes the activity.
            finish();
        }

        @Override
        public void onRemoteUserOnLineNotify(String uid) {
            AliBaseLiveRoomActivity.this.runOnUiThread(() -> LogUtil.d(uid + "远端用户上线通知"));
        }

        @Override
        public void onRemoteUserOffLineNotify(String uid) {
            ThreadUtils.runOnUiThread(() -> {
                onRemoteUserLeft(uid);
                LogUtil.d(uid + "远端用户下线通知");
            });
        }

        @Override
        public void onFirstPacketSent(String s, String s1, String s2, int i) {
            LogUtil.d("首包发送成功");
        }

        @Override
        public void onFirstPacketReceived(String s, String s1, String s2, int i) {
            LogUtil.d(s + "首包数据接收成功");
        }

        @Override
        public void onFirstFramereceived(String s, String s1, String s2, int i) {
            LogUtil.d("首帧接受成功");
        }

        @Override
        public void onParticipantUnsubscribeNotify(AliParticipantInfo[] participantInfo, int totalCount) {
            LogUtil.d("取消订阅信息回调");
        }
    };

    private AliRtcEngineEventListener rtcEventListener = new AliRtcEngineEventListener() {

        @Override
        public void onJoinChannelResult(final int result) {
            LogUtil.d(result == 0 ? "加入房间的回调" : "加入房间失败");
            AliBaseLiveRoomActivity.this.runOnUiThread(() -> {
                // On success the service intent is created once and reused, the viewer is marked
                // as joined, and its own tile is added. A failed join is only logged.
                if (result == 0) {
                    if (foregroundIntent == null)
                        foregroundIntent = new Intent(getApplicationContext(), ForegroundService.class);
                    // startForegroundService exists only from API 26 (O), so older devices use
                    // startService.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        AliBaseLiveRoomActivity.this.startForegroundService(foregroundIntent);
                    } else {
                        AliBaseLiveRoomActivity.this.startService(foregroundIntent);
                    }
                    //加入房间成功
                    isInChannel = true;
                    //把自己加入视频列表
                    addRemoteUser(userId);
                } else {
                    //加入房间失败
                    LogUtil.d("加入房间失败，请尝试重新连麦。");
                }
            });
        }

        @Override
        public void onOccurError(int error) {
            LogUtil.d("出现错误的回调" + error);
            // These two error codes finish the activity and post a tip dialog to the UI thread;
            // every other code is only logged.
            if (error == 16908812 || error == 33620229) {
                finish();
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //提示Dialog
                        DialogUtils.showTipDialog(AliBaseLiveRoomActivity.this, R.string.room_error_live);
                    }
                });
            }
        }

        @Override
        public void onConnectionLost() {
            //网络已断开
            LogUtil.d("连接丢失");
        }

        @Override
        public void onTryToReconnect() {
            LogUtil.d("尝试恢复连接");
        }

        @Override
        public void onConnectionRecovery() {
            //网络已经恢复
            LogUtil.d("连接已恢复");
        }

        @Override
        public void onOccurWarning(int i) {
            LogUtil.d("出现警告的回调");
        }

        @Override
        public void onLeaveChannelResult(int result) {
            LogUtil.d(result == 0 ? "离开房间的回调" : "离开房间失败");
        }


        @Override
        public void onPublishResult(int result, String streamLabel) {
            // Publish results are only logged; no UI state depends on them.
            switch (result) {
                case 0:
                    //推流成功
                    LogUtil.d(streamLabel + "推流成功");
                    break;
                default:
                    //推流失败
                    LogUtil.d(streamLabel + "推流失败");
                    break;
            }
        }

        @Override
        public void onUnpublishResult(final int result) {
            // Only a successful unpublish switches the UI back to observer and removes the
            // viewer's own tile, and it does so on the UI thread.
            if (result == 0) {
                //取消推流成功
                LogUtil.d("取消推流");
            } else {
                //取消推流失败
                LogUtil.d("取消失败");
            }
            if (result == 0) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateRoleUi(2);
                        videoAdapter.removeUser(userId);
                    }
                });
            }
        }

        @Override
        public void onSubscribeResult(final String streamLabel, final int result, final AliRtcEngine.AliRtcVideoTrack videoTrack,
                                      final AliRtcEngine.AliRtcAudioTrack audioTrack) {
            // The display is updated whatever the result. updateRemoteDisplay returns early only
            // when there is no engine or the engine has no info for the user.
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //更新远端用户渲染界面
                    updateRemoteDisplay(streamLabel, videoTrack);
                }
            });

            if (result == 0) {
                LogUtil.d(streamLabel + "订阅成功的回调");
            } else {
                LogUtil.d(streamLabel + "订阅失败的回调" + videoTrack.name());
            }
        }

        @Override
        public void onUnsubscribeResult(final int result, final String streamLabel) {
            if (result == 0) {
                LogUtil.d(streamLabel + "取消订阅成功");
            } else {
                LogUtil.d(streamLabel + "取消阅失败");
            }
        }
    };

    /**
     * 聊天列表
     */
    protected class ChatListAdapter extends CommonBaseAdapter<Message> {

        public ChatListAdapter(Context context, List<Message> datas, boolean isReduceFlickerMode) {
            super(context, datas, isReduceFlickerMode);
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_chat_list;
        }

        @Override
        protected void convert(BaseViewHolder holder, Message s, int position) {
            MessageContent item = s.getContent();
            //聊天头像（表示讲师身份）
            ImageView ivChatIcon = (ImageView) holder.findView(R.id.iv_chat_avatar);
            //聊天文字
            TextView tvChatContent = (TextView) holder.findView(R.id.tv_chat_txt);
            // Holders are recycled, so text, backgrounds and padding are reset before each bind. A
            // content type other than the three below ends up with empty text and the default
            // padding.
            tvChatContent.setBackgroundResource(0);
            tvChatContent.setText("");
            holder.getItemView().setBackgroundResource(0);
            holder.getItemView().setPadding(DensityUtil.dp2px(AliBaseLiveRoomActivity.this.getContext(), 5), 0, 0, 0);
            StringBuilder content = new StringBuilder();
            if (item instanceof MemberChangedMessage) {
                //通知频道内成员变动
                MemberChangedMessage message = ((MemberChangedMessage) item);
                // Students get no icon; lecturers and assistants each get their own drawable. Any
                // other role keeps the icon visible with whatever background it already had.
                if (message.getRole() == Role.STUDENT) {
                    //隐藏讲师身份的小圆圈
                    ivChatIcon.setVisibility(View.GONE);
                } else {
                    ivChatIcon.setVisibility(View.VISIBLE);
                    //显示讲师身份的小圆圈
                    if (message.getRole() == Role.LECTURER) {
                        ivChatIcon.setBackgroundResource(R.drawable.live_room_female);
                    } else if (message.getRole() == Role.ASSISTANT) {
                        ivChatIcon.setBackgroundResource(R.drawable.live_room_male);
                    }
                }
                // Names are HTML-encoded before going into Html.fromHtml, so markup typed into a
                // name is shown as text.
                content.append(TextUtils.htmlEncode(String.valueOf(message.getUserName())));
                // Only JOIN and LEAVE add a suffix; any other action shows the name alone.
                if (message.getAction() == UserAction.JOIN.getType()) {
                    content.append(" 加入房间");
                } else if (message.getAction() == UserAction.LEAVE.getType()) {
                    content.append(" 离开房间");
                }
                tvChatContent.setText(Html.fromHtml("<font color='#CCCCCC'>" +
                        content.toString() + "</font>"));
            } else if (item instanceof TextMessage) {
                //聊天文字消息消息
                TextMessage message = (TextMessage) item;
                ivChatIcon.setVisibility(View.GONE);
                io.rong.imlib.model.UserInfo userContent = message.getUserInfo();
                if (userContent != null) {
                    content.append(TextUtils.htmlEncode(String.valueOf(userContent.getName()))).append(": ");
                }
                // Only the sender prefix sits inside the grey font tag. The encoded message body
                // follows it in the default text colour.
                tvChatContent.setText(Html.fromHtml("<font color='#CCCCCC'>" +
                        content + "</font>" +
                        TextUtils.htmlEncode(String.valueOf(message.getContent()))));
            } else if (item instanceof AdvanceMessage) {
                //通知消息
                AdvanceMessage message = (AdvanceMessage) item;
                ivChatIcon.setVisibility(View.VISIBLE);
                //显示通知图标
                ivChatIcon.setBackgroundResource(R.drawable.live_chat_notice);
                // Notice text is set as plain text, not through Html.fromHtml, and the row gets
                // extra padding and the notice background.
                content.append(message.getMsg());
                holder.getItemView().setPadding(DensityUtil.dp2px(AliBaseLiveRoomActivity.this.getContext(), 5),
                        DensityUtil.dp2px(AliBaseLiveRoomActivity.this.getContext(), 3),
                        DensityUtil.dp2px(AliBaseLiveRoomActivity.this.getContext(), 3),
                        DensityUtil.dp2px(AliBaseLiveRoomActivity.this.getContext(), 3));
                holder.getItemView().setBackgroundResource(R.drawable.shape_live_chat_notice_bg);
                tvChatContent.setText(content.toString());
            }
        }

        /**
         * 聊天列表新增了消息
         */
        public void addMessage(Message message) {
            // The message is appended only when the adapter has a data list, and the whole list is
            // then refreshed. The scroll to the last item below runs in either case.
            if (getData() != null) {
                getData().add(message);
                notifyDataSetChanged();
            }
            // Posted so the first visible position is read after the list has laid out the new
            // row. Fading is turned off only while the first item is visible.
            frvChatList.post(new Runnable() {
                @Override
                public void run() {
                    int visibleItem = chatLayoutManager.findFirstVisibleItemPosition();
                    // 如果在第一项，代表滑动到顶部，不需要渐变边缘
                    frvChatList.setFadingEnabled(visibleItem != 0);
                }
            });
            frvChatList.scrollToPosition(chatAdapter.getDataCount() - 1);
        }
    }

    /**
     * 视频界面
     */
    protected class VideoListAdapter extends CommonBaseAdapter<ChartUserBean> {
        /**
         * Bound holders by adapter position, filled in convert, so status updates can change a
         * tile's views in place without a rebind.
         */
        private Map<Integer, BaseViewHolder> viewHolders = new HashMap<>();
        /**
         * Maps user id to bean in list order. It is rebuilt from the data list in setNewData and
         * emptied in clearData and reset.
         */
        private Map<String, ChartUserBean> userMap = new LinkedHashMap<>();

        public VideoListAdapter(Context context, List<ChartUserBean> datas, boolean isReduceFlickerMode) {
            super(context, datas, isReduceFlickerMode);
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.ali_item_video_list;
        }

        @Override
        public void clearData() {
            // Also clearing the map makes getUser hand out fresh beans afterwards, so no flags
            // from the previous session carry over.
            super.clearData();
            if (userMap != null) {
                userMap.clear();
            }
        }

        /**
         * Finds the first tile with the same user id, swaps the bean in and notifies that one
         * item, which rebinds it through convert. Returns false for a null user or an unknown id
         * so the caller can add the user instead.
         */
        public boolean replaceUser(ChartUserBean user) {
            boolean find = false;
            if (user != null) {
                for (int i = 0; i < getData().size(); i++) {
                    if (getData().get(i).mUserId.equals(user.mUserId)) {
                        getData().set(i, user);
                        notifyItemChanged(i);
                        find = true;
                        break;
                    }

                }
            }

            return find;

        }


        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            // An empty grid spans both columns. With exactly three users, position 0 spans both
            // columns and the others take one each. Three users therefore give one wide top tile
            // and two half tiles below, while two or four users give one column per tile.
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager gridManager = ((GridLayoutManager) manager);
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return getDataCount() == 0 || (getDataCount() == 3 && position == 0) ? gridManager.getSpanCount() : 1;
                    }
                });
            }
        }

        /**
         * Works on a copy of the current data in the shared chatUsers list. Once four tiles are
         * shown, the new user is silently dropped. An existing id is replaced in place. A new
         * coach is inserted at index 0, so with three users it gets the wide top cell, and anyone
         * else is appended. setNewData then resizes the grid and rebuilds userMap.
         */
        public void addUser(ChartUserBean itemUser) {
            chatUsers.clear();
            chatUsers.addAll(getData());
            if (chatUsers.size() >= 4) {
                return;
            }
            boolean finded = false;
            for (int j = 0; j < chatUsers.size(); j++) {
                if (TextUtils.equals(chatUsers.get(j).mUserId, itemUser.mUserId)) {
                    chatUsers.set(j, itemUser);
                    finded = true;
                    break;
                }
            }
            if (!finded) {
                if (itemUser.mUserId.equals(liveDetail.getCoachId())) {
                    chatUsers.add(0, itemUser);
                } else {
                    chatUsers.add(itemUser);

                }
            }
            setNewData(chatUsers);

        }

        /**
         * Compares the bound bean (itemUser) with the incoming one. Video is attached only when
         * the tile was muted, the new state is unmuted and the canvas view has no parent yet. The
         * placeholder follows the incoming bean, while the leave and mic icons follow the bound
         * bean. With a single tile the name and mic icon are hidden.
         */
        public void refreshUser(ChartUserBean user) {
            for (int i = 0; i < getDataCount(); i++) {
                ChartUserBean itemUser = getData().get(i);
                if (TextUtils.equals(itemUser.mUserId, user.mUserId)) {
                    BaseViewHolder holder = viewHolders.get(i);
                    if (holder != null) {
                        if (itemUser.isMuteVideo && !user.isMuteVideo
                                && user.cameraCanvas != null && user.cameraCanvas.view != null
                                && user.cameraCanvas.view.getParent() == null) {
                            attachVideo(itemUser, (FrameLayout) holder.itemView.
                                    findViewById(R.id.rtvv_user_video));
                        }
                        holder.setVisibility2(R.id.iv_user_default_bg,
                                user.isMuteVideo ? View.VISIBLE : View.GONE);


                        holder.setVisibility2(R.id.tv_user_leave_tip_min, itemUser.isLeave
                                ? View.VISIBLE : View.GONE);

                        holder.setVisibility2(R.id.tv_user_leave_tip, itemUser.isLeave
                                ? View.VISIBLE : View.GONE);
                        holder.setVisibility2(R.id.tv_user_name, itemUser.isLeave
                                ? View.GONE : getDataCount() == 1 ? View.GONE : View.VISIBLE);
                        holder.setVisibility2(R.id.iv_user_voice, getDataCount() == 1 ? View.GONE : View.VISIBLE);
                        holder.setBackgroundRes(R.id.iv_user_voice, itemUser.isMuteAudio
                                ? R.drawable.live_room_mike : R.drawable.live_room_mike_enable);

                    }
                }
            }

        }

        /**
         * Uses the shared chatUsers copy. The loop breaks right after removing, so the list is not
         * changed while it is being iterated. The grid is reset only when a tile was actually
         * removed.
         */
        protected void removeUser(String uid) {
            boolean removed = false;
            chatUsers.clear();
            chatUsers.addAll(videoAdapter.getData());
            if (chatUsers != null && chatUsers.size() > 0) {
                for (ChartUserBean itemUser : chatUsers) {
                    if (itemUser.mUserId.equals(uid)) {
                        chatUsers.remove(itemUser);
                        removed = true;
                        break;
                    }
                }
                if (removed)
                    videoAdapter.setNewData(chatUsers);
            }
        }

        /**
         * isVideo controls camera handling: unmuting hides the placeholder, moves the canvas view
         * into the tile and publishes again using the bound bean's camera flag, while muting only
         * shows the placeholder. isAudio only swaps the mic icon. The leave labels, the name and
         * the mic icon visibility are refreshed in either case.
         */
        public void updateUserStatus(ChartUserBean user, boolean isAudio, boolean isVideo) {
            ChartUserBean itemUser;
            for (int i = 0; i < getDataCount(); i++) {
                itemUser = getData().get(i);
                if (itemUser.mUserId.equals(user.mUserId)) {
                    BaseViewHolder holder = viewHolders.get(i);
                    if (holder != null) {
                        if (isVideo) {
                            if (!user.isMuteVideo) {
                                //开启摄像头
                                holder.findView(R.id.iv_user_default_bg).setVisibility(View.GONE);
                                attachVideo(itemUser, (FrameLayout) holder.
                                        findView(R.id.rtvv_user_video));

                                AliRtcManager.getInstance().getRtcEngine().configLocalCameraPublish(!itemUser.isMuteVideo);
                                AliRtcManager.getInstance().getRtcEngine().publish();
                            } else {
                                holder.findView(R.id.iv_user_default_bg).setVisibility(View.VISIBLE);
                            }
                        }

                        if (isAudio) {
                            holder.setBackgroundRes(R.id.iv_user_voice, itemUser.isMuteAudio
                                    ? R.drawable.live_room_mike : R.drawable.live_room_mike_enable);
                        }

                        holder.setVisibility2(R.id.tv_user_leave_tip_min, itemUser.isLeave
                                ? View.VISIBLE : View.GONE);
                        holder.setVisibility2(R.id.tv_user_leave_tip, itemUser.isLeave
                                ? View.VISIBLE : View.GONE);
                        holder.setVisibility2(R.id.tv_user_name, itemUser.isLeave
                                ? View.GONE : getDataCount() == 1 ? View.GONE : View.VISIBLE);
                        holder.setVisibility2(R.id.iv_user_voice, getDataCount() == 1 ? View.GONE : View.VISIBLE);
                    }
                }
            }
        }

        /**
         * Sizes each tile from the screen width W and itemSpace s. Worked with W = 1080 and s = 3:
         * four users get 534 × 534 squares. Three users give position 0 a 1080 × 534 row whose
         * video area is 540 wide, and the others are 534 high. Two users get 534 × 1074 columns,
         * and one user gets the full width and the screen height minus the status bar and 6.
         */
        private void updateItemLayout(BaseViewHolder holder, ChartUserBean user, int position) {
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) holder.getItemView().getLayoutParams();

            int width = getWindowManager().getDefaultDisplay().getWidth();
            int height = getWindowManager().getDefaultDisplay().getHeight();
            FrameLayout userView = (FrameLayout) holder.findView(R.id.rtvv_user_video);

            ConstraintLayout.LayoutParams userViewLp = (ConstraintLayout.LayoutParams) userView.getLayoutParams();

            if (getDataCount() > 3) {
                lp.width = width / 2 - itemSpace * 2;
                lp.height = lp.width;
                userViewLp.width = lp.width;
            } else if (getDataCount() == 3) {
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                if (position == 0) {
                    lp.width = width;
                    lp.height = width / 2 - itemSpace * 2;
                    userViewLp.width = lp.width / 2;
                    userView.setLayoutParams(userViewLp);
                } else {
                    lp.height = width / 2 - itemSpace * 2;
                    userViewLp.width = lp.width;
                }
            } else if (getDataCount() == 2) {
                lp.width = width / 2 - itemSpace * 2;
                lp.height = width - itemSpace * 2;
                userViewLp.width = lp.width;
            } else if (getDataCount() == 1) {
                lp.width = width;
                lp.height = (height - ScreenUtils.getStatusBarHeight(AliBaseLiveRoomActivity.this.getContext()) - itemSpace * 2);
                userViewLp.width = lp.width;
            }
            holder.getItemView().setLayoutParams(lp);
            userView.setLayoutParams(userViewLp);

        }

        @Override
        public void setNewData(List<ChartUserBean> datas) {
            try {
                // The grid container itself changes size with the count. An empty grid gets a
                // height equal to the screen width, and a single user fills the parent with zero
                // margins. Two or more users get the screen-width height plus a top margin equal
                // to the user info bar's height.
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) rvVideoGrid.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                if (datas.size() == 0) {
                    lp.height = getWindowManager().getDefaultDisplay().getWidth();
                } else if (datas.size() == 1) {
                    lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    lp.setMargins(0, 0, 0, 0);
                } else {
                    lp.height = getWindowManager().getDefaultDisplay().getWidth();
                    lp.setMargins(0, userInfoBar.getHeight(), 0, 0);
                }
                rvVideoGrid.setLayoutParams(lp);
                // userMap is rebuilt in list order before the base adapter gets the list, so the
                // map matches what is shown. Any exception here is only printed, and the data is
                // then not replaced.
                userMap.clear();
                for (ChartUserBean user : datas) {
                    userMap.put(user.mUserId, user);
                }
                super.setNewData(datas);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Returns the live map, not a copy; toggleMic and the participant notify handler write to
         * it directly.
         */
        public Map<String, ChartUserBean> getUserMap() {
            return userMap;
        }

        @Override
        public void reset() {
            // Gives the container the same height as an empty grid, and clears the map before the
            // base reset.
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) rvVideoGrid.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = getWindowManager().getDefaultDisplay().getWidth();
            rvVideoGrid.setLayoutParams(lp);
            userMap.clear();
            super.reset();
        }

        /**
         * Never returns null: an empty or unknown id yields a new empty ChartUserBean, so the bean
         * builders always get an object to fill.
         */
        public ChartUserBean getUser(String userId) {
            return !TextUtils.isEmpty(userId) && userMap.get(userId) != null
                    ? userMap.get(userId) : new ChartUserBean();
        }

        /**
         * With a single tile, the large leave tip is shown but isLeave is not set. With more
         * tiles, isLeave is set on the bean, the small tip is shown and the name is hidden.
         */
        public void setUserLeave(String leaveUserId) {
            for (int i = 0; i < getDataCount(); i++) {
                ChartUserBean itemUser = getData().get(i);
                if (itemUser.mUserId.equals(leaveUserId)) {
                    BaseViewHolder holder = viewHolders.get(i);
                    if (holder != null) {
                        holder.findView(R.id.iv_user_default_bg).setVisibility(View.VISIBLE);
                        if (getDataCount() == 1) {
                            holder.findView(R.id.tv_user_leave_tip).setVisibility(View.VISIBLE);
                        } else {
                            itemUser.isLeave = true;
                            holder.findView(R.id.tv_user_leave_tip_min).setVisibility(itemUser.isLeave
                                    ? View.VISIBLE : View.GONE);
                            holder.findView(R.id.tv_user_name).setVisibility(itemUser.isLeave
                                    ? View.GONE : View.VISIBLE);
                        }
                    }
                }
            }
        }

        @Override
        protected void convert(BaseViewHolder holder, ChartUserBean user, int position) {
            try {
                // Layout comes first because tile size depends on the current count and position;
                // the holder is then recorded for in-place updates.
                updateItemLayout(holder, user, position);
                viewHolders.put(position, holder);

                final FrameLayout userView = (FrameLayout) holder.findView(R.id.rtvv_user_video);
                ImageView defaultBg = (ImageView) holder.findView(R.id.iv_user_default_bg);
                Button btnClose = (Button) holder.findView(R.id.btn_close);
                ImageView ivVoice = (ImageView) holder.findView(R.id.iv_user_voice);
                TextView tvUserName = (TextView) holder.findView(R.id.tv_user_name);
                tvUserName.setText("");
                TextView tvLeaveTip = (TextView) holder.findView(R.id.tv_user_leave_tip);
                tvLeaveTip.setVisibility(View.GONE);

                // On a cache hit the name is set at once. On a miss, the name is fetched and
                // written to the captured TextView when the callback arrives.
                // The label remembers which user it is bound to, so a late response for a
                // previous user does not overwrite it.
                final Object boundUserId = user.mUserId;
                // The tag holds the exact String instance, and the callback compares it with ==,
                // so only a label still bound to that same instance is written.
                tvUserName.setTag(R.id.tv_user_name, boundUserId);
                UserInfoModel userInfo = userInfoCache.get(user.mUserId);
                if (userInfo == null) {
                    ChatRoomManager.getInstance().getUserInfo(user.mUserId, 1, new ChatRoomManager.UserInfoCallback<UserInfoModel>() {
                        @Override
                        public void success(UserInfoModel data) {
                            //刷新UI
                            if (data != null && tvUserName.getTag(R.id.tv_user_name) == boundUserId) {
                                tvUserName.setText(data.getName());
                            }
                        }

                        @Override
                        public void onFail(Exception e) {

                        }
                    });
                } else {
                    tvUserName.setText(userInfo.getName());
                }


                holder.setBackgroundRes(R.id.iv_user_voice, user.isMuteAudio
                        ? R.drawable.live_room_mike : R.drawable.live_room_mike_enable);
                tvLeaveTip.setVisibility(user.isLeave ? View.VISIBLE : View.GONE);
                defaultBg.setVisibility(user.isMuteVideo ? View.VISIBLE : View.GONE);
                // A canvas without a view leaves the video container invisible; with no canvas at
                // all, the container's visibility is not changed.
                if (user.cameraCanvas != null) {
                    userView.setVisibility(user.cameraCanvas.view == null ? View.INVISIBLE : View.VISIBLE);
                }
                attachVideo(user, userView);
                //需要渲染UI
                if (user.mUserId.equals(userId)) {
                    // The viewer's own tile drives the local side. It shows the close button,
                    // switches the controls to on-mic, and starts or stops the local preview to
                    // match isMuteVideo. Publishing, mute state and mic mute are then applied, and
                    // the audio status is sent to the server each time this tile is bound.
                    btnClose.setVisibility(View.VISIBLE);
                    LogUtil.d("上麦" + user.mUserId + ": ");
                    updateRoleUi(1);
                    if (user.isMuteVideo) {
                        AliRtcManager.getInstance().getRtcEngine().setLocalViewConfig(null,
                                AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
                        AliRtcManager.getInstance().getRtcEngine().stopPreview();
                    } else {
                        AliRtcManager.getInstance().getRtcEngine().setPreCameraType(CameraConfig.getInstance().getCameraType());
                        AliRtcManager.getInstance().getRtcEngine().setLocalViewConfig(AliRtcManager.getInstance().createCanvas(user.cameraCanvas),
                                AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
                        AliRtcManager.getInstance().getRtcEngine().startPreview();
                    }

                    AliRtcManager.getInstance().getRtcEngine().configLocalCameraPublish(!user.isMuteVideo);
                    AliRtcManager.getInstance().setMuteState(false, user.isMuteVideo);
                    AliRtcManager.getInstance().muteAudio(user.isMuteAudio);
                    setAudioStatus(userId, user.isMuteAudio ? 1 : 0, new LiveAudioStatusSetRequest.Callback() {
                        @Override
                        public void success(int status) {

                        }

                        @Override
                        public void fail() {

                        }
                    });
                } else {
                    btnClose.setVisibility(View.GONE);
                    // The coach's leave marker uses the large tip when the coach is alone and the
                    // small tip when sharing the grid.
                    if (TextUtils.equals(user.mUserId, liveDetail.getCoachId())) {
                        if (getDataCount() == 1) {
                            holder.findView(R.id.tv_user_leave_tip).setVisibility(user.isLeave
                                    ? View.VISIBLE : View.GONE);
                        } else {
                            holder.findView(R.id.tv_user_leave_tip_min).setVisibility(user.isLeave
                                    ? View.VISIBLE : View.GONE);
                        }
                    }
                }
                // A lone tile shows neither the mic icon nor the name; a tile marked as left hides
                // its name in any layout.
                ivVoice.setVisibility(getDataCount() == 1 ? View.GONE : View.VISIBLE);
                tvUserName.setVisibility(user.isLeave
                        ? View.GONE : getDataCount() == 1 ? View.GONE : View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * A canvas view can have only one parent, so it is removed from its current FrameLayout
         * and the target is cleared before the view is added. When the view had no parent, the
         * target's existing children are kept. Nothing happens when there is no canvas view.
         */
        private void attachVideo(ChartUserBean item, FrameLayout userView) {
            //把画布视图移到当前条目中
            if (item.cameraCanvas != null && item.cameraCanvas.view != null) {
                ViewParent parent = item.cameraCanvas.view.getParent();
                if (parent != null) {
                    if (parent instanceof FrameLayout) {
                        ((FrameLayout) parent).removeView(item.cameraCanvas.view);
                    }
                    userView.removeAllViews();
                }
                userView.addView(item.cameraCanvas.view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    /**
     * Fills the adapter's existing bean for this uid, or a new one, so its mute and leave flags
     * carry over until the caller overwrites them. The flip flag is true only for the all-enabled
     * mirror mode, and false when there is no canvas.
     */
    protected ChartUserBean buildRemoteUserBean(AliRtcRemoteUserInfo remoteUserInfo, AliRtcEngine.AliVideoCanvas remoteView) {
        String uid = remoteUserInfo.getUserID();
        ChartUserBean bean = videoAdapter.getUser(uid);
        if (bean != null) {
            bean.mUserId = remoteUserInfo.getUserID();
            bean.mUserName = remoteUserInfo.getDisplayName();
            bean.cameraCanvas = remoteView;
            bean.mIsCameraFlip = remoteView != null && remoteView.mirrorMode
                    == AliRtcEngine.AliRtcRenderMirrorMode.AliRtcRenderMirrorModeAllEnabled;
        }
        return bean;
    }

    /**
     * Like buildRemoteUserBean, but for a known id and name. It leaves cameraCanvas untouched and
     * uses the canvas only for the flip flag.
     */
    protected ChartUserBean buildUserBean(String userId, String username, AliRtcEngine.AliVideoCanvas remoteView) {
        ChartUserBean bean = videoAdapter.getUser(userId);
        if (bean != null) {
            bean.mUserId = userId;
            bean.mUserName = username;
            bean.mIsCameraFlip = remoteView != null && remoteView.mirrorMode
                    == AliRtcEngine.AliRtcRenderMirrorMode.AliRtcRenderMirrorModeAllEnabled;
        }

        return bean;

    }

    /**
     * 设置麦克风状态
     * 代表麦克风关或开 0:开 1:关
     */
    private void setAudioStatus(String Id, int status, LiveAudioStatusSetRequest.Callback callback) {
        LiveAudioStatusSetRequest liveAudioStatusSetRequest = new LiveAudioStatusSetRequest();
        liveAudioStatusSetRequest.setId(roomId);
        liveAudioStatusSetRequest.setId(Id);
        liveAudioStatusSetRequest.setStatus(status);
        // callback.success receives the server's status only for a status-1 reply that carries
        // data. Network errors are only logged, and fail is not called from here.
        HttpManager.getInstance(App.instance).execute(liveAudioStatusSetRequest, new ResponseCallback<CommonResponse<LiveAudioSetBean>>(this, liveAudioStatusSetRequest.getUrl()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.e(e.getMessage());
            }

            @Override
            public void onResponse(CommonResponse<LiveAudioSetBean> response, int id) {
                try {
                    if (response != null && response.getStatus() == 1) {
                        if (response.getData() != null) {
                            if (response != null && response.getStatus() == 1) {
                                callback.success(response.getData().getStatus());
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
