/*
 * Runs the individual-side multi-party call screen, choosing between an incoming-call view and
 * in-call controls from the RTC session state. initCallView first registers each other listed user
 * as an invitee. It then either shows the caller, the remaining members, accept and reject
 * buttons, a ringtone and a hang-up countdown, or it builds the member grid with mute, speaker,
 * camera and hang-up controls a single time. Accept, mute and camera actions pass through
 * IndividualVoipPermissions, which calls answerCall, setMute or setVideoMute on the base activity
 * once the permissions are held. onInviteesUpdated keeps the grid, the incoming strip and the
 * session bean's user list in step with new invitee lists.
 */
package com.beltenor.xzccparent.rtc.voip.tx;

import app.api.IndividualCallApi;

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

@Route(path = "/xzjy/tx_INDIVIDUAL_VOIP_CALL")
public class TxIndividualVoipActivity extends TxIndividualBaseVoipActivity {
    /**
     * This label is assigned only when the incoming view is inflated. onInviteesUpdated checks it
     * for null because the in-call path never sets it.
     */
    private TextView memberCountView;

    /**
     * Sends status 2 for the current call id through IndividualCallApi with no callback, then
     * leaves the RTC channel.
     */
    private void endCall() {
        IndividualCallApi.setCallStatus3(RtcManager.getInstance().getRtcSession().getCallId(), 2, null);
        RtcManager.getInstance().leaveChannel();
    }

    private void requestVideoPermission() {
        IndividualVoipPermissions.requestVideoPermissions(getActivity());
    }

    /**
     * The 500 ms delay comes before the permission check. answerCall follows at once when the
     * microphone and camera are already granted, or otherwise after the grant.
     */
    private void onAcceptClicked(View v) {
        this.handler.postDelayed(() -> {
            requestVideoPermission();
        }, 500L);
    }


    /**
     * This differs from hangUpAndFinish: it calls the base hangUp instead of endCall, and it stops
     * CallService before finishing.
     */
    private void onRejectClicked(View v) {
        hangUp();
        showCallResultToast();
        CallService.stopCallService();
        finish();
    }

    private void onHangupClicked(View v) {
        hangUpAndFinish();
    }

    private void onMuteClicked(View v) {
        // Passes the opposite of the button's selection, which starts as the local audio mute
        // flag. An unselected button sends true to setMute.
        IndividualVoipPermissions.requestAudioPermission(this, !this.muteAudioButton.isSelected());
    }

    private void onSpeakerClicked(View v) {
        toggleSpeaker();
    }

    private void onCameraClicked(View v) {
        IndividualVoipPermissions.requestCameraPermission(this, !this.muteVideoButton.isSelected());
    }

    private void onSwitchCameraClicked(View v) {
        switchCamera7();
    }

    @Override
    public void onInviteesUpdated(List<CallInviteUserBean> users) {
        if (users == null) {
            return;
        }
        if (this.userAdapter != null) {
            // resetUsers replaces the grid's users, whereas initCallView only adds them. In this
            // class the adapter is created only with the in-call layout.
            this.userAdapter.resetUsers(users);
        }
        // The incoming-screen strip is refreshed only while not connected and memberAdapter exists.
        // The local user and the caller are excluded.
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
        // Without the overlay permission, a toast is shown and the screen stays open. With it,
        // inBackground is set before finish.
        if (checkOverlayPermission(true)) {
            this.inBackground = true;
            finish();
            return;
        }
        ToastUtil.showToast(this, "请打开悬浮窗权限");
    }

