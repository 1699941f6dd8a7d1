package com.beltenor.xzccparent.ui.live.fragment;

import com.beltenor.xzccparent.utils.ToastUtil;

import java.lang.ref.WeakReference;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * Result of a chat message the live room sent: a sent message joins the room's chat list, a failed
 * one shows a toast. The room is held weakly, so a closed room is left alone.
 */
class SendMessageCallback implements IRongCallback.ISendMessageCallback {
    private final WeakReference<AliBaseLiveRoomActivity> room;

    SendMessageCallback(AliBaseLiveRoomActivity activity) {
        room = new WeakReference<>(activity);
    }

    @Override
    public void onAttached(Message message) {
    }

    @Override
    public void onSuccess(Message message) {
        AliBaseLiveRoomActivity activity = room.get();
        if (activity != null && !activity.isFinishing() && activity.chatAdapter != null) {
            activity.chatAdapter.addMessage(message);
        }
    }

    @Override
    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
        AliBaseLiveRoomActivity activity = room.get();
        if (activity != null && !activity.isFinishing()) {
            ToastUtil.show(activity, "消息发送失败");
        }
    }
}
