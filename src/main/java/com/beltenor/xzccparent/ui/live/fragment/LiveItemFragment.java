/*
 * Shows one tab of live broadcasts. The full list is fetched through LiveApi, filtered by the
 * fragment's "type" argument into liveItems, and displayed by NewLiveListAdapter. Taps route each
 * item by its live status to the live room, a toast, or the replay player, and entry is blocked
 * while CallManager reports a call. The refreshing flag keeps pull-to-refresh from starting
 * overlapping loads, and both API callbacks clear it.
 */
package com.beltenor.xzccparent.ui.live.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.shared.base.call.CallManager;
import app.shared.base.core.service.ApiService;
import com.beltenor.xzccparent.utils.ToastUtil;
import app.shared.parent.api.LiveApi;

import butterknife.BindView;

import com.beltenor.baselib.adapter.listener.OnItemClickListener;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.BaseViewHolder;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.NewLiveListAdapter;
import com.beltenor.xzccparent.model.bean.LiveListBean;
import com.beltenor.xzccparent.model.bean.LiveListRootBean;
import com.beltenor.xzccparent.ui.base.BaseFragment;
import com.beltenor.xzccparent.ui.common.SimplePlayerActivity;
import com.beltenor.xzccparent.view.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class LiveItemFragment extends BaseFragment {

    /**
     * The list type selects the filter. 1 keeps live items with status 1 or 2, 2 keeps status 0,
     * and 3 keeps only history. Any other value, including -1 when the argument is absent, keeps
     * everything.
     */
    private int listType;

    private List<LiveListBean> liveItems = new ArrayList<>();
    private NewLiveListAdapter liveAdapter;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private View emptyView;
    private boolean refreshing;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run before loadLiveList, because the API callbacks use liveAdapter and
        // srlRefresh.
        initView();
        loadLiveList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frg_live_item_list;
    }

    private void initView() {
        listType = this.getArguments().getInt("type", -1);

        liveAdapter = new NewLiveListAdapter(getHostActivity(), null, true);
        emptyView = new EmptyView(getContext(),
                (ViewGroup) rvList.getRootView(),
                "没有发现直播数据",
                R.drawable.ic_plan_main_empty);
        // Tapping the empty view retries the load.
        emptyView.setOnClickListener(v -> {
            loadLiveList();
        });
        liveAdapter.setEmptyView(emptyView);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        // A pull made while a load is already in flight is ignored.
        srlRefresh.setOnRefreshListener(() -> {
            if (!refreshing) {
                refreshing = true;
                loadLiveList();
            }
        });
        srlRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        // The footer marks the end of the list and is added to the adapter before the adapter is
        // attached.
        View listFooter = LayoutInflater.from(getHostActivity())
                .inflate(R.layout.common_list_footer_end, (ViewGroup) rvList.getRootView(), false);
        ((TextView) listFooter.findViewById(R.id.loading_text))
                .setText("— 我也是有底线的 —");
        liveAdapter.setOnItemClickListener(new OnItemClickListener<LiveListBean>() {
            @Override
            public void onItemClick(BaseViewHolder holder, LiveListBean liveListBean, int pos) {
                // Status 1 or 2 opens the live room and status 0 only shows a "not started" toast.
                // Any other status plays backUrl as a replay. Both the live room and the replay
                // are refused while a call is active.
                if (liveListBean.getLiveStatus() == 1 || liveListBean.getLiveStatus() == 2) {
                    if (CallManager.getInstance().isInCall()) {
                        ToastUtil.show(getHostActivity(), "进入直播前请结束语音通话");
                        return;
                    }
                    AliLiveRoomActivity.start(getHostActivity(), liveListBean.getId());
                } else if (liveListBean.getLiveStatus() == 0) {
                    ToastUtil.show(getHostActivity(), "直播未开始");
                } else {
                    if (CallManager.getInstance().isInCall()) {
                        ToastUtil.show(getHostActivity(), "当前正在进行语音通话，无法查看直播回放");
                        return;
                    }
                    SimplePlayerActivity.start(getHostActivity(), liveListBean.getBackUrl());
                }
            }
        });
        liveAdapter.addFooterView(listFooter);
        rvList.setAdapter(liveAdapter);
    }

    private void loadLiveList() {
        // Success and failure both reset the refreshing flag and stop the spinner, so the next
        // pull is accepted.
        LiveApi.getLiveList(new ApiService.ApiCallback<LiveListRootBean>() {
            @Override
            public void success(LiveListRootBean data) {
                filterLiveList(data);
                refreshing = false;
                srlRefresh.setRefreshing(false);
            }

            @Override
            public void fail(String msg) {
                liveAdapter.showEmptyView();
                refreshing = false;
                srlRefresh.setRefreshing(false);
            }
        });
    }

    private void filterLiveList(LiveListRootBean data) {
        // The list is cleared on each load, so a refresh replaces the items instead of appending.
        // For example, type 1 with live statuses [0, 1, 2, 3] keeps only the entries with status 1
        // and 2.
        liveItems.clear();
        switch (listType) {
            case 1:
                for (LiveListBean item : data.getLiveList()) {
                    if (item.getLiveStatus() == 2 || item.getLiveStatus() == 1) {
                        liveItems.add(item);
                    }
                }
                break;
            case 2:
                for (LiveListBean item : data.getLiveList()) {
                    if (item.getLiveStatus() == 0) {
                        liveItems.add(item);
                    }
                }
                break;
            case 3:
                liveItems.addAll(data.getHistoryList());
                break;
            default:
                liveItems.addAll(data.getLiveList());
                liveItems.addAll(data.getHistoryList());
                break;
        }
        // An empty filter result shows the empty view instead of calling setData.
        if (liveItems.size() > 0) {
            liveAdapter.setData(liveItems);
        } else {
            liveAdapter.showEmptyView();
        }
    }
}
