/* Stand-in internals for RongCloud IMLib (not an SDK class): the connection and the local store of
 * conversations and messages behind RongIMClient, RongIM and the IMKit views, in memory.
 *
 * Host/test entry: ImStore.deliver(type, targetId, senderUserId, content) plays the server pushing
 * a message from another user to the connected client (decode(objectName, bytes) builds the content
 * from its wire form). The content goes through encode() and its
 * class's byte[] constructor as on the wire (so its class must be registered with
 * RongIMClient.registerMessageType, or be one of the SDK's own types); the message gets a UId and
 * times; it is stored as its @MessageTag flag says (ISPERSISTED: kept in the conversation;
 * ISCOUNTED: adds to unread, unless a conversation screen shows that conversation); then it goes
 * to the listener set with RongIMClient.setOnReceiveMessageListener, on the calling thread (call it
 * on the main thread). Chat room messages reach the client only for a joined room. Returns the
 * delivered message, or null when the client would not get it.
 *
 * Tokens: connect succeeds for any non-empty token; the user id is the part before the first '@'
 * (RongCloud tokens end in "@host"), or the whole token. Each user id has its own store, kept for
 * the process like the SDK's per-user database. Callbacks of connect, send, chat rooms and search
 * come on the main looper, as the SDK's do. The other public members serve the IMKit stand-ins.
 */
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.location.message.LocationMessage;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.ReceivedProfile;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

public final class ImStore {
    private static final class Db {
        final Map<String, Conversation> conversations = new LinkedHashMap<>(); // oldest activity first
        final Map<String, List<Message>> messages = new HashMap<>();
        final Map<String, Conversation.ConversationNotificationStatus> notification = new HashMap<>();
    }

    private static final Map<String, Class<? extends MessageContent>> types = new HashMap<>();
    private static final Map<String, Db> dbs = new HashMap<>();
    private static final Set<String> chatRooms = new HashSet<>();
    private static final List<Runnable> observers = new ArrayList<>();
    private static Handler main;
    private static ConnectionStatus status = ConnectionStatus.UNCONNECTED;
    private static String userId;
    private static RongIMClient.ConnectionStatusListener statusListener;
    private static RongIMClient.OnReceiveMessageListener receiveListener;
    private static String openConversation;
    private static int nextMessageId = 1;

    static {
        for (Class<? extends MessageContent> type : Arrays.asList(TextMessage.class, ImageMessage.class,
                FileMessage.class, VoiceMessage.class, LocationMessage.class)) {
            registerType(type);
        }
    }

    private ImStore() {
    }

    public static Message deliver(Conversation.ConversationType type, String targetId, String senderUserId, MessageContent content) {
        if (status != ConnectionStatus.CONNECTED) {
            throw new IllegalStateException("the client is not connected");
        }
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        Class<? extends MessageContent> cls = tag == null ? null : types.get(tag.value());
        if (cls == null) {
            throw new IllegalArgumentException("message type not registered: " + content.getClass().getName());
        }
        if (type == Conversation.ConversationType.CHATROOM && !chatRooms.contains(targetId)) {
            return null;
        }
        MessageContent decoded;
        try {
            decoded = cls.getConstructor(byte[].class).newInstance((Object) content.encode());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot decode " + tag.value(), e);
        }
        Message message = Message.obtain(targetId, type, decoded);
        message.setObjectName(tag.value());
        message.setSenderUserId(senderUserId);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        long now = System.currentTimeMillis();
        message.setSentTime(now);
        message.setReceivedTime(now);
        message.setUId(newUId());
        store(message, tag, true);
        changed();
        if (receiveListener != null) {
            receiveListener.onReceived(message, new ReceivedProfile(0, false, false));
        }
        return message;
    }

