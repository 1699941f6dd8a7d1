/*
 * Drives a multi-party call screen on top of AliBaseVoipActivity. initCallView builds either the
 * in-call controls or the incoming-call screen, depending on whether RtcManager is connected or
 * the session was started as a call-back. The buttons on both screens route audio, camera and
 * answering through AliVoipPermissions, so an action that needs a permission may run only after
 * the system result arrives. onInviteesUpdated keeps the adapters and callShowBean's user list in
 * step with invitee changes. Hang-up, reject and reconnect each end by showing the end message and
 * finishing.
 */
package com.beltenor.xzccparent.rtc.voip.ali;

import app.api.LiveCallApi;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.rtc.RtcManager;

import app.util.BluetoothUtil;
import app.util.ToastUtil;

import call.adapter.CallUserAdapter;
import call.adapter.InviteMemberAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.CallInviteUserBean;
import com.beltenor.xzccparent.model.live.VoIPAction;
import com.beltenor.xzccparent.service.CallService;

import java.util.ArrayList;
import java.util.List;

/**
 * @ Describe : ali视频通话
 */
@Route(path = "/xzjy/ali_VOIP_CALL")
public class AliVoipActivity extends AliBaseVoipActivity {
    /**
     * Assigned only in the incoming branch of initCallView, so it stays null on the in-call
     * screen, which is why onInviteesUpdated checks it.
     */
    private TextView countText;

    private void sendHangUpAndLeave() {
        // Reports status 2 for the current session's call id before leaving the channel, so the
        // report is sent while the session is still in place.
        LiveCallApi.setCallStatus(RtcManager.getInstance().getSession().getCallId(), 2, null);
        RtcManager.getInstance().leaveChannel();
    }

    private void requestCallPermissions() {
        AliVoipPermissions.checkCallPermissions(getActivity());
    }

    private void onAcceptClicked(View v) {
        // Posted to the handler instead of run inline, so the permission check happens after the
        // click has finished dispatching; acceptCall then runs directly or after a grant.
        handler.post(this::requestCallPermissions);
    }

    private void onRejectClicked(View v) {
        // Unlike the hang-up button, reject goes through hangUp and stops CallService, and does
        // not send the status report made by sendHangUpAndLeave.
        hangUp();
        showCallEndMessage();
        CallService.stopCallService();
        finish();
    }

    private void onHangUpClicked(View v) {
        hangUpCall();
    }

    private void onMuteClicked(View v) {
        // Passes the opposite of the button's selected state as the wanted mute; if RECORD_AUDIO
        // is missing it is applied only after a grant.
        AliVoipPermissions.setAudioMute(this, !muteAudioButton.isSelected());
    }

    private void onHandsFreeClicked(View v) {
        toggleHandsFree();
    }

    private void onCameraClicked(View v) {
        // Same pattern for video, using the camera button's selected state.
        AliVoipPermissions.setCameraMute(this, !muteVideoButton.isSelected());
    }

    private void onSwitchCameraClicked(View v) {
        switchCamera5();
    }

    /**
     * A null list is ignored entirely. Before the call connects, the incoming screen's count and
     * list are rebuilt from the updated list, leaving out the own userId. This happens only when there
     * is more than one entry. Example: three invitees including self show "还有2人参与聊天".
     */
    @Override
    public void onInviteesUpdated(List<CallInviteUserBean> list) {
        if (list == null) {
            return;
        }
        if (userAdapter != null) {
            userAdapter.addInviteUsers(list);
        }
        if (!RtcManager.getInstance().isConnected() && memberAdapter != null) {//来电界面里的邀请人列表
            if (list.size() > 1) {
                List<CallInviteUserBean> data = new ArrayList<>();
                for (CallInviteUserBean bean : list) {
                    if (!TextUtils.equals(bean.getId(), userId)) {
                        data.add(bean);
                    }
                }
                if (countText != null) {
                    countText.setText("还有" + data.size() + "人参与聊天");
                }
                memberAdapter.setData(data);
            }
        }
        // Replaces callShowBean's list with the new one whether or not the call is connected, so a
        // later initCallView sees the latest invitees.
        callShowBean.getCallUserList().clear();
        callShowBean.getCallUserList().addAll(list);
    }

    @Override
    public void onMinimize() {
        // When the overlay check passes, homePressed is set before finish; otherwise the screen
        // stays and a toast asks for the overlay permission.
        if (checkOverlayPermission(true)) {
            homePressed = true;
            finish();
        } else {
            ToastUtil.showToast(this, "请打开悬浮窗权限");
        }
    }

