/*
 * Builds the guardian call screen from showBean as either an in-call control panel or a ringing
 * panel with accept and reject. initCallView makes callInviteUsers share showBean's list and
 * registers every entry other than the local user as remote in RtcManager. It then inflates one
 * layout into container, depending on whether a call is in progress or a call-back is set. Mute,
 * camera and accept go through AliGuardianVoipPermissions, and hangUp2 reports status 2 to
 * GuardCallApi before leaving the channel. onInviteesUpdated refreshes the adapters and replaces
 * the shared list's contents in place.
 */
package com.beltenor.xzccparent.rtc.voip.ali;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.GuardCallApi;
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
 * Opened through ARouter by this path.
 */
@Route(path = "/xzjy/ali_GUARDIAN_VOIP_CALL")
public
class AliGuardianVoipActivity extends AliGuardianBaseVoipActivity
{
    /**
     * Assigned only when the ringing panel is built, so it is null during a call and is checked
     * before use in onInviteesUpdated.
     */
    private TextView countView;

    /**
     * Reports status 2 for the current call id through GuardCallApi, then leaves the RTC channel.
     * hangUp2 is its only caller.
     */
    private void endCallAndLeave() {
        GuardCallApi.setCallStatus2(RtcManager.getInstance().getCallInfo().getCallId(), 2, null);
        RtcManager.getInstance().leaveChannel();
    }

    @Override
    public void initCallView() {
        // No copy is made, so callInviteUsers reads whatever showBean's list holds later,
        // including the in-place refresh in onInviteesUpdated.
        this.callInviteUsers = this.showBean.getCallUserList();

        for (CallInviteUserBean callInviteUserBean : this.showBean.getCallUserList()) {
            // Exact id comparison: only the entry equal to the local user's id is left out of the
            // remote users.
            if (!TextUtils.equals(callInviteUserBean.getId(), RtcManager.getInstance().getLocalUser().mUserId)) {
                RtcManager.getInstance().addRemoteUser(callInviteUserBean);
            }
        }

        // A joined call or a call-back opens the control panel directly. Anything else rings
        // first.
        if (RtcManager.getInstance().isInCall() || RtcManager.getInstance().getCallInfo().getActionType() == VoIPAction.ACTION_CALL_BACK) {
            // Keeps a repeated initCallView from adding a second control panel while one is
            // attached.
            if (bottomLayout == null || bottomLayout.getParent() == null) {
                bottomLayout = (ConstraintLayout) LayoutInflater.from(this).inflate(R.layout.activity_multi_call, container, false);
                container.addView(bottomLayout);
                remoteUserList = bottomLayout.findViewById(R.id.rv_call_user);
                remoteUserList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                userListAdapter = new CallUserAdapter(this, showBean.getRtcType());
                remoteUserList.setAdapter(userListAdapter);

                // After this reset, the call-back test above no longer holds, so a later
                // initCallView reaches this branch only while isInCall is true.
                RtcManager.getInstance().getCallInfo().setActionType(VoIPAction.ACTION_INCOMING);

                bindCallTimer(this.timeText);

                ((ImageView)this.bottomLayout.findViewById(R.id.iv_cancel)).setOnClickListener(AliGuardianVoipActivity.this::onHangUpClick);
                muteAudioButton = bottomLayout.findViewById(R.id.iv_mute);
                muteAudioButton.setOnClickListener(AliGuardianVoipActivity.this::onMuteClick);
                headsetIcon = (ImageView) this.bottomLayout.findViewById(R.id.iv_hf);
                muteVideoButton = (ImageView) this.bottomLayout.findViewById(R.id.iv_camera);
                videoOffIcon = (ImageView) this.bottomLayout.findViewById(R.id.iv_switch_camera);
                // The hands-free icon starts selected rather than being read from RtcManager.
                // toggleHandsFree inverts it from this value, so the icon follows the speaker only
                // while this starting value matches the speaker.
                this.headsetIcon.setSelected(true);
                this.muteAudioButton.setSelected(RtcManager.getInstance().getLocalUser().isMuteAudio());
                this.muteVideoButton.setSelected(RtcManager.getInstance().getLocalUser().isMuteVideo());
                videoOffIcon.setVisibility(this.muteVideoButton.isSelected() ? View.INVISIBLE : View.VISIBLE);
                this.headsetIcon.setOnClickListener(AliGuardianVoipActivity.this::onHandsFreeClick);

                // A connected Bluetooth or wired headset disables hands-free, turns the speaker
                // off, and re-reads the icon from RtcManager.
                if (BluetoothUtil.isBluetoothHeadsetConnected() || BluetoothUtil.isWiredHeadsetOn2(AliGuardianVoipActivity.this)) {
                    headsetIcon.setEnabled(false);
                    RtcManager.getInstance().setSpeakerOn(false);
                    this.headsetIcon.setSelected(RtcManager.getInstance().isSpeakerOn());
                }

                this.muteVideoButton.setOnClickListener(AliGuardianVoipActivity.this::onCameraClick);
                videoOffIcon.setOnClickListener(AliGuardianVoipActivity.this::onSwitchCameraClick);
                // The grid receives the full list, with the local user and the creator included.
                userListAdapter.addInviteUsers(this.callInviteUsers);
            }

        } else {
            RtcManager.getInstance().getCallInfo().setActionType(VoIPAction.ACTION_INCOMING);
            topLayout = (ConstraintLayout) LayoutInflater.from(this).inflate(R.layout.ac_voip_incoming_maudio, this.container, false);
            localUserList = this.topLayout.findViewById(R.id.rv_member);
            countView = topLayout.findViewById(R.id.tv_count);
            localUserList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

            // Example: [me, creator, X] has size 3, so filteredList is [X] and the count reads 1.
            // With two or fewer entries nothing is built, and videoAdapter keeps its earlier
            // value.
            if (callInviteUsers.size() > 2) {
                List<CallInviteUserBean> filteredList = new ArrayList<>();

                for (CallInviteUserBean callInviteUserBean : this.callInviteUsers) {
                    if (!TextUtils.equals(callInviteUserBean.getId(), this.userId) && !TextUtils.equals(callInviteUserBean.getId(), this.showBean.getCreateId())) {
                        filteredList.add(callInviteUserBean);
                    }
                }

                countView.setText(( "还有" + filteredList.size() + "人参与聊天"));
                videoAdapter = new InviteMemberAdapter(this, filteredList, false);
            }

            this.localUserList.setAdapter(this.videoAdapter);
            ImageView callAvatarImage = this.topLayout.findViewById(R.id.mv_avatar);
            // The avatar and name shown while ringing are the creator's, taken from showBean.
            Glide.with(this.getActivity()).load(this.showBean.getCreateImage()).into(callAvatarImage);
            ((TextView) this.topLayout.findViewById(R.id.tv_name)).setText(this.showBean.getCreateName());
            this.topLayout.findViewById(R.id.iv_ok).setOnClickListener(AliGuardianVoipActivity.this::onAcceptClick);
            this.topLayout.findViewById(R.id.iv_cancel).setOnClickListener(AliGuardianVoipActivity.this::onRejectClick);
            this.container.addView(this.topLayout);

            // Ringing setup ends by applying the ringer mode and starting the countdown.
            handleRingerMode();
            startCountdown();
        }
    }

