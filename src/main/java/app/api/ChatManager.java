/*
 * Wraps the RongCloud IM SDK in a lazily created singleton. init picks the release or development
 * key pair, then sets up push, the IM client, message handling, custom message types, the
 * conversation list and routing, click handlers, connection-status reporting and Glide avatar
 * loading, in that order. Incoming messages are checked against the last seen UId and passed to
 * listeners added through addReceiveListener; add, remove and dispatch all lock the same list.
 * Profile and group lookups call the app's HTTP backend and refresh the SDK's user and group
 * caches. connect hands the result to ConnectListener, which can fetch a new token and reconnect
 * once.
 */
package app.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.message.AdvanceMessage;
import com.beltenor.xzccparent.message.ApplyForSpeechMessage;
import com.beltenor.xzccparent.message.BeautyMessage;
import com.beltenor.xzccparent.message.CallAgainMessage;
import com.beltenor.xzccparent.message.CallAudioMessage;
import com.beltenor.xzccparent.message.CallEvaluateMessage;
import com.beltenor.xzccparent.message.CallOverMessage;
import com.beltenor.xzccparent.message.CallRefreshMessage;
import com.beltenor.xzccparent.message.CallStartMessage;
import com.beltenor.xzccparent.message.ChatGifMessage;
import com.beltenor.xzccparent.message.CloseMessage;
import com.beltenor.xzccparent.message.DownMicMessage;
import com.beltenor.xzccparent.message.EmojiMessage;
import com.beltenor.xzccparent.message.GoOutMessage;
import com.beltenor.xzccparent.message.GuardianAgainMessage;
import com.beltenor.xzccparent.message.GuardianAudioMessage;
import com.beltenor.xzccparent.message.GuardianEvaluateMessage;
import com.beltenor.xzccparent.message.GuardianOverMessage;
import com.beltenor.xzccparent.message.GuardianRefreshMessage;
import com.beltenor.xzccparent.message.GuardianStartMessage;
import com.beltenor.xzccparent.message.IndividualAgainMessage;
import com.beltenor.xzccparent.message.IndividualAudioMessage;
import com.beltenor.xzccparent.message.IndividualEvaluateMessage;
import com.beltenor.xzccparent.message.IndividualOverMessage;
import com.beltenor.xzccparent.message.IndividualRefreshMessage;
import com.beltenor.xzccparent.message.IndividualStartMessage;
import com.beltenor.xzccparent.message.InviteMicCancelMessage;
import com.beltenor.xzccparent.message.InviteMicMessage;
import com.beltenor.xzccparent.message.LiveHostCloseMicMessage;
import com.beltenor.xzccparent.message.LiveHostOpenMicMessage;
import com.beltenor.xzccparent.message.LiveMessage;
import com.beltenor.xzccparent.message.LiveMuteMessage;
import com.beltenor.xzccparent.message.LiveUnMuteMessage;
import com.beltenor.xzccparent.message.MemberChangedMessage;
import com.beltenor.xzccparent.message.MicMessage;
import com.beltenor.xzccparent.message.MirrorMessage;
import com.beltenor.xzccparent.message.NoticeMessage;
import com.beltenor.xzccparent.message.OpenLiveMessage;
import com.beltenor.xzccparent.message.PlayMessage;
import com.beltenor.xzccparent.message.SayMessage;
import com.beltenor.xzccparent.message.ShadeNoMessage;
import com.beltenor.xzccparent.message.ShadeYesMessage;
import com.beltenor.xzccparent.message.SpeakNoMessage;
import com.beltenor.xzccparent.message.SpeakYesMessage;
import com.beltenor.xzccparent.message.SpeechResultMessage;
import com.beltenor.xzccparent.message.TicketExpiredMessage;
import com.beltenor.xzccparent.message.UnMicMessage;
import com.beltenor.xzccparent.message.UnSayMessage;
import com.beltenor.xzccparent.message.UpMicMessage;
import com.beltenor.xzccparent.message.UploadLogMessage;
import com.beltenor.xzccparent.message.UserCountMessage;
import com.beltenor.xzccparent.message.WaitMicMessage;
import com.beltenor.xzccparent.model.bean.GetTokenBean;
import com.beltenor.xzccparent.model.bean.UserInfoModel;
import com.beltenor.xzccparent.model.request.GetGroupInfoRequest;
import com.beltenor.xzccparent.model.request.GetUserInfoRequest;
import com.beltenor.xzccparent.model.request.IMGetTokenRequest;
import com.beltenor.xzccparent.model.response.CommonResponse;
import com.beltenor.xzccparent.net.OKHttpUtil;
import com.beltenor.xzccparent.net.ResponseCallback;
import com.beltenor.xzccparent.ui.im.ConversationActivity;
import com.beltenor.xzccparent.ui.im.MemberMentionedExActivity;
import com.beltenor.xzccparent.ui.im.MyForwardSelectConversationActivity;

