/*
 * Builds the individual call screen from showBean as either an in-call control panel or a ringing
 * panel. initCallView points inviteUsers at showBean's list and registers each entry other than
 * the local user as a remote user in RtcManager. It then inflates one layout into container,
 * depending on whether a call is in progress or a call-back is set. Mute, camera and accept go
 * through AliIndividualVoipPermissions, and hangUp3 reports status 2 to IndividualCallApi before
 * leaving the channel. onInviteesUpdated refreshes the adapters and then replaces the shared
 * list's contents in place.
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

import app.api.IndividualCallApi;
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
 * Reached through ARouter by this route path.
 */
@Route(path = "/xzjy/ali_INDIVIDUAL_VOIP_CALL")
public class AliIndividualVoipActivity extends AliIndividualBaseVoipActivity {

  /**
   * Exists only after the ringing panel is inflated and is null otherwise, hence the null check in
   * onInviteesUpdated.
   */
  private TextView countView;

  @Override
  public void initCallView() {
      // inviteUsers shares showBean's list, so the in-place replacement in onInviteesUpdated is
      // visible through it.
      this.inviteUsers = showBean.getCallUserList();
      for (CallInviteUserBean callInviteUserBean : showBean.getCallUserList()) {

          // Ids are compared exactly, so only the local user's own entry is skipped.
          if (!TextUtils.equals(
                  callInviteUserBean.getId(), RtcManager.getInstance().getLocalUser().mUserId)) {
              RtcManager.getInstance().addRemoteUser(callInviteUserBean);
          }
      }

    // A call in progress or a call-back goes straight to the control panel. Any other action shows
    // the ringing panel.
    if (RtcManager.getInstance().isInCall()
        || RtcManager.getInstance().getCallInfo().getActionType() == VoIPAction.ACTION_CALL_BACK) {
      // Builds the control panel only when none is attached, so repeated calls do not duplicate
      // it.
      if (bottomLayout == null || bottomLayout.getParent() == null) {

        bottomLayout = (ConstraintLayout) LayoutInflater.from(this).inflate(R.layout.activity_multi_call, container, false);
        container.addView(bottomLayout);
        videoListView = bottomLayout.findViewById(R.id.rv_call_user);
        videoListView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        userAdapter = new CallUserAdapter(this, showBean.getRtcType());
        videoListView.setAdapter(userAdapter);

        // Once this is set, the call-back condition above fails, and this branch is taken again
        // only while isInCall is true.
        RtcManager.getInstance().getCallInfo().setActionType(VoIPAction.ACTION_INCOMING);

        bindCallTimer(timeText);

        ((ImageView) bottomLayout.findViewById(R.id.iv_cancel)).setOnClickListener(this::onHangUpClick);
        muteAudioBtn = bottomLayout.findViewById(R.id.iv_mute);
        muteAudioBtn.setOnClickListener(this::onMuteClick);
        headsetIcon = bottomLayout.findViewById(R.id.iv_hf);
        muteVideoBtn = bottomLayout.findViewById(R.id.iv_camera);
        videoIcon = bottomLayout.findViewById(R.id.iv_switch_camera);
        // The hands-free icon starts selected, and toggleHandsFree only inverts it. The icon
        // therefore matches the speaker only while this starting value does.
        headsetIcon.setSelected(true);
        muteAudioBtn.setSelected(RtcManager.getInstance().getLocalUser().isMuteAudio());
        muteVideoBtn.setSelected(RtcManager.getInstance().getLocalUser().isMuteVideo());
        videoIcon.setVisibility(muteVideoBtn.isSelected() ? View.INVISIBLE : View.VISIBLE);
        headsetIcon.setOnClickListener(this::onHandsFreeClick);

        // Any connected headset turns hands-free off and disables the icon.
        if (BluetoothUtil.isBluetoothHeadsetConnected()
            || BluetoothUtil.isWiredHeadsetOn2(AliIndividualVoipActivity.this)) {
          headsetIcon.setEnabled(false);
          RtcManager.getInstance().setSpeakerOn(false);
          headsetIcon.setSelected(RtcManager.getInstance().isSpeakerOn());
        }
          muteVideoBtn.setOnClickListener(AliIndividualVoipActivity.this::onCameraClick);
          videoIcon.setOnClickListener(AliIndividualVoipActivity.this::onSwitchCameraClick);
          // The grid gets the whole shared list, unfiltered.
          userAdapter.addInviteUsers(inviteUsers);
      }

    } else {

        RtcManager.getInstance().getCallInfo().setActionType(VoIPAction.ACTION_INCOMING);

        ctrlLayout = (ConstraintLayout) LayoutInflater.from(this).inflate(R.layout.ac_voip_incoming_maudio, container, false);
        userListView = ctrlLayout.findViewById(R.id.rv_member);
        countView = ctrlLayout.findViewById(R.id.tv_count);

        userListView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

      // Example: [me, creator, Y] gives otherInvitees [Y] and a count of 1. Two entries, such as
      // [me, creator], build nothing.
      if (inviteUsers.size() > 2) {

        List<CallInviteUserBean> otherInvitees = new ArrayList<>();

        for (CallInviteUserBean callInviteUserBean : inviteUsers) {
          if (!TextUtils.equals(callInviteUserBean.getId(), userId)
              && !TextUtils.equals(callInviteUserBean.getId(), showBean.getCreateId())) {
              otherInvitees.add(callInviteUserBean);
          }
        }

        countView.setText("还有" + otherInvitees.size() + "人参与聊天");

          memberAdapter = new InviteMemberAdapter(this, otherInvitees, false);
      }
      // With no adapter built above, the list is shown with whatever memberAdapter already holds.
      userListView.setAdapter(memberAdapter);

        ImageView mvAvatar = ctrlLayout.findViewById(R.id.mv_avatar);

        // The ringing panel shows the creator's image and name from showBean.
        Glide.with(getActivity()).load(showBean.getCreateImage()).into(mvAvatar);
        ((TextView) ctrlLayout.findViewById(R.id.tv_name))
            .setText(showBean.getCreateName());

        ctrlLayout.findViewById(R.id.iv_ok).setOnClickListener(this::onAcceptClick);
        ctrlLayout.findViewById(R.id.iv_cancel).setOnClickListener(this::onRejectClick);
        container.addView(ctrlLayout);

      // Plays the ringtone according to the ringer mode, then starts the hang-up countdown.
      playRingtoneByMode();

      startHangupCountdown();
    }
  }

