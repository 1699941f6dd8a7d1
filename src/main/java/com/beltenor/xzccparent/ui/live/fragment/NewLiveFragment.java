/*
 * Loads live-session data and shows the subset that matches the selected tab. loadLives fetches a
 * root bean that holds a live list and a history list, stores it in rootBean, and hands the tab
 * index to filterLives, which rebuilds displayedLives and pushes it to the adapter or shows the
 * empty view. In the CC app type, a second request fills cachedLives for tab 4. Tab switches
 * re-filter the stored data without a request. onActivityCreated has to call loadTabTitles, then
 * initView, then loadLives, because initView loops over tabTitles and filterLives needs the
 * adapter that initList creates.
 */
package com.beltenor.xzccparent.ui.live.fragment;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import constants.AppType;
import core.module.base.common.api.ApiService;
import core.module.base.call.CallStateManager;
import core.module.base.call.LiveRoomHelper;
import core.module.base.call.VoiceCallHelper;
import com.beltenor.xzccparent.utils.ToastUtil;
import core.module.app.data.DataRepository;

import butterknife.BindView;

import com.beltenor.baselib.adapter.listener.OnItemClickListener;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.BaseViewHolder;
import com.beltenor.baselib.common.message.OpenLiveMessage;
import com.beltenor.baselib.config.BaseApp;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.NewLiveListAdapter;
import com.beltenor.xzccparent.model.bean.LiveListBean;
import com.beltenor.xzccparent.model.bean.LiveListRootBean;
import com.beltenor.xzccparent.ui.base.BaseFragment;
import com.beltenor.xzccparent.ui.common.SimplePlayerActivity;
import com.beltenor.xzccparent.view.EmptyView;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows live sessions split across tabs. It registers itself for incoming IM messages in
 * onActivityCreated, until onDestroyView, and reloads the list when an OpenLiveMessage arrives.
 */
public class NewLiveFragment extends BaseFragment implements RongIMClient.OnReceiveMessageListener {
    @BindView(R.id.tb_tab)
    TabLayout mTabLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;

    /**
     * Created in initList. filterLives and the fail callback both use it, so no load may start
     * before initList has run.
     */
    private NewLiveListAdapter listAdapter;
    private View emptyView;
    /**
     * Only pull-to-refresh sets this to true, and both load callbacks clear it. Reloads from an
     * empty-view tap or an IM message neither check nor set it.
     */
    private boolean loading;
    /**
     * Position of the selected tab, starting at 0. The nested list callback reads it when it
     * returns, so it uses the tab selected at that moment.
     */
    private int tabIndex;
    private String[] tabTitles;
    /**
     * Stays null until the first successful load. While it is null, filterLives shows the empty
     * view for every tab, including tab 4.
     */
    private LiveListRootBean rootBean;
    /**
     * The same list instance is cleared and refilled on every filter, then passed to the adapter.
     */
    private List<LiveListBean> displayedLives = new ArrayList<>();
    /**
     * Filled only in the CC app type and shown only on tab 4. It is cleared before each refill so
     * repeated loads don't duplicate items.
     */
    private List<LiveListBean> cachedLives = new ArrayList<>();

