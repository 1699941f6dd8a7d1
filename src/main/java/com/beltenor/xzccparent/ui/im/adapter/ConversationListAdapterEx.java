/*
 * Uses the library conversation list adapter unchanged, except that each discussion conversation
 * is set to the REMIND_ONLY unread type before it is drawn.
 */
package com.beltenor.xzccparent.ui.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;

public class ConversationListAdapterEx extends ConversationListAdapter {
    public ConversationListAdapterEx(Context context) {
        super(context);
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        return super.newView(context, position, group);
    }


    @Override
    protected void bindView(View v, int position, UIConversation data) {
        // Null data and other conversation types go to the library untouched. The type is set
        // before super.bindView so the row is drawn with it.
        if (data != null && data.getConversationType().equals(Conversation.ConversationType.DISCUSSION)) {
            data.setUnreadType(UIConversation.UnreadRemindType.REMIND_ONLY);
        }
        super.bindView(v, position, data);
    }


}
