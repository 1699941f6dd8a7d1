/*
 * Binds the views of a consulting-case layout onto the fields of a CaseConsultingActivity, then
 * releases them. The constructor finds each view in source by id, assigns it to the matching field
 * and hooks the ll_new row to the activity's clickEvent. unbind clears those fields and detaches
 * that listener. The constructor needs the layout already present in source, and unbind can run
 * only once.
 */
package com.beltenor.xzccparent.ui.contacts;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.widget.MyExpandableTextView;

public class CaseConsultingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second call is detected.
   */
  private CaseConsultingActivity target;

  /**
   * Kept apart from target.ll_new so the click listener can still be removed after the target's
   * fields are nulled.
   */
  private View llNewView;

  public CaseConsultingActivity_ViewBinding(final CaseConsultingActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if source has no view with the id or the view is not of the stated type,
    // so a layout missing any of these ids fails here.
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.iv_avator = Utils.findRequiredViewAsType(source, R.id.iv_avator, "field 'iv_avator'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_order_time = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
    target.iv_new_avatar = Utils.findRequiredViewAsType(source, R.id.iv_new_avatar, "field 'iv_new_avatar'", ImageView.class);
    target.tv_new_time = Utils.findRequiredViewAsType(source, R.id.tv_new_time, "field 'tv_new_time'", TextView.class);
    target.tv_empty_new = Utils.findRequiredViewAsType(source, R.id.tv_empty_new, "field 'tv_empty_new'", TextView.class);
    // ll_new is fetched as a plain View first because the same view both fills a field and
    // receives a listener.
    view = Utils.findRequiredView(source, R.id.ll_new, "field 'll_new' and method 'clickEvent'");
    target.ll_new = Utils.castView(view, R.id.ll_new, "field 'll_new'", LinearLayout.class);
    llNewView = view;
    // The debouncing listener ignores clicks that come right after one it has just handled, so a
    // quick double tap reaches clickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    target.etv_summary = Utils.findRequiredViewAsType(source, R.id.etv_summary, "field 'etv_summary'", MyExpandableTextView.class);
    target.etv_proposal = Utils.findRequiredViewAsType(source, R.id.etv_proposal, "field 'etv_proposal'", MyExpandableTextView.class);
    target.tv_evaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tv_evaluate'", TextView.class);
    target.tv_empty_list = Utils.findRequiredViewAsType(source, R.id.tv_empty_list, "field 'tv_empty_list'", TextView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.tv_tip_txt = Utils.findRequiredViewAsType(source, R.id.tv_tip_txt, "field 'tv_tip_txt'", TextView.class);
    // The field name and the id differ here: srlRefresh is bound from sfl_plan_refresh.
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.sfl_plan_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.tv_call_tip = Utils.findRequiredViewAsType(source, R.id.tv_call_tip, "field 'tv_call_tip'", TextView.class);
  }

  @Override
  public void unbind() {
    CaseConsultingActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tip = null;
    target.iv_avator = null;
    target.tv_name = null;
    target.tv_order_time = null;
    target.iv_new_avatar = null;
    target.tv_new_time = null;
    target.tv_empty_new = null;
    target.ll_new = null;
    target.etv_summary = null;
    target.etv_proposal = null;
    target.tv_evaluate = null;
    target.tv_empty_list = null;
    target.rv_list = null;
    target.tv_tip_txt = null;
    target.srlRefresh = null;
    target.tv_call_tip = null;

    // Detaching the listener drops the anonymous class's reference to target.
    llNewView.setOnClickListener(null);
    llNewView = null;
  }
}