    /** A message as the client decodes it off the wire: its registered type by object name, built from its bytes (for hosts). */
    public static MessageContent decode(String objectName, byte[] data) {
        Class<? extends MessageContent> cls = types.get(objectName);
        if (cls == null) {
            throw new IllegalArgumentException("message type not registered: " + objectName);
        }
        try {
            return cls.getConstructor(byte[].class).newInstance((Object) data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot decode " + objectName, e);
        }
    }

    static void registerType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag != null) {
            types.put(tag.value(), type);
        }
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        if (TextUtils.isEmpty(token)) {
            post(() -> {
                if (callback != null) {
                    callback.onError(RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT);
                }
            });
            return;
        }
        int at = token.indexOf('@');
        String id = at > 0 ? token.substring(0, at) : token;
        post(() -> {
            if (callback != null) {
                callback.onDatabaseOpened(RongIMClient.DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
            }
            userId = id;
            setStatus(ConnectionStatus.CONNECTED);
            if (callback != null) {
                callback.onSuccess(id);
            }
        });
    }

    public static void logout() {
        userId = null;
        chatRooms.clear();
        setStatus(ConnectionStatus.SIGN_OUT);
    }

    public static ConnectionStatus getStatus() {
        return status;
    }

    public static String getUserId() {
        return userId;
    }

    public static void setStatusListener(RongIMClient.ConnectionStatusListener listener) {
        statusListener = listener;
    }