    @Override
    public void initCallView() {
        // Aliases callShowBean's list rather than copying it, so the coach entry added below also
        // lands in callShowBean's list.
        invitedUsers = callShowBean.getCallUserList();
        for (CallInviteUserBean bean : callShowBean.getCallUserList()) {
            if (!TextUtils.equals(bean.getId(), RtcManager.getInstance().getLocalUser().mUserId)) {
                // Registers every listed user except the local one as an invitee with RtcManager.
                RtcManager.getInstance().addInvitee(bean);
            }
        }
        // Connected calls and call-back sessions get the in-call controls; every other case shows
        // the incoming screen.
        if (RtcManager.getInstance().isConnected() || RtcManager.getInstance().getSession().getActionType() == VoIPAction.ACTION_CALL_BACK) {
            // Inflates only when no control layout is attached yet, so repeated calls do not add a
            // second copy to the container.
            if (controlLayout == null || controlLayout.getParent() == null) {
                controlLayout = (ConstraintLayout) LayoutInflater.from(this).inflate(R.layout.activity_multi_call, container, false);
                container.addView(controlLayout);
                chatUserList = controlLayout.findViewById(R.id.rv_call_user);
                chatUserList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                userAdapter = new CallUserAdapter(this, callShowBean.getRtcType());
                chatUserList.setAdapter(userAdapter);
                // After the controls are built the session is switched to ACTION_INCOMING, so a
                // later check no longer sees ACTION_CALL_BACK.
                RtcManager.getInstance().getSession().setActionType(VoIPAction.ACTION_INCOMING);
                //时间，状态
                bindTimer(timeText);
                ImageView hangup = controlLayout.findViewById(R.id.iv_cancel);
                hangup.setOnClickListener(this::onHangUpClicked);


                muteAudioButton = controlLayout.findViewById(R.id.iv_mute);
                muteAudioButton.setOnClickListener(this::onMuteClicked);

                headsetIcon = controlLayout.findViewById(R.id.iv_hf);
                muteVideoButton = controlLayout.findViewById(R.id.iv_camera);
                videoStateIcon = controlLayout.findViewById(R.id.iv_switch_camera);

                // Hands-free starts selected; the headset check below may override it.
                headsetIcon.setSelected(true);
                muteAudioButton.setSelected(RtcManager.getInstance().getLocalUser().isMuteAudio());
                muteVideoButton.setSelected(RtcManager.getInstance().getLocalUser().isMuteVideo());
                // INVISIBLE rather than GONE keeps the switch-camera icon's space while video is
                // muted.
                videoStateIcon.setVisibility(muteVideoButton.isSelected() ? View.INVISIBLE : View.VISIBLE);
                headsetIcon.setOnClickListener(this::onHandsFreeClicked);

                // 检测蓝牙耳机
                if (BluetoothUtil.isBluetoothHeadsetConnected()
                        || BluetoothUtil.isWiredHeadsetOn2(this)) {
                    // With a Bluetooth or wired headset, the hands-free toggle is disabled. The
                    // icon then shows the state after setSpeakerOn(false).
                    headsetIcon.setEnabled(false);
                    RtcManager.getInstance().setSpeakerOn(false);
                    headsetIcon.setSelected(RtcManager.getInstance().isSpeakerOn());
                }
                muteVideoButton.setOnClickListener(this::onCameraClicked);
                videoStateIcon.setOnClickListener(this::onSwitchCameraClicked);

                // Adds a bean for the coach, built from callShowBean's fields, to the invitee list
                // before handing the whole list to the grid.
                CallInviteUserBean user = new CallInviteUserBean();
                user.setId(callShowBean.getCoachId());
                user.setUserImage(callShowBean.getCoachImage());
                user.setUserName(callShowBean.getCoachName());
                invitedUsers.add(user);
                userAdapter.addInviteUsers(invitedUsers);
            }
        } else {
            // Incoming branch: shows the caller's avatar and name, the other invitees, and accept
            // and reject buttons.
            RtcManager.getInstance().getSession().setActionType(VoIPAction.ACTION_INCOMING);
            mainLayout = (ConstraintLayout) LayoutInflater.from(this).inflate(R.layout.ac_voip_incoming_maudio, container, false);
            remoteUserList = mainLayout.findViewById(R.id.rv_member);
            countText = mainLayout.findViewById(R.id.tv_count);
            remoteUserList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            // With one or no invitees, memberAdapter is not built here, and the list gets whatever
            // memberAdapter already holds.
            if (invitedUsers.size() > 1) {
                List<CallInviteUserBean> data = new ArrayList<>();
                for (CallInviteUserBean bean : invitedUsers) {
                    if (!TextUtils.equals(bean.getId(), userId)) {
                        data.add(bean);
                    }
                }
                // Example: invitees A, B and self give data of two entries, so the text reads
                // "还有2人参与聊天".
                countText.setText("还有" + data.size() + "人参与聊天");
                memberAdapter = new InviteMemberAdapter(this, data, false);
            }
            remoteUserList.setAdapter(memberAdapter);
            ImageView img = mainLayout.findViewById(R.id.mv_avatar);
            Glide.with(getActivity()).load(callShowBean.getCoachImage()).into(img);
            TextView nameText = mainLayout.findViewById(R.id.tv_name);
            nameText.setText(callShowBean.getCoachName());
            ImageView accept = mainLayout.findViewById(R.id.iv_ok);
            accept.setOnClickListener(this::onAcceptClicked);
            ImageView reject = mainLayout.findViewById(R.id.iv_cancel);
            reject.setOnClickListener(this::onRejectClicked);
            container.addView(mainLayout);
            // The ringer check and countdown start only after the incoming layout is in the
            // container.
            checkRingerMode();
            startCountdown();
        }
    }

    /**
     * 扬声器切换
     */
    public void toggleHandsFree() {
        // Flips the speakerphone against isSpeakerOn, and the icon mirrors the result.
        RtcManager.getInstance().setSpeakerOn(!RtcManager.getInstance().isSpeakerOn());
        headsetIcon.setSelected(RtcManager.getInstance().isSpeakerOn());
    }

    /**
     * 挂断
     */
    public void hangUpCall() {
        // Status is sent and the channel left before the end message shows and the screen
        // finishes.
        sendHangUpAndLeave();
        showCallEndMessage();
        finish();
    }

    /**
     * 切换镜头
     */
    public void switchCamera5() {
        RtcManager.getInstance().switchCamera();
    }

    @Override
    public void onReconnecting() {
        // Treats reconnecting as the end of the call: the message shows and the screen finishes
        // without sending a status or leaving the channel here.
        showCallEndMessage();
        finish();
    }
}
