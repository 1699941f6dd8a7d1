/*
 * Shows a list of invoicing details taken from the shared after-sale view model. initData2 sets
 * the title and builds an adapter with a prompt view for an empty list. It also adds a row click
 * handler that opens the progress detail route. Then initData starts the load and observes the
 * result, pushing each new list into the adapter. The adapter must exist before the observer
 * fires, which is why initData runs last.
 */
package com.beltenor.xzccparent.ui.saleserv;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.model.bean.InvoicingDetailListBean;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.view.SuperTitleView;

import app.invoicing.InvoicingDetailAdapter;

import aftersale.AfterSaleViewModel;

import router.Router;

import listener.OnItemClickListener;

import java.util.List;

@Route(path = "/xzjy/sale_serv/invoicing_detail")
public class InvoicingDetailActivity extends BaseActivity {
    @BindView(R.id.superTitleView)
    SuperTitleView superTitleView;
    @BindView(R.id.list)
    RecyclerView list;
    private InvoicingDetailAdapter adapter;

    private void initData() {
        // The load starts before the observer is attached; LiveData still hands its latest value
        // to a new observer once the activity is at least started.
        AfterSaleViewModel.Companion.getInstance().loadMockInvoicingDetails();
        // 数据更新
        AfterSaleViewModel.Companion.getInstance().getInvoicingDetailsData().observe(this, new Observer<List<InvoicingDetailListBean>>() {
            @Override
            public void onChanged(List<InvoicingDetailListBean> list) {
                adapter.setData2(list);

            }
        });
    }

    @Override
    public void initData2() {
        superTitleView.setTitle("开票详情");
        adapter = new InvoicingDetailAdapter(this, null, false);
        // The list's root view is passed only to supply layout parameters, since attachToRoot is
        // false.
        View emptyView = LayoutInflater.from(getHostActivity()).inflate(R.layout.list_empty, (ViewGroup) list.getRootView(), false);
        ((TextView) emptyView.findViewById(R.id.tv_prompt)).setText("未发现开票详情");
        adapter.setEmptyView(emptyView);
        adapter.setShowEmptyView(true);
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener<InvoicingDetailListBean>() {
            @Override
            public void onItemClick(ViewHolder2 holder, InvoicingDetailListBean data, int position) {
                // The clicked row's data and position are not passed on, so every row opens the
                // same route.
                Router.getInstance().build("/xzjy/sale_serv/progress_detail").navigation();
            }
        });
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sale_serv_progress;
    }

}
