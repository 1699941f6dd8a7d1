/*
 * Runs a multi-party audio/video call screen. handleCallState chooses between a ringing screen, a
 * delayed call start, and closing. setupCallView builds a two-column grid of participant tiles in
 * CallUserAdapter. RTC callbacks then add, remove and update those tiles by user id. Toggles send
 * requests through CallManager and read the resulting state back from AliRtcManager, so both
 * singletons and the inherited callUsers list are shared state across every handler here.
 */
package com.beltenor.xzccparent.ui.im.voip;

import android.content.Intent;
import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.shared.base.call.CallManager;
import app.core.base.rtc.type.RtcType;
import com.beltenor.xzccparent.core.manager.AliRtcManager;
import app.shared.base.util.HeadsetUtils;
import com.beltenor.xzccparent.utils.ToastUtil;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;

import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.AliRtcRemoteUserInfo;
import com.tencent.trtc.TRTCCloudDef;
import com.beltenor.baselib.model.bean.CallInviteUserBean;
import com.beltenor.baselib.model.bean.ChartUserBean;
import com.beltenor.baselib.model.bean.HeadsetInfo;
import com.beltenor.xzccparent.R;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.alirtcInterface.AliStatusInfo;

public class MultiCallActivity extends AliBaseCallActivity {

    ConstraintLayout callLayout;

    ConstraintLayout incomingLayout;

    RecyclerView callUserList;

    RecyclerView memberList;
    private ImageView muteButton;
    private ImageView handsfreeButton;
    private ImageView cameraButton;

