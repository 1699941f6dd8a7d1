/*
 * Lists the likes on the user's topic posts. initData2 sets up the list and adapter, then calls
 * ApiClient.listMsgGood once and either fills the adapter or shows the empty view. Each row shows
 * the liker's avatar, name and time, plus the liked topic and its text. A tap opens that post's
 * detail screen through the router, with its content id and the topic name as title.
 */
package com.beltenor.xzccparent.ui.msg;

import app.api.ApiClient;
import app.api.ChatManager;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.model.bean.MsgGoodBean;
import com.beltenor.xzccparent.model.bean.MsgGoodRootBean;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.view.EmptyView;
import com.beltenor.xzccparent.widget.RoundedCornersTransformation;

import java.util.List;

import router.Router;

/* Stand-in for the like-messages screen (absent from the checkout; its MsgGoodActivity_ViewBinding is there), written
 * like MsgTopicActivity: the likes of the user's topic posts, a tap opens the post. */
@Route(path = "/xzjy/msg_good")
public class MsgGoodActivity extends BaseActivity {
    /**
     * ButterKnife binds this field to the layout's list view.
     */
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    private MsgGoodAdapter adapter;

    @Override
    public void initData2() {
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // No initial data and load-more is off, so one request fills the whole list.
        adapter = new MsgGoodAdapter(this, null, false);
        // The empty view is attached here but shown only when the request returns no items or
        // fails.
        adapter.setEmptyView(new EmptyView(this, (ViewGroup) rvList.getRootView(), "没有发现点赞", R.drawable.empty_3));
        adapter.setOnItemClickListener((holder, data, position) -> Router.getInstance().build("/xzjy/topic_content_detail")
                .withString("contentId", data.getContentId())
                .withString("title", data.getTopicName())
                .navigation());
        rvList.setAdapter(adapter);
        ApiClient.listMsgGood(new ChatManager.UserInfoCallback<MsgGoodRootBean>() {
            @Override
            public void success(MsgGoodRootBean root) {
                // getList() is called without a null check, so the response must carry a list; an
                // empty list shows the empty view instead of a blank page.
                if (root.getList().size() > 0) {
                    adapter.setData(root.getList());
                } else {
                    adapter.showEmptyView();
                }
            }

            @Override
            public void fail(String errMsg) {
                // To the user a failure looks the same as having no likes.
                adapter.showEmptyView();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_msg_good;
    }

    static class MsgGoodAdapter extends CommonBaseAdapter<MsgGoodBean> {

        public MsgGoodAdapter(Context context, List<MsgGoodBean> datas, boolean isOpenLoadMore) {
            super(context, datas, isOpenLoadMore);
        }

        @Override
        protected void convert(ViewHolder2 holder, MsgGoodBean data, int position) {
            // Glide gets the application context, so the request is not tied to this activity's
            // lifecycle; the radius of 150 rounds the avatar.
            Glide.with(BaseApp.getContext()).load(data.getUserImage()).transform(new RoundedCornersTransformation(150))
                    .into((ImageView) holder.getView(R.id.iv_avatar));
            // The title is the liker's name followed by a fixed suffix.
            holder.setText(R.id.tv_title, data.getUserName() + " 赞了我");
            holder.setText(R.id.tv_time, data.getCreatedAt());
            holder.setText(R.id.tv_topic_name, data.getTopicName());
            holder.setText(R.id.tv_topic_content, data.getContentString());
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_msg_good;
        }
    }
}