    static void setReceiveListener(RongIMClient.OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    private static void setStatus(ConnectionStatus newStatus) {
        status = newStatus;
        if (statusListener != null) {
            statusListener.onChanged(newStatus);
        }
    }

    public static void send(Message message, IRongCallback.ISendMessageCallback callback) {
        MessageContent content = message.getContent();
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        RongIMClient.ErrorCode error = null;
        if (status != ConnectionStatus.CONNECTED) {
            error = RongIMClient.ErrorCode.RC_NET_CHANNEL_INVALID;
        } else if (tag == null || TextUtils.isEmpty(message.getTargetId())) {
            error = RongIMClient.ErrorCode.PARAMETER_ERROR;
        } else if (message.getConversationType() == Conversation.ConversationType.CHATROOM && !chatRooms.contains(message.getTargetId())) {
            error = RongIMClient.ErrorCode.NOT_IN_CHATROOM;
        }
        if (tag != null) {
            message.setObjectName(tag.value());
        }
        message.setSenderUserId(userId);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentTime(System.currentTimeMillis());
        if (error == null) {
            message.setUId(newUId());
            store(message, tag, false);
            changed();
        }
        if (callback != null) {
            RongIMClient.ErrorCode result = error;
            post(() -> {
                if (result != null) {
                    callback.onError(message, result);
                } else {
                    callback.onAttached(message);
                    callback.onSuccess(message);
                }
            });
        }
    }

    private static void store(Message message, MessageTag tag, boolean incoming) {
        if (message.getConversationType() == Conversation.ConversationType.CHATROOM || (tag.flag() & MessageTag.ISPERSISTED) == 0) {
            return;
        }
        message.setMessageId(nextMessageId++);
        Db db = db();
        String key = key(message.getConversationType(), message.getTargetId());
        List<Message> list = db.messages.get(key);
        if (list == null) {
            list = new ArrayList<>();
            db.messages.put(key, list);
        }
        list.add(message);
        Conversation conversation = db.conversations.remove(key);
        if (conversation == null) {
            conversation = new Conversation(message.getConversationType(), message.getTargetId());
        }
        conversation.setLatestMessage(message.getContent());
        conversation.setSenderUserId(message.getSenderUserId());
        conversation.setSentTime(message.getSentTime());
        if (incoming && (tag.flag() & MessageTag.ISCOUNTED) != 0 && !key.equals(openConversation)) {
            conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
        }
        db.conversations.put(key, conversation);
    }

    public static void joinChatRoom(String chatRoomId, RongIMClient.OperationCallback callback) {
        boolean connected = status == ConnectionStatus.CONNECTED;
        if (connected) {
            chatRooms.add(chatRoomId);
        }
        post(() -> {
            if (callback == null) {
                return;
            }
            if (connected) {
                callback.onSuccess();
            } else {
                callback.onError(RongIMClient.ErrorCode.RC_NET_CHANNEL_INVALID);
            }
        });
    }

    static void quitChatRoom(String chatRoomId, RongIMClient.OperationCallback callback) {
        chatRooms.remove(chatRoomId);
        post(() -> {
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }

    static void search(Conversation.ConversationType type, String targetId, String keyword, String senderId, int count, long beginTime,
                       RongIMClient.ResultCallback<List<Message>> callback) {
        List<Message> all = db().messages.get(key(type, targetId));
        List<Message> found = new ArrayList<>();
        long before = beginTime <= 0 ? Long.MAX_VALUE : beginTime;
        for (int i = all == null ? -1 : all.size() - 1; i >= 0 && (count <= 0 || found.size() < count); i--) {
            Message message = all.get(i);
            if (message.getSentTime() > before) {
                continue;
            }
            if (senderId != null && !senderId.equals(message.getSenderUserId())) {
                continue;
            }
            if (keyword != null && !(message.getContent() instanceof TextMessage
                    && ((TextMessage) message.getContent()).getContent().toLowerCase().contains(keyword.toLowerCase()))) {
                continue;
            }
            found.add(message);
        }
        post(() -> {
            if (callback != null) {
                callback.onSuccess(found);
            }
        });
    }

    /** Conversations of these types (all when empty), latest activity first. */
    public static List<Conversation> conversations(Conversation.ConversationType... types) {
        List<Conversation> result = new ArrayList<>();
        Db db = db();
        List<Conversation.ConversationType> wanted = Arrays.asList(types);
        for (Map.Entry<String, Conversation> entry : db.conversations.entrySet()) {
            Conversation conversation = entry.getValue();
            if (wanted.isEmpty() || wanted.contains(conversation.getConversationType())) {
                conversation.setNotificationStatus(getNotificationStatus(conversation.getConversationType(), conversation.getTargetId()));
                result.add(0, conversation);
            }
        }
        return result;
    }

    /** Stored messages of a conversation, oldest first. */
    public static List<Message> messages(Conversation.ConversationType type, String targetId) {
        List<Message> list = db().messages.get(key(type, targetId));
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public static int getUnreadCount(Conversation.ConversationType[] types, boolean containBlocked) {
        int count = 0;
        for (Conversation conversation : conversations(types)) {
            if (containBlocked || conversation.getNotificationStatus() == Conversation.ConversationNotificationStatus.NOTIFY) {
                count += conversation.getUnreadMessageCount();
            }
        }
        return count;
    }

    public static Conversation.ConversationNotificationStatus getNotificationStatus(Conversation.ConversationType type, String targetId) {
        Conversation.ConversationNotificationStatus value = db().notification.get(key(type, targetId));
        return value == null ? Conversation.ConversationNotificationStatus.NOTIFY : value;
    }

    public static void setNotificationStatus(Conversation.ConversationType type, String targetId, Conversation.ConversationNotificationStatus value) {
        db().notification.put(key(type, targetId), value);
        changed();
    }

    /** The conversation a conversation screen shows (null when none): its unread count is cleared and stays 0. */
    public static void setOpenConversation(Conversation.ConversationType type, String targetId) {
        openConversation = type == null ? null : key(type, targetId);
        Conversation conversation = openConversation == null ? null : db().conversations.get(openConversation);
        if (conversation != null && conversation.getUnreadMessageCount() > 0) {
            conversation.setUnreadMessageCount(0);
            changed();
        }
    }

    /** Runs on every change of the store or of the kit's user/group info, on the thread that made it. */
    public static void addObserver(Runnable observer) {
        observers.add(observer);
    }

    public static void removeObserver(Runnable observer) {
        observers.remove(observer);
    }

    public static void changed() {
        for (Runnable observer : new ArrayList<>(observers)) {
            observer.run();
        }
    }

    private static Db db() {
        String key = userId == null ? "" : userId;
        Db db = dbs.get(key);
        if (db == null) {
            db = new Db();
            dbs.put(key, db);
        }
        return db;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getValue() + "/" + targetId;
    }

    private static String newUId() {
        return UUID.randomUUID().toString().toUpperCase();
    }

    public static void post(Runnable runnable) {
        if (main == null) {
            main = new Handler(Looper.getMainLooper());
        }
        main.post(runnable);
    }
}