    private void requestVideoPermissions() {
        AliGuardianVoipPermissions.checkCallPermissions(getActivity());
    }

    private void onAcceptClick(View view) {
        // The permission check is queued on handler rather than run inside the click. If
        // permissions are held, it proceeds without a prompt.
        handler.post(this::requestVideoPermissions);
    }

    /**
     * Reject uses hangUp, not hangUp2, then stops CallService before closing.
     */
    private void onRejectClick(View view) {
        hangUp();
        showCallStatusToast();
        CallService.stopCallService();

        finish();
    }

    private void onHangUpClick(View view) {
        hangUp2();
    }

    private void onMuteClick(View view) {
        // Requests the inverse of the mute icon's selection; the change is applied once the
        // microphone permission is available.
        AliGuardianVoipPermissions.setAudioMute(this, !muteAudioButton.isSelected());
    }

    private void onHandsFreeClick(View view) {
        toggleHandsFree();
    }

    private void onCameraClick(View view) {
        // Requests the inverse of the camera icon's selection, gated the same way on the camera
        // permission.
        AliGuardianVoipPermissions.setCameraMute(this, !muteVideoButton.isSelected());
    }

    private void onSwitchCameraClick(View view) {
       switchCamera3();
    }

    @Override
    public void onInviteesUpdated(List<CallInviteUserBean> list) {
        // A null update changes nothing, including showBean's list.
        if (list == null) {
            return;
        }
        if (userListAdapter != null) {
            userListAdapter.addInviteUsers(list);
        }
        // Here the threshold is more than one invitee, but it only updates an adapter built
        // earlier. Both read the update, as callInviteUsers is refreshed from it only below.
        if (!RtcManager.getInstance().isInCall() && videoAdapter != null && list.size() > 1) {
            List<CallInviteUserBean> otherUsers = new ArrayList<>();
            for (CallInviteUserBean bean : list) {
                if (!TextUtils.equals(bean.getId(), userId) && !TextUtils.equals(bean.getId(), showBean.getCreateId())) {
                    otherUsers.add(bean);
                }
            }
            if (countView != null) {
                countView.setText("还有" + otherUsers.size() + "人参与聊天");
            }
            videoAdapter.setData(otherUsers);
        }
        // callInviteUsers aliases this list, so the rest of the screen sees these new entries.
        showBean.getCallUserList().clear();
        showBean.getCallUserList().addAll(list);
    }

    @Override
    public void onMinimize() {
        // Finishes with backgrounded set only when checkOverlayPermission(true) passes. Otherwise
        // a toast is shown and the screen stays.
        if (checkOverlayPermission(true)) {
            backgrounded = true;
            finish();
        } else {
            ToastUtil.showToast(this, "请打开悬浮窗权限");
        }
    }

    public void toggleHandsFree() {
        RtcManager.getInstance().setSpeakerOn(!RtcManager.getInstance().isSpeakerOn());

        // The speaker switches at once, but the icon is inverted 200 ms later without reading
        // isSpeakerOn back.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                headsetIcon.setSelected(!headsetIcon.isSelected());
            }
        }, 200L);
    }

    /**
     * Ends the call on the server and in RTC, shows the status toast, then closes.
     */
    public void hangUp2() {
        endCallAndLeave();
        showCallStatusToast();

        finish();
    }

    public void switchCamera3() {
        RtcManager.getInstance().switchCamera();
    }

    @Override
    public void onReconnecting() {
        // Closes with a toast only; the call status is not reported here.
        showCallStatusToast();
        finish();
    }
}
