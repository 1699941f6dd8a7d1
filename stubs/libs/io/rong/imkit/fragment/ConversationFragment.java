/* Stand-in for RongCloud IMKit 2.x's ConversationFragment (not served by any registry): the
 * conversation screen, built in code: the stored messages of the conversation (a ListView, id
 * "rc_list") above the input bar (RongExtension, id "rc_extension"); the ids are the app's id
 * resources of those names when it defines them. The conversation comes from the arguments or the
 * host activity's extras (RouteUtils.CONVERSATION_TYPE, TARGET_ID, INDEX_MESSAGE_TIME). While
 * resumed it redraws on every store change and keeps the conversation's unread count at 0.
 * Send posts a TextMessage (with the pending @mentions) through RongIM. A message click goes to the
 * ConversationClickListener; a long press too, and if that leaves it, a menu offers the kit's own
 * "转发" (forward: when a forward screen is registered with RouteUtils, it is opened for a result and
 * the message's content is sent to the conversation picked there) and the long-press actions whose
 * filter accepts the message. */
package io.rong.imkit.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.IExtensionClickListener;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.RongMessageItemLongClickActionManager;
import io.rong.imkit.config.ConversationClickListener;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.feature.mention.RongMentionManager;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imkit.widget.provider.MessageItemLongClickAction;
import io.rong.imlib.ImStore;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * Shows and sends the messages of one conversation held in the in-process ImStore, rebuilding the
 * whole list from the store after each change, where IMKit works through the RongCloud client and
 * its service. Touches on the hold-to-talk button are dropped here, whereas IMKit records voice
 * messages from them and sends them.
 */
