/* Stand-in for RongCloud IMKit 2.x's MessageListAdapter (not served by any registry): the rows of
 * the conversation screen. A row has the sender's name (received group messages only), the
 * portrait on the sender's side (left received, right sent) and the content: text messages drawn
 * by the text provider from RongConfigCenter, other contents as a "[object name]" line. Names and
 * portraits come from the kit's user info cache; portraits load through the kit image engine. */
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.messgelist.provider.TextMessageItemProvider;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * Builds rows in code and keeps their views in a ViewHolder tag; each bind empties the content
 * frame before filling it, so a reused row never keeps old content, and hides the unused portrait
 * as INVISIBLE, not GONE, so both sides keep their width.
 */
public class MessageListAdapter extends BaseAdapter {
    public class ViewHolder {
        public AsyncImageView leftIconView;
        public AsyncImageView rightIconView;
        public TextView nameView;
        public FrameLayout contentView;
    }

    private final Context mContext;
    private final List<UIMessage> mList = new ArrayList<>();

    public MessageListAdapter(Context context) {
        mContext = context;
    }

    public void add(UIMessage message) {
        mList.add(message);
    }

    public void clear() {
        mList.clear();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public UIMessage getItem(int position) {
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
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        ViewHolder holder = new ViewHolder();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(size / 4, size / 4, size / 4, size / 4);
        holder.nameView = new TextView(context);
        row.addView(holder.nameView);
        LinearLayout line = new LinearLayout(context);
        holder.leftIconView = new AsyncImageView(context);
        holder.contentView = new FrameLayout(context);
        holder.rightIconView = new AsyncImageView(context);
        line.addView(holder.leftIconView, new LinearLayout.LayoutParams(size, size));
        line.addView(holder.contentView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        line.addView(holder.rightIconView, new LinearLayout.LayoutParams(size, size));
        row.addView(line);
        row.setTag(holder);
        return row;
    }

    protected void bindView(View v, int position, UIMessage data) {
        ViewHolder holder = (ViewHolder) v.getTag();
        Message message = data.getMessage();
        boolean sent = message.getMessageDirection() == Message.MessageDirection.SEND;
        UserInfo user = RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
        holder.leftIconView.setVisibility(sent ? View.INVISIBLE : View.VISIBLE);
        holder.rightIconView.setVisibility(sent ? View.VISIBLE : View.INVISIBLE);
        Uri portrait = user == null ? null : user.getPortraitUri();
        if (portrait != null && !portrait.toString().isEmpty()) {
            RongConfigCenter.featureConfig().getKitImageEngine()
                    .loadConversationPortrait(mContext, portrait.toString(), sent ? holder.rightIconView : holder.leftIconView, message);
        } else {
            (sent ? holder.rightIconView : holder.leftIconView).setImageDrawable(null);
        }
        holder.nameView.setVisibility(!sent && message.getConversationType() == Conversation.ConversationType.GROUP ? View.VISIBLE : View.GONE);
        holder.nameView.setText(user != null ? user.getName() : message.getSenderUserId());
        holder.contentView.removeAllViews();
        TextMessageItemProvider provider = RongConfigCenter.conversationConfig().getMessageProvider(data.getContent());
        if (provider != null) {
            io.rong.imkit.widget.adapter.ViewHolder content = provider.onCreateViewHolder(holder.contentView, 0);
            holder.contentView.addView(content.itemView);
            provider.bindViewHolder(content, new UiMessage(message), position, null, null);
        } else {
            TextView summary = new TextView(mContext);
            MessageTag tag = data.getContent() == null ? null : data.getContent().getClass().getAnnotation(MessageTag.class);
            summary.setText("[" + (tag != null ? tag.value() : message.getObjectName()) + "]");
            holder.contentView.addView(summary);
        }
    }
}