    @Override
    public void initCallView() {
        this.inviteUsers = this.showBean.getCallUserList();
        // Each user other than the local one becomes an RtcManager invitee, whichever branch runs
        // next.
        for (CallInviteUserBean user : this.showBean.getCallUserList()) {
            if (!TextUtils.equals(user.getId(), RtcManager.getInstance().getLocalUser().mUserId)) {
                RtcManager.getInstance().addInvitee(user);
            }
        }
        // A call-back action skips the incoming view even before connection and goes to the
        // in-call controls instead.
        if (!RtcManager.getInstance().isConnected() && RtcManager.getInstance().getRtcSession().getActionType() != VoIPAction.ACTION_CALL_BACK) {
            RtcManager.getInstance().getRtcSession().setActionType(VoIPAction.ACTION_INCOMING);
            this.topLayout = (ConstraintLayout) LayoutInflater.from(this).inflate(R.layout.ac_voip_incoming_maudio, this.containerLayout, false);
            this.userRecycler = (RecyclerView) this.topLayout.findViewById(R.id.rv_member);
            this.memberCountView = (TextView) this.topLayout.findViewById(R.id.tv_count);
            this.userRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            // memberAdapter is created only when there are more than two users. Otherwise it keeps
            // its earlier value. Example: 3 users (caller, local user, one other) give a strip of
            // 1.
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
            // With two or fewer users, this receives the previous memberAdapter, possibly null,
            // and the count label is left unset.
            this.userRecycler.setAdapter(memberAdapter);
            ImageView avatarView = (ImageView) this.topLayout.findViewById(R.id.mv_avatar);
            Glide.with(getActivity()).load(this.showBean.getCreateImage()).into(avatarView);
            ((TextView) this.topLayout.findViewById(R.id.tv_name)).setText(this.showBean.getCreateName());
            this.topLayout.findViewById(R.id.iv_ok).setOnClickListener(this::onAcceptClicked);
            this.topLayout.findViewById(R.id.iv_cancel).setOnClickListener(this::onRejectClicked);
            this.containerLayout.addView(this.topLayout);
            // The ringtone and the hang-up countdown start only in this branch. The return stops
            // the in-call layout from being built over the incoming view.
            playRingtoneByMode();
            startHangUpCountdown();
            return;
        }
        // Guarding on a missing or detached bottomLayout keeps repeated initCallView calls from
        // adding a second control bar.
        if (this.bottomLayout == null || this.bottomLayout.getParent() == null) {
            this.bottomLayout = (ConstraintLayout) LayoutInflater.from(this).inflate(R.layout.activity_multi_call, this.containerLayout, false);
            this.containerLayout.addView(this.bottomLayout);
            this.memberRecycler = (RecyclerView) this.bottomLayout.findViewById(R.id.rv_call_user);
            this.memberRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            this.userAdapter = new CallUserAdapter(this, this.showBean.getRtcType());
            this.memberRecycler.setAdapter(this.userAdapter);
            RtcManager.getInstance().getRtcSession().setActionType(VoIPAction.ACTION_INCOMING);
            // The call timer starts here, so it runs only once the in-call layout is shown.
            startCallTimer(this.timeView);
            this.bottomLayout.findViewById(R.id.iv_cancel).setOnClickListener(this::onHangupClicked);
            this.muteAudioButton = (ImageView) this.bottomLayout.findViewById(R.id.iv_mute);
            this.muteAudioButton.setOnClickListener(this::onMuteClicked);
            this.speakerButton = (ImageView) this.bottomLayout.findViewById(R.id.iv_hf);
            this.muteVideoButton = (ImageView) this.bottomLayout.findViewById(R.id.iv_camera);
            this.cameraSwitchView = (ImageView) this.bottomLayout.findViewById(R.id.iv_switch_camera);
            // Selections are seeded from RtcManager, and the mute and camera handlers negate them
            // to choose the next state.
            this.speakerButton.setSelected(RtcManager.getInstance().isSpeakerOn());
            this.muteAudioButton.setSelected(RtcManager.getInstance().getLocalUser().isMuteAudio());
            this.muteVideoButton.setSelected(RtcManager.getInstance().getLocalUser().isMuteVideo());
            // The switch-camera icon hides while video is muted.
            this.cameraSwitchView.setVisibility(this.muteVideoButton.isSelected() ? View.INVISIBLE : View.VISIBLE);
            this.speakerButton.setOnClickListener(this::onSpeakerClicked);
            // A connected Bluetooth or wired headset disables the speaker button and forces
            // setSpeakerOn(false).
            if (BluetoothUtil.isBluetoothHeadsetConnected() || BluetoothUtil.isWiredHeadsetOn2(this)) {
                this.speakerButton.setEnabled(false);
                RtcManager.getInstance().setSpeakerOn(false);
                this.speakerButton.setSelected(RtcManager.getInstance().isSpeakerOn());
            }
            this.muteVideoButton.setOnClickListener(this::onCameraClicked);
            this.cameraSwitchView.setOnClickListener(this::onSwitchCameraClicked);
            // Fills the grid with the current invitees; onInviteesUpdated later resets it.
            this.userAdapter.addInviteUsers(this.inviteUsers);
        }
    }

    /**
     * Flips the speakerphone and reads the resulting state back for the icon.
     */
    public void toggleSpeaker() {
        RtcManager.getInstance().setSpeakerOn(!RtcManager.getInstance().isSpeakerOn());
        this.speakerButton.setSelected(RtcManager.getInstance().isSpeakerOn());
    }

    /**
     * Goes through endCall, so the status is reported and the channel left before the toast.
     * CallService is not stopped here.
     */
    public void hangUpAndFinish() {
        endCall();
        showCallResultToast();
        finish();
    }

    /**
     * Camera switching goes straight to RtcManager, with no permission check, unlike the camera
     * toggle.
     */
    public void switchCamera7() {
        RtcManager.getInstance().switchCamera();
    }

    /**
     * On reconnect the screen only shows the result toast and finishes; this method reports no
     * status and does not leave the channel.
     */
    @Override
    public void onReconnecting() {
        showCallResultToast();
        finish();
    }
}
