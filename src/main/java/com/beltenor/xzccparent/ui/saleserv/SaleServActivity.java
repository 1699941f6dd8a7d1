/*
 * Hosts the after-sale service home screen: a list with a header and footer, a toolbar that turns
 * opaque after scrolling, and entry points to the progress, invoice application and invoice detail
 * routes. initData2 wires the clicks, the adapter and the scroll listener, and hides the count
 * dot. Then initData asks the shared after-sale view model for the list and routes each result
 * through onDataLoaded. A sticky event carrying a count toggles the dot beside the subtitle, and
 * every resume asks the view model to reload that count.
 */
package com.beltenor.xzccparent.ui.saleserv;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.model.bean.SaleServListBean;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.view.WarpErrorFrameLayout;

import app.invoicing.SaleServAdapter;

import aftersale.AfterSaleViewModel;

import ui.ids.StatusBarUtils;

import kotlin.Unit;

import router.Router;

import event.EventMessage;

import listener.OnItemClickListener;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

@Route(path = "/xzjy/sale_serv")
public class SaleServActivity extends BaseActivity {
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.actionBarLayout)
    View actionBarLayout;
    @BindView(R.id.toolbarTitle)
    View toolbarTitle;
    @BindView(R.id.back)
    View back;
    @BindView(R.id.subTitle)
    View subTitle;
    @BindView(R.id.applyInvoicingLayout)
    View applyInvoicingLayout;
    @BindView(R.id.detailInvoicingLayout)
    View detailInvoicingLayout;
    @BindView(R.id.point)
    View point;
    @BindView(R.id.warpErrorFrameLayout)
    WarpErrorFrameLayout warpErrorFrameLayout;

    private SaleServAdapter adapter;

    @Override
    public void setStatusIcons() {
        StatusBarUtils.fitStatusBar(this, actionBarLayout);
    }

    // 列表数据请求完毕后回调
    private void onDataLoaded(List<SaleServListBean> data) {
        // A non-null list, even an empty one, replaces the adapter data; null shows the error
        // page, whose retry reloads the list and whose first callback makes the given view's
        // background transparent.
        if (data != null) {
            adapter.setData2(data);
            warpErrorFrameLayout.hideErrorDelayed();
        } else {
            warpErrorFrameLayout.showCustomErrorPage(view -> resetBackground(view)
                    , () -> reloadData());
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    private static void openProgress(View view) {
        Router.getInstance().build("/xzjy/sale_serv/progress").navigation();
    }

    private static void openApplyInvoicing(View view) {
        Router.getInstance().build("/xzjy/sale_serv/apply_invoicing").navigation();
    }

    private static void openInvoicingDetail(View view) {
        Router.getInstance().build("/xzjy/sale_serv/invoicing_detail").navigation();
    }

    private void updatePointVisibility(Boolean isVisible) {
        // Moves the subtitle to make room for the dot: when shown, the subtitle sits to the start
        // of the dot with dp_6 end padding; when hidden, it aligns to the parent end with dp_16.
        point.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) subTitle.getLayoutParams();
        if (isVisible) {
            // The opposite rule is removed first so the two horizontal anchors never apply
            // together.
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
            layoutParams.addRule(RelativeLayout.START_OF, R.id.point);
            subTitle.setPaddingRelative(subTitle.getPaddingStart(), subTitle.getPaddingTop(),
                    getResources().getDimensionPixelSize(R.dimen.dp_6), subTitle.getPaddingBottom());
        } else {
            layoutParams.removeRule(RelativeLayout.START_OF);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            subTitle.setPaddingRelative(subTitle.getPaddingStart(), subTitle.getPaddingTop(),
                    getResources().getDimensionPixelSize(R.dimen.dp_16), subTitle.getPaddingBottom());
        }
        // Setting the params object back makes the view request a new layout with the changed
        // rules.
        subTitle.setLayoutParams(layoutParams);
    }

    private void initData() {
        AfterSaleViewModel.Companion.getInstance().loadSaleServList();
        // 数据更新
        AfterSaleViewModel.Companion.getInstance().getSaleServListData().observe(this, data -> onDataLoaded(data));
    }

    // 按数量显示提示点
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void eventBus(EventMessage event) {
        // Only events with code 100012 are handled; their data must be an Integer, and a null or
        // zero count hides the dot. Because the subscription is sticky, the last such event is
        // delivered again when this subscriber registers.
        if (event.getCode() == 100012) {
            Integer count = (Integer) event.getData();
            updatePointVisibility(count != null && count != 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AfterSaleViewModel.Companion.clearInstance();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the count is refreshed after returning
        // from a child screen.
        AfterSaleViewModel.Companion.getInstance().loadApplyCount();
    }

    @Override
    public void initData2() {
        back.setOnClickListener(view -> onBackClick(view));
        subTitle.setOnClickListener(v -> openProgress(v));
        applyInvoicingLayout.setOnClickListener(v -> openApplyInvoicing(v));
        detailInvoicingLayout.setOnClickListener(v -> openInvoicingDetail(v));
        adapter = new SaleServAdapter(this, null, true);
        list.setAdapter(adapter);
        // Inflated with no parent, so the root layout parameters from the header layout are not
        // applied.
        View headView = getLayoutInflater().inflate(R.layout.part_sale_serv_head, null, false);
        adapter.isShowHeaderView(true);
        adapter.addHeaderView(headView);
        View footView = getLayoutInflater().inflate(R.layout.part_foot_empty, null, false);
        adapter.addFooterView(footView);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        itemDecoration.setDrawable(getDrawable(R.drawable.decoration_16));
        list.addItemDecoration(itemDecoration);
        adapter.setOnItemClickListener(new OnItemClickListener<SaleServListBean>() {
            @Override
            public void onItemClick(ViewHolder2 holder, SaleServListBean data, int position) {
                // The clicked bean travels as a Parcelable under param_bean, so SaleServListBean
                // must implement Parcelable.
                Router.getInstance().build("/xzjy/sale_serv/apply_sale_serv")
                        .withParcelable("param_bean", data)
                        .navigation();
            }
        });
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) list.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                View firstTagView = layoutManager.findViewByPosition(firstVisibleItemPosition);
                // No row is laid out, as when the position is NO_POSITION for an empty list, so
                // the toolbar is left as it is.
                if (firstTagView == null) {
                    return;
                }
                int firstTagHeight = firstTagView.getHeight();
                // Estimates the scroll distance as the position times the first visible row's
                // height, plus how far that row is scrolled off the top. The toolbar goes opaque
                // once that exceeds one row height. With rows of 200px, position 0 at top -50
                // gives 50 and stays transparent, while position 1 at top -10 gives 210 and turns
                // white.
                if (firstVisibleItemPosition * firstTagHeight - firstTagView.getTop() > firstTagHeight) {
                    actionBarLayout.setBackgroundColor(Color.WHITE);
                    // Light status bar mode goes with the white background and dark mode with the
                    // transparent one; the second child of the action bar's grandparent is
                    // recolored in step.
                    StatusBarUtils.setLightMode(SaleServActivity.this);
                    ((ViewGroup)actionBarLayout.getParent().getParent()).getChildAt(1).setBackgroundColor(Color.WHITE);
                    toolbarTitle.setVisibility(View.VISIBLE);
                } else {
                    actionBarLayout.setBackgroundColor(Color.TRANSPARENT);
                    StatusBarUtils.setDarkMode(SaleServActivity.this);
                    ((ViewGroup)actionBarLayout.getParent().getParent()).getChildAt(1).setBackgroundColor(Color.TRANSPARENT);
                    toolbarTitle.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Starts with the dot hidden and the subtitle at the parent end until a count event
        // arrives.
        updatePointVisibility(false);
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sale_serv;
    }

    /**
     * The error view's callbacks must return Unit, and null is the only value given back.
     */
    private static Unit resetBackground(View view) {
        view.setBackgroundColor(Color.TRANSPARENT);
        return null;
    }

    private static Unit reloadData() {
        // Retry only restarts the load; the observer set up in initData delivers the new result to
        // onDataLoaded.
        AfterSaleViewModel.Companion.getInstance().loadSaleServList();
        return null;
    }
}
