/*
 * Binds the fragment's annotated view fields to views inside an inflated layout and clears them
 * again. The constructor fills each field in turn from source by id, and unbind sets the same
 * fields back to null; it may run once per binding.
 */
package com.beltenor.xzccparent.ui.live.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.beltenor.xzccparent.R;

public class LiveBackMeFragment_ViewBinding implements Unbinder {
    private LiveBackMeFragment target;

    public LiveBackMeFragment_ViewBinding(LiveBackMeFragment target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing or the view has another type,
        // so construction stops at the first bad view.
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
        target.cv_date_select = Utils.findRequiredViewAsType(source, R.id.cv_date_select, "field 'cv_date_select'", CalendarView.class);
        target.cl_layout = Utils.findRequiredViewAsType(source, R.id.cl_layout, "field 'cl_layout'", CalendarLayout.class);
        target.iv_left = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
        // The field tv_date takes the view whose id is tv_content.
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_date'", TextView.class);
        target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
        target.ll_list = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'll_list'", LinearLayout.class);
        target.rv_list2 = Utils.findRequiredViewAsType(source, R.id.rv_list2, "field 'rv_list2'", RecyclerView.class);
        target.csl_root = Utils.findRequiredViewAsType(source, R.id.csl_root, "field 'csl_root'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        LiveBackMeFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so this binding no longer refers to the fragment.
        this.target = null;

        target.rv_list = null;
        target.cv_date_select = null;
        target.cl_layout = null;
        target.iv_left = null;
        target.tv_date = null;
        target.iv_right = null;
        target.ll_list = null;
        target.rv_list2 = null;
        target.csl_root = null;
    }
}
