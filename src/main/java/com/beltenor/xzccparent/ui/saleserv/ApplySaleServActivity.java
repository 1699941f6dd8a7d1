/*
 * Lets the user pick one after-sale type for a course order and asks the shared AfterSaleViewModel
 * singleton whether it may be applied. initData2 wires the listeners, builds the type adapter and
 * shows the order's labels; initData then starts loading types and observes both the type list and
 * the apply result. A type tap leaves only that row checked. Next step sends the order and type
 * ids, and the result either opens ChoseReasonSheet or toasts its message. The change-order dialog
 * swaps classBean, which later requests then use.
 */
package com.beltenor.xzccparent.ui.saleserv;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.model.bean.ApplySaleServTypeBean;
import com.beltenor.xzccparent.model.bean.SaleServListBean;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.view.SuperTitleView;
import com.beltenor.xzccparent.view.WarpErrorFrameLayout;

import aftersale.AfterSaleViewModel;
import kotlin.Pair;
import kotlin.Unit;
import app.invoicing.ChangeOrderDialog;
import app.invoicing.ChoseReasonSheet;
import router.Router;
import app.util.ToastUtil;

import java.util.List;

@Route(path = "/xzjy/sale_serv/apply_sale_serv")
public class ApplySaleServActivity extends BaseActivity {

    @BindView(R.id.superTitleView)
    SuperTitleView superTitleView;
    @BindView(R.id.changeOrder)
    View changeOrder;
    @BindView(R.id.nextStep)
    View nextStep;
    @BindView(R.id.className)
    TextView className;
    @BindView(R.id.classDate)
    TextView classDate;
    @BindView(R.id.saleServTypeList)
    RecyclerView saleServTypeList;
    @BindView(R.id.selectSaleServTypeLayout)
    View selectSaleServTypeLayout;
    @BindView(R.id.warpErrorFrameLayout)
    WarpErrorFrameLayout warpErrorFrameLayout;
    /**
     * Filled from the "param_bean" intent extra. refreshClassInfo, the change-order dialog and
     * next step all dereference it.
     */
    @Autowired(name = "param_bean")
    protected SaleServListBean classBean;

    SaleServTypeAdapter typeAdapter;

    /**
     * Error-page retry: it reloads the types, and the result comes back through onTypeListLoaded.
     */
    private static Unit retryLoad() {
        AfterSaleViewModel.Companion.getInstance().loadSaleServTypes();
        return null;
    }

    /**
     * A null list counts as a failed load and shows the error page. Any non-null list, even an
     * empty one, fills the adapter.
     */
    private void onTypeListLoaded(List<ApplySaleServTypeBean> list) {
        if (list != null) {
            typeAdapter.setData2(list);
            warpErrorFrameLayout.hideErrorDelayed();
        } else {
            warpErrorFrameLayout.showErrorPage(ApplySaleServActivity::retryLoad);
        }
    }

    private static void openProgress(View view) {
        Router.getInstance().build("/xzjy/sale_serv/progress").navigation();
    }

    /**
     * Returns Unit.INSTANCE so this fits the dialog's callback signature.
     */
    private Unit onClassSelected(SaleServListBean newBean) {
        // From here on, the new order's id is the one that checkApplicable and ChoseReasonSheet
        // receive.
        classBean = newBean;
        refreshClassInfo();
        return Unit.INSTANCE;
    }

    private void onChangeOrderClick(View view) {
        ChangeOrderDialog dialog = new ChangeOrderDialog(bean -> onClassSelected(bean));
        // The current order id is passed as the fragment tag.
        dialog.show(getSupportFragmentManager(), classBean.getId());
    }

    private void onNextStepClick(View view) {
        // Without a checked type, no request is sent and the button stays clickable.
        if (typeAdapter.getCheckedItem() == null) {
            ToastUtil.showToast(this, "请选择售后类型");
            return;
        }
         // The reply arrives through the apply-result observer in initData, which makes the button
         // clickable again.
         AfterSaleViewModel.Companion.getInstance().checkApplicable(classBean.getId(),typeAdapter.getCheckedItem().getId(),this);
         //不允许连续点击
         nextStep.setClickable(false);
    }

