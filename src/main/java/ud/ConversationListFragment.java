package ud;

import android.content.Context;

import com.beltenor.xzccparent.ui.im.adapter.ConversationListAdapterEx;

import io.rong.imkit.widget.adapter.ConversationListAdapter;

/**
 * The Chat tab: the IM conversation list with the app's row adapter. The kind of conversations
 * listed (private and group chats) and the tap handling (refresh the user or group info, then open
 * ConversationActivity) are set up in ChatManager.
 */
public class ConversationListFragment extends io.rong.imkit.fragment.ConversationListFragment {

    @Override
    public ConversationListAdapter onResolveAdapter(Context context) {
        return new ConversationListAdapterEx(context);
    }
}
