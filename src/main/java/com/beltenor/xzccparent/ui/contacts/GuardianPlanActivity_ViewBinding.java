/*
 * Binds the plan screen's views into GuardianPlanActivity's fields and wires the ll_new row's
 * click to the activity's clickEvent. unbind clears the fields and removes that click listener,
 * and it throws if called a second time.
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

public class GuardianPlanActivity_ViewBinding implements Unbinder {
  private GuardianPlanActivity target;

  /**
   * The ll_new view is kept separately so unbind can detach its click listener after the
   * activity's own field has been nulled.
   */
  private View llNewView;

  public GuardianPlanActivity_ViewBinding(final GuardianPlanActivity target, View source) {
    this.target = target;

    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.iv_avator = Utils.findRequiredViewAsType(source, R.id.iv_avator, "field 'iv_avator'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_order_time = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
    target.iv_new_avatar = Utils.findRequiredViewAsType(source, R.id.iv_new_avatar, "field 'iv_new_avatar'", ImageView.class);
    target.tv_new_time = Utils.findRequiredViewAsType(source, R.id.tv_new_time, "field 'tv_new_time'", TextView.class);
    target.tv_empty_new = Utils.findRequiredViewAsType(source, R.id.tv_empty_new, "field 'tv_empty_new'", TextView.class);
    // ll_new is fetched untyped first because the same view serves both the cast field below and
    // the click listener.
    View view = Utils.findRequiredView(source, R.id.ll_new, "field 'll_new' and method 'clickEvent'");
    target.ll_new = Utils.castView(view, R.id.ll_new, "field 'll_new'", LinearLayout.class);
    llNewView = view;
    // The debouncing listener drops a repeat tap that arrives before the previous tap has been
    // handled. It then passes the tapped view to clickEvent, whose switch on the id picks the
    // action.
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
    // The field name and the view id differ here: srlRefresh takes the view with id
    // sfl_plan_refresh, and the quoted string names the field.
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.sfl_plan_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    GuardianPlanActivity target = this.target;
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

    // Detaching the listener releases its hold on target, which the anonymous listener captured as
    // a final parameter.
    llNewView.setOnClickListener(null);
    llNewView = null;
  }
}
