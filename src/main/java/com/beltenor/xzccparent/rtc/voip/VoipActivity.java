/*
 * Builds the VoIP call screen from showBean. It shows either an in-call control panel or a ringing
 * panel with accept and reject. initCallView registers the other listed users with RtcManager and
 * copies the list into invitees, adding the coach if he is missing. It then inflates one of two
 * layouts into container, depending on whether RtcManager reports a call in progress or a
 * call-back action. Mute, camera and accept go through VoipPermissions, which calls back into the
 * activity once permissions are held. hangUp reports status 2 to LiveCallApi before leaving the
 * channel, and onInviteesUpdated keeps both adapters and showBean's list in step with later invite
 * changes.
 */
package com.beltenor.xzccparent.rtc.voip;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.LiveCallApi;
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
 * Registered with ARouter under this path, so it is opened by route rather than by class.
 */
@Route(path = "/xzjy/tx_VOIP_CALL")
public class VoipActivity extends BaseVoipActivity {

  /**
   * Counter on the ringing panel. It is assigned only in the ringing branch of initCallView and
   * stays null while in call, which is why onInviteesUpdated checks it before use.
   */
  private TextView countView;

  @Override
  public void initCallView() {
    // invitees is a copy, so adding the coach below leaves showBean's list unchanged.
    // onInviteesUpdated later searches this copy to recover the coach entry.
    invitees = new ArrayList<>(showBean.getCallUserList());
    for (CallInviteUserBean callInviteUserBean : showBean.getCallUserList()) {
      // indexOf tests whether the local id occurs inside the invitee id. Only invitees whose id
      // does not contain it are registered as remote users, so the local user is never added as
      // remote.
      if (TextUtils.indexOf(callInviteUserBean.getId(), RtcManager.getInstance().getLocalUser().mUserId)
          == -1) {
        RtcManager.getInstance().addRemoteUser(callInviteUserBean);
      }
    }

    boolean coachListed = false;

    for (CallInviteUserBean callInviteUserBean : showBean.getCallUserList()) {

      if (TextUtils.equals(callInviteUserBean.getId(), showBean.getCoachId())) {
        coachListed = true;
        break;
      }
    }

    // Example: list [A, B] with coach C gives invitees [A, B, C]. If C is already listed, the loop
    // above stops at his entry and nothing is appended.
    if (coachListed == false) {
      CallInviteUserBean callInviteUserBean = new CallInviteUserBean();
      callInviteUserBean.setId(showBean.getCoachId());
      callInviteUserBean.setUserImage(showBean.getCoachImage());
      callInviteUserBean.setUserName(showBean.getCoachName());
      invitees.add(callInviteUserBean);
    }

    // Joined calls and call-backs go straight to the control panel. Every other case is treated as
    // a ring waiting for an answer.
    if (RtcManager.getInstance().isInCall()
        || RtcManager.getInstance().getCallInfo().getActionType() == VoIPAction.ACTION_CALL_BACK) {
      // Stops a repeated initCallView from stacking a second panel while the first is still
      // attached to a parent.
      if (bottomLayout == null || bottomLayout.getParent() == null) {

        bottomLayout =
            (ConstraintLayout)
                LayoutInflater.from(this).inflate(R.layout.activity_multi_call, container, false);
        container.addView(bottomLayout);
        rightList = bottomLayout.findViewById(R.id.rv_call_user);
        rightList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        chartAdapter = new CallUserAdapter(this, showBean.getRtcType());
        rightList.setAdapter(chartAdapter);

        // Resetting the action type here means a later initCallView reaches this branch only while
        // isInCall is true.
        RtcManager.getInstance().getCallInfo().setActionType(VoIPAction.ACTION_INCOMING);

        showCallTimer(timeText);

        ((ImageView) bottomLayout.findViewById(R.id.iv_cancel))
            .setOnClickListener(this::onHangUpClick);
        muteAudioIcon = bottomLayout.findViewById(R.id.iv_mute);
        muteAudioIcon.setOnClickListener(this::onMuteClick);
        headsetIcon = bottomLayout.findViewById(R.id.iv_hf);
        muteVideoIcon = bottomLayout.findViewById(R.id.iv_camera);
        speakerIcon = bottomLayout.findViewById(R.id.iv_switch_camera);
        // Icon states are read back from RtcManager and the local user, so a rebuilt panel matches
        // the current audio and video state. The switch-camera icon is hidden while video is
        // muted.
        headsetIcon.setSelected(RtcManager.getInstance().isSpeakerOn());
        muteAudioIcon.setSelected(RtcManager.getInstance().getLocalUser().isMuteAudio());
        muteVideoIcon.setSelected(RtcManager.getInstance().getLocalUser().isMuteVideo());
        speakerIcon.setVisibility(muteVideoIcon.isSelected() ? View.INVISIBLE : View.VISIBLE);
        headsetIcon.setOnClickListener(this::onHandsFreeClick);
        // With a Bluetooth or wired headset connected, hands-free is disabled, the speaker is
        // forced off and the icon is re-read to show that.
        if (BluetoothUtil.isBluetoothHeadsetConnected()
            || BluetoothUtil.isWiredHeadsetOn2(VoipActivity.this)) {
          headsetIcon.setEnabled(false);
          RtcManager.getInstance().setSpeakerOn(false);
          headsetIcon.setSelected(RtcManager.getInstance().isSpeakerOn());
        }
        muteVideoIcon.setOnClickListener(this::onCameraClick);
        speakerIcon.setOnClickListener(this::onSwitchCameraClick);

        // Filled last with invitees, which includes any coach entry appended above.
        chartAdapter.addInviteUsers(invitees);
      }
    } else {

      // Ringing branch: the call is marked incoming before the answer panel is shown.
      RtcManager.getInstance().getCallInfo().setActionType(VoIPAction.ACTION_INCOMING);

      topLayout =
          (ConstraintLayout)
              LayoutInflater.from(this).inflate(R.layout.ac_voip_incoming_maudio, container, false);
      leftList = topLayout.findViewById(R.id.rv_member);
      countView = topLayout.findViewById(R.id.tv_count);

      leftList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

      // The member row is built only for more than one invitee. Example: invitees [me, B, C],
      // where me contains userId, gives otherInvitees [B, C] and a count of 2. With a single
      // invitee, memberAdapter keeps whatever it already held.
      if (invitees.size() > 1) {

        List<CallInviteUserBean> otherInvitees = new ArrayList<>();

        for (CallInviteUserBean callInviteUserBean : invitees) {
          if (TextUtils.indexOf(callInviteUserBean.getId(), userId) == -1) {
            otherInvitees.add(callInviteUserBean);
          }
        }

        countView.setText("还有" + otherInvitees.size() + "人参与聊天");
        memberAdapter = new InviteMemberAdapter(this, otherInvitees, false);
      }
      leftList.setAdapter(memberAdapter);

      ImageView mvAvatar = topLayout.findViewById(R.id.mv_avatar);

      // Avatar and name come from the coach fields, not from the invitee list.
      Glide.with(getActivity()).load(showBean.getCoachImage()).into(mvAvatar);

      ((TextView) topLayout.findViewById(R.id.tv_name)).setText(showBean.getCoachName());

      topLayout.findViewById(R.id.iv_ok).setOnClickListener(this::onAcceptClick);
      topLayout.findViewById(R.id.iv_cancel).setOnClickListener(this::onRejectClick);
      container.addView(topLayout);

      checkRingerMode();

      startCountdown();
    }
  }

