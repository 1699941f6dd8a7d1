/*
 * Shows a pull-to-refresh list of live sessions. Once the host activity is created, the views are
 * set up and one request fetches the session data. The response is reshaped by buildItems into a
 * flat list of section headers and entries for the adapter; if there is nothing to show, the empty
 * view appears instead. A refreshing flag is shared by the pull listener and the response paths,
 * so a pull cannot start a second request while one is pending.
 */
package com.beltenor.xzccparent.ui.live.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.common.net.ResponseCallback;
import com.beltenor.xzccparent.common.net.HttpManager;
import com.beltenor.xzccparent.configs.App;
import com.beltenor.xzccparent.utils.ToastUtil;
import com.beltenor.baselib.utils.LogUtil;
import com.beltenor.xzccparent.model.bean.LiveListBean;
import com.beltenor.xzccparent.model.bean.LiveListRootBean;
import com.beltenor.xzccparent.model.request.LiveListRequest;
import com.beltenor.xzccparent.model.response.CommonResponse;
import com.beltenor.xzccparent.ui.base.BaseFragment;
import com.beltenor.xzccparent.ui.common.SimplePlayerActivity;
import com.beltenor.xzccparent.ui.live.fragment.adapter.ListAdapter2;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

// 直播列表页
public class LiveListFragment extends BaseFragment {

    /**
     * Assigned by LiveListFragment_ViewBinding from the inflated layout, and set to null again on
     * unbind.
     */
    @BindView(R.id.list)
    public RecyclerView list;

    @BindView(R.id.sfl_plan_refresh)
    SwipeRefreshLayout srlRefresh;

    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    /**
     * Created in initView and null before that; showItems replaces its whole data set each time.
     */
    private ListAdapter2 adapter;

    // 刷新状态
    private boolean refreshing;


    @Override
    protected int getLayoutId() {
        return R.layout.frg_live_list;
    }

    private void initView() {
        list.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new ListAdapter2(getActivityContext(), null);
        list.setAdapter(adapter);

        // The action follows the status: 1 or 2 opens the live room, 0 only shows a notice, and -1
        // (set by buildItems on history entries) plays the recording at getBackUrl. Any other
        // value does nothing.
        adapter.setOnItemClickListener((view, position, bean) -> {
            if (bean.getLiveStatus() == 1 || bean.getLiveStatus() == 2) {
                AliLiveRoomActivity.start(getActivityContext(), 0, bean.getId(), bean.getLiveImage());
            } else if (bean.getLiveStatus() == 0) {
                ToastUtil.show(getActivityContext(), "直播未开始");
            }else if (bean.getLiveStatus() == -1) {
                SimplePlayerActivity.start(getActivityContext(), bean.getBackUrl(),bean.getLiveImage());
            }
        });

        srlRefresh.setOnRefreshListener(() -> {
            // A pull is ignored while a request is pending. The flag is cleared by onError, by the
            // finally block of parseNetworkResponse and by the delayed task in showItems.
            if (!refreshing) {
                refreshing = true;
                refresh();
            }
        });
        srlRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
    }

