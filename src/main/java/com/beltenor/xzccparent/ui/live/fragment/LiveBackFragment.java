/*
 * Shows the user's live-broadcast playback history as one list, with a header row for each year
 * followed by that year's recordings. onActivityCreated wires pull-to-refresh, the adapter, an
 * empty view and an end-of-list footer, then starts the first request. Each request hands a new
 * YearGroupCallback to ApiClient, and its background regrouping fills liveBackList before the
 * adapter receives it. isLoading is shared with that callback, which clears it when the request
 * ends. Tapping a recording opens the player unless a voice call is active.
 */
package com.beltenor.xzccparent.ui.live.fragment;

import app.api.ApiClient;
import app.ui.contacts.BaseFragment;
import app.rtc.RtcManager;
import app.util.DensityUtil;
import app.util.MediaBeanMapper;
import app.util.ToastUtil;
import router.Router;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.model.bean.NLiveBackBean;
import com.beltenor.xzccparent.view.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class LiveBackFragment extends BaseFragment {

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    /**
     * Flat rows built by LoadYearGroupsTask, with year headers interleaved among the recordings;
     * YearGroupCallback clears it before each regroup.
     */
    List<NLiveBackBean> liveBackList = new ArrayList<>();
    LiveBackAdapter adapter;
    boolean isLoading;

    public static LiveBackFragment newInstance() {
        Bundle args = new Bundle();
        LiveBackFragment fragment = new LiveBackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frg_live_back;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag is set only here and reset by YearGroupCallback on success or failure,
                // so a pull while a refresh request is pending starts nothing new.
                if (!isLoading) {
                    srl_refresh.setRefreshing(true);
                    isLoading = true;
                    loadData();
                }
            }
        });

        rv_list.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        adapter = new LiveBackAdapter(getHostActivity(), null, false);
        rv_list.setAdapter(adapter);

        EmptyView emptyView = new EmptyView(getHostActivity(), (ViewGroup) rv_list.getRootView(), "没有发现直播回放", R.drawable.empty_live_back);
        adapter.setEmptyView(emptyView);
        // Inflated with attachToRoot false, so the root view only supplies layout params; the
        // adapter shows it as the end-of-list marker.
        View view = LayoutInflater.from(getHostActivity()).inflate(R.layout.common_list_footer_end, (ViewGroup) rv_list.getRootView(), false);
        ((TextView) view.findViewById(R.id.loading_text)).setText("— 已加载全部内容 —");
        adapter.addFooterView(view);
        // Initial load; unlike a refresh, it sets neither isLoading nor the spinner.
        loadData();

    }

    private void loadData() {
        // A new callback per request starts with an empty yearGroups map, so years from an earlier
        // load are not merged in.
        ApiClient.listLiveHistory("me", new YearGroupCallback(this));
    }

    class LiveBackAdapter extends CommonBaseAdapter<NLiveBackBean> {

        public LiveBackAdapter(Context context, List<NLiveBackBean> datas, boolean useItemAnim) {
            super(context, datas, useItemAnim);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_live_back;
        }

        @Override
        protected int getViewType(int position, NLiveBackBean item) {
            // Type 1 rows are the year headers. Their own view type keeps header and recording
            // holders from being recycled into each other, since the two use different layouts.
            if (item.getType() == 1) {
                return 200002;
            }
            return super.getViewType(position, item);
        }

        @Override
        public ViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 200002) {
                return ViewHolder2.create(mContext, R.layout.item_live_back_type, parent);
            } else if (isCommonItemView(viewType)) {
                return ViewHolder2.create(mContext, getItemLayoutId(viewType), parent);
            }
            return super.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            //首先判断是否是FootView，如果是FootView，就不用处理

            int viewType = holder.getItemViewType();
            // Only data rows are bound, with the index shifted by the header count; other holders,
            // such as the footer, keep their inflated content.
            if (viewType == 200002 || isCommonItemView(viewType)) {
                bindCommonItem(holder, position - getHeaderCount());
            }
        }


        @Override
        protected void convert(ViewHolder2 holder, NLiveBackBean liveBackBean, int position) {
            final int viewType = holder.getItemViewType();

            // These params are changed in place on every bind, so both branches set all four
            // margins; otherwise a recycled holder would keep a 22dp top margin. Only position 0
            // gets that margin, and the left offset is always 81dp.
            ConstraintLayout.LayoutParams lineParams = (ConstraintLayout.LayoutParams) holder.getView(R.id.v_line)
                    .getLayoutParams();
            if (position == 0) {
                lineParams.setMargins(DensityUtil.dp2px(LiveBackFragment.this.getContext(), 81), DensityUtil.dp2px(LiveBackFragment.this.getContext(), 22), 0, 0);
            } else {
                lineParams.setMargins(DensityUtil.dp2px(LiveBackFragment.this.getContext(), 81), 0, 0, 0);
            }

            TextView titleView = (TextView) holder.getView(R.id.tv_title);

            // For header rows, trLiveTimeStr holds the year and name holds the count text from
            // LoadYearGroupsTask. Size and weight are set on every bind because the TextView is
            // reused.
            if (viewType == 200002) {
                holder.setText(R.id.tv_timeline, liveBackBean.getTrLiveTimeStr());
                holder.setText(R.id.tv_title, liveBackBean.getName());
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                titleView.setTypeface(null, Typeface.BOLD);
            } else if (viewType == 100001) {

                holder.setText(R.id.tv_timeline, liveBackBean.getTrLiveTimeStr());
                holder.setText(R.id.tv_title, liveBackBean.getName());
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                titleView.setTypeface(null, Typeface.NORMAL);
                holder.setOnClickListener(R.id.clickView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Playback is refused with a toast while RtcManager reports a voice call
                        // online.
                        if (RtcManager.getInstance().isVoipOnline()) {
                            ToastUtil.showToast(getHostActivity(), "当前正在进行语音通话，无法查看直播回放");
                            return;
                        }
                        Router.getInstance().build("/xzjy/SIMPLE_player").withObject("route_data",
                                MediaBeanMapper.fromNLiveBack(liveBackBean)).navigation();
                    }
                });
            }
        }


    }

}