  /**
   * Reports status 2 for the current call id, then leaves the RTC channel. Only hangUp uses it;
   * reject goes through hangUpCall instead.
   */
  private void endCallAndLeave() {
    LiveCallApi.setCallStatus(RtcManager.getInstance().getCallInfo().getCallId(), 2, null);
    RtcManager.getInstance().leaveChannel();
  }

  private void onAcceptClick(View view) {
    // The permission check runs 500 ms after the tap. If the permissions are already held,
    // VoipPermissions calls notifyCallUser directly.
    handler.postDelayed(this::requestVideoPermissions, 500L);
  }

  private void requestVideoPermissions() {

    VoipPermissions.requestVideoPermissions(getActivity());
  }

  /**
   * Reject ends through hangUpCall, stops CallService, and then closes the screen.
   */
  private void onRejectClick(View view) {
    hangUpCall();
    showCallStatusToast();
    CallService.stopCallService();
    finish();
  }

  private void onHangUpClick(View view) {
    hangUp();
  }

  private void onMuteClick(View view) {

    // Passes the opposite of the icon's current selection, so the toggled state is what gets
    // requested. The toggle itself waits for the microphone permission.
    VoipPermissions.requestAudioPermission(VoipActivity.this, !muteAudioIcon.isSelected());
  }

