/*
 * Shows a live room's chat messages in a RecyclerView and appends new ones while keeping the list
 * scrolled to the end. addMessage drops any message whose UId is already listed, appends it under
 * a lock on the adapter and refreshes the whole list. It then scrolls to the last item and, once
 * layout has run, turns the top fade on or off depending on whether the first item is still on
 * screen. convert builds each row from the content type: member join or leave notices, text
 * messages with an optional sender prefix, and announcements. setCurrentUser decides which text
 * rows show an avatar, so rows bound before it is called won't reflect it until they are bound
 * again.
 */
package app.chat;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.message.AdvanceMessage;
import com.beltenor.xzccparent.message.MemberChangedMessage;
import com.beltenor.xzccparent.model.bean.ChartUserBean;
import com.beltenor.xzccparent.model.live.Role;
import com.beltenor.xzccparent.model.live.UserAction;
import com.beltenor.xzccparent.widget.FadingRecyclerView;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.List;

import app.util.DensityUtil;

public class ChatListAdapter extends CommonBaseAdapter<Message> {

    /**
     * Used only by addMessage, to scroll to the newest item and to set the top fade.
     */
    private FadingRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    /**
     * While this is null, every text message that carries user info hides its avatar, because the
     * equality check in convert fails.
     */
    private ChartUserBean currentUser;


    public ChatListAdapter(Context context, List<Message> list, FadingRecyclerView recyclerView, LinearLayoutManager layoutManager, boolean isNew) {
        super(context, list, isNew);
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
    }

    public void addMessage(Message message) {
        try {
            // Locking on the adapter makes the duplicate check and the append one step for any
            // other code that also locks on this adapter.
            synchronized (this) {
                List<Message> allData = getAllData();
                if (allData != null) {
                    // Linear scan on each add. TextUtils.equals treats two null UIds as equal, so
                    // a second message with a null UId is dropped.
                    for (int i = 0; i < allData.size(); i++) {
                        if (TextUtils.equals(allData.get(i).getUId(), message.getUId())) {
                            // Returning here also skips the scroll and fade steps, so a duplicate
                            // leaves the view where it is.
                            return;
                        }
                    }
                    getAllData().add(message);
                    notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, and the scroll and fade steps below still
            // run.
            e.printStackTrace();
        }

        // Posted so the check runs after the pending layout. The fade is on whenever position 0 is
        // not the first visible item, meaning older messages have scrolled off the top; it is also
        // on when no item is visible and the call returns -1.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.setTopFadeEnabled(layoutManager.findFirstVisibleItemPosition() != 0);
            }
        });
        // Scrolls to the last index; with 5 messages that is position 4.
        recyclerView.scrollToPosition(getDataCount() - 1);
    }


    @Override
    protected int getItemLayoutId(int viewType) {
        // Every view type uses the same row layout.
        return R.layout.item_chat_list;
    }

    @Override
    protected void convert(ViewHolder2 holder, Message message, int position) {
        MessageContent content = message.getContent();

        // Holders are recycled, so the avatar, text, backgrounds and padding are reset first;
        // otherwise a previous row's avatar or background would show in this one.
        ImageView iv_avatar = holder.getView(R.id.iv_chat_avatar);
        iv_avatar.setVisibility(View.GONE);
        iv_avatar.setBackgroundResource(0);

        TextView tv_msg = holder.getView(R.id.tv_chat_txt);
        tv_msg.setBackgroundResource(0);
        tv_msg.setText("");
        holder.getConvertView().setBackgroundResource(0);
        // Only a left padding of 5dp, converted to pixels for this screen density.
        holder.getConvertView().setPadding(DensityUtil.dip2px(mContext, 5.0F), 0, 0, 0);
        // Only the member-change and announcement branches append to this builder.
        StringBuilder stringBuilder = new StringBuilder();
        if (content instanceof MemberChangedMessage) {
            MemberChangedMessage memberChangedMessage = (MemberChangedMessage) content;
            // Students get no avatar. Lecturer and assistant each get their own drawable. Any
            // other role makes the view visible with the cleared background set above.
            if (memberChangedMessage.getRole() == Role.STUDENT) {
                iv_avatar.setVisibility(View.GONE);
            } else {
                iv_avatar.setVisibility(View.VISIBLE);
                if (memberChangedMessage.getRole() == Role.LECTURER) {
                    iv_avatar.setBackgroundResource(R.drawable.live_room_female);
                } else if (memberChangedMessage.getRole() == Role.ASSISTANT) {
                    iv_avatar.setBackgroundResource(R.drawable.live_room_male);
                }
            }
            // The name is escaped before it goes inside the font tag, so a name containing < or &
            // shows as text rather than markup; a null name shows as "null".
            stringBuilder.append(escapeHtml(memberChangedMessage.getUserName()));
            // Action values other than the join and leave codes leave only the name in the notice.
            if (memberChangedMessage.getAction() == UserAction.JOIN.getType()) {
                stringBuilder.append(" 加入房间");
            } else if (memberChangedMessage.getAction() == UserAction.LEAVE.getType()) {
                stringBuilder.append(" 离开房间");
            }
            tv_msg.setText(Html.fromHtml("<font color='#CCCCCC'>" + stringBuilder.toString() + "</font>"));
        } else if (content instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) content;
            UserInfo userInfo = textMessage.getUserInfo();
            // Without user info there is no name prefix, and the avatar stays hidden from the
            // reset above.
            String name = "";
            if (userInfo != null) {
                name = escapeHtml(userInfo.getName()) + ": ";
            }
            if (userInfo != null) {
                if (currentUser != null && TextUtils.equals(currentUser.mUserId, userInfo.getUserId())) {
                    iv_avatar.setVisibility(View.VISIBLE);
                    iv_avatar.setBackgroundResource(R.drawable.live_room_male);
                } else {
                    iv_avatar.setVisibility(View.GONE);
                }
            }
            // Only the name prefix is gray; the escaped body keeps the view's default text color.
            tv_msg.setText(Html.fromHtml("<font color='#CCCCCC'>" + name + "</font>" + escapeHtml(textMessage.getContent())));
        } else if (content instanceof AdvanceMessage) {
            AdvanceMessage advanceMessage = (AdvanceMessage) content;
            iv_avatar.setVisibility(View.VISIBLE);
            iv_avatar.setBackgroundResource(R.drawable.live_notice);
            // Only the announcement label is gray. A content type that matches none of the three
            // branches leaves an empty row with no avatar.
            tv_msg.setText(Html.fromHtml("<font color='#CCCCCC'>群公告: </font>" + stringBuilder.append(escapeHtml(advanceMessage.getMsg())).toString()));
        }
    }

    public void setCurrentUser(ChartUserBean currentUser) {
        this.currentUser = currentUser;
    }

    /**
     * String.valueOf turns null into the text "null", so htmlEncode never receives null; it
     * escapes characters such as <, >, & and quotes.
     */
    private static String escapeHtml(String text) {
        return TextUtils.htmlEncode(String.valueOf(text));
    }
}
