/*
 * Connects PlanFragment's view fields to the views of a given layout and wires the more button's
 * click to clickEvent. The constructor looks up each required view by id and casts it to the
 * field's type. unbind nulls the same fields and detaches the click listener, and calling it twice
 * throws.
 */
package com.beltenor.xzccparent.ui.main;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

public class PlanFragment_ViewBinding implements Unbinder {
    private PlanFragment target;

    /**
     * Kept separately so unbind can remove the click listener after the fragment's field has been
     * cleared.
     */
    private View headerMoreView;

    @UiThread
    public PlanFragment_ViewBinding(final PlanFragment target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.headerName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'headerName'", TextView.class);
        // Looked up as a plain View first because it serves both the headerMore field and the
        // clickEvent method.
        View view = Utils.findRequiredView(source, R.id.iv_more, "field 'headerMore' and method 'clickEvent'");
        target.headerMore = Utils.castView(view, R.id.iv_more, "field 'headerMore'", ImageView.class);
        this.headerMoreView = view;
        // Uses the library's debouncing listener class, which forwards each accepted click to the
        // fragment's clickEvent.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });
        target.headerClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'headerClass'", TextView.class);
        target.headerClassIcon = Utils.findRequiredViewAsType(source, R.id.tv_class_icon, "field 'headerClassIcon'", TextView.class);
        target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.sfl_plan_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.rv_plan_list, "field 'list'", RecyclerView.class);
        target.currentWeek = Utils.findRequiredViewAsType(source, R.id.tv_study_plan_group_title_time, "field 'currentWeek'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.nsv_scroll_root, "field 'scrollView'", NestedScrollView.class);
        target.lvHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'lvHeader'", ConstraintLayout.class);
        // The field is a plain View, so no cast is needed.
        target.vStatusHeight = Utils.findRequiredView(source, R.id.v_status_height, "field 'vStatusHeight'");
        target.topBg = Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'topBg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlanFragment target = this.target;
        // A second unbind finds target already null and throws instead of silently clearing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before the fields are cleared, so the next call is
        // recognised as a repeat.
        this.target = null;
        target.toolbar = null;
        target.headerName = null;
        target.headerMore = null;
        target.headerClass = null;
        target.headerClassIcon = null;
        target.srlRefresh = null;
        target.list = null;
        target.currentWeek = null;
        target.scrollView = null;
        target.lvHeader = null;
        target.vStatusHeight = null;
        target.topBg = null;

        this.headerMoreView.setOnClickListener(null);
        this.headerMoreView = null;
    }

}
