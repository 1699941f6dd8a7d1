/*
 * Runs a viewer's side of a live room: joining the chat room, loading the room detail from the
 * server, and reacting to chat-room messages. resumeLive() either joins the chat room (liveStatus
 * 0) or plays backUrl. A successful join registers this activity as the message listener and
 * requests the live detail. The response flows through showLiveDetail() into fetchApplyStatus(),
 * which sets up the background, coach tile, stream and controls. onReceived() posts each message
 * to handler and dispatches on its type. liveDetail is shared state: messages are ignored until
 * the first detail has been stored.
 */
package com.beltenor.xzccparent.ui.live.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.RequestBuilder;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.core.manager.AliRtcManager;
import com.beltenor.xzccparent.core.manager.ChatRoomManager;
import com.beltenor.xzccparent.core.manager.MediaManager;
import com.beltenor.xzccparent.common.net.HttpManager;
import com.beltenor.xzccparent.common.net.ResponseCallback;
import com.beltenor.xzccparent.configs.App;
import com.beltenor.xzccparent.util.ChatUtils;
import com.beltenor.baselib.utils.LogUtil;
import com.beltenor.xzccparent.utils.ToastUtil;
import com.beltenor.xzccparent.util.session.RoomSessionManager;
import com.beltenor.xzccparent.model.bean.ChartUserBean;
import com.beltenor.xzccparent.model.bean.LiveDetailBean;
import com.beltenor.xzccparent.model.bean.UserInfoModel;
import com.beltenor.xzccparent.model.live.UserAction;
import com.beltenor.xzccparent.model.live.message.AdvanceMessage;
import com.beltenor.xzccparent.model.live.message.BaseMessage;
import com.beltenor.xzccparent.model.live.message.CloseMessage;
import com.beltenor.xzccparent.model.live.message.DownMicMessage;
import com.beltenor.xzccparent.model.live.message.LiveMessage;
import com.beltenor.xzccparent.model.live.message.MicMessage;
import com.beltenor.xzccparent.model.live.message.PlayMessage;
import com.beltenor.xzccparent.model.live.message.SayMessage;
import com.beltenor.xzccparent.model.live.message.UnMicMessage;
import com.beltenor.xzccparent.model.live.message.UnSayMessage;
import com.beltenor.xzccparent.model.live.message.UpMicMessage;
import com.beltenor.xzccparent.model.live.message.UserCountMessage;
import com.beltenor.xzccparent.model.live.message.WaitMicMessage;
import com.beltenor.xzccparent.model.request.LiveDetailRequest;
import com.beltenor.xzccparent.model.response.CommonResponse;
import com.beltenor.xzccparent.view.EmptyView;
import com.beltenor.xzccparent.widget.ConnectDialog;
import com.beltenor.xzccparent.widget.RoundedCornersTransform;
import app.api.PlayerManager;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.ArrayList;

import okhttp3.Call;

public class AliLiveRoomActivity extends AliBaseLiveRoomActivity {

  public AliLiveRoomActivity() {
    new ArrayList<>();
  }

  /**
   * isMicOn records whether chat input is allowed. It is driven by lockStatus and by SayMessage
   * and UnSayMessage, and disabling it also dismisses the keyboard attached to etInput.
   */
  private void updateInputState(boolean isEnabled) {
    isMicOn = isEnabled;
    ivMsg.setVisibility(isEnabled? View. VISIBLE: View.INVISIBLE);
    if (!isEnabled) {
      ChatUtils.hideKeyboard(etInput);
    }
  }

  /**
   * Re-enters the join flow, which on success also fetches the live detail again.
   */
  private void applyForMic() {
    joinChatRoom(roomId);
  }

  public void setUserCount(int userCount) {
    tvRoomNum.setText(String.valueOf(userCount));
  }

  /**
   * Only status 2 sets up the playing room; any other status just gets the waiting background.
   * Callers must have stored liveDetail first.
   */
  private void fetchApplyStatus() {
    if (liveDetail != null && (liveDetail.getLiveStatus() != 3 || liveDetail.getLiveStatus() != 4)) {
      if (liveDetail.getLiveStatus() == 2) {
        ctlRootView.setBackgroundColor(0xff000000);
        // isJoined makes the prompt and the connect-tip popup appear only the first time status 2
        // is seen. The steps below it run on every refresh.
        if (!isJoined) {
          isJoined = true;
          tipView.showPrompt(getResources().getString(R.string.live_tip_prompt));
          permissionHelper.show(getResources().getString(R.string.connect_tip), ivConnect);
        }
        // lockStatus 0 enables chat input, and speakStatus 1 shows the connect button. For
        // example, lockStatus 1 with speakStatus 1 hides the message button but still offers
        // connecting.
        updateInputState(liveDetail.getLockStatus() == 0);
        setCameraEnabled(liveDetail.getSpeakStatus() == 1);
        ChartUserBean coachUser = buildUserBean(liveDetail.getCoachId(), liveDetail.getCoachName(), null);
        // When no bean is built for the coach, the stream is not started and the video grid stays
        // visible.
        if (coachUser == null) {
          return;
        }
        // The coach tile is marked muted while playUrl below plays the stream. contains() stops
        // repeated refreshes from adding the tile twice.
        coachUser.isMuteVideo = true;
        coachUser.isMuteAudio = true;
        if (!videoAdapter.contains(coachUser)) {
          videoAdapter.addUser(coachUser);
        }
        playUrl(liveDetail.getPlayUrl());
        rvVideoGrid.setVisibility(View.GONE);
      } else {
        ctlRootView.setBackgroundResource(R.drawable.live_room_bg);
      }
      liveDetail.getAliRtcInfo();
    }
  }