  private void onHandsFreeClick(View view) {
    toggleHandsFree();
  }

  private void onCameraClick(View view) {

    // Same pattern as mute: the inverted camera selection is applied only once the camera
    // permission is held.
    VoipPermissions.requestCameraPermission(VoipActivity.this, !muteVideoIcon.isSelected());
  }

  private void onSwitchCameraClick(View view) {
    switchCamera2();
  }

  @Override
  public void onInviteesUpdated(List<CallInviteUserBean> inviteUsers) {
    // A null update is ignored completely, including the showBean refresh at the end.
    if (inviteUsers == null) {
      return;
    }

    if (chartAdapter != null) {
      chartAdapter.addInviteUsers(inviteUsers);
    }

    // The ringing list refreshes only before the call is joined, and uses the updated
    // inviteUsers list plus the coach, as initCallView does. Here ids must match exactly.
    if (!RtcManager.getInstance().isInCall() && memberAdapter != null) {

      List<CallInviteUserBean> updated = new ArrayList<>(inviteUsers);
      boolean coachListed = false;
      // Example: update [me, B] with coach C absent yields updated [me, B, C], taking C's entry
      // from invitees. otherInvitees is then [B, C] and the count reads 2.
      for (CallInviteUserBean callInviteUserBean : inviteUsers) {
        coachListed |= TextUtils.equals(callInviteUserBean.getId(), showBean.getCoachId());
      }
      for (CallInviteUserBean callInviteUserBean : invitees) {
        if (!coachListed && TextUtils.equals(callInviteUserBean.getId(), showBean.getCoachId())) {
          updated.add(callInviteUserBean);
        }
      }
      if (updated.size() > 1) {

        List<CallInviteUserBean> otherInvitees = new ArrayList<>();

        for (CallInviteUserBean callInviteUserBean : updated) {
          if (!TextUtils.equals(callInviteUserBean.getId(), userId)) {
            otherInvitees.add(callInviteUserBean);
          }
        }

        if (countView != null) {
          countView.setText("还有" + otherInvitees.size() + "人参与聊天");
        }

        memberAdapter.setData(otherInvitees);
      }
    }
    // Replaces showBean's list contents in place; invitees is a separate copy and keeps its
    // entries.
    showBean.getCallUserList().clear();
    showBean.getCallUserList().addAll(inviteUsers);
  }

  @Override
  public void onMinimize() {
    // When checkFloatPermission(true) passes, inBackground is set before finishing. Otherwise a
    // toast is shown and the screen stays open.
    if (checkFloatPermission(true)) {
      inBackground = true;
      finish();
    } else {
      ToastUtil.showToast(this, "请打开悬浮窗权限");
    }
  }

  public void toggleHandsFree() {

    // Flips the speaker and re-reads it for the icon, so the icon and the speaker stay in step.
    RtcManager.getInstance().setSpeakerOn(!RtcManager.getInstance().isSpeakerOn());

    headsetIcon.setSelected(RtcManager.getInstance().isSpeakerOn());
  }

  public void hangUp() {

    endCallAndLeave();
    showCallStatusToast();
    finish();
  }

  public void switchCamera2() {
    RtcManager.getInstance().switchCamera();
  }

  @Override
  public void onReconnecting() {
    showCallStatusToast();
    finish();
  }
}