    /**
     * Checks are cleared before the flip, so the tapped bean always ends up checked. With A
     * checked, tapping A clears it and then sets it back to true, while tapping B leaves only B
     * checked. notifyDataSetChanged redraws every row's check icon.
     */
    private void onTypeItemClick(ViewHolder2 holder, ApplySaleServTypeBean data, int p) {
        nextStep.setEnabled(true);
        typeAdapter.clearChecks();
        data.setCheck(!data.getCheck());
        typeAdapter.notifyDataSetChanged();
    }

    private void refreshClassInfo() {
        className.setText("课程名称：" + classBean.getName());
        classDate.setText("开营时间：" + classBean.getDate());
    }

    private void initData() {
        AfterSaleViewModel.Companion.getInstance().loadSaleServTypes();
        AfterSaleViewModel.Companion.getInstance().getSaleServTypesData().observe(this, this::onTypeListLoaded);
        AfterSaleViewModel.Companion.getInstance().getApplyResultData().observe(this, new Observer<Pair<Boolean, String>>() {
            @Override
            public void onChanged(Pair<Boolean, String> booleanStringResultPair) {
                // Unlocked before the null check, so any delivered result, success or failure,
                // frees the button.
                nextStep.setClickable(true);
                // Null is the reset value that onDestroy writes.
                if (booleanStringResultPair == null) return;
                if (booleanStringResultPair.getFirst()) {
                    ChoseReasonSheet sheet = new ChoseReasonSheet();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(ChoseReasonSheet.ARG_DATA,typeAdapter.getCheckedItem());
                    bundle.putString(ChoseReasonSheet.ARG_ORDER_ID,classBean.getId());
                    sheet.setArguments(bundle);
                    sheet.show(getSupportFragmentManager(), null);
                } else {
                    ToastUtil.showToast(ApplySaleServActivity.this, booleanStringResultPair.getSecond());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The singleton outlives this screen, and LiveData hands its latest value to new
        // observers. Without this reset, the next instance would reopen the sheet or repeat the
        // toast at once.
        AfterSaleViewModel.Companion.getInstance().getApplyResultData().setValue(null);
    }

    @Override
    public void initData2() {
        superTitleView.setSubTitleClick(ApplySaleServActivity::openProgress);
        changeOrder.setOnClickListener(this::onChangeOrderClick);
        nextStep.setOnClickListener(this::onNextStepClick);
        typeAdapter = new SaleServTypeAdapter(this, null, false);
        saleServTypeList.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(this::onTypeItemClick);
        // Requires classBean to be set by this point.
        refreshClassInfo();
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_sale_serv;
    }

    /**
     * Single-choice list of types. Check state lives on the beans themselves, and each row's check
     * icon shows only for a checked bean.
     */
    static class SaleServTypeAdapter extends CommonBaseAdapter<ApplySaleServTypeBean> {
        public SaleServTypeAdapter(Context context, List<ApplySaleServTypeBean> data, boolean b) {
            super(context, data, b);
        }

        @Override
        protected void convert(ViewHolder2 holder2, ApplySaleServTypeBean data, int position) {
            holder2.setText(R.id.title, data.getName());
            View check = holder2.getView(R.id.check);
            // INVISIBLE rather than GONE keeps the row's layout the same whether or not it is
            // checked.
            check.setVisibility(data.getCheck() ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.part_title_with_check;
        }

        /**
         * Scans every row and returns the last checked bean, or null when none is checked.
         */
        public ApplySaleServTypeBean getCheckedItem() {
            List<ApplySaleServTypeBean> list = getAllData();
            ApplySaleServTypeBean result = null;
            for (ApplySaleServTypeBean bean : list) {
                if (bean.getCheck())
                    result = bean;
            }
            return result;
        }

        /**
         * Does not notify the adapter; the caller redraws after changing checks.
         */
        public void clearChecks() {
            List<ApplySaleServTypeBean> list = getAllData();
            for (ApplySaleServTypeBean bean : list) {
                bean.setCheck(false);
            }
        }
    }

}
