/*
 * Drives the guardian-side multi-party call screen, showing either an incoming-call header or the
 * in-call controls depending on session state. initCallView registers every other listed user as
 * an invitee. If the call is not connected and not a call-back, it shows the caller, other
 * members, and accept and reject buttons, then starts the ring and a disconnect countdown.
 * Otherwise it builds the member grid and the mute, speaker, camera and hang-up controls once.
 * Accept, mute and camera actions go through GuardianVoipPermissions, which calls back into the
 * base activity.
 */
package com.beltenor.xzccparent.rtc.voip.tx;

import app.api.GuardCallApi;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.CallInviteUserBean;
import com.beltenor.xzccparent.model.live.VoIPAction;
import com.beltenor.xzccparent.service.CallService;

import app.rtc.RtcManager;
import app.util.BluetoothUtil;
import app.util.ToastUtil;
import call.adapter.CallUserAdapter;
import call.adapter.InviteMemberAdapter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/xzjy/tx_GUARDIAN_VOIP_CALL")
public class TxGuardianVoipActivity extends TxGuardianBaseVoipActivity {
    /**
     * This is the count label on the incoming header. It stays null until that header is built,
     * which is why onInviteesUpdated checks it.
     */
    private TextView memberCountView;

    /**
     * Reports status 2 for the session's call id through GuardCallApi with no callback, then
     * leaves the RTC channel.
     */
    private void endCall() {
        GuardCallApi.setCallStatus2(RtcManager.getInstance().getRtcSession().getCallId(), 2, null);
        RtcManager.getInstance().leaveChannel();
    }

    private void requestVideoPermission() {
        GuardianVoipPermissions.requestVideoPermissions(getActivity());
    }

    /**
     * Accepting waits 500 ms on the handler before the permission request. The call itself is
     * accepted by acceptCall, either at once if the microphone and camera are held or after the
     * grant.
     */
    private void onAcceptClicked(View v) {
        this.handler.postDelayed(() -> {
            requestVideoPermission();
        }, 500L);
    }


    /**
     * Rejecting uses the base hangUp rather than endCall, and it also stops CallService, which the
     * in-call hang-up path does not do.
     */
    private void onRejectClicked(View v) {
        hangUp();
        showCallStatusToast();
        CallService.stopCallService();
        finish();
    }

    private void onHangupClicked(View v) {
        hangUpAndFinish();
    }

    private void onMuteClicked(View v) {
        // The button's selection starts as the local user's audio mute flag, so the negation asks
        // for the opposite state. A selected (muted) button passes false.
        GuardianVoipPermissions.requestAudioPermission(this, !this.muteAudioButton.isSelected());
    }

    private void onSpeakerClicked(View v) {
        toggleSpeaker();
    }

    private void onCameraClicked(View v) {
        GuardianVoipPermissions.requestCameraPermission(this, !this.muteVideoButton.isSelected());
    }

    private void onSwitchCameraClicked(View v) {
        switchCamera6();
    }

    @Override
    public void onInviteesUpdated(List<CallInviteUserBean> users) {
        if (users == null) {
            return;
        }
        // In this class chartUserAdapter is created only together with the in-call grid, so before
        // that only the strip below can change.
        if (this.chartUserAdapter != null) {
            this.chartUserAdapter.addInviteUsers(users);
        }
        // The incoming strip is refreshed only before connection and only once memberAdapter
        // exists, and it leaves out the local user and the caller. Example: the local user, the
        // caller and two others give a count of 2 and two entries.
        if (!RtcManager.getInstance().isConnected() && memberAdapter != null && this.inviteUsers.size() > 1) {
            List<CallInviteUserBean> data = new ArrayList<>();
            for (CallInviteUserBean bean : this.inviteUsers) {
                if (!TextUtils.equals(bean.getId(), this.userId) && !TextUtils.equals(bean.getId(), this.showBean.getCreateId())) {
                    data.add(bean);
                }
            }
            if (this.memberCountView != null) {
                this.memberCountView.setText("还有" + data.size() + "人参与聊天");
            }
            memberAdapter.setData(data);
        }
        this.showBean.getCallUserList().clear();
        this.showBean.getCallUserList().addAll(users);
    }

    @Override
    public void onMinimize() {
        // With the overlay permission, isBackgrounded is set before finish. Without it, a toast is
        // shown and the screen stays open.
        if (checkOverlayPermission(true)) {
            this.isBackgrounded = true;
            finish();
            return;
        }
        ToastUtil.showToast(this, "请打开悬浮窗权限");
    }