import io.rong.imkit.GlideKitImageEngine;
import io.rong.imkit.IMCenter;
import io.rong.imkit.RongIM;
import io.rong.imkit.config.BaseDataProcessor;
import io.rong.imkit.config.ConversationClickListener;
import io.rong.imkit.config.ConversationListBehaviorListener;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.messgelist.provider.TextMessageItemProvider;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.feature.mention.IMentionedInputListener;
import io.rong.imkit.feature.mention.RongMentionManager;
import io.rong.imkit.manager.UnReadMessageManager;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongCoreClient;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.listener.OnReceiveMessageWrapperListener;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.InitOption;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.ReceivedProfile;
import io.rong.imlib.model.UserInfo;
import io.rong.push.PushType;
import io.rong.push.RongPushPlugin;

import java.util.ArrayList;
import java.util.List;

import app.util.AppLog;
import app.util.ImLogTag;
import util.SpUtils;

import bus.MessageBus;

import common.ActionCallback;
import prefs.PrefKey;

import event.EventMessage;

import com.bumptech.glide.request.RequestOptions;

import message.MaxWidthTextProvider;

import okhttp3.Call;

public class ChatManager {
    /**
     * Returned by getTag and used as the tag of the debug log lines in the receive listener.
     */
    private static final String tag = "r";
    /** Preference key of the IM token saved after a successful connect (MainActivity, BaseActivity). */
    public static final String KEY_IM_TOKEN = PrefKey.TOKEN.name();
    /** Preference key of the last token response (GetTokenBean) from /api/contact/token. */
    public static final String KEY_TOKEN_BEAN = "im_token_bean";
    /**
     * volatile so that the double-checked lock in getInstance publishes a fully constructed
     * instance to threads that skip the lock.
     */
    private static volatile ChatManager instance;
    /**
     * Shared by initConversationList: read receipts are enabled for these types and the list's
     * supportedTypes returns this array, so private and group conversations are what the
     * conversation list shows.
     */
    public static Conversation.ConversationType[] conversationTypes = new Conversation.ConversationType[]{
            Conversation.ConversationType.PRIVATE,
            Conversation.ConversationType.GROUP,
    };
    /**
     * init copies either this release pair or the development pair below into currentAppKey and
     * currentAppSecret, depending on isRelease.
     */
    public static String prodAppKey = "YOUR_PROD_APP_KEY";
    public static String prodAppSecret = "YOUR_PROD_APP_SECRET";
    public static String devAppKey = "YOUR_DEV_APP_KEY";
    public static String devAppSecret = "YOUR_DEV_APP_SECRET";
    /**
     * Listeners that onReceived fans each new message out to; addReceiveListener,
     * removeReceiveListener and the dispatch loop all synchronize on this list object.
     */
    private List<RongIMClient.OnReceiveMessageListener> receiveListeners = new ArrayList<>();
    //屏蔽默认的IMKit长按Event
    private boolean defaultLongClick = true;
    /**
     * Set by init before initIM reads it, so IMCenter.init receives the key chosen there; calling
     * initIM first would pass the initial empty value.
     */
    public static String currentAppKey = "";
    public static String currentAppSecret = "";
    public static String placeholder = "";
    /**
     * Only the single most recent message is remembered: for arrivals U1, U1, U2, U1 the second U1
     * is dropped but the last U1 is delivered again because U2 replaced it.
     */
    static Message lastMessage;

