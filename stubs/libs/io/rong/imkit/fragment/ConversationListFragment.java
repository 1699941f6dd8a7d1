/* Stand-in for RongCloud IMKit 2.x's ConversationListFragment (not served by any registry): the
 * list of stored conversations, built in code (a ListView, id "rc_list" when the app defines that
 * id resource), latest activity first. The types shown are the query parameter names of the
 * setUri() uri (ConversationType#getName()), else the data processor's supportedTypes(); the data
 * processor's filtered() has the last word. While resumed it redraws on every store change. A click
 * goes to the ConversationListBehaviorListener and, unless it takes it, opens the conversation. */
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.config.BaseDataProcessor;
import io.rong.imkit.config.ConversationListBehaviorListener;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.ImStore;
import io.rong.imlib.model.Conversation;

public class ConversationListFragment extends Fragment {
    private ConversationListAdapter mAdapter;
    private Conversation.ConversationType[] mTypes;
    private final Runnable storeObserver = this::refresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        ListView list = new ListView(context);
        int id = context.getResources().getIdentifier("rc_list", "id", context.getPackageName());
        list.setId(id != 0 ? id : View.generateViewId());
        mAdapter = onResolveAdapter(context);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener((parent, view, position, rowId) -> {
            UIConversation item = mAdapter.getItem(position);
            ConversationListBehaviorListener listener = RongConfigCenter.conversationListConfig().getBehaviorListener();
            if (listener == null || !listener.onConversationClick(view.getContext(), view, new BaseUiConversation(view.getContext(), item.getConversation()))) {
                RongIM.getInstance().startConversation(view.getContext(), item.getConversationType(), item.getConversation().getTargetId(), item.getUIConversationTitle(), 0);
            }
        });
        list.setOnItemLongClickListener((parent, view, position, rowId) -> {
            ConversationListBehaviorListener listener = RongConfigCenter.conversationListConfig().getBehaviorListener();
            return listener != null && listener.onConversationLongClick(view.getContext(), view,
                    new BaseUiConversation(view.getContext(), mAdapter.getItem(position).getConversation()));
        });
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        ImStore.addObserver(storeObserver);
        refresh();
    }

    @Override
    public void onPause() {
        ImStore.removeObserver(storeObserver);
        super.onPause();
    }

    public ConversationListAdapter onResolveAdapter(Context context) {
        return new ConversationListAdapter(context);
    }

    public void setUri(Uri uri) {
        List<Conversation.ConversationType> types = new ArrayList<>();
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            if (uri.getQueryParameter(type.getName()) != null) {
                types.add(type);
            }
        }
        mTypes = types.toArray(new Conversation.ConversationType[0]);
        refresh();
    }

    private void refresh() {
        if (mAdapter == null) {
            return;
        }
        BaseDataProcessor<Conversation> processor = RongConfigCenter.conversationListConfig().getDataProcessor();
        Conversation.ConversationType[] types = mTypes != null ? mTypes
                : processor != null ? processor.supportedTypes() : new Conversation.ConversationType[0];
        List<Conversation> conversations = ImStore.conversations(types);
        if (processor != null) {
            conversations = processor.filtered(conversations);
        }
        mAdapter.clear();
        for (Conversation conversation : conversations) {
            mAdapter.add(new UIConversation(conversation));
        }
        mAdapter.notifyDataSetChanged();
    }
}