public class ConversationFragment extends Fragment implements IExtensionClickListener {
    private Conversation.ConversationType mConversationType = Conversation.ConversationType.PRIVATE;
    private String mTargetId;
    private long mIndexMessageTime;
    private ListView mList;
    private MessageListAdapter mListAdapter;
    private final Runnable storeObserver = this::refreshList;
    private static final int REQUEST_FORWARD = 0x4f;
    private Message forwarding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getArguments();
        if ((extras == null || !extras.containsKey(RouteUtils.TARGET_ID)) && getActivity() != null) {
            extras = getActivity().getIntent().getExtras();
        }
        if (extras != null) {
            mConversationType = Conversation.ConversationType.setValue(extras.getInt(RouteUtils.CONVERSATION_TYPE, 1));
            mTargetId = extras.getString(RouteUtils.TARGET_ID);
            mIndexMessageTime = extras.getLong(RouteUtils.INDEX_MESSAGE_TIME);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        mList = new ListView(context);
        mList.setId(idOf(context, "rc_list"));
        mListAdapter = onResolveAdapter(context);
        mList.setAdapter(mListAdapter);
        mList.setOnItemClickListener((parent, view, position, id) -> {
            ConversationClickListener listener = RongConfigCenter.conversationConfig().getConversationClickListener();
            if (listener != null) {
                listener.onMessageClick(view.getContext(), view, mListAdapter.getItem(position).getMessage());
            }
        });
        mList.setOnItemLongClickListener((parent, view, position, id) -> onMessageLongClick(view, mListAdapter.getItem(position)));
        root.addView(mList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        RongExtension extension = new RongExtension(context);
        extension.setId(idOf(context, "rc_extension"));
        extension.setExtensionClickListener(this);
        root.addView(extension, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RongMentionManager.getInstance().createInstance(mConversationType, mTargetId, extension.getInputEditText());
        return root;
    }

    private static int idOf(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id != 0 ? id : View.generateViewId();
    }

    @Override
    public void onResume() {
        super.onResume();
        ImStore.addObserver(storeObserver);
        ImStore.setOpenConversation(mConversationType, mTargetId);
        refreshList();
    }

    @Override
    public void onPause() {
        ImStore.removeObserver(storeObserver);
        ImStore.setOpenConversation(null, null);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        RongMentionManager.getInstance().destroyInstance(mConversationType, mTargetId);
        super.onDestroy();
    }

    private void refreshList() {
        if (mListAdapter == null) {
            return;
        }
        List<Message> messages = ImStore.messages(mConversationType, mTargetId);
        mListAdapter.clear();
        int selection = messages.size() - 1;
        for (int i = 0; i < messages.size(); i++) {
            Message message = messages.get(i);
            mListAdapter.add(UIMessage.obtain(message));
            if (mIndexMessageTime > 0 && selection == messages.size() - 1 && message.getSentTime() >= mIndexMessageTime) {
                selection = i;
            }
        }
        mIndexMessageTime = 0;
        mListAdapter.notifyDataSetChanged();
        if (selection >= 0) {
            mList.setSelection(selection);
        }
    }

    private boolean onMessageLongClick(View view, UIMessage message) {
        ConversationClickListener listener = RongConfigCenter.conversationConfig().getConversationClickListener();
        if (listener != null && listener.onMessageLongClick(view.getContext(), view, message.getMessage())) {
            return true;
        }
        List<MessageItemLongClickAction> shown = new ArrayList<>();
        for (MessageItemLongClickAction action : RongMessageItemLongClickActionManager.getInstance().getMessageItemLongClickActions()) {
            if (action.filter(message)) {
                shown.add(action);
            }
        }
        Class<? extends Activity> picker = RouteUtils.getActivity(RouteUtils.RongActivityType.ForwardSelectConversationActivity);
        List<String> titles = new ArrayList<>();
        if (picker != null) {
            titles.add("转发");
        }
        for (MessageItemLongClickAction action : shown) {
            titles.add(action.getTitle(view.getContext()));
        }
        if (titles.isEmpty()) {
            return false;
        }
        int own = titles.size() - shown.size();
        new AlertDialog.Builder(view.getContext())
                .setItems(titles.toArray(new String[0]), (dialog, which) -> {
                    if (which < own) {
                        forwarding = message.getMessage();
                        startActivityForResult(new Intent(view.getContext(), picker), REQUEST_FORWARD);
                    } else {
                        shown.get(which - own).listener.onMessageItemLongClick(view.getContext(), message);
                    }
                })
                .show();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FORWARD && resultCode == Activity.RESULT_OK && forwarding != null) {
            Conversation.ConversationType type = Conversation.ConversationType.setValue(data.getIntExtra(RouteUtils.CONVERSATION_TYPE, 1));
            RongIM.getInstance().sendMessage(Message.obtain(data.getStringExtra(RouteUtils.TARGET_ID), type, forwarding.getContent()), null, null, null);
        }
        forwarding = null;
    }

    public MessageListAdapter onResolveAdapter(Context context) {
        return new MessageListAdapter(context);
    }

    public String getTargetId() {
        return mTargetId;
    }

    public Conversation.ConversationType getConversationType() {
        return mConversationType;
    }

    /** Whether the long-press menu offers "more" (multi-select); the stand-in menu has none. */
    public boolean showMoreClickItem() {
        return false;
    }

    /** Whether text is sent as a reply to a quoted message; the stand-in has no quoting. */
    public boolean isSendReferenceMsg(String text) {
        return false;
    }

    @Override
    public void onSendToggleClick(View v, String text) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            return;
        }
        TextMessage textMessage = TextMessage.obtain(text);
        MentionedInfo mentionedInfo = RongMentionManager.getInstance().onSendButtonClick();
        if (mentionedInfo != null) {
            textMessage.setMentionedInfo(mentionedInfo);
        }
        RongIM.getInstance().sendMessage(Message.obtain(mTargetId, mConversationType, textMessage), null, null, null);
    }

    @Override
    public void onVoiceInputToggleTouch(View v, MotionEvent event) {
        // voice recording is a device engine: nothing records here
    }

    @Override
    public void onPluginToggleClick(View v, ViewGroup extensionBoard) {
    }

    @Override
    public void onExtensionCollapsed() {
    }

    @Override
    public void onExtensionExpanded(int h) {
    }
}