    @Override
    public void initCallView() {
        this.inviteUsers = this.showBean.getCallUserList();
        // Every listed user except the local one is registered with RtcManager as an invitee,
        // whichever branch follows.
        for (CallInviteUserBean user : this.showBean.getCallUserList()) {
            if (!TextUtils.equals(user.getId(), RtcManager.getInstance().getLocalUser().mUserId)) {
                RtcManager.getInstance().addInvitee(user);
            }
        }
        // ACTION_CALL_BACK skips the incoming header even when the call is not yet connected, and
        // goes straight to the in-call controls.
        if (!RtcManager.getInstance().isConnected() && RtcManager.getInstance().getRtcSession().getActionType() != VoIPAction.ACTION_CALL_BACK) {
            RtcManager.getInstance().getRtcSession().setActionType(VoIPAction.ACTION_CONNECTING);
            this.headerLayout = (ConstraintLayout) LayoutInflater.from(this).inflate(R.layout.ac_voip_incoming_maudio, this.containerLayout, false);
            this.userListView = (RecyclerView) this.headerLayout.findViewById(R.id.rv_member);
            this.memberCountView = (TextView) this.headerLayout.findViewById(R.id.tv_count);
            this.userListView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            // memberAdapter is built only for more than two users. With two or fewer, setAdapter
            // gets whatever memberAdapter already held, possibly null, and the count label is not
            // set.
            if (this.inviteUsers.size() > 2) {
                List<CallInviteUserBean> data = new ArrayList<>();
                for (CallInviteUserBean bean : this.inviteUsers) {
                    if (!TextUtils.equals(bean.getId(), this.userId) && !TextUtils.equals(bean.getId(), this.showBean.getCreateId())) {
                        data.add(bean);
                    }
                }
                this.memberCountView.setText("还有" + data.size() + "人参与聊天");
                memberAdapter = new InviteMemberAdapter(this, data, false);
            }
            this.userListView.setAdapter(memberAdapter);
            ImageView avatarView = (ImageView) this.headerLayout.findViewById(R.id.mv_avatar);
            Glide.with(getActivity()).load(this.showBean.getCreateImage()).into(avatarView);
            ((TextView) this.headerLayout.findViewById(R.id.tv_name)).setText(this.showBean.getCreateName());
            this.headerLayout.findViewById(R.id.iv_ok).setOnClickListener(this::onAcceptClicked);
            this.headerLayout.findViewById(R.id.iv_cancel).setOnClickListener(this::onRejectClicked);
            this.containerLayout.addView(this.headerLayout);
            // The return keeps the in-call controls from being built while the incoming header is
            // shown.
            playRingByMode();
            startDisconnectCountdown();
            return;
        }
        // Building only when the footer is missing or detached keeps a repeated initCallView from
        // stacking a second copy.
        if (this.footerLayout == null || this.footerLayout.getParent() == null) {
            this.footerLayout = (ConstraintLayout) LayoutInflater.from(this).inflate(R.layout.activity_multi_call, this.containerLayout, false);
            this.containerLayout.addView(this.footerLayout);
            this.memberListView = (RecyclerView) this.footerLayout.findViewById(R.id.rv_call_user);
            this.memberListView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            this.chartUserAdapter = new CallUserAdapter(this, this.showBean.getRtcType());
            this.memberListView.setAdapter(this.chartUserAdapter);
            // From this point the session's action type is ACTION_INCOMING, and the call timer
            // runs on timeText.
            RtcManager.getInstance().getRtcSession().setActionType(VoIPAction.ACTION_INCOMING);
            startCallTimer(this.timeText);
            this.footerLayout.findViewById(R.id.iv_cancel).setOnClickListener(this::onHangupClicked);
            this.muteAudioButton = (ImageView) this.footerLayout.findViewById(R.id.iv_mute);
            this.muteAudioButton.setOnClickListener(this::onMuteClicked);
            this.headsetIcon = (ImageView) this.footerLayout.findViewById(R.id.iv_hf);
            this.muteVideoButton = (ImageView) this.footerLayout.findViewById(R.id.iv_camera);
            this.videoStatusIcon = (ImageView) this.footerLayout.findViewById(R.id.iv_switch_camera);
            // Each button's selection is seeded from RtcManager, and the click handlers negate it
            // to choose the next state.
            this.headsetIcon.setSelected(RtcManager.getInstance().isSpeakerOn());
            this.muteAudioButton.setSelected(RtcManager.getInstance().getLocalUser().isMuteAudio());
            this.muteVideoButton.setSelected(RtcManager.getInstance().getLocalUser().isMuteVideo());
            // The switch-camera icon hides while video is muted
            // but keeps its space.
            this.videoStatusIcon.setVisibility(this.muteVideoButton.isSelected() ? View.INVISIBLE : View.VISIBLE);
            this.headsetIcon.setOnClickListener(this::onSpeakerClicked);
            // With a Bluetooth or wired headset connected, the speaker button is disabled and
            // setSpeakerOn(false) is forced. The icon then shows that state.
            if (BluetoothUtil.isBluetoothHeadsetConnected() || BluetoothUtil.isWiredHeadsetOn2(this)) {
                this.headsetIcon.setEnabled(false);
                RtcManager.getInstance().setSpeakerOn(false);
                this.headsetIcon.setSelected(RtcManager.getInstance().isSpeakerOn());
            }
            this.muteVideoButton.setOnClickListener(this::onCameraClicked);
            this.videoStatusIcon.setOnClickListener(this::onSwitchCameraClicked);
            // Seeds the grid with the current invitees; later changes arrive through
            // onInviteesUpdated.
            this.chartUserAdapter.addInviteUsers(this.inviteUsers);
        }
    }

    /**
     * Flips the speakerphone and then reads the state back from RtcManager instead of toggling the
     * icon locally.
     */
    public void toggleSpeaker() {
        RtcManager.getInstance().setSpeakerOn(!RtcManager.getInstance().isSpeakerOn());
        this.headsetIcon.setSelected(RtcManager.getInstance().isSpeakerOn());
    }

    /**
     * Reports and leaves the call through endCall before the toast and finish. CallService is not
     * stopped here.
     */
    public void hangUpAndFinish() {
        endCall();
        showCallStatusToast();
        finish();
    }

    public void switchCamera6() {
        RtcManager.getInstance().switchCamera();
    }

    /**
     * A reconnect closes the screen with the status toast but without endCall, so this method
     * reports no status and does not leave the channel.
     */
    @Override
    public void onReconnecting() {
        showCallStatusToast();
        finish();
    }
}
