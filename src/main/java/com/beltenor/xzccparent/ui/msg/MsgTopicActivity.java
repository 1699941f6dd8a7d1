/*
 * Lists topic replies, fetched through ApiClient.getMsgTopicReplies, in a RecyclerView with
 * dividers. initData2 parses the saved user info into a static field and builds the adapter with
 * no data. It then attaches an empty view and a click listener, and last calls loadReplies, whose
 * callback either fills the adapter or shows the empty view. Tapping a row routes to the topic
 * content detail screen, passing the content id, topic name and comment id. Each row passes its
 * comment text through formatContent, which turns a mention marker into a coloured @name.
 */
package com.beltenor.xzccparent.ui.msg;

import app.api.ApiClient;
import app.api.ChatManager;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.DividerDecoration;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.model.bean.MsgTopicReplyBean;
import com.beltenor.xzccparent.model.bean.MsgTopicReplyRootBean;
import com.beltenor.xzccparent.model.bean.UserInfo;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.view.EmptyView;
import com.beltenor.xzccparent.widget.RoundedCornersTransformation;

import java.util.List;

import app.util.DensityUtil;
import app.util.GsonUtil;
import util.SpUtils;

import listener.OnItemClickListener;

import router.Router;

@Route(path = "/xzjy/msg_topic")
public class MsgTopicActivity extends BaseActivity {
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    private MsgTopicAdapter adapter;
    /**
     * Static so that the static nested adapter can read it; it is reassigned on every initData2,
     * and the adapter checks it for null before use.
     */
    private static UserInfo currentUser;

    @Override
    public void initData2() {
        // Reads the JSON saved under "sp_user_info", defaulting to an empty string, and parses it
        // as UserInfo through a TypeToken.
        currentUser = GsonUtil.getInstance().fromJsonType((String) SpUtils.get(BaseApp.getContext(), "sp_user_info", ""), new TypeToken<UserInfo>() {
        }.getType());
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // Created with null data; rows arrive later through setData in the loadReplies callback.
        adapter = new MsgTopicAdapter(this, null, false);
        // The last argument is 16dp converted to pixels for the current screen density.
        rvList.addItemDecoration(new DividerDecoration(this, OrientationHelper.VERTICAL, 0
                , DensityUtil.dp2px(getSelf(), 16)));

        EmptyView view = new EmptyView(this, (ViewGroup) rvList.getRootView(), "没有发现话题回复", R.drawable.empty_3);
        adapter.setEmptyView(view);

        adapter.setOnItemClickListener(new OnItemClickListener<MsgTopicReplyBean>() {
            @Override
            public void onItemClick(ViewHolder2 holder, MsgTopicReplyBean data, int position) {
                // Opens the detail screen for the tapped reply, with showMsg set to true alongside
                // the three ids.
                Router.getInstance().build("/xzjy/topic_content_detail")
                        .withString("contentId", data.getContentId())
                        .withString("title", data.getTopicName())
                        .withString("commentId", data.getCommentId())
                        .withBoolean("showMsg", true).navigation();
            }
        });

        rvList.setAdapter(adapter);
        // Runs after the adapter field is assigned, because the callback writes into that field.
        loadReplies();
    }

    /**
     * A non-empty reply list replaces the adapter data, while an empty list or a failure shows the
     * empty view, so the user sees the same message in both cases.
     */
    private void loadReplies() {
        ApiClient.getMsgTopicReplies(new ChatManager.UserInfoCallback<MsgTopicReplyRootBean>() {
            @Override
            public void success(MsgTopicReplyRootBean msgTopicReplyRootBean) {
                if (msgTopicReplyRootBean.getList().size() > 0) {
                    adapter.setData(msgTopicReplyRootBean.getList());
                } else {
                    adapter.showEmptyView();
                }
            }

            @Override
            public void fail(String errMsg) {
                adapter.showEmptyView();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_msg_topic;
    }

    static class MsgTopicAdapter extends CommonBaseAdapter<MsgTopicReplyBean> {

        private String userName = "";

        public MsgTopicAdapter(Context context, List<MsgTopicReplyBean> datas, boolean isOpenLoadMore) {
            super(context, datas, isOpenLoadMore);
        }

        @Override
        protected void convert(ViewHolder2 holder, MsgTopicReplyBean data, int position) {
            // Loads the avatar with the application context and clips it with a rounded-corner
            // transformation of radius 150.
            Glide.with(BaseApp.getContext()).load(data.getUserImage()).transform(new RoundedCornersTransformation(150)).into((ImageView) holder.getView(R.id.iv_avatar));
            holder.setText(R.id.tv_title, data.getUserName());
            holder.setText(R.id.tv_time, data.getCreatedAt());

            holder.setText(R.id.tv_topic_name, data.getTopicName());
            holder.setText(R.id.tv_topic_content, data.getContentString());

            TextView parentContent = (TextView) holder.getView(R.id.tv_parent_content);
            // Visibility is set in both branches because a recycled row may still carry GONE or
            // VISIBLE from the item it showed before.
            if (TextUtils.isEmpty(data.getParentCommentContent())) {
                parentContent.setVisibility(View.GONE);
            } else {
                parentContent.setVisibility(View.VISIBLE);
                parentContent.setText(formatContent(data.getParentCommentContent()));
            }

            TextView tvContent = holder.getView(R.id.tv_content);
            if (currentUser != null) {
                userName = currentUser.getName();
            }
            tvContent.setText(formatContent(data.getCommentContent()));
        }

        // Shows a "@[...|name]@" mention as a coloured "@name" followed by the rest of the text
        protected Spanned formatContent(String replyContent) {
            // Null or empty input returns an empty SpannableString; text without a well-ordered
            // marker comes back unchanged as plain text.
            Spanned text = new SpannableString("");
            if(TextUtils.isEmpty(replyContent)){
                return text;
            }
            text = new SpannableString(replyContent);
            int start = replyContent.indexOf("@[");
            int end = replyContent.indexOf("|");
            int end1 = replyContent.indexOf("]@");
            // Only the first "@[", "|" and "]@" are checked, and they must appear in that order.
            // Example: "@[42|Ann]@ hi" gives start 0, end 4 and end1 8, so the name is "Ann" and
            // the remainder is " hi". A "|" placed before "@[" fails the check and leaves the text
            // raw.
            if (start != -1 && end != -1 && end1 != -1 && start < end1 && end > start && end < end1) {
                String replayName = replyContent.substring(end + 1, end1);
                // Both parts are HTML-encoded so that any < or & in them shows literally instead
                // of being read as markup. Any text before "@[" is dropped from the result.
                text = Html.fromHtml("<font color='#4F7DAF'>@" + TextUtils.htmlEncode(replayName) + "    </font>" + TextUtils.htmlEncode(replyContent.substring(end1+2)));

            }
            return text;
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_msg_topic;
        }
    }
}