  private void endCallAndLeave() {
    // Sends status 2 for the current call id through IndividualCallApi, then leaves the RTC
    // channel.
    IndividualCallApi.setCallStatus3(RtcManager.getInstance().getCallInfo().getCallId(), 2, null);
    RtcManager.getInstance().leaveChannel();
  }

    private void onAcceptClick (View view){
      // Queues the permission check on handler instead of running it inside the click.
      handler.post(this::requestVideoPermissions);
    }

    private void requestVideoPermissions () {
      AliIndividualVoipPermissions.checkCallPermissions(getActivity());
    }

    /**
     * Reject calls hangUp rather than hangUp3, shows the end tip, and stops CallService before
     * closing.
     */
    private void onRejectClick (View view){
        hangUp();
        showCallEndTip();
        CallService.stopCallService();

        finish();
    }

    private void onHangUpClick (View view){
      hangUp3();
    }

    private void onMuteClick (View view){
      // Asks for the inverse of the mute icon's selection, applied after the microphone permission
      // is confirmed.
      AliIndividualVoipPermissions.setAudioMute(AliIndividualVoipActivity.this, !muteAudioBtn.isSelected());
    }

    private void onHandsFreeClick (View view){
        toggleHandsFree();
    }

    private void onCameraClick (View view){
      // Asks for the inverse of the camera icon's selection, applied after the camera permission
      // is confirmed.
      AliIndividualVoipPermissions.setCameraMute(AliIndividualVoipActivity.this, !muteVideoBtn.isSelected());
    }

    private void onSwitchCameraClick (View view){
      switchCamera4();
    }

    @Override
    public void onInviteesUpdated (List < CallInviteUserBean > list){
        // A null update is dropped before anything, including showBean's list, is touched.
        if (list == null) {
            return;
        }
        if (userAdapter != null) {
            userAdapter.addInviteUsers(list);
        }
        // The threshold is more than one invitee, but only an adapter built in initCallView is
        // updated. Both read the update, as inviteUsers is refreshed from it only below.
        if (!RtcManager.getInstance().isInCall() && memberAdapter != null && list.size() > 1) {
            List<CallInviteUserBean> otherUsers = new ArrayList<>();
            for (CallInviteUserBean bean : list) {
                if (!TextUtils.equals(bean.getId(), userId) && !TextUtils.equals(bean.getId(), showBean.getCreateId())) {
                    otherUsers.add(bean);
                }
            }
            if (countView != null) {
                countView.setText("还有" + otherUsers.size() + "人参与聊天");
            }
            memberAdapter.setData(otherUsers);
        }
        // inviteUsers aliases this list, so the rest of the screen sees these new entries.
        showBean.getCallUserList().clear();
        showBean.getCallUserList().addAll(list);
    }

    @Override
    public void onMinimize () {
        // Only when checkOverlayPermission(true) passes is backgrounded set and the screen
        // finished. Otherwise a toast is shown.
        if (checkOverlayPermission(true)) {
            backgrounded = true;
            finish();
        } else {
            ToastUtil.showToast(this, "请打开悬浮窗权限");
        }
    }

    public void toggleHandsFree(){

        RtcManager.getInstance().setSpeakerOn(!RtcManager.getInstance().isSpeakerOn());

        // The icon flips 200 ms after the speaker changes and is not re-read from RtcManager.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            headsetIcon.setSelected(!headsetIcon.isSelected());
            }
        }, 200L);
    }

    /**
     * Reports the end of the call, leaves the channel, shows the end tip, and closes.
     */
    public void hangUp3(){
        endCallAndLeave();
        showCallEndTip();

        finish();
    }

    public void switchCamera4(){
        RtcManager.getInstance().switchCamera();
    }

    @Override
    public void onReconnecting()
    {
        // Closes with the end tip only, without reporting status or leaving the channel here.
        showCallEndTip();
        finish();
    }

}
