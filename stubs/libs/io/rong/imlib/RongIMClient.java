/* Stand-in for RongCloud IMLib's RongIMClient (not served by any registry): the client facade the
 * app uses, with its callback and status types. The work (connection, the local store of
 * conversations and messages, chat rooms, search, delivery to the receive listener) is done by
 * ImStore; see its top comment for how a host delivers an incoming message. */
package io.rong.imlib;

import java.util.List;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.ReceivedProfile;

public class RongIMClient {
    private static final RongIMClient instance = new RongIMClient();

    public static RongIMClient getInstance() {
        return instance;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        ImStore.setReceiveListener(listener);
    }

    public static void registerMessageType(List<Class<? extends MessageContent>> messageContentClassList) {
        for (Class<? extends MessageContent> type : messageContentClassList) {
            ImStore.registerType(type);
        }
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return ImStore.getStatus();
    }

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        ImStore.send(message, callback);
    }

    public void quitChatRoom(String chatRoomId, OperationCallback callback) {
        ImStore.quitChatRoom(chatRoomId, callback);
    }

    /** Text messages of the conversation containing keyword, newest first; count 0 = all, beginTime 0 = now. */
    public void searchMessages(Conversation.ConversationType conversationType, String targetId, String keyword, int count, long beginTime, ResultCallback<List<Message>> resultCallback) {
        ImStore.search(conversationType, targetId, keyword, null, count, beginTime, resultCallback);
    }

    /** Messages of the conversation sent by userId before beginTime (0 = now), newest first. */
    public void searchMessagesByUser(Conversation.ConversationType conversationType, String targetId, String userId, int count, long beginTime, ResultCallback<List<Message>> resultCallback) {
        ImStore.search(conversationType, targetId, null, userId, count, beginTime, resultCallback);
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            NETWORK_UNAVAILABLE(-1, "Network is unavailable."),
            CONNECTED(0, "Connect Success."),
            CONNECTING(1, "Connecting"),
            UNCONNECTED(2, "Unconnected"),
            KICKED_OFFLINE_BY_OTHER_CLIENT(3, "Login on the other device, and be kicked offline."),
            SIGN_OUT(12, "user sign out");

            private final int value;
            private final String message;

            ConnectionStatus(int value, String message) {
                this.value = value;
                this.message = message;
            }

            public int getValue() {
                return value;
            }

            public String getMessage() {
                return message;
            }
        }
    }

    /**
     * Receives messages from other users. The store calls onReceived(Message, ReceivedProfile),
     * which by default passes on the number of messages still queued.
     */
    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);

        default boolean onReceived(Message message, ReceivedProfile profile) {
            return onReceived(message, profile.getLeft());
        }
    }

    public enum ErrorCode {
        RC_NET_CHANNEL_INVALID(30001, "Socket does not exist."),
        NOT_IN_CHATROOM(23406, "not in the chatroom."),
        PARAMETER_ERROR(33003, "the parameter is error.");

        private final int code;
        private final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }
    }

    public enum ConnectionErrorCode {
        RC_CONN_TOKEN_INCORRECT(31004),
        RC_CONNECT_TIMEOUT(34006);

        private final int code;

        ConnectionErrorCode(int code) {
            this.code = code;
        }

        public int getValue() {
            return code;
        }
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS, DATABASE_OPEN_ERROR
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus code);
    }
}
