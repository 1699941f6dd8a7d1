/*
 * Butter Knife binding for NewStudyPlanFragment. The constructor finds each bound view in the
 * source view by id and assigns it to the matching fragment field. It fails if a view is missing
 * or has the wrong type. unbind nulls those seven fields and drops the target, so the fragment
 * holds no stale views afterwards.
 */
package com.beltenor.xzccparent.ui.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.beltenor.xzccparent.R;

public class NewStudyPlanFragment_ViewBinding implements Unbinder {
    private NewStudyPlanFragment target;

    public NewStudyPlanFragment_ViewBinding(NewStudyPlanFragment target, View source) {
        this.target = target;

        // The quoted field name appears in the error raised when the id is absent or the view has
        // another type.
        target.list = Utils.findRequiredViewAsType(source, R.id.rv_plan_list, "field 'list'", RecyclerView.class);
        target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.sfl_plan_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
        target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
        target.tvClassWeek = Utils.findRequiredViewAsType(source, R.id.tv_class_week, "field 'tvClassWeek'", TextView.class);
        target.llSelectRoot = Utils.findRequiredViewAsType(source, R.id.ll_select_root, "field 'llSelectRoot'", LinearLayout.class);
        target.llQuestion = Utils.findRequiredViewAsType(source, R.id.ll_question, "field 'llQuestion'", LinearLayout.class);
        target.abl_tab = Utils.findRequiredViewAsType(source, R.id.abl_tab, "field 'abl_tab'", AppBarLayout.class);
    }

    @Override
    public void unbind() {
        NewStudyPlanFragment target = this.target;
        // A second unbind finds the target already null and throws instead of clearing fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list = null;
        target.srlRefresh = null;
        target.tvClass = null;
        target.tvClassWeek = null;
        target.llSelectRoot = null;
        target.llQuestion = null;
        target.abl_tab = null;
    }
}
