/*
 * Binds NewIntegralActivity's annotated view fields to views found by ID in source, throwing
 * through Butter Knife's Utils when a required view is missing or of the wrong type. It also sends
 * tv_rule clicks to clickEvent through a DebouncingOnClickListener. unbind nulls those fields and
 * removes that listener, and it can succeed only once.
 */
package com.beltenor.xzccparent.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.beltenor.xzccparent.R;

public class NewIntegralActivity_ViewBinding implements Unbinder {
  private NewIntegralActivity target;

  /**
   * Kept so unbind can remove the click listener after the target's tv_rule field has been
   * cleared.
   */
  private View ruleView;

  public NewIntegralActivity_ViewBinding(final NewIntegralActivity target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    // tv_rule is found once as a plain View, then cast for the field and reused to attach the
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_rule, "field 'tv_rule' and method 'clickEvent'");
    target.tv_rule = Utils.castView(view, R.id.tv_rule, "field 'tv_rule'", TextView.class);
    ruleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEvent(clicked);
      }
    });
    target.ctl_root_view = Utils.findRequiredViewAsType(source, R.id.ctl_root_view, "field 'ctl_root_view'", ConstraintLayout.class);
    target.iv_plan_list_item_icon = Utils.findRequiredViewAsType(source, R.id.iv_plan_list_item_icon, "field 'iv_plan_list_item_icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewIntegralActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.rv_list = null;
    target.iv_back = null;
    target.tv_score = null;
    target.tv_rule = null;
    target.ctl_root_view = null;
    target.iv_plan_list_item_icon = null;

    ruleView.setOnClickListener(null);
    ruleView = null;
  }
}
