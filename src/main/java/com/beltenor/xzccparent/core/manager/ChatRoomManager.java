package com.beltenor.xzccparent.core.manager;

import android.text.TextUtils;

import com.beltenor.xzccparent.model.bean.UserInfoModel;

import app.api.ChatManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * The live room's RongIM chat room: joining and leaving it, sending messages to it, the one
 * listener that receives its messages, and the user info of the people in it.
 */
public class ChatRoomManager {
    private static final ChatRoomManager instance = new ChatRoomManager();
    private RongIMClient.OnReceiveMessageListener receiveListener;

    public interface UserInfoCallback<T> {
        void success(T data);

        void onFail(Exception e);
    }

    private ChatRoomManager() {
    }

    public static ChatRoomManager getInstance() {
        return instance;
    }

    /** Sends the content to the chat room; an empty room id sends nothing. */
    public static void sendMessage(String roomId, MessageContent content, IRongCallback.ISendMessageCallback callback) {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        Message message = Message.obtain(roomId, Conversation.ConversationType.CHATROOM, content);
        RongIMClient.getInstance().sendMessage(message, null, null, callback);
    }

    public void joinChatRoom(String roomId, int messageCount, RongIMClient.OperationCallback callback) {
        ChatManager.getInstance().joinChatRoom2(roomId, messageCount, callback);
    }

    /** Leaves the chat room; the room's message listener is removed. */
    public void quitChatRoom(String roomId, RongIMClient.OperationCallback callback) {
        setOnReceiveMessageListener(null);
        ChatManager.getInstance().quitChatRoom2(roomId, callback);
    }

    /** The listener for incoming messages (replacing the earlier one); null removes it. */
    public void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        if (receiveListener != null) {
            ChatManager.getInstance().removeReceiveListener(receiveListener);
        }
        receiveListener = listener;
        if (listener != null) {
            ChatManager.getInstance().addReceiveListener(listener);
        }
    }

    /** Looks up a user (type 1) or group (type 2) on the server. */
    public void getUserInfo(String id, int type, final UserInfoCallback<UserInfoModel> callback) {
        ChatManager.getInstance().fetchUserInfoWithCallback(id, type, new ChatManager.UserInfoCallback<UserInfoModel>() {
            @Override
            public void success(UserInfoModel data) {
                callback.success(data);
            }

            @Override
            public void fail(String fail) {
                callback.onFail(new Exception(fail));
            }
        });
    }
}
