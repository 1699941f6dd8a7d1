/*
 * Shows chat messages in a RecyclerView list, one row per Message. addMessage skips a message
 * whose UId is already in the list, appends any other message and refreshes the whole list. It
 * then posts a check that turns the fading edge on once the first row has scrolled out of view,
 * and scrolls to the last row. convert draws each row from its content, giving member join/leave
 * notices, text messages and announcements their own avatar choice and grey HTML prefix.
 * setCurrentUser decides which text-message sender gets an avatar.
 */
package com.beltenor.xzccparent.rtc.live;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.DensityUtil;

import com.beltenor.xzccparent.adapter.recyclerviewAdapter.BaseViewHolder;
import com.beltenor.baselib.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.baselib.common.message.AdvanceMessage;
import com.beltenor.baselib.common.message.MemberChangedMessage;
import com.beltenor.baselib.model.bean.ChartUserBean;
import com.beltenor.baselib.model.live.Role;
import com.beltenor.baselib.model.live.UserAction;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.widget.FadingRecyclerView;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.List;

/**
 * Every row uses the same layout, and convert sets its whole look, so each binding must reset any
 * state a recycled row may carry.
 */
public class ChatListAdapter extends CommonBaseAdapter<Message> {
    /**
     * Used both to post the fade check and to scroll after an append.
     */
    private FadingRecyclerView recyclerView;
    /**
     * Queried for the first visible position to decide whether fading is on.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Null until setCurrentUser is called, and while it is null no text message shows an avatar.
     */
    private ChartUserBean currentUser;

    public ChatListAdapter(Context context, List<Message> data, FadingRecyclerView recyclerView, LinearLayoutManager layoutManager, boolean isOpenItemClick) {
        super(context, data, isOpenItemClick);
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
    }


    /**
     * 添加消息
     */
    public void addMessage(Message message) {
        // Any exception in the lookup or append is only printed, and the method still goes on to
        // the fade check and scroll.
        try {
            // Locks on the adapter so two callers cannot both pass the duplicate check for the
            // same UId and add it twice.
            synchronized (this) {
                List<Message> data = getAllData();
                if (data != null) {
                    // Linear scan by UId. A match returns at once, so a duplicate also skips the
                    // fade check and scroll below; for example, a message whose UId equals the
                    // third row's returns after three comparisons.
                    for (int i = 0; i < data.size(); i++) {
                        Message temp = data.get(i);
                        if (TextUtils.equals(temp.getUId(), message.getUId())) {
                            return;
                        }
                    }
                    // If the list is null nothing is added, but the fade check and scroll below
                    // still run.
                    getAllData().add(message);
                    // Full refresh rather than an insert notification, so every visible row is
                    // rebound.
                    notifyDataSetChanged();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Posted so the first visible position is read after the list has laid out the new row.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Fading is off while row 0 is on screen and on once it has scrolled away; for
                // example, a first visible position of 2 turns fading on.
                recyclerView.setFadingEnabled(layoutManager.findFirstVisibleItemPosition() != 0);

            }
        });

        // Jumps to the newest row, at index count minus one.
        recyclerView.scrollToPosition(getDataCount() - 1);
    }


    @Override
    protected int getItemLayoutId(int itemType) {
        return R.layout.item_chat_list;
    }

    @Override
    protected void convert(BaseViewHolder holder, Message item, int position) {

        MessageContent messageContent = item.getContent();
        ImageView ivChatAvatar = (ImageView) holder.findView(R.id.iv_chat_avatar);
        TextView tvListTxt = (TextView) holder.findView(R.id.tv_chat_txt);
        // Rows are recycled, so background and text are cleared first; a content type that none of
        // the branches handle leaves the row's text empty.
        tvListTxt.setBackgroundResource(0);
        tvListTxt.setText("");
        //更改item布局样式
        holder.getItemView().setBackgroundResource(0);
        // Left padding of 5 dp converted to pixels, with the other sides zero.
        holder.getItemView().setPadding(DensityUtil.dp2px(mContext,5f), 0, 0, 0);
        StringBuilder stringBuilder = new StringBuilder();
        //成员改变消息自定义消息提醒
        if (messageContent instanceof MemberChangedMessage) {
            MemberChangedMessage memberChangedMessage = (MemberChangedMessage) messageContent;
            // Students get no avatar, while lecturers and assistants get distinct drawables.
            if (memberChangedMessage.getRole() == Role.STUDENT) {
                ivChatAvatar.setVisibility(View.GONE);
            } else {
                ivChatAvatar.setVisibility(View.VISIBLE);
                if (memberChangedMessage.getRole() == Role.LECTURER) {
                    ivChatAvatar.setBackgroundResource(R.drawable.live_room_female);
                } else if (memberChangedMessage.getRole() == Role.ASSISTANT) {
                    ivChatAvatar.setBackgroundResource(R.drawable.live_room_male);
                }
            }
            stringBuilder.append(memberChangedMessage.getUserName());
            // The action is compared to the enum's type code; an action that is neither JOIN nor
            // LEAVE shows only the user name.
            if (memberChangedMessage.getAction() == UserAction.JOIN.getType()) {
                stringBuilder.append(" 加入房间");
            } else if (memberChangedMessage.getAction() == UserAction.LEAVE.getType()) {
                stringBuilder.append(" 离开房间");
            }
            // The whole notice is grey, so a user named X joining renders "X 加入房间" in #CCCCCC.
            tvListTxt.setText(Html.fromHtml("<font color='#CCCCCC'>" + stringBuilder.toString() + "</font>"));
        }
        //文字类型消息
        else if (messageContent instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) messageContent;
            UserInfo info = textMessage.getUserInfo();
            // Stays empty when the message carries no user info, so only the content is shown.
            String userName = "";
            if (info != null) {
                userName = info.getName() + ": ";
            }
            if (info != null) {
                // The avatar is shown only when the sender id equals the current user's id.
                if (currentUser != null && TextUtils.equals(currentUser.mUserId, info.getUserId())){
                    ivChatAvatar.setVisibility(View.VISIBLE);
                    ivChatAvatar.setBackgroundResource(R.drawable.live_room_male);
                } else {
                    ivChatAvatar.setVisibility(View.GONE);
                }
            } else {
                ivChatAvatar.setVisibility(View.GONE);
            }

            // Only the "name: " prefix is grey; the message content follows in the view's default
            // color.
            tvListTxt.setText(Html.fromHtml("<font color='#CCCCCC'>" + userName + "</font>" + textMessage.getContent()));
        }
        //公告类型消息
        else if (messageContent instanceof AdvanceMessage) {
            AdvanceMessage advanceMessage = (AdvanceMessage) messageContent;
            // Announcements always show the notice drawable.
            ivChatAvatar.setVisibility(View.VISIBLE);
            ivChatAvatar.setBackgroundResource(R.drawable.live_notice);
            stringBuilder.append(advanceMessage.getMsg());
            // A fixed grey label precedes the announcement text.
            tvListTxt.setText(Html.fromHtml("<font color='#CCCCCC'>\u7FA4\u516C\u544A: </font>" + stringBuilder.toString()));
        }


    }

    /**
     * Takes effect on the next bind of each row; rows already on screen are not refreshed here.
     */
    public void setCurrentUser(ChartUserBean bean) {
        currentUser = bean;
    }
}
