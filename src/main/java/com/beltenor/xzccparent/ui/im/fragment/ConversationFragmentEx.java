/*
 * Extends the Rong IM conversation screen: it swaps in MyMessageListAdapter, adds a long-press
 * action titled 收藏 that appears only on emoji and GIF messages, refuses voice input while
 * RtcManager reports a connection, and builds outgoing text messages itself. Extension events go
 * on to an optional ExtensionListener, each after the superclass has handled it. Height changes
 * come from a global layout listener, while collapse, expand and plugin clicks come from the
 * overrides. Every call site checks the listener for null, so the fragment works with none
 * attached.
 */
package com.beltenor.xzccparent.ui.im.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ListView;

import prefs.PrefKey;
import app.rtc.RtcManager;
import base.common.app.util.BooleanEvent;
import app.util.GsonUtil;
import util.SpUtils;
import com.beltenor.xzccparent.utils.ToastUtil;

import com.google.gson.reflect.TypeToken;
import com.beltenor.baselib.common.message.ChatGifMessage;
import com.beltenor.baselib.common.message.EmojiMessage;
import com.beltenor.baselib.config.BaseApp;
import com.beltenor.xzccparent.model.bean.UserInfo;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.MyMessageListAdapter;

import io.rong.common.RLog;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.RongMessageItemLongClickActionManager;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imkit.widget.provider.MessageItemLongClickAction;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConversationFragmentEx extends ConversationFragment {
    private ExtensionListener listener;
    private RongExtension extension;
    private RongExtension extensionBar;

    /**
     * Callback for the host of this fragment. Collapse, expand and plugin-click calls arrive only
     * after the matching superclass handler has run. Height calls come from the layout listener
     * added in onCreateView.
     */
    public interface ExtensionListener {

        // called whenever the layout of the input extension changes
        void onExtensionHeightChanged(int height);

        void onExtensionCollapsed();

        void onExtensionExpanded(int height);

        void onPluginToggleClick(View v, ViewGroup extensionBoard);

    }

    /**
     * Adds the 收藏 action to the shared long-press list held by the
     * RongMessageItemLongClickActionManager singleton. onCreateView calls this each time a view is
     * built, so any earlier entry with the same title is removed first; without that, each new
     * conversation screen would append another copy. Only the first matching entry is removed
     * before the loop breaks.
     */
    private void addCollectAction() {
        List<MessageItemLongClickAction> messageItemLongClickActions =
                RongMessageItemLongClickActionManager.getInstance().getMessageItemLongClickActions();
        Iterator iterator = messageItemLongClickActions.iterator();
        while (iterator.hasNext()) {
            MessageItemLongClickAction action = (MessageItemLongClickAction) iterator.next();
            if (TextUtils.equals(action.getTitle(getContext()), "收藏")) {
                iterator.remove();
                break;
            }
        }
        messageItemLongClickActions.add(new MessageItemLongClickAction.Builder()
                .title("收藏")
                .showFilter(message -> {
                    MessageContent messageContent = message.getContent();
                    if (messageContent instanceof EmojiMessage || messageContent instanceof ChatGifMessage) {
                        return true;
                    }
                    return false;
                })
                .actionListener((context, message) -> {
                    MessageContent messageContent = message.getContent();
                    if (messageContent instanceof EmojiMessage) {
                        EmojiMessage model = (EmojiMessage) messageContent;

                    } else if (messageContent instanceof ChatGifMessage) {
                        ChatGifMessage model = (ChatGifMessage) messageContent;

                    } else {
                        ToastUtil.show(context, "该消息无法收藏");
                    }
                    return false;
                })
                .build());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = super.onCreateView(inflater, container, savedInstanceState);
        // Both lookups use rc_extension, so extension and extensionBar refer to the same view;
        // extensionBar is the one read for height and fire status.
        extension = parentView.findViewById(R.id.rc_extension);
        extensionBar = parentView.findViewById(R.id.rc_extension);
        // onGlobalLayout runs after every layout pass of the whole tree, not only when this view
        // resizes, so the listener can receive the same height many times. This code never removes
        // the layout listener.
        extensionBar.getViewTreeObserver().
                addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (listener != null) {
                            listener.onExtensionHeightChanged(extensionBar.getHeight());
                        }
                    }
                });

        ListView listView = parentView.findViewById(R.id.rc_list);
        // Returning false leaves each touch unconsumed, so the list still scrolls and its items
        // still get their own touch handling.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        addCollectAction();
        return parentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check means unregister runs only for a subscriber that is currently registered.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BooleanEvent event) {
        if (event.value) {
        }
    }

    @Override
    public boolean showMoreClickItem() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both reads cast the SpUtils result to String, so they rely on the stored value, or the
        // "" default, being a String.
        Object json = SpUtils.get(BaseApp.getAppContext(), "sp_user_info", "");
        UserInfo userFromDb = GsonUtil.getInstance().fromJson((String) json, new TypeToken<UserInfo>() {
        }.getType());
        String userId = (String) SpUtils.get(BaseApp.getAppContext(), PrefKey.USER_ID.name(), "");
    }

    @Override
    public MessageListAdapter onResolveAdapter(Context context) {
        return new MyMessageListAdapter(context);
    }

    /**
     * While RtcManager reports a live or call connection, the touch is not passed to the
     * superclass, so voice input does not start.
     */
    @Override
    public void onVoiceInputToggleTouch(final View v, MotionEvent event) {
        if (RtcManager.getInstance().isConnected()) {
            ToastUtil.showInActivity(getActivity(), "当前正在直播或者语音通话中，无法发送语音...");
            return;
        }

        super.onVoiceInputToggleTouch(v, event);
    }

    /**
     * Each of these three overrides lets the superclass update the extension first and then passes
     * the same arguments to the listener, so the host sees the state after the change.
     */
    @Override
    public void onPluginToggleClick(View v, ViewGroup extensionBoard) {
        super.onPluginToggleClick(v, extensionBoard);
        if (listener != null) {
            listener.onPluginToggleClick(v, extensionBoard);
        }
    }

    @Override
    public void onExtensionCollapsed() {
        super.onExtensionCollapsed();
        if (listener != null) {
            listener.onExtensionCollapsed();
        }
    }

    @Override
    public void onExtensionExpanded(int h) {
        super.onExtensionExpanded(h);
        if (listener != null) {
            listener.onExtensionExpanded(h);
        }
    }

    @Override
    public void onSendToggleClick(View v, String text) {
        // Text that is null, empty or only whitespace is not sent and is logged as an error
        // instead; a message that passes keeps its original, untrimmed text.
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.trim())) {
            // When isSendReferenceMsg returns true, returning here stops the same text from also
            // going out as a plain TextMessage below.
            if (isSendReferenceMsg(text))
                return;

            TextMessage textMessage = TextMessage.obtain(text);
            // A destruct time is set only in fire status. It is 10 for up to 20 characters; above
            // that, Math.round is applied to the total, so 25 characters give 10 + 2.5 = 12.5,
            // rounded to 13, and 21 characters give 10.5, rounded to 11.
            if (extensionBar.isFireStatus()) {
                // length() counts UTF-16 units, so an emoji outside the basic plane counts as two
                // characters.
                int intLength = text.length();

                long longDestructTime = 10L;
                if (intLength > 20) {
                    // half a second more for every character beyond 20
                    longDestructTime = Math.round((intLength - 20) * 0.5D + longDestructTime);
                    textMessage.setDestructTime(longDestructTime);
                } else {
                    textMessage.setDestructTime(longDestructTime);
                }
            }

            // When this returns null, the message goes out with no mention info.
            MentionedInfo mentionedInfo = RongMentionManager.getInstance().onSendButtonClick();
            if (mentionedInfo != null) {
                // A "-1" entry in the mentioned id list sets type ALL; any list without it sets
                // PART.
                if (mentionedInfo.getMentionedUserIdList().contains("-1")) {
                    mentionedInfo.setType(MentionedInfo.MentionedType.ALL);
                } else {
                    mentionedInfo.setType(MentionedInfo.MentionedType.PART);
                }
                textMessage.setMentionedInfo(mentionedInfo);
            }

            Message message = Message.obtain(this.getTargetId(), this.getConversationType(), textMessage);
            // Push content, push data and callback are all null, so this fragment learns nothing
            // about send success or failure.
            RongIM.getInstance().sendMessage(message, (String) null, (String) null, (IRongCallback.ISendMessageCallback) null);
        } else {
            RLog.e("ConversationFragment", "text content must not be null");
        }
    }

}