    public void showEmpty(boolean show) {
        list.setVisibility(show ? View.GONE : View.VISIBLE);
        llEmpty.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Live and history lists come from a single call. A failure, a status other than 1, missing
     * data or an empty built list all show the empty view.
     */
    public void requestData() {
        LiveListRequest httpRequest = new LiveListRequest();
        HttpManager.getInstance(App.context)
                .execute(httpRequest, new ResponseCallback<CommonResponse<LiveListRootBean>>(getActivityContext(),
                        httpRequest.getUrl()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.log(e.getMessage());
                        showEmpty(true);
                        refreshing = false;
                        srlRefresh.setRefreshing(false);
                    }

                    @Override
                    public void parseNetworkResponse(CommonResponse<LiveListRootBean> response, int id) {
                        try {
                            if (response == null || response.getStatus() != 1 || response.getData() == null) {
                                showEmpty(true);
                                return;
                            }

                            LiveListRootBean bean = response.getData();
                            List<LiveListBean> items = buildItems(bean);
                            if (items.size() > 0) {
                                showItems(items);
                                showEmpty(false);
                            } else {
                                showEmpty(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Also runs after the early return above. The null check skips the
                            // reset once the views have been unbound.
                            if (srlRefresh != null) {
                                srlRefresh.setRefreshing(false);
                                refreshing = false;
                            }
                        }
                    }
                });
    }

    /**
     * Shows the spinner itself, so a call that was not started by a pull still displays progress.
     */
    public void refresh() {
        srlRefresh.setRefreshing(true);
        requestData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must come before requestData, because the callbacks use the adapter and refresh
        // layout that it creates.
        initData();
        initView();
        requestData();
    }

    private void initData() {
    }

    /**
     * Flattens the two server lists into one adapter list, where type marks headers (1, 2, 3) and
     * entries (11, 21, 31). Status-2 live entries come first, then status 0 or 1, then all history
     * entries. Any other status is dropped, and an empty group gets no header. For example, live
     * statuses [1, 2, 0, 5] plus one history entry give seven rows: header 1, the status-2 entry,
     * header 2, the status-1 and status-0 entries, header 3, and the history entry.
     */
    public List<LiveListBean> buildItems(LiveListRootBean root) {
        if (root == null) return null;
        List<LiveListBean> items = new ArrayList<>();

        List<LiveListBean> rootData = root.getLiveList();
        List<LiveListBean> oldData = root.getHistoryList();

        if (rootData != null) {
            // Created lazily: the first holds status 2, the second status 0 or 1, and each stays
            // null until it gets its first match.
            List<LiveListBean> liveListBeans = null;
            List<LiveListBean> liveListBeans1 = null;

            for (int i = 0; i < rootData.size(); i++) {
                int type = rootData.get(i).getLiveStatus();
                if (type == 0 || type == 1) {
                    if (liveListBeans1 == null) liveListBeans1 = new ArrayList<>();
                    liveListBeans1.add(rootData.get(i));
                } else if (type == 2) {
                    if (liveListBeans == null) liveListBeans = new ArrayList<>();
                    liveListBeans.add(rootData.get(i));
                }
            }

            if (liveListBeans != null && liveListBeans.size() > 0) {
                // A bare bean serves as the section header; only its type is set.
                LiveListBean firstItem0 = new LiveListBean();
                firstItem0.setType(1);
                items.add(firstItem0);
                for (int i = 0; i < liveListBeans.size(); i++) {
                    liveListBeans.get(i).setType(11);
                    items.add(liveListBeans.get(i));
                }
            }

            if (liveListBeans1 != null && liveListBeans1.size() > 0) {
                LiveListBean firstItem1 = new LiveListBean();
                firstItem1.setType(2);
                items.add(firstItem1);
                for (int i = 0; i < liveListBeans1.size(); i++) {
                    liveListBeans1.get(i).setType(21);
                    items.add(liveListBeans1.get(i));
                }
            }
        }


        if (oldData != null && oldData.size() > 0) {
            LiveListBean firstItem2 = new LiveListBean();
            firstItem2.setType(3);
            items.add(firstItem2);
            for (int i = 0; i < oldData.size(); i++) {
                oldData.get(i).setType(31);
                // 回放直播状态置为 -1，点击时打开回放播放
                oldData.get(i).setLiveStatus(-1);
                items.add(oldData.get(i));
            }
        }

        return items;
    }

    private void showItems(List<LiveListBean> items) {
        adapter.setData(items);

        // Repeats the reset from the finally block of parseNetworkResponse, but only after a
        // one-second delay.
        handler.postDelayed(() -> {
            srlRefresh.setRefreshing(false);
            refreshing = false;
        }, 1000);
    }
}
