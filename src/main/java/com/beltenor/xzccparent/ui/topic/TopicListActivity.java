/*
 * Shows a two-tab list of topics and opens a topic's content screen when a row is tapped. Picking
 * a tab sets page to the tab position plus one and calls loadTopics. loadTopics asks
 * ApiClient.listTopics for that value and hands the result to the adapter, or shows the empty
 * view. A late response whose page no longer matches the current tab is dropped. The adapter
 * renders each topic's name and content count, and a footer marks the end of the list.
 */
package com.beltenor.xzccparent.ui.topic;

import app.api.ApiClient;
import app.api.ChatManager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.model.bean.TopicListBean;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.view.EmptyView;

import java.util.List;

import listener.OnItemClickListener;
import router.Router;

@Route(path = "/xzjy/topic_list")
public class TopicListActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView           list;
    TopicListAdapter       adapter;
    @BindView(R.id.tb_tab)
    TabLayout              tb_tab;
    /**
     * Starts at 1 to match the first tab, because the tab listener is not yet registered when the
     * tabs are added. Afterwards only onTabSelected changes it.
     */
    private int page = 1;

    // 加载话题列表数据
    private void loadTopics() {
        // The value is captured so each callback can compare it with the current page. For
        // example, a request for tab 1 that answers after the user switched to tab 2 (requestPage
        // 1, page 2) is ignored and does not overwrite tab 2's list.
        final int requestPage = page;
        ApiClient.listTopics(requestPage, new ChatManager.UserInfoCallback<List<TopicListBean>>() {
            @Override
            public void success(List<TopicListBean> data) {
                if (requestPage != page) {
                    return;
                }
                // An empty result shows the empty view instead of setting an empty list, so the
                // "没有发现话题" placeholder appears.
                if (data.size() > 0) {
                    adapter.setData(data);
                } else {
                    adapter.showEmptyView();
                }
            }

            @Override
            public void fail(String error) {
                if (requestPage != page) {
                    return;
                }
                // A failure looks the same as an empty result; the error text is not shown.
                adapter.showEmptyView();
            }
        });
    }

    /**
     * Only the item's id is used; it is passed to the topic content route as the "topicId" string
     * extra, and holder and pos are ignored.
     */
    private static void openTopic(ViewHolder2 holder, TopicListBean item, int pos) {
        Router.getInstance()
              .build("/xzjy/topic_content")
              .withString("topicId", item.getId())
              .navigation();
    }

    // 自定义Tab文本数组
    private String[] tabTitles = {"热门","最新"};


    /**
     * Inflated with a null parent, then handed to a TabLayout tab as its custom view; its label is
     * tabTitles[0].
     */
    public View createLeftTabView() {
        // 加载自定义Tab布局
        View tabView = LayoutInflater.from(this).inflate(R.layout.tab_mp_left_item, null);

        // 获取Tab的文本组件
        TextView tabText = tabView.findViewById(R.id.tab_text_left);
        

        // 设置Tab文本
        tabText.setText(tabTitles[0]);



        // 返回自定义Tab布局
        return tabView;
    }


    public View createRightTabView() {
        // 加载自定义Tab布局
        View tabView = LayoutInflater.from(this).inflate(R.layout.tab_mp_right_item, null);

        // 获取Tab的文本组件
        TextView tabText = tabView.findViewById(R.id.tab_text_right);


        // 设置Tab文本
        tabText.setText(tabTitles[1]);

        // 返回自定义Tab布局
        return tabView;
    }
    @Override
    public void initData2() {
        // The tabs are added before the selection listener exists, so the first tab's automatic
        // selection triggers no load. The explicit loadTopics call at the end of this method
        // covers the first load.
        tb_tab.addTab(tb_tab.newTab().setCustomView(createLeftTabView()));
        tb_tab.addTab(tb_tab.newTab().setCustomView(createRightTabView()));



        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TopicListAdapter(this, null, true);
        EmptyView emptyView = new EmptyView(
                getSelf(),
                R.layout.list_empty2,
                (ViewGroup) list.getRootView(),
                "没有发现话题",
                R.drawable.empty_2
        );
        adapter.setEmptyView(emptyView);
        // Inflated against the root view with attachToRoot false, so layout params are resolved
        // while the adapter, not the root, owns the footer.
        View footer = LayoutInflater.from(this).inflate(R.layout.common_list_footer_end, (ViewGroup) list.getRootView(), false);
        TextView textView = footer.findViewById(R.id.loading_text);
        textView.setText("— 我也是有底线的 —");
        adapter.addFooterView(footer);
        adapter.setOnItemClickListener((h, i, p) -> openTopic(h, i, p));

        list.setAdapter(adapter);

        tb_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab position 0 gives 1 and position 1 gives 2, so each tab maps to a distinct
                // request value.
                page = tab.getPosition()+1;
                loadTopics();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener<TopicListBean>() {
            @Override
            public void onItemClick(ViewHolder2 holder, TopicListBean bean, int pos) {
                Router.getInstance()
                      .build("/xzjy/topic_content")
                      .withString("topicId", bean.getId())
                      .navigation();
            }
        });
        // First load, for page 1 (the first tab).
        loadTopics();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_topic_list;
    }

    class TopicListAdapter extends CommonBaseAdapter<TopicListBean> {

        public TopicListAdapter(Context context, List<TopicListBean> datas, boolean multiLayout) {
            super(context, datas, multiLayout);
        }

        @Override
        protected void convert(ViewHolder2 holder, TopicListBean item, int position) {
            holder.setText(R.id.tv_title, item.getName());
            // A count of 0 leaves the text blank instead of showing "0篇内容"; a count of 5 shows
            // "5篇内容". The else branch clears text left over from a recycled row.
            if (item.getNum() != 0) {
                holder.setText(R.id.tv_content, item.getNum()+"篇内容");
            } else {
                holder.setText(R.id.tv_content, "");
            }

        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_topic_list;
        }
    }
}
