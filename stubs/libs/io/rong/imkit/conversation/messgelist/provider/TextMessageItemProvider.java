/* Stand-in for RongCloud IMKit 5.x's TextMessageItemProvider (not served by any registry): draws
 * the bubble text of a text message. The stand-in conversation screen asks the provider set in
 * RongConfigCenter.conversationConfig() for every text message. The text view's id is the app's
 * "rc_text" id resource when it defines one. */
package io.rong.imkit.conversation.messgelist.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.message.TextMessage;

public class TextMessageItemProvider {
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateMessageContentViewHolder(parent, viewType);
    }

    /** list and listener may be null: the stand-in screen has no item-level clicks. */
    public void bindViewHolder(ViewHolder holder, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        bindMessageContentViewHolder(holder, holder, (TextMessage) uiMessage.getMessage().getContent(), uiMessage, position, list, listener);
    }

    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        TextView text = new TextView(context);
        int id = context.getResources().getIdentifier("rc_text", "id", context.getPackageName());
        text.setId(id != 0 ? id : View.generateViewId());
        return new ViewHolder(context, text);
    }

    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, TextMessage message, UiMessage uiMessage,
                                                int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        ((TextView) holder.itemView).setText(message.getContent());
    }
}