    @Override
    protected void handleCallState(int state) {
        // Every state change clears the container and rebuilds its content. The call users from
        // callInfo are appended to callUsers, and that list is handed to CallManager so both work
        // from the same members.
        callContainer.removeAllViews();

        this.callUsers.addAll(callInfo.getCallUserList());
        CallManager.getInstance().setCallUsers(this.callUsers);
        // State 102 shows the ringing screen. If CallManager already reports an active call, the
        // ringing screen is skipped and the in-call grid is built directly.
        if (state == 102) {
            if (!CallManager.getInstance().isInCall()) {
                incomingLayout = (ConstraintLayout) LayoutInflater.from(this).inflate(R.layout.ac_voip_incoming_maudio, callContainer, false);
                memberList = incomingLayout.findViewById(R.id.rv_member);
                TextView tv_count = incomingLayout.findViewById(R.id.tv_count);
                memberList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                // The member strip lists everyone except the current user. For example, four call
                // users that include the current user give temp a size of 3, and the text reads
                // that 3 others are in the chat.
                if (callUsers.size() > 1) {
                    List<CallInviteUserBean> temp = new ArrayList<>();
                    for (CallInviteUserBean item : callUsers) {
                        if (!TextUtils.equals(item.getId(),
                                currentUserId)) {
                            temp.add(item);
                        }
                    }
                    tv_count.setText("还有" + temp.size() + "人参与聊天");
                    memberAdapter = new VoIpMemberAdapter(this,
                            temp,
                            false);
                }
                memberList.setAdapter(memberAdapter);
                ImageView avatar = incomingLayout.findViewById(R.id.mv_avatar);
                prepareCall();
                Glide.with(this)
                        .load(callInfo.getCoachImage())
                        .into(avatar);
                ((TextView) incomingLayout.findViewById(R.id.tv_name))
                        .setText(callInfo.getCoachName());
                // Accepting stops the ringtone and hides the incoming view, then starts the call
                // through callHelper after a 500 ms delay posted on the handler.
                incomingLayout.findViewById(R.id.iv_ok).setOnClickListener(v -> {
                    stopRingtone();
                    hideIncomingView();
                    handler.postDelayed(() -> callHelper.startCall(MultiCallActivity.this), 500);
                });
                // Rejecting tells CallManager first, then releases the call resources before the
                // activity finishes.
                incomingLayout.findViewById(R.id.iv_cancel).setOnClickListener(v -> {
                    //拒绝来电
                    CallManager.getInstance().reject();
                    releaseCallResources();
                    finish();
                });
                callContainer.addView(incomingLayout);
                showIncomingLayout();
                startCallTimer();

            } else {
                setupCallView();
            }
        } else if (state == 1022) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callHelper.startCall(MultiCallActivity.this);
                }
            }, 500);
        } else {
            prepareCall();
            ToastUtil.show(this, "通话已结束");
            finish();
        }
    }

    /**
     * The layout is rebuilt only when it is missing or detached. Because handleCallState calls
     * removeAllViews first, each call from there finds the old layout detached and builds a fresh
     * one.
     */
    private void setupCallView() {
        if (this.callLayout == null || this.callLayout.getParent() == null) {
            this.callLayout = (ConstraintLayout) LayoutInflater.from(this).inflate(R.layout.activity_multi_call,
                    this.callContainer, false);
            this.callContainer.addView(this.callLayout);
            this.callUserList = this.callLayout.findViewById(R.id.rv_call_user);
            this.prepareCall();
            this.callUserList.setLayoutManager(new GridLayoutManager(this, 2));
            this.callUserAdapter = new CallUserAdapter(this, RtcType.Ali.getValue());
            this.callUserList.setAdapter(this.callUserAdapter);
            setupCallerInfo(this.callType);
            ((ImageView) this.callLayout.findViewById(R.id.iv_cancel)).setOnClickListener(v ->
                    //取消链接
                    CallManager.getInstance().hangUp(callInfo.getCallId(), new HangUpCallback(this)));

            muteButton = this.callLayout.findViewById(R.id.iv_mute);
            muteButton.setSelected(AliRtcManager.getInstance().isMute());
            // Each toggle asks CallManager for the opposite of the button's current selection,
            // then re-reads the state from AliRtcManager. The button therefore shows the state the
            // engine holds, not the state that was requested.
            muteButton.setOnClickListener(v -> {
                CallManager.getInstance().setMute(!muteButton.isSelected());
                muteButton.setSelected(AliRtcManager.getInstance().isMute());
            });
            handsfreeButton = this.callLayout.findViewById(R.id.iv_hf);
            handsfreeButton.setSelected(AliRtcManager.getInstance().isHandsFree());
            handsfreeButton.setOnClickListener(v -> {
                CallManager.getInstance().setHandsFree(!handsfreeButton.isSelected());
                handsfreeButton.setSelected(AliRtcManager.getInstance().isHandsFree());
            });

            // A headset that is already connected when the grid is built gets the same handling as
            // a plug-in event, which disables hands-free.
            if (HeadsetUtils.isBluetoothConnected() || HeadsetUtils.isHeadsetOn(this)) {
                HeadsetInfo headsetInfo = new HeadsetInfo(true, HeadsetInfo.HeadsetType.BluetoothA2dp);
                onHeadsetChanged(headsetInfo);
            }

            cameraButton = this.callLayout.findViewById(R.id.iv_camera);
            ImageView switchCameraBtn = this.callLayout.findViewById(R.id.iv_switch_camera);
            this.cameraButton.setSelected(AliRtcManager.getInstance().isCameraOff());
            // Camera clicks go through the adapter's setVideoMuted for the local user, and the
            // camera-off state is then read back. The switch-camera button stays invisible while
            // the camera is off.
            cameraButton.setOnClickListener(v -> {
                this.callUserAdapter.setVideoMuted(currentUserId, !cameraButton.isSelected());
                cameraButton.setSelected(AliRtcManager.getInstance().isCameraOff());
                switchCameraBtn.setVisibility(cameraButton.isSelected() ? View.INVISIBLE : View.VISIBLE);

            });
            switchCameraBtn.setVisibility(cameraButton.isSelected() ? View.INVISIBLE : View.VISIBLE);
            switchCameraBtn.setOnClickListener(v -> {
                //切换镜头
                CallManager.getInstance().switchCamera();
            });

            // The coach from callInfo is appended as a call user before the tiles are set. The
            // local user's tile is added afterwards and carries the current user's name.
            CallInviteUserBean inviteUserBean = new CallInviteUserBean();
            inviteUserBean.setId(callInfo.getCoachId());
            inviteUserBean.setUserImage(callInfo.getCoachImage());
            inviteUserBean.setUserName(callInfo.getCoachName());
            callUsers.add(inviteUserBean);
            this.callUserAdapter.setUsers(callUsers, RtcType.Ali.getValue());
            this.prepareCall();
            ChartUserBean localUserInfo =
                    AliRtcManager.getInstance().createLocalUserBean(this, currentUserId,
                            AliRtcManager.getInstance().isMute(),
                            AliRtcManager.getInstance().isCameraOff());
            localUserInfo.mUserName = this.currentUser.getName();
            this.callUserAdapter.addUser(localUserInfo, true);
        }
    }

    @Override
    public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {

    }

    @Override
    public void onRemoteUserJoined(String s) {
        // Joins that arrive before setupCallView has created the adapter are ignored.
        if (callUserAdapter != null) {
            ChartUserBean remoteUserInfo = null;
            // When the id is the current user, the tile is built from the local mute and camera
            // state. Otherwise it comes from the engine's remote info, and the callback id is used
            // when that info has an empty user id.
            if (TextUtils.equals(s, currentUserId)) {
                prepareCall();
                remoteUserInfo = AliRtcManager.getInstance().createLocalUserBean(this, s,
                        AliRtcManager.getInstance().isMute(),
                        AliRtcManager.getInstance().isCameraOff());
            } else {
                AliRtcRemoteUserInfo user = AliRtcManager.getInstance().getRemoteUserInfo(s);
                remoteUserInfo = this.callUserAdapter.createUserBean(user);
                if (TextUtils.isEmpty(remoteUserInfo.mUserId)) {
                    remoteUserInfo.mUserId = s;
                }
            }
            this.callUserAdapter.addUser(remoteUserInfo, true);
        }
    }

    @Override
    public void onRemoteUserLeft(String s) {
        if (this.callUserAdapter != null) {
            // The tile is removed by user id, and only once the grid exists.
            this.callUserAdapter.removeUser(s);
        }

    }

    @Override
    public void onRemoteUserOffline(String s) {

    }

    @Override
    public void onRemoteTrackAvailable(String remoteUid,
                                       AliRtcEngine.AliRtcAudioTrack aliRtcAudioTrack,
                                       AliRtcEngine.AliRtcVideoTrack aliRtcVideoTrack) {
        if (callUserAdapter != null) {
            // The adapter matches the new audio and video tracks to the tile by remote user id.
            callUserAdapter.updateTrack(remoteUid, aliRtcVideoTrack, aliRtcAudioTrack);
        }
    }

    @Override
    public void onCallRelease() {

    }

    @Override
    public void onUserVideoStateChanged(String s) {

    }

    @Override
    public void onUserStatusInfo(AliStatusInfo[] aliStatusInfo) {
        // Each status entry is passed to the adapter. The null check skips every entry while no
        // grid exists.
        for (AliStatusInfo aliStatusInfo1 : aliStatusInfo) {
            CallUserAdapter adapter = this.callUserAdapter;
            if (adapter != null) {
                adapter.updateStatus(aliStatusInfo1);
            }
        }
    }

    /**
     * 新增一个通话成员
     */
    public void addCallUser(CallInviteUserBean callInviteUserBean) {
        // This works like onRemoteUserJoined. The difference is that a remote tile also takes its
        // avatar and name from the invite bean, replacing what the engine reported.
        if (this.callUserAdapter != null) {
            ChartUserBean remoteUserInfo = null;
            if (TextUtils.equals(callInviteUserBean.getId(), currentUserId)) {
                prepareCall();
                remoteUserInfo = AliRtcManager.getInstance().createLocalUserBean(this, callInviteUserBean.getId(),
                        AliRtcManager.getInstance().isMute(),
                        AliRtcManager.getInstance().isCameraOff());
            } else {
                AliRtcRemoteUserInfo info = AliRtcManager.getInstance().getRemoteUserInfo(callInviteUserBean.getId());
                remoteUserInfo = this.callUserAdapter.createUserBean(info);
                if (TextUtils.isEmpty(remoteUserInfo.mUserId)) {
                    remoteUserInfo.mUserId = callInviteUserBean.getId();
                }
                remoteUserInfo.headImg = callInviteUserBean.getUserImage();
                remoteUserInfo.mUserName = callInviteUserBean.getUserName();
            }
            this.callUserAdapter.addUser(remoteUserInfo, true);
        }
    }

    /**
     * 刷新按钮状态
     */
    @Override
    public void refreshButtonStates() {
        super.refreshButtonStates();
        // The try block covers refreshes that arrive before setupCallView has assigned the
        // buttons, while they are still null.
        try {
            muteButton.setSelected(AliRtcManager.getInstance().isMute());
            handsfreeButton.setSelected(AliRtcManager.getInstance().isHandsFree());
            cameraButton.setSelected(AliRtcManager.getInstance().isCameraOff());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新通话成员
     */
    @Override
    protected void updateCallUsers(List<CallInviteUserBean> newUsers) {
        // Only ids that are not already in callUsers are added, both as a tile and to CallManager.
        // For example, callUsers {A, B} and newUsers {B, C} add only C. After the loop, callUsers
        // is replaced by callInfo's list.
        for (CallInviteUserBean item : newUsers) {
            boolean isExist = false;
            for (CallInviteUserBean user : callUsers) {
                if (TextUtils.equals(item.getId(),
                        user.getId())) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                addCallUser(item);//添加新成员
                CallManager.getInstance().addCallUser(item);
            }
        }
        this.callUsers = callInfo.getCallUserList();
    }

    //用于监听是否外接了麦克风
    @Override
    protected void onHeadsetChanged(HeadsetInfo headsetInfo) {
        // Plugging in a headset disables the hands-free button and turns hands-free off;
        // unplugging re-enables the button and turns hands-free on. Before the grid is built, this
        // does nothing.
        if (handsfreeButton != null) {
            handsfreeButton.setEnabled(!headsetInfo.isInsert());
            CallManager.getInstance().setHandsFree(!headsetInfo.isInsert());
            handsfreeButton.setSelected(AliRtcManager.getInstance().isHandsFree());
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Route injection runs before super.onCreate, so the injected fields are already filled
        // when the base class's onCreate runs.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent rebuilds the screen through initView.
        initView();
    }
}
