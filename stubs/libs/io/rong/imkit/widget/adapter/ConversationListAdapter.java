/* Stand-in for RongCloud IMKit 2.x's ConversationListAdapter (not served by any registry): the rows
 * of the conversation list: portrait, title, latest message and time, and the unread count (a dot
 * for REMIND_ONLY). */
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.utils.RongDateUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

/**
 * Keeps the UIConversation rows passed to add() until clear(), without notifying the list; getView
 * builds a row in code the first time and keeps its views in a Holder tag, then binds the title,
 * the portrait through the kit image engine, a text summary or "[tag value]" with the short time,
 * and the unread count, which is hidden at zero or for NO_REMIND.
 */
public class ConversationListAdapter extends BaseAdapter {
    private static class Holder {
        ImageView portrait;
        TextView title;
        TextView content;
        TextView unread;
    }

    private final Context mContext;
    private final List<UIConversation> mList = new ArrayList<>();

    public ConversationListAdapter(Context context) {
        mContext = context;
    }

    public void add(UIConversation conversation) {
        mList.add(conversation);
    }

    public void clear() {
        mList.clear();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : newView(mContext, position, parent);
        bindView(view, position, getItem(position));
        return view;
    }

    protected View newView(Context context, int position, ViewGroup group) {
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        Holder holder = new Holder();
        LinearLayout row = new LinearLayout(context);
        row.setPadding(size / 4, size / 4, size / 4, size / 4);
        holder.portrait = new ImageView(context);
        row.addView(holder.portrait, new LinearLayout.LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        holder.title = new TextView(context);
        holder.content = new TextView(context);
        holder.content.setSingleLine(true);
        texts.addView(holder.title);
        texts.addView(holder.content);
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        holder.unread = new TextView(context);
        row.addView(holder.unread);
        row.setTag(holder);
        return row;
    }

    protected void bindView(View v, int position, UIConversation data) {
        Holder holder = (Holder) v.getTag();
        Conversation conversation = data.getConversation();
        holder.title.setText(data.getUIConversationTitle());
        if (data.getIconUrl() != null && !data.getIconUrl().isEmpty()) {
            RongConfigCenter.featureConfig().getKitImageEngine().loadConversationListPortrait(mContext, data.getIconUrl(), holder.portrait, conversation);
        } else {
            holder.portrait.setImageDrawable(null);
        }
        MessageContent latest = conversation.getLatestMessage();
        String summary;
        if (latest instanceof TextMessage) {
            summary = ((TextMessage) latest).getContent();
        } else {
            MessageTag tag = latest == null ? null : latest.getClass().getAnnotation(MessageTag.class);
            summary = tag == null ? "" : "[" + tag.value() + "]";
        }
        holder.content.setText(summary + "  " + RongDateUtils.getConversationFormatDate(conversation.getSentTime(), mContext));
        int unread = conversation.getUnreadMessageCount();
        if (unread == 0 || data.getUnReadType() == UIConversation.UnreadRemindType.NO_REMIND) {
            holder.unread.setVisibility(View.GONE);
        } else {
            holder.unread.setVisibility(View.VISIBLE);
            holder.unread.setText(data.getUnReadType() == UIConversation.UnreadRemindType.REMIND_ONLY ? "●" : String.valueOf(unread));
        }
    }
}
