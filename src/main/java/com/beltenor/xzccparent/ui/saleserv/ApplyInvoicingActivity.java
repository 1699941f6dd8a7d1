/*
 * Lets the user tick invoicing entries and pass them on to the invoice form. initData calls
 * loadMockInvoicing on the shared AfterSaleViewModel singleton and observes its invoicing list,
 * which it feeds into the adapter. Each tick in the adapter calls back into updateSummary, which
 * enables submit and shows the total. Submit stores the checked items in the view model's
 * invoicing-applications data, which InvoicingActivity observes, and then routes to that screen.
 */
package com.beltenor.xzccparent.ui.saleserv;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.ApplyInvoicingListBean;
import com.beltenor.xzccparent.ui.base.BaseActivity;

import java.util.List;

import aftersale.AfterSaleViewModel;
import app.invoicing.ApplyInvoicingAdapter;
import router.Router;

@Route(path = "/xzjy/sale_serv/apply_invoicing")
public class ApplyInvoicingActivity extends BaseActivity {

    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.submit)
    View submit;
    @BindView(R.id.amount)
    TextView amountView;

    private ApplyInvoicingAdapter adapter;

    private void setListData(List<ApplyInvoicingListBean> data) {
        adapter.setData2(data);
    }

    private void onItemChanged(View bt) {
        updateSummary();
    }

    private void onSubmitClick(View view) {
        // Stored before navigating, so the next screen's observer receives these items as the
        // current value when it subscribes.
        AfterSaleViewModel.Companion.getInstance().getInvoicingApplicationsData().setValue(adapter.getCheckedItems());
        Router.getInstance().build("/xzjy/sale_serv/invoicing").navigation();
    }

    private void updateSummary() {
        List<ApplyInvoicingListBean> checked = adapter.getCheckedItems();
        submit.setEnabled(!checked.isEmpty());
        // With nothing checked, submit is disabled and the total shows a plain 0, not 0.00.
        // Otherwise amounts such as "10.5" and "4.25" sum to 14.75 and show as "14.75".
        if (checked.isEmpty()) {
            amountView.setText("0");
        } else {
            float sum = 0f;
            for (ApplyInvoicingListBean bean : checked) {
                sum += Float.valueOf(bean.getAmount());
            }
            amountView.setText(String.format("%.2f", sum));
        }
    }

    private void initData() {
        AfterSaleViewModel.Companion.getInstance().loadMockInvoicing();
        AfterSaleViewModel.Companion.getInstance().getInvoicingListData().observe(this, this::setListData);
    }

    @Override
    public void initData2() {
        // Built before initData subscribes, because setListData and updateSummary both dereference
        // adapter.
        adapter = new ApplyInvoicingAdapter(this, null, false, this::onItemChanged);
        list.setAdapter(adapter);
        submit.setOnClickListener(this::onSubmitClick);
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_invoicing;
    }
}
