/*
 * Shows the shared after-sale progress list, optionally narrowed to a single afterStatus value
 * passed through newInstance. onActivityCreated reads that value from the arguments, then builds
 * the adapter and observes the view model's list. Every emission goes through filterByStatus
 * before it reaches the adapter. Tapping a row marks it read in place and opens the progress
 * detail screen for that row's id.
 */
package com.beltenor.xzccparent.ui.saleserv;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.model.bean.SaleServProgressBean;
import com.beltenor.xzccparent.view.EmptyView;

import aftersale.AfterSaleViewModel;

import app.invoicing.SaleServProgressAdapter;
import app.ui.contacts.BaseFragment;

import router.Router;

import java.util.ArrayList;
import java.util.List;

/**
 * 售后进度交互页
 */
public class SaleServProgressFragment extends BaseFragment {
    @BindView(R.id.list)
    RecyclerView list;
    private SaleServProgressAdapter adapter;

    /**
     * -1 means no filtering; any other value keeps only beans whose afterStatus equals it.
     */
    private int filterStatus = -1;

    private void initView() {
        adapter = new SaleServProgressAdapter(getHostActivity(), null, false);
        adapter.setEmptyView(new EmptyView(getHostActivity(), (ViewGroup) list.getRootView(), "无售后数据", R.drawable.ic_plan_main_empty));
        adapter.showEmptyView(true);
        list.setAdapter(adapter);
        adapter.setOnItemClickListener((holder, bean, position) -> onItemClick(holder, bean, position));
    }

    /**
     * Returns the same list when unfiltered, otherwise a new list. For example, filterStatus 1
     * over statuses 0, 1, 2, 1 keeps the two beans with status 1 in their original order.
     */
    private List<SaleServProgressBean> filterByStatus(List<SaleServProgressBean> list) {
        if (filterStatus == -1) {
            return list;
        } else {
            List<SaleServProgressBean> filterList = new ArrayList<>();
            for (SaleServProgressBean bean : list) {
                if (bean.getAfterStatus() == filterStatus) {
                    filterList.add(bean);
                }
            }
            return filterList;
        }
    }

    private void observeData() {
        // Bound to the view lifecycle, so updates stop when the fragment's view is destroyed.
        AfterSaleViewModel.Companion.getInstance().getProgressListData().observe(getViewLifecycleOwner(), (list) -> showData(list));
    }

    private void showData(List<SaleServProgressBean> list) {
        if (list != null) {
            adapter.setData2(filterByStatus(list));
        } else {
            // A null list clears the adapter instead of leaving stale rows.
            adapter.setData2(new ArrayList<>());
        }
    }

    private void onItemClick(ViewHolder2 holder, SaleServProgressBean bean, int position) {
        // The read status changes only on the local bean, and notifyItemChanged redraws that one
        // row. The detail screen then opens with param_type 0, the only type for which it observes
        // and shows data.
        bean.setReadStatus(1);
        adapter.notifyItemChanged(position);
        // 跳转页面
        Router.getInstance().build("/xzjy/sale_serv/progress_detail")
                .withInt("param_type", 0)
                .withString("param_order_id", bean.getId())
                .navigation();
    }

    public static SaleServProgressFragment newInstance(int filterStatus) {
        SaleServProgressFragment fragment = new SaleServProgressFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("filterStatus", filterStatus);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frg_sale_serv_progress;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            // Read before initView and observeData so that the first emission is already filtered;
            // missing arguments leave -1.
            filterStatus = getArguments().getInt("filterStatus", -1);
        }
        initView();
        observeData();
    }
}
