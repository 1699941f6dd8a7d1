/*
 * Shows the user's camp notices in a pull-to-refresh list and opens CampDetailActivity for a
 * tapped row. initData2 wires the refresh gesture, builds the RecyclerView with its adapter and
 * empty view, and then requests the list from ApiClient. The loading flag is shared by the refresh
 * listener and both request callbacks. A pull made while a request is pending is ignored until a
 * callback clears the flag 300 ms after the response. A non-empty response replaces the contents
 * of camps, which is handed to the adapter.
 */
package com.beltenor.xzccparent.ui.me;

import app.api.ApiClient;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.model.bean.CampListBean;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.view.EmptyView;

import java.util.ArrayList;
import java.util.List;

import app.util.DateUtils;

import ui.ids.StatusBarUtils;

import listener.OnItemClickListener;

public class CampListActivity extends BaseActivity {
    @BindView(R.id.camp_list)
    RecyclerView list;
    private CampAdapter adapter;
    /**
     * Backing list for the adapter; each non-empty response clears and refills this same list
     * instead of creating a new one.
     */
    private List<CampListBean> camps = new ArrayList<>();
    @BindView(R.id.sfl_camp_refresh)
    SwipeRefreshLayout sflRefresh;
    /**
     * True from a pull-to-refresh until 300 ms after the request answers; it keeps requests from
     * overlapping.
     */
    boolean loading;

    private void setupRecyclerView() {
        StatusBarUtils.setColor(this, getResources().getColor(R.color.grey_FAF), 0);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data and load-more off; rows arrive later through setData.
        adapter = new CampAdapter(this, null, false);
        list.setAdapter(adapter);
        // The adapter shows this view when a response is empty or the request fails.
        EmptyView emptyView = new EmptyView(this, (ViewGroup) list.getRootView(), "没有发现开营通知书", R.drawable.no_camp);
        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener(new OnItemClickListener<CampListBean>() {
            @Override
            public void onItemClick(ViewHolder2 viewHolder, CampListBean camp, int position) {
                CampDetailActivity.start(getHostActivity(), camp);
            }
        });
    }

    private void initData() {
        ApiClient.getInstance().listCampList(new ApiClient.ResultCallback<List<CampListBean>>() {
            @Override
            public void success(List<CampListBean> result) {
                // An empty result leaves camps untouched and only asks the adapter to show its
                // empty view.
                if (result.size() == 0) {
                    adapter.showEmptyView();
                } else {
                    camps.clear();
                    camps.addAll(result);
                    adapter.setData(camps);
                }
                // The spinner is hidden and loading cleared 300 ms later on mainHandler, so
                // another pull cannot start before then.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sflRefresh.setRefreshing(false);
                        loading = false;
                    }
                }, 300);
            }

            @Override
            public void fail(String message) {
                adapter.showEmptyView();
                // A failure follows the same delayed reset as success, so the pull gesture is
                // unlocked either way.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sflRefresh.setRefreshing(false);
                        loading = false;
                    }
                }, 300);
            }
        });
    }

    private void initView() {
        sflRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulls are dropped while a request is pending; loading is set before initData
                // runs, so a second gesture in between is also dropped.
                if (!loading) {
                    sflRefresh.setRefreshing(true);
                    loading = true;
                    initData();
                }
            }
        });
        sflRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
    }

    @Override
    public void initData2() {
        // setupRecyclerView creates the adapter, so initData has to run after it because its
        // callbacks call the adapter.
        initView();
        setupRecyclerView();
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_camp_list;
    }

    protected class CampAdapter extends CommonBaseAdapter<CampListBean> {
        public CampAdapter(Context context, List<CampListBean> datas, boolean isOpenLoadMore) {
            super(context, datas, isOpenLoadMore);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.list_camp_item;
        }

        @Override
        protected void convert(ViewHolder2 holder, CampListBean camp, int position) {
            try {
                // The start date arrives as yyyy-MM-dd and is shown in a year/month/day form; an
                // exception here skips both setText calls, so the title is not set either.
                holder.setText(R.id.tv_camp_item_time, "开营时间：" + DateUtils.reformatDate(camp.getStartDate(), "yyyy-MM-dd", "yyyy年MM月dd日"));
                holder.setText(R.id.tv_camp_item_title, camp.getStageName() + "开营通知书");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