  protected void requestLiveDetail(String roomId) {
    LiveDetailRequest request = new LiveDetailRequest(roomId);
    // The request runs asynchronously. Only status 1 counts as success; any other response shows
    // its message as a toast, and transport errors are only logged.
    HttpManager.getInstance(App.instance).execute(request, new ResponseCallback<CommonResponse<LiveDetailBean>>(this, request.getUrl()) {
      @Override
      public void onError(Call call, Exception e, int id) {
        LogUtil.error(e.getMessage());
      }

      @Override
      public void onResponse(CommonResponse<LiveDetailBean> response, int id) {
        // Exceptions thrown while rendering the detail are caught here, so a bad payload does not
        // escape the callback.
        try {
          if (response != null && response.getStatus() == 1) {
            showLiveDetail(response.getData());
          } else {
            if (response != null) {
              ToastUtil.show(AliLiveRoomActivity.this.getContext(), response.getMessage());
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  public void joinChatRoom(final String roomId) {
    // The listener is registered only after the join succeeds. The cast requires this activity to
    // implement OnReceiveMessageListener, or it throws ClassCastException.
    ChatRoomManager.getInstance().joinChatRoom(roomId, -1, new RongIMClient.OperationCallback() {
      @Override
      public void onSuccess() {
        ChatRoomManager.getInstance().setOnReceiveMessageListener((RongIMClient.OnReceiveMessageListener) AliLiveRoomActivity.this);
        requestLiveDetail(roomId);
      }

      @Override
      public void onError(RongIMClient.ErrorCode errorCode) {
        // On failure a toast is shown and the error is logged; nothing retries the join.
        ToastUtil.show(AliLiveRoomActivity.this.getContext(), "加入直播间失败，请退出重进。");
        LogUtil.log(errorCode.getMessage());
      }
    });
  }

  @Override
  public void resumeLive() {
    // liveStatus 0 goes through the chat-room join; any other value plays backUrl directly.
    if (liveStatus == 0) {
      applyForMic();
    } else {
      playUrl(backUrl);
    }
  }

  /**
   * Takes effect only while the live status is 2. canConnectMic is updated even when the viewer is
   * already on mic, but the button's visibility is then left alone. Requires a non-null
   * liveDetail.
   */
  private void setCameraEnabled(boolean isEnabled) {
    if (liveDetail.getLiveStatus() == 2) {
      canConnectMic = isEnabled;
      if (!isOnMic) {
        ivConnect.setVisibility(isEnabled ? View.VISIBLE : View.INVISIBLE);
        // Hiding the connect button also hides the tip and the permission popup that point at it.
        if (ivConnect.getVisibility() == View.INVISIBLE) {
          tipView.hide();
          permissionHelper.dismiss();
        }
      }
    }
  }

  @Override
  public boolean onReceived(Message message, int i) {
    // Messages that arrive before the first live detail are dropped, since handlers such as
    // setCameraEnabled read liveDetail.
    if (liveDetail == null) {
      return false;
    }
    // Handling is posted to handler so that view changes run on its thread; onReceived itself
    // always returns false.
    handler.post( () -> {
      MessageContent content = message.getContent();
      if (content instanceof BaseMessage) {
        BaseMessage msg = (BaseMessage) content;
        int sendCount = msg.getSendCount();
        String sendUserId = msg.getSendUserId();
        String userId = msg.getUserId();
        // Handle messages sent to everyone, or sent only to the current user
        if (sendCount == 1 || sendCount == 2 && !TextUtils.isEmpty(sendUserId) && this.userId.equals(sendUserId)) {
          // LiveMessage skips these broadcast handlers but can still reach the user-targeted block
          // below.
          if (!(content instanceof LiveMessage)) {
            if (content instanceof PlayMessage) {
              requestLiveDetail(roomId);
            } else if (content instanceof AdvanceMessage) {
              chatAdapter.addMessage(message);
            } else if (content instanceof UnMicMessage) {
              setCameraEnabled(false);
            } else if (content instanceof DownMicMessage) {
              onRemoteUserLeft(((DownMicMessage) content).getUserId());
            } else if (content instanceof MicMessage) {
              setCameraEnabled(true);
            } else if (content instanceof UnSayMessage) {
              // The isMicOn guard keeps a repeated UnSayMessage from adding a second notice. The
              // notice is a locally built TextMessage that is only added to the chat list.
              if (isMicOn) {
                updateInputState(false);
                TextMessage textMessage = new TextMessage(getResources().getString(R.string.live_nosay_msg_tip));
                Message noSayMsg = Message.obtain(roomId, Conversation.ConversationType.CHATROOM, textMessage);
                tipView.showTip(getResources().getString(R.string.live_nosay_tip));
                chatAdapter.addMessage(noSayMsg);
              }
            } else if (content instanceof SayMessage) {
              // Mirror of the branch above: the notice is added only when input actually switches
              // from off to on.
              if (!isMicOn) {
                updateInputState(true);
                TextMessage textMessage = new TextMessage(getResources().getString(R.string.live_say_tip));
                Message sayMsg = Message.obtain(roomId, Conversation.ConversationType.CHATROOM, textMessage);
                chatAdapter.addMessage(sayMsg);
              }
            } else if (content instanceof UserCountMessage) {
              setUserCount(((UserCountMessage) content).getCount());
            } else if (content instanceof CloseMessage) {
              endLive();
            }
          }

          // Dialog and mic updates apply only when the message's userId is the current user. For
          // example, a DownMicMessage for this user runs onRemoteUserLeft in the branch above and
          // again here.
          if (!TextUtils.isEmpty(userId) && userId.equals(this.userId)) {
            if (content instanceof WaitMicMessage) {
              if (connectDialog != null) {
                // The WAIT action type and the count from the message set the dialog's queue
                // display.
                connectDialog.updateStatus(UserAction.WAIT.getType(), ((WaitMicMessage)content).getCount());
              }
            } else if (content instanceof UpMicMessage) {
              if (connectDialog != null && connectDialog.isShowing()) {
                connectDialog.dismiss();
              }
              String aliUserId = ((UpMicMessage) content).getUserId();
              // If the up-mic target is this user, the pending mic application is cancelled;
              // otherwise the RTC manager is told that the remote user is on mic.
              if (TextUtils.equals(aliUserId, this.userId)) {
                cancelMicApply();
              } else {
                AliRtcManager.getInstance().onRemoteUserUpMic(aliUserId);
              }
            } else if (content instanceof DownMicMessage) {
              if (connectDialog != null && connectDialog.isShowing()) {
                connectDialog.dismiss();
              }
              DownMicMessage downMicMessage = ((DownMicMessage) content);
              String aliUserId = downMicMessage.getUserId();
              if (TextUtils.equals(aliUserId, this.userId)) {
                onRemoteUserLeft(downMicMessage.getUserId());
                connectDialog.reset();
              } else {
                AliRtcManager.getInstance().onRemoteUserDownMic(aliUserId);
              }
            }
          }
        }
      } else if (content instanceof TextMessage) {
        // Text messages with empty content are skipped, and content types not matched above are
        // ignored.
        if (!TextUtils.isEmpty(((TextMessage) content).getContent())) {
          chatAdapter.addMessage(message);
        }
      }
    });
    return false;
  }

  public static void start(Context mContext, int status, String roomId, String title) {
    // Releases the shared player, room session and media singletons before launching, so the new
    // room starts without the previous one's state.
    PlayerManager.getInstance().release();
    RoomSessionManager.getInstance().release();
    MediaManager.getInstance().release();
    Intent intent = new Intent(mContext, AliLiveRoomActivity.class);
    // The Intent carries only status and roomId as extras.
    intent.putExtra("status", status);
    intent.putExtra("roomId", roomId);
    mContext.startActivity(intent);
  }

  private void showLiveDetail(LiveDetailBean detail) {
    try {
      // liveDetail is stored before the status check, so onReceived starts handling messages even
      // when the room then ends. Statuses 3 and 4 call endLive and skip all view setup.
      this.liveDetail = detail;
      if (this.liveDetail.getLiveStatus() == 3 || this.liveDetail.getLiveStatus() == 4) {
        endLive();
        return;
      }
      tvRoomNum.setText(String.valueOf(this.liveDetail.getUserCount()));
      fetchApplyStatus();
      // The empty view shows the scheduled time from getLiveTimeStr(), and it is displayed only
      // while chatUsers is empty.
      this.videoAdapter.setEmptyView(new EmptyView(this, (ViewGroup) rvVideoGrid.getRootView(), "直播时间为" + this.liveDetail.getLiveTimeStr() + "请耐心等待~", R.drawable.live_room_wait));
      if (chatUsers.size() == 0) {
        this.videoAdapter.showEmptyView();
      }
      this.userInfoCache.put(this.liveDetail.getCoachId(), new UserInfoModel(this.liveDetail.getCoachId(), this.liveDetail.getCoachName(), this.liveDetail.getCoachImage()));
      // The coach's name and image are cached by coach id above. The avatar then loads with a
      // placeholder and RoundedCornersTransform(150).
      this.tvUserName.setText(this.liveDetail.getCoachName());
      ((RequestBuilder) ((RequestBuilder) com.bumptech.glide.Glide.with(this).load(this.liveDetail.getCoachImage()).placeholder(R.drawable.ic_info_default_avatar)).transform(new RoundedCornersTransform(150))).into(this.mvAvatar);
    } catch (Exception e1) {
      e1.printStackTrace();
    }
  }
}