    /**
     * Private so the only way to obtain an instance is getInstance.
     */
    private ChatManager() {
    }

    /**
     * IMCenter is initialized with the application from BaseApp and currentAppKey; the context
     * argument is not used.
     */
    private void initIM(Context context) {
        RongCoreClient.getInstance().setReconnectKickEnable(true);
        // Push is enabled in the init options so the push plugin set up earlier by initPush is
        // used by the client.
        InitOption option = new InitOption.Builder().enablePush(true).build();
        IMCenter.init(BaseApp.getApp(), currentAppKey, option);
    }

    //send ChatRoom  消息
    public static void sendChatRoomMessage(String chatRoomId, MessageContent messageContent, final ActionCallback<Message> callback) {
        // A null or empty room id returns here without sending and without calling callback, so
        // the caller gets no result at all.
        if (TextUtils.isEmpty(chatRoomId)) {
            return;
        }
        // Wraps the content in a message addressed to the chat room as a CHATROOM conversation.
        Message message = Message.obtain(chatRoomId, Conversation.ConversationType.CHATROOM, messageContent);
        // Null push content and push data are passed, so no custom push text is attached.
        RongIMClient.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                // callback is dereferenced here and in onError without a null check, so callers
                // must pass one.
                callback.onSuccess(message);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                // Every send error is reported as the app's RTC_ERROR code; the SDK's own
                // errorCode is not forwarded.
                callback.onFail(com.beltenor.xzccparent.net.ErrorCode.RTC_ERROR.getCode());
            }
        });
    }

    static String getTag() {
        return tag;
    }

    /**
     * The outer check skips the lock once the instance exists; the inner check stops two threads
     * that both saw null from each creating an instance.
     */
    public static ChatManager getInstance() {
        if (instance == null) {
            synchronized (ChatManager.class) {
                if (instance == null) {
                    instance = new ChatManager();
                }
            }
        }
        return instance;
    }

    private void initConnectionListener() {
        RongIM.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(ConnectionStatus status) {
                // Each status change is logged, posted on MessageBus as an EventMessage with code
                // 10101 carrying the status, then its integer value is stored under
                // IM_CONNECT_STATUS so the last status can be read later without a listener.
                AppLog.infoWithTag(ImLogTag.TAG, "ConnectionStatus onChanged = " + status.getMessage());
                EventMessage<ConnectionStatus> eventMessage = new EventMessage<>(10101);
                eventMessage.setData(status);
                MessageBus.getDefault().post(eventMessage);
                SpUtils.putInt(BaseApp.getContext(), PrefKey.IM_CONNECT_STATUS.name(), status.getValue());
            }
        });
    }

    // UIEvent
    private void initConversationClick() {
        RongIM.getInstance().enableNewComingMessageIcon(true);//显示新消息提醒
        RongIM.getInstance().enableUnreadMessageIcon(true);//显示未读消息数目
        RongConfigCenter.conversationConfig().setShowMoreClickAction(false);
        // In these callbacks true means the app consumed the event and IMKit skips its default
        // action; false lets IMKit proceed.
        RongIM.setConversationClickListener(new ConversationClickListener() {

            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String targetId) {
                return false;
            }

            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String targetId) {
                // Returns the negation of defaultLongClick, so portrait long clicks are consumed
                // only after setDefaultLongClick(false).
                return !defaultLongClick;
            }

            @Override
            public boolean onMessageClick(Context context, View view, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLinkClick(Context context, String s, Message message) {
                // Any link in a message is opened with an ACTION_VIEW intent through the given
                // context, and true keeps IMKit from handling it as well.
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(s)));
                return true;
            }

            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {
                // Same rule as portrait long clicks: consumed only when defaultLongClick has been
                // set to false.
                return !defaultLongClick;

            }

            @Override
            public boolean onReadReceiptStateClick(Context context, Message message) {
                return false;
            }
        });
    }

    private void initConversationListBehavior() {
        RongIM.setConversationListBehaviorListener(new ConversationListBehaviorListener() {
            @Override
            public boolean onConversationClick(Context context, View view, BaseUiConversation baseUiConversation) {

                //进入会话前从服务端刷新群组/用户信息缓存
                if (baseUiConversation.mCore.getConversationType() == Conversation.ConversationType.GROUP) {
                    // For a group the target id is sent both to refreshGroupInfo, which caches the
                    // members' profiles, and to fetchUserInfo with type 2, which caches the
                    // group's own name and image.
                    ChatManager.this.refreshGroupInfo(baseUiConversation.getConversationIdentifier().getTargetId());
                    ChatManager.this.fetchUserInfo(baseUiConversation.getConversationIdentifier().getTargetId(), 2);
                } else if (baseUiConversation.mCore.getConversationType() == Conversation.ConversationType.PRIVATE) {
                    // For a private chat the target id is looked up as a user (type 1) so the
                    // peer's name and portrait are current.
                    ChatManager.this.fetchUserInfo(baseUiConversation.getConversationIdentifier().getTargetId(), 1);
                }
                // The lookups are asynchronous, so returning false lets IMKit open the
                // conversation at once and the caches update when the responses arrive.
                return false;
            }

            @Override
            public boolean onConversationLongClick(Context context, View view, BaseUiConversation baseUiConversation) {
                return false;
            }


            @Override
            public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String s) {

                // Returning true consumes portrait clicks and long clicks in the conversation
                // list, so IMKit's default portrait action does not run there.
                return true;
            }

            @Override
            public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
                return true;
            }
        });
    }

    private void initPlaceholder() {
    }

    private void initConversationList() {
        // Read receipts are enabled for the same private and group types the list supports.
        RongConfigCenter.featureConfig().enableReadReceipt(conversationTypes);
        //替换会话页面
        RouteUtils.registerActivity(RouteUtils.RongActivityType.ConversationActivity, ConversationActivity.class);
        //替换转发选择会话页面
        RouteUtils.registerActivity(RouteUtils.RongActivityType.ForwardSelectConversationActivity, MyForwardSelectConversationActivity.class);


        RongConfigCenter.conversationListConfig().setDataProcessor(new BaseDataProcessor<Conversation>() {
            // 分组方法
            @Override
            public boolean isGathered(Conversation.ConversationType type) {
                // SYSTEM conversations are gathered into one aggregated entry; every other type is
                // listed one conversation per row.
                if (type.equals(Conversation.ConversationType.SYSTEM)) {
                    return true;
                }
                return false;
            }

            // 过滤会话
            @Override
            public List<Conversation> filtered(List<Conversation> data) {
                // No filtering: the list is returned as received.
                return data;
            }

            // 支持会话列表的类型
            @Override
            public Conversation.ConversationType[] supportedTypes() {
                return conversationTypes;
            }
        });
    }

    /**
     * 接收消息并分发给已注册的监听，按 UId 去重
     */
    private void initMessageListeners() {
        // Turns on the SDK's own duplicate check; the lastMessage check below is applied on top of
        // it.
        RongCoreClient.getInstance().setCheckDuplicateMessage(true);
        RongIMClient.setOnReceiveMessageListener(new OnReceiveMessageWrapperListener() {
            @Override
            public boolean onReceived(Message message, ReceivedProfile receivedProfile) {
                // The size check runs outside the lock; with no listeners registered, this path
                // neither checks nor updates lastMessage and only logs and delegates.
                if (instance.receiveListeners.size() > 0) {
                    synchronized (instance.receiveListeners) {
                        // A repeat of the last UId returns false immediately, skipping listeners,
                        // the log line and the super call.
                        if (lastMessage != null && TextUtils.equals(message.getUId(), lastMessage.getUId())) {
                            return false;
                        } else {
                            lastMessage = message;
                            for (int i = 0; i < instance.receiveListeners.size(); i++) {
                                // Each listener receives the remaining-message count from the
                                // profile as its left argument, in registration order.
                                instance.receiveListeners.get(i).onReceived(message, receivedProfile.getLeft());
                            }
                        }
                    }
                }
                AppLog.debug(ChatManager.getTag(), "onReceived message. 1tag:" + message.getObjectName() + "profile:left-" + receivedProfile.getLeft() + "-" + receivedProfile.hasPackage() + "-" + receivedProfile.isOffline());

                // Delegates to the wrapper's default handling after the app's listeners have run.
                return super.onReceived(message, receivedProfile);
            }

            @Override
            public void onReceivedMessage(Message message, ReceivedProfile profile) {
                // Only logs; no dispatch or duplicate check happens in this callback.
                AppLog.debug(ChatManager.getTag(), "onReceived message. 3tag:" + message.getObjectName() + "profile:left-" + profile.getLeft() + "-" + profile.hasPackage() + "-" + profile.isOffline());

            }

            @Override
            public boolean onReceived(Message message, int left, boolean hasPackage, boolean offline) {
                // The older four-argument overload shares lastMessage with the ReceivedProfile
                // overload but notifies no listeners; it only records, logs and delegates.
                if (lastMessage != null && TextUtils.equals(message.getUId(), lastMessage.getUId())) {
                    return false;
                } else {
                    lastMessage = message;
                }
                AppLog.debug(ChatManager.getTag(), "onReceived message. 2tag:" + message.getObjectName() + "profile:left-" + left + "-" + hasPackage + "-" + offline);

                return super.onReceived(message, left, hasPackage, offline);
            }

        });
        // Replaces IMKit's @-mention picker: the app's own activity is started and true stops
        // IMKit from showing its default one.
        RongMentionManager.getInstance().setMentionedInputListener(new IMentionedInputListener() {
            @Override
            public boolean onMentionedInput(Conversation.ConversationType conversationType, String targetId) {
                // 自定义 @ 页面跳转
                Intent intent = new Intent(BaseApp.getContext(), MemberMentionedExActivity.class);
                // The conversation type is passed as its integer value together with the target id
                // so the picker can load that conversation's members.
                intent.putExtra("ConversationType", conversationType.getValue());
                intent.putExtra("targetId", targetId);
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                // application context rather than from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BaseApp.getContext().startActivity(intent);
                return true;
            }
        });
    }

    private void registerMessageTypes() {
        //自定义消息类型
        RongConfigCenter.conversationConfig().replaceMessageProvider(TextMessageItemProvider.class, new MaxWidthTextProvider());
        // Voice messages are recorded as high-quality voice.
        RongIM.getInstance().setVoiceMessageType(IMCenter.VoiceMessageType.HighQuality);

        List<Class<? extends MessageContent>> list = new ArrayList<>();
        list.add(ChatGifMessage.class);
        list.add(EmojiMessage.class);
        list.add(ApplyForSpeechMessage.class);
        list.add(SpeechResultMessage.class);
        list.add(TicketExpiredMessage.class);
        list.add(MemberChangedMessage.class);
        list.add(NoticeMessage.class);
        list.add(SpeakYesMessage.class);
        list.add(SpeakNoMessage.class);
        list.add(GoOutMessage.class);
        list.add(AdvanceMessage.class);
        list.add(CloseMessage.class);
        list.add(LiveMessage.class);
        list.add(DownMicMessage.class);
        list.add(UpMicMessage.class);
        list.add(UnMicMessage.class);
        list.add(MicMessage.class);
        list.add(WaitMicMessage.class);
        list.add(PlayMessage.class);
        list.add(SayMessage.class);
        list.add(UnSayMessage.class);
        list.add(UserCountMessage.class);
        list.add(OpenLiveMessage.class);
        list.add(ShadeYesMessage.class);
        list.add(ShadeNoMessage.class);
        list.add(MirrorMessage.class);
        list.add(BeautyMessage.class);
        list.add(CallAgainMessage.class);
        list.add(CallAudioMessage.class);
        list.add(CallEvaluateMessage.class);
        list.add(CallOverMessage.class);
        list.add(CallRefreshMessage.class);
        list.add(CallStartMessage.class);
        list.add(IndividualAgainMessage.class);
        list.add(IndividualAudioMessage.class);
        list.add(IndividualEvaluateMessage.class);
        list.add(IndividualOverMessage.class);
        list.add(IndividualRefreshMessage.class);
        list.add(IndividualStartMessage.class);
        list.add(GuardianAgainMessage.class);
        list.add(GuardianAudioMessage.class);
        list.add(GuardianEvaluateMessage.class);
        list.add(GuardianOverMessage.class);
        list.add(GuardianRefreshMessage.class);
        list.add(GuardianStartMessage.class);
        list.add(UploadLogMessage.class);
        list.add(InviteMicMessage.class);
        list.add(InviteMicCancelMessage.class);
        list.add(LiveMuteMessage.class);
        list.add(LiveUnMuteMessage.class);
        list.add(LiveHostCloseMicMessage.class);
        list.add(LiveHostOpenMicMessage.class);
        // Registers every custom content class so received messages with these object names decode
        // into their classes; a class left out of this list cannot be decoded into its type.
        RongIMClient.registerMessageType(list);
        // Sent messages do not carry the sender's profile, so names and portraits come from the
        // caches that fetchUserInfo and refreshGroupInfo fill.
        RongIM.getInstance().setMessageAttachedUserInfo(false);
    }

    private void initPush() {
        // Adds the honor OS to the Huawei push type before the push plugin is initialized.
        PushType.HUAWEI.appendOs("honor");
        RongPushPlugin.init(BaseApp.getContext());
        // initExtras is a public hook with an empty body, called last in push setup.
        initExtras();
    }

    public void initExtras() {
    }


    //config app
    public void init(Context context, boolean isRelease) {
        // For example isRelease true selects prodAppKey and prodAppSecret; both must be set before
        // initIM, which reads currentAppKey.
        currentAppKey = isRelease ? prodAppKey : devAppKey;
        currentAppSecret = isRelease ? prodAppSecret : devAppSecret;
        initPush();
        initIM(context);
        // Message listeners and type registration run right after IMCenter.init, before the
        // connection listener is attached at the end.
        initMessageListeners();
        registerMessageTypes();
        initConversationList();
        initHelper(context);
        initPlaceholder();
        initConversationClick();
        initConversationListBehavior();
        initConnectionListener();

        //会话列表，头像显示
        RongConfigCenter.featureConfig().setKitImageEngine(new GlideKitImageEngine() {
            @Override
            public void loadConversationListPortrait(Context context, String url, ImageView imageView, Conversation conversation) {
                com.bumptech.glide.Glide.with(context).load(url)
                        .placeholder(R.drawable.ic_info_default_avatar)
                        .error(R.drawable.ic_info_default_avatar)
                        .apply(RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop()))
                        .into(imageView);
            }

            @Override
            public void loadConversationPortrait(Context context, String url, ImageView imageView, Message containerMessage) {
                com.bumptech.glide.Glide.with(context).load(url)
                        .placeholder(R.drawable.ic_info_default_avatar)
                        .error(R.drawable.ic_info_default_avatar)
                        .apply(RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop()))
                        .into(imageView);
            }
        });
    }

    /**
     * Each call creates a new ImInfoProvider, runs its init with the given context and replaces
     * the one held in initializer.
     */
    public void initHelper(Context context) {
        initializer = new ImInfoProvider();
        initializer.init(context);
    }

    private ImInfoProvider initializer;

    /**
     * Result callback for fetchUserInfoWithCallback: success gets the parsed model, fail gets the
     * exception message.
     */
    public interface UserInfoCallback<T> {
        void success(T data);

        void fail(String fail);
    }

    /**
     * 退出登录，断开IM连接
     */
    public void logout2() {
        // Exceptions from logout are printed and swallowed, so the caller always returns normally.
        try {
            RongIM.getInstance().logout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getNotificationStatus(Conversation.ConversationType conversationType, String targetId, RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        //校验状态
        RongIM.getInstance().getConversationNotificationStatus(conversationType, targetId, callback);
    }

    public void setDefaultLongClick(boolean defaultLongClick) {
        this.defaultLongClick = defaultLongClick;
    }

    public void addReceiveListener(RongIMClient.OnReceiveMessageListener listener) {
        // Locks the same list the dispatch loop in onReceived locks, so a listener is never added
        // while the loop is iterating.
        synchronized (instance.receiveListeners) {
            instance.receiveListeners.add(listener);
        }
    }

    public void removeReceiveListener(RongIMClient.OnReceiveMessageListener listener) {
        synchronized (instance.receiveListeners) {
            instance.receiveListeners.remove(listener);
        }
    }

    public void addUnreadObserver(UnReadMessageManager.IUnReadMessageObserver observer, Conversation.ConversationType[] conversationTypes) {
        // The observer stays registered until removeUnreadObserver is called with the same
        // observer; this conversationTypes parameter hides the static field of the same name.
        UnReadMessageManager.getInstance().addForeverObserver(conversationTypes, observer);
    }

    public void removeUnreadObserver(UnReadMessageManager.IUnReadMessageObserver observer) {
        UnReadMessageManager.getInstance().removeForeverObserver(observer);
    }

    public void setConversationNotification(Conversation.ConversationType conversationType, String targetId, Conversation.ConversationNotificationStatus notificationStatus, RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        RongIM.getInstance().setConversationNotificationStatus(conversationType, targetId, notificationStatus, callback);
    }

    public void joinChatRoom2(String id, int memberLimit, RongIMClient.OperationCallback callback) {
        RongIM.getInstance().joinChatRoom(id, memberLimit, callback);
    }

    public void quitChatRoom2(String id, RongIMClient.OperationCallback callback) {
        RongIMClient.getInstance().quitChatRoom(id, callback);
    }

    public void connect(String userId, String token, boolean refetchFlag, ActionCallback<String> callback) {
        // refetchFlag becomes ConnectListener's allowRetry, which decides whether a bad token or a
        // timeout triggers a token refetch and reconnect.
        RongIM.connect(token, new ConnectListener(this, callback, refetchFlag, userId));
    }

    //true : 已经连接.
    public boolean isConnected() {
        // True only for CONNECTED; connecting, suspended and every other status count as not
        // connected.
        return ChatManager.getInstance().getConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED;
    }

    //get connection status
    public RongIMClient.ConnectionStatusListener.ConnectionStatus getConnectionStatus() {
        return RongIM.getInstance().getCurrentConnectionStatus();
    }

    // type 1: 用户, 2: 群组
    public void fetchUserInfo(String id, int type) {
        // Passes a null callback, so the call only refreshes the SDK cache and reports nothing
        // back.
        fetchUserInfoWithCallback(id, type, null);
    }

    public void fetchUserInfoWithCallback(String id, int type, UserInfoCallback<UserInfoModel> callback) {
        GetUserInfoRequest request = new GetUserInfoRequest();
        request.setId(id);
        request.setType(type);
        // Sends GetUserInfoRequest with the id and type; the response callback both updates the
        // SDK cache and notifies the caller.
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<UserInfoModel>>(BaseApp.getContext(), request.getUrl()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
                // A network error calls fail with the exception message; a reply whose status is
                // not 1 or whose data is null calls neither success nor fail.
                if (null != callback) {
                    callback.fail(e.getMessage());
                }
            }

            @Override
            public void onResponse(CommonResponse<UserInfoModel> response, int id) {
                if (response != null && response.getStatus() == 1) {
                    if (response.getData() != null) {
                        UserInfoModel userInfoModel = response.getData();
                        // Type 1 refreshes the user cache and type 2 the group cache; any other
                        // type value updates no cache but still calls success.
                        if (type == 1) {
                            UserInfo userInfo = new UserInfo(userInfoModel.getId(),
                                    userInfoModel.getName(),
                                    Uri.parse(TextUtils.isEmpty(userInfoModel.getUserImage()) ? "" : userInfoModel.getUserImage()));
                            RongIM.getInstance().refreshUserInfoCache(userInfo);
                        } else if (type == 2) {
                            RongIM.getInstance().refreshGroupInfoCache(new Group(userInfoModel.getId(),
                                    userInfoModel.getName(),
                                    Uri.parse(TextUtils.isEmpty(userInfoModel.getUserImage()) ? "" : userInfoModel.getUserImage())));
                        }
                        if (callback != null) {
                            callback.success(response.getData());
                        }
                    }
                }
            }
        });
    }


    public String getCurrentUserId2() {
        return RongIM.getInstance().getCurrentUserId();
    }

    /**
     * 刷新指定群组成员的用户信息缓存
     */
    public void refreshGroupInfo(String id) {
        GetGroupInfoRequest request = new GetGroupInfoRequest();
        request.setId(id);
        // Sends GetGroupInfoRequest and expects the group's member list; each member's profile is
        // pushed into the user cache one by one.
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<List<UserInfoModel>>>(BaseApp.getContext(), request.getUrl()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Errors are only logged; there is no callback to notify.
                AppLog.error("出错了:" + e.getMessage());
            }

            @Override
            public void onResponse(CommonResponse<List<UserInfoModel>> response, int id) {
                if (response != null && response.getStatus() == 1) {
                    if (response.getData() != null) {
                        List<UserInfoModel> list = response.getData();
                        List<UserInfo> userList = new ArrayList<>();
                        for (UserInfoModel userInfoModel : list) {
                            String url = userInfoModel.getUserImage();
                            // A null or empty image URL becomes "" so Uri.parse always receives a
                            // string.
                            if (TextUtils.isEmpty(url)) url = "";
                            UserInfo userInfo = new UserInfo(userInfoModel.getId(),
                                    userInfoModel.getName(),
                                    Uri.parse(url));
                            userList.add(userInfo);
                            RongIM.getInstance().refreshUserInfoCache(userInfo);
                        }
                    }
                }
            }
        });
    }

    public void fetchToken(String userId, IMGetTokenRequest.IMGetTokenCallback<GetTokenBean> callback) {
        IMGetTokenRequest request = new IMGetTokenRequest();
        request.setUserId(userId);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<GetTokenBean>>(BaseApp.getContext(), request.getUrl()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures report the request URL followed by the exception message.
                callback.onFail(request.getUrl() + e.getMessage());
            }

            @Override
            public void onResponse(CommonResponse<GetTokenBean> response, int rawId) {
                // Only status 1 reaches onSuccess; any other status produces no callback, so a
                // waiting reconnect never resumes.
                if (response != null && response.getStatus() == 1) {
                    callback.onSuccess(response.getData());
                }
            }
        });
    }

    public void getUnreadCount2(Conversation.ConversationType[] conversationTypes, boolean isContainBlocked, RongIMClient.ResultCallback<Integer> callback) {
        // Exceptions thrown while starting the query are printed and swallowed, in which case
        // callback is never called.
        try {
            RongIM.getInstance().getUnreadCount(conversationTypes, isContainBlocked, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
