/*
 * Lists the messages one user sent in one conversation. initData2 reads the conversation and user
 * from the intent, then builds the adapter with an empty view and a row click that opens the
 * conversation at the tapped message. It then runs the search, whose callback fills or empties the
 * adapter. The toolbar's date button opens SelectDateActivity with the current searchTime; a
 * returned date moves searchTime to that day's 23:59 and reruns the search. Each row shows the
 * user's name and avatar, fetched once and then kept in targetUserInfo, beside a text preview and
 * a formatted time.
 */
package com.beltenor.xzccparent.ui.im;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.api.ApiClient;
import app.api.ChatManager;
import app.util.AppLog;

import com.bumptech.glide.Glide;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.model.bean.UserInfoModel;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.view.EmptyView;

import io.rong.imkit.RongIM;
import io.rong.imkit.feature.forward.CombineMessage;
import io.rong.imkit.utils.RongDateUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.location.message.LocationMessage;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.List;

import listener.OnItemClickListener;

public class SearchMsgByUserActivity extends BaseActivity {
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Conversation id passed to the search; a row click uses the message's own target id instead.
     */
    private String targetId;
    private Conversation.ConversationType conversationType;
    /**
     * Id of the user whose messages are searched and whose profile fills every row.
     */
    private String targetUserId;
    private String targetTitle;
    /**
     * Time passed to every search: the launch moment at first, then 23:59 of each picked date; it
     * is also the date the picker opens on.
     */
    private long searchTime;
    /**
     * Null until the first profile fetch succeeds; after that every row reuses it without another
     * call.
     */
    private UserInfoModel targetUserInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_msg_by_user;
    }

    /**
     * Keys must match those written by launch; a missing conversationType reads as 0 before
     * setValue maps it.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        targetUserId = intent.getStringExtra("target_user_id");
        targetId = intent.getStringExtra("targetId");
        conversationType = Conversation.ConversationType.setValue(intent.getIntExtra("conversationType", 0));
        targetTitle = intent.getStringExtra("target_title");
        searchTime = System.currentTimeMillis();
    }

    private void onDateClick(View view) {
        SelectDateActivity.launch(getHostActivity(), searchTime);
    }

    public static void launch(Context context, String targetId, Conversation.ConversationType conversationType, String targetUserId, String targetTitle) {
        Intent intent = new Intent(context, SearchMsgByUserActivity.class);
        intent.putExtra("targetId", targetId);
        intent.putExtra("target_user_id", targetUserId);
        intent.putExtra("conversationType", conversationType.getValue());
        intent.putExtra("target_title", targetTitle);
        context.startActivity(intent);
    }

    /**
     * Runs asynchronously; the callback touches messageAdapter, so initData2 must create the
     * adapter before calling this.
     */
    private void initData() {
        RongIMClient.getInstance().searchMessagesByUser(conversationType, targetId, targetUserId, 101, searchTime, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> data) {
                AppLog.infoWithTag(tagName, "searchIMClientMessage()  onSuccess size = " + data.size());
                // An empty result clears the old rows before showing the empty view, so a date
                // with no messages hides earlier results; on error only showEmptyView is called,
                // without clearData.
                if (data.size() == 0) {
                    messageAdapter.clearData();
                    messageAdapter.showEmptyView();
                } else {
                    messageAdapter.setData(data);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                messageAdapter.showEmptyView();
            }
        });
    }

    /**
     * requestCode and resultCode are not checked. Any returned intent with a nonzero
     * select_date_time triggers a new search, and a zero or missing value leaves searchTime
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            long selectedTime = data.getLongExtra("select_date_time", 0);
            if (selectedTime != 0) {
                // 选中日期当天的 23:59
                searchTime = selectedTime + 86340000L;
                // The offset 86,340,000 ms is 23 × 3,600,000 + 59 × 60,000, so a picked day's
                // 00:00 becomes 23:59 of that day.
                initData();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initData2() {
        readIntentExtras();
        rvList.setLayoutManager(new LinearLayoutManager(this));
        messageAdapter = new MessageAdapter(this);
        // The empty view is attached to the list's root view and carries the no-data text.
        EmptyView emptyView = new EmptyView(getHostActivity(), (ViewGroup) rvList.getRootView(), "暂无信息", 0);
        messageAdapter.setEmptyView(emptyView);
        messageAdapter.setOnItemClickListener(new OnItemClickListener<Message>() {
            @Override
            public void onItemClick(ViewHolder2 holder, Message message, int position) {
                // Opens the conversation at this message's sent time, using the message's own type
                // and target id with targetTitle as the title.
                RongIM.getInstance().startConversation(getHostActivity(), message.getConversationType(), message.getTargetId(), targetTitle, message.getSentTime());
            }
        });
        rvList.setAdapter(messageAdapter);
        toolBar.setRightTextWithClick("日期", this::onDateClick);
        toolBar.setRigStyle(R.style.toolbar_right_btn_bg);

        initData();
    }

    /**
     * Assigned in initData2 and null before that, so no search callback may arrive earlier.
     */
    private MessageAdapter messageAdapter;

    public class MessageAdapter extends CommonBaseAdapter<Message> {
        public MessageAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_search_msg_by_user;
        }

        @Override
        protected void convert(ViewHolder2 holder, Message bean, int position) {
            // Until a profile arrives, each bound row starts its own fetch. On success the fetch
            // writes the name and avatar into the holder that asked and caches the profile; a
            // failure leaves those views unchanged.
            if (targetUserInfo == null) {
                ApiClient.getInstance().getUserInfoModel(targetUserId, 1, new ChatManager.UserInfoCallback<UserInfoModel>() {
                    @Override
                    public void success(UserInfoModel data) {
                        // targetUserInfo is set before the views are filled, so the cache is kept
                        // even if filling throws; any exception is caught and printed.
                        try {
                            targetUserInfo = data;

                            holder.setText(R.id.tv_name, data.getName());

                            Glide.with(mContext)
                                    .load(data.getUserImage())
                                    .placeholder(R.drawable.ic_info_default_avatar)
                                    .into((ImageView) holder.getView(R.id.mv_avater));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void fail(String msg) {

                    }
                });
            } else {
                holder.setText(R.id.tv_name, targetUserInfo.getName());

                Glide.with(mContext)
                        .load(targetUserInfo.getUserImage())
                        .placeholder(R.drawable.ic_info_default_avatar)
                        .into((ImageView) holder.getView(R.id.mv_avater));
            }


            TextView tvContent = (TextView) holder.getView(R.id.tv_content);
            // Only the listed content types put text in tvContent; text shows its content, the
            // others a fixed label, and any other type clears it.
            if (bean.getContent() instanceof TextMessage) {
                tvContent.setText(((TextMessage) bean.getContent()).getContent());
            } else if (bean.getContent() instanceof FileMessage) {
                tvContent.setText("[文件]");
            } else if (bean.getContent() instanceof ImageMessage) {
                tvContent.setText("[图片]");
            } else if (bean.getContent() instanceof CombineMessage) {
                tvContent.setText("[聊天记录]");
            } else if (bean.getContent() instanceof VoiceMessage) {
                tvContent.setText("[语音]");
            } else if (bean.getContent() instanceof LocationMessage) {
                tvContent.setText("[位置]");
            } else {
                tvContent.setText("");
            }

            ((TextView) holder.getView(R.id.tv_time)).setText(RongDateUtils.getConversationFormatDate(bean.getSentTime(), BaseApp.getContext()));
        }
    }
}