    /**
     * Adds one custom-view tab per title. The listener is attached after the loop, so it doesn't
     * fire for the first tab, which TabLayout selects on add, and that tab's text is marked
     * selected by hand instead.
     */
    private void initView() {
        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab newTab = mTabLayout.newTab();
            newTab.setCustomView(R.layout.item_new_live_tab_item_bg);
            if (i == 0) {
                newTab.getCustomView().findViewById(R.id.tab_text).setSelected(true);
            }
            ((TextView) newTab.getCustomView().findViewById(R.id.tab_text)).setText(tabTitles[i]);
            mTabLayout.addTab(newTab);
        }

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                view.findViewById(R.id.tab_text).setSelected(true);
                tabIndex = tab.getPosition();
                // Re-filters from rootBean and cachedLives that are already loaded; no network
                // request is made here.
                filterLives(tabIndex);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tab_text).setSelected(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        initList();
    }

    /**
     * 加载直播数据
     */
    private void loadLives(final int internalTabIndex) {
        DataRepository.getLiveRoot(new ApiService.ApiCallback<LiveListRootBean>() {
            @Override
            public void success(LiveListRootBean liveListRootBean) {
                rootBean = liveListRootBean;
                filterLives(internalTabIndex);
                loading = false;
                srlRefresh.setRefreshing(false);
                // This second request finishes after filterLives has already run, so the current
                // tab is filtered again once it arrives.
                if (BaseApp.getAppType() == AppType.CC.getValue()) {
                    DataRepository.getLiveList(new ApiService.ApiCallback<List<LiveListBean>>() {
                        @Override
                        public void success(List<LiveListBean> liveListBeans) {
                            cachedLives.clear();
                            for (LiveListBean bean : liveListBeans) {
                                // -1111 matches none of the statuses 1, 2 or 0 in onItemClick, so
                                // tapping one of these items takes the last branch and plays its
                                // getBackUrl.
                                bean.setLiveStatus(-1111);
                                cachedLives.add(bean);
                            }
                            filterLives(tabIndex);
                        }

                        @Override
                        public void fail(String msg) {

                        }
                    });
                }
            }

            @Override
            public void fail(String msg) {
                // A failed load keeps the earlier rootBean, so a later tab switch can fill the
                // list again from that older data.
                listAdapter.showEmptyView();
                loading = false;
                srlRefresh.setRefreshing(false);
            }
        });
    }

    private void loadTabTitles() {
        // JG gets fixed-width tabs and every other app type gets scrollable ones. This must run
        // before initView, which builds tabs from tabTitles.
        if (BaseApp.getAppType() == AppType.JG.getValue()) {
            tabTitles = getResources().getStringArray(R.array.jg_tab_live_title);
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        } else {
            tabTitles = getResources().getStringArray(R.array.cc_tab_live_title);
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
    }

    private void initList() {
        // Matches the first tab, which initView has already marked selected.
        tabIndex = 0;
        listAdapter = new NewLiveListAdapter(getFragmentContext(), null, true);
        emptyView = new EmptyView(getContext(),
                (ViewGroup) rvList.getRootView(), "没有发现直播数据", R.drawable.ic_plan_main_empty);
        // Tapping the empty view reloads the current tab; this path ignores the loading flag.
        emptyView.setOnClickListener(v -> loadLives(tabIndex));
        listAdapter.setEmptyView(emptyView);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));

        srlRefresh.setOnRefreshListener(() -> {
            // Ignores a pull while a refresh is already running; the flag is cleared in both
            // callbacks.
            if (!loading) {
                loading = true;
                loadLives(tabIndex);
            }
        });
        srlRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        // Inflated with attachToRoot false so that the adapter, not the root view, becomes its
        // parent through addFooterView.
        View llFooter = LayoutInflater.from(getFragmentContext())
                .inflate(R.layout.common_list_footer_end,
                        (ViewGroup) rvList.getRootView(), false);
        ((TextView) llFooter.findViewById(R.id.loading_text)).setText("— 我也是有底线的 —");
        listAdapter.setOnItemClickListener(new OnItemClickListener<LiveListBean>() {
            @Override
            public void onItemClick(BaseViewHolder holder, LiveListBean liveListBean, int position) {
                // Status 1 or 2 enters the room, 0 only shows a toast, and any other value, such
                // as the -1111 given to cached items, opens playback.
                if (liveListBean.getLiveStatus() == 1 || liveListBean.getLiveStatus() == 2) {
                    // Entering a room is blocked while either a call is in progress or voice is
                    // connected.
                    if (CallStateManager.getInstance().isCalling() || VoiceCallHelper.getInstance().isConnected()) {
                        ToastUtil.show(getFragmentContext(), "进入直播前请结束语音通话");
                        return;
                    }
                    LiveRoomHelper.enterRoom(getContext(), liveListBean.getId(), null);
                } else if (liveListBean.getLiveStatus() == 0) {
                    ToastUtil.show(getFragmentContext(), "直播未开始");
                } else {
                    if (LiveRoomHelper.isVoiceCalling()) {
                        ToastUtil.show(getFragmentContext(), "当前正在进行语音通话，无法查看直播回放");
                        return;
                    }
                    SimplePlayerActivity.start(getFragmentContext(), liveListBean.getBackUrl());
                }
            }
        });
        listAdapter.addFooterView(llFooter);
        rvList.setAdapter(listAdapter);
    }

    /**
     * Tab 1 keeps live-list items with status 1 or 2, tab 2 keeps those with status 0, tab 3 takes
     * the history list, tab 4 takes cachedLives, and any other index takes the live list followed
     * by the history list. For example, live statuses [1, 0, 2] give two items on tab 1 and one on
     * tab 2.
     */
    private void filterLives(int tabIndex) {
        displayedLives.clear();
        if (rootBean != null) {
            switch (tabIndex) {
                case 1:
                    for (LiveListBean bean : rootBean.getLiveList()) {
                        if (bean.getLiveStatus() == 1 ||
                                bean.getLiveStatus() == 2) {
                            displayedLives.add(bean);
                        }
                    }
                    break;
                case 2:
                    for (LiveListBean bean : rootBean.getLiveList()) {
                        if (bean.getLiveStatus() == 0) {
                            displayedLives.add(bean);
                        }
                    }
                    break;
                case 3:
                    displayedLives.addAll(rootBean.getHistoryList());
                    break;
                case 4:
                    displayedLives.addAll(cachedLives);
                    break;
                default:
                    displayedLives.addAll(rootBean.getLiveList());
                    displayedLives.addAll(rootBean.getHistoryList());
                    break;
            }
        }
        // An empty result calls showEmptyView rather than setData.
        if (displayedLives.size() > 0) {
            listAdapter.setData(displayedLives);
        } else {
            listAdapter.showEmptyView();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frg_new_live;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadTabTitles();
        initView();
        loadLives(tabIndex);
        // Starts IM delivery to onReceived; onDestroyView removes the registration.
        ApiService.getInstance().addMessageListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Registered again by the next onActivityCreated.
        ApiService.getInstance().removeMessageListener(this);
        super.onDestroyView();
    }

    @Override
    public boolean onReceived(Message message, int i) {
        // Only OpenLiveMessage content triggers a reload of the current tab; every other message
        // is ignored.
        if (message.getContent() instanceof OpenLiveMessage) {
            loadLives(tabIndex);
        }
        return false;
    }
}
