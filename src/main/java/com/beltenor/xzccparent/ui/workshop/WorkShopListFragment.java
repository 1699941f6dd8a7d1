/*
 * Lists workshop applications for one status, read from the fragment arguments that newInstance
 * sets. Once the view exists it builds the adapter with an end footer and an empty view, then
 * fetches ateliers for that status from ApiClient. A row tap and a tv_enter tap route the same way
 * by applyStatus: 4 shows a cancel dialog, 10 opens evaluation, 11 opens the evaluation result,
 * and any other value opens the detail page. Pull-to-refresh and EventBus code 10400 reload the
 * list without the loading spinner.
 */
package com.beltenor.xzccparent.ui.workshop;

import app.study.adapter.AtelierListAdapter;
import app.api.ApiClient;
import app.api.ChatManager;
import app.ui.contacts.BaseFragment;
import dialog.ConfirmDialog;
import event.EventMessage;
import org.greenrobot.eventbus.Subscribe;
import router.Router;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.beltenor.xzccparent.model.bean.AtelierBean;
import com.beltenor.xzccparent.view.EmptyView;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import listener.OnItemChildClickListener;
import listener.OnItemClickListener;

public class WorkShopListFragment extends BaseFragment
{
    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;

    AtelierListAdapter adapter;

    /**
     * Set once from the arguments; it is passed both to the adapter and to the list request.
     */
    private int status;

    /**
     * True while a pull-to-refresh request is running, so repeated pulls do not start overlapping
     * loads.
     */
    private boolean refreshing;

    ConfirmDialog cancelDialog;

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_work_shop_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() is dereferenced directly, so the fragment must be created through
        // newInstance.
        this.status = getArguments().getInt("status");
        initView();
        loadData(status, true);
    }

    private void initView()
    {
        // Starts with no data; rows arrive only from a successful load.
        adapter = new AtelierListAdapter(status, getContext(), null, true);
        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        // Inflated with attachToRoot false, so the footer is only handed to the adapter and never
        // added to the root view.
        View end = LayoutInflater.from(getHostActivity()).inflate(
                R.layout.common_list_footer_end, (ViewGroup) rv_list.getRootView(), false);
        TextView loadingText = end.findViewById(R.id.loading_text);
        loadingText.setText("— 到底了 —");
        EmptyView emptyView
                = new EmptyView(getHostActivity(), (ViewGroup) rv_list.getRootView(), "暂无数据", R.drawable.ic_plan_main_empty);
        adapter.addFooterView(end);
        adapter.setEmptyView(emptyView);
        rv_list.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener<AtelierBean>()
        {
            @Override
            public void onItemClick(ViewHolder2 holder, AtelierBean bean, int position)
            {
                // Status 4 means cancelled. An empty cause still shows the "取消原因：" label with
                // nothing after it.
                if(bean.getApplyStatus()==4)
                {
                    String cancalCause = bean.getCancelCause();
                    cancelDialog.setMessage("很遗憾，本次工作坊已被取消",
                            "取消原因："+(TextUtils.isEmpty(cancalCause) ? "" : cancalCause)).show(0, getActivity());
                    cancelDialog.showDefault();
                }
                else if (bean.getApplyStatus() == 10) {
                    Router.getInstance().build("/xzjy/workshop_evaluation").withObject("route_data", bean).navigation();
                } else if (bean.getApplyStatus() == 11){
                    // Status 11 passes only the evaluation text rather than the whole bean.
                    Router.getInstance().build("/xzjy/workshop_evaluation_result").withString("route_data", bean.getEvaluateContent()).navigation();
                }
                else {
                    Router.getInstance().build("/xzjy/workshop_detail").withObject("route_data", bean).navigation();
                }
            }
        });

        // The tv_enter button repeats the row-tap routing, so both entry points behave the same.
        adapter.setOnItemChildClickListener(R.id.tv_enter, new OnItemChildClickListener<AtelierBean>()
        {
            @Override
            public void onItemChildClick(ViewHolder2 holder, AtelierBean data, int position)
            {
                if(data.getApplyStatus()==4)
                {
                    String cancalCause = data.getCancelCause();
                    cancelDialog.setMessage("很遗憾，本次工作坊已被取消",
                            "取消原因："+(TextUtils.isEmpty(cancalCause) ? "" : cancalCause)).show(0, getActivity());
                    cancelDialog.showDefault();
                }
                else if (data.getApplyStatus() == 10) {
                    Router.getInstance().build("/xzjy/workshop_evaluation").withObject("route_data", data).navigation();
                } else if (data.getApplyStatus() == 11){
                    Router.getInstance().build("/xzjy/workshop_evaluation_result").withString("route_data", data.getEvaluateContent()).navigation();
                }
                else {
                    Router.getInstance().build("/xzjy/workshop_detail").withObject("route_data", data).navigation();
                }
            }
        });

        // Created after the listeners are registered; they only read it when a tap arrives, by
        // which time it is set.
        cancelDialog = new ConfirmDialog();

        srl_refresh.setOnRefreshListener(this::onRefresh);
    }

    private void loadData(int status, boolean showLoading)
    {
        if (showLoading)
        {
            showLoading();
        }
        ApiClient.listAteliers(status, new ChatManager.UserInfoCallback<List<AtelierBean>>()
        {
            @Override
            public void success(List<AtelierBean> bean)
            {
                // A null or empty result shows the empty view instead of calling setData.
                if (null != bean && bean.size() > 0)
                {
                    adapter.setData(bean);
                }
                else
                {
                    adapter.showEmptyView();
                }
                // Called on both success and failure, so the refresh spinner and the refreshing
                // flag are always reset.
                finishRefresh();
                dismissLoading();
            }

            @Override
            public void fail(String errorInfo)
            {
                adapter.showEmptyView();
                dismissLoading();
                finishRefresh();
            }
        });
    }

    private void onRefresh()
    {
        // Ignores new pulls until finishRefresh clears the flag.
        if (!refreshing)
        {
            refreshing = true;
            loadData(status, false);
        }
    }

    /**
     * Stores the status in the arguments so it is available when onViewCreated runs.
     */
    public static WorkShopListFragment newInstance(int status)
    {
        Bundle args = new Bundle();
        args.putInt("status", status);
        WorkShopListFragment fragment = new WorkShopListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void finishRefresh()
    {
        // The flag is reset only while the refresh view is bound; if the view is gone, refreshing
        // stays true.
        if (srl_refresh != null)
        {
            srl_refresh.setRefreshing(false);
            refreshing = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenBus(EventMessage<Map<String, String>> event)
    {
        int type = event.getCode();
        // Only code 10400 triggers a silent reload; all other event codes are ignored.
        if (type == 10400)
        {
            loadData(status, false);
        }
    }
}
