/*
 * Lists the user's saved items with pull-to-refresh and opens a chat for the tapped item.
 * initData2 builds the list, adapter, empty view and footer, and then loads through
 * ApiClient.listCollects. The loading flag lets refreshData skip pulls while a request is pending.
 * Every callback path clears that flag and stops the spinner. A null, empty or failed result shows
 * the empty view.
 */
package com.beltenor.xzccparent.ui.me;

import app.api.ChatManager;
import app.api.ApiClient;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.model.bean.CollectItemBean;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.ui.im.ChatActivity;
import com.beltenor.xzccparent.view.EmptyView;

import java.util.List;

import app.study.adapter.StudyPlanAdapter;

/**
 * 收藏
 */
public class CollectListActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Set by refreshData and cleared in each listCollects callback.
     */
    private boolean loading;
    StudyPlanAdapter adapter;

    @BindView(R.id.srf_refresh)
    SwipeRefreshLayout refreshLayout;

    private void loadCollects(){
        ApiClient.listCollects(new ChatManager.UserInfoCallback<List<CollectItemBean>>() {
            @Override
            public void success(List<CollectItemBean> list) {
                // Null and empty lists are treated alike.
                if(list==null||list.size()<=0){
                    loading=false;
                    refreshLayout.setRefreshing(false);
                    adapter.showEmptyView();
                }else{
                    adapter.setData(list);
                    loading=false;
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void fail(String msg) {
                // Failure resets the same state as an empty result, so the next pull can retry.
                loading=false;
                refreshLayout.setRefreshing(false);
                adapter.showEmptyView();
            }
        });
    }

    private void openChat(ViewHolder2 viewHolder,CollectItemBean item,int position){
        // Only the item's job id, class id and week number are passed on; the holder and position
        // are not used.
        ChatActivity.launch(getHostActivity(),item.getJobId(),item.getClassId(),item.getWeekNum());
    }

    private void refreshData() {
        // loading is set before the request starts, so repeated pull events during one request
        // start only one load.
        if (!loading) {
            refreshLayout.setRefreshing(true);
            loading = true;
            loadCollects();
        }
    }

    public void initView() {
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created with no data and with load-more enabled.
        adapter = new StudyPlanAdapter(this,null,true);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener((viewHolder,item,position)-> openChat(viewHolder,item,position));
        refreshLayout.setOnRefreshListener(()->refreshData());
        EmptyView emptyView = new EmptyView(getHostActivity(), (ViewGroup) rvList.getRootView(), "暂无收藏", R.drawable.empty_2);
        // Inflated with attachToRoot false so that the adapter, not the root view, places it; the
        // text set below replaces the footer's default label.
        View footView = LayoutInflater.from(getHostActivity()).inflate(R.layout.common_list_footer_end, (ViewGroup) rvList.getRootView(), false);
        ((TextView) footView.findViewById(R.id.loading_text)).setText("— 我也是有底线的 —");
        adapter.setEmptyView(emptyView);
        adapter.addFooterView(footView);
    }

    @Override
    public void initData2() {
        initView();
        // The first load calls loadCollects directly, so it neither shows the spinner nor sets
        // loading.
        loadCollects();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_list;
    }
}
