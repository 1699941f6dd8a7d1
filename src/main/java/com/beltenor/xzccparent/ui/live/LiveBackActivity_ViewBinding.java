/*
 * Assigns LiveBackActivity's view fields from views found under a root view, and nulls them again
 * on unbind.
 */
package com.beltenor.xzccparent.ui.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.beltenor.xzccparent.R;

public class LiveBackActivity_ViewBinding implements Unbinder {
  private LiveBackActivity target;

  public LiveBackActivity_ViewBinding(LiveBackActivity target, View source) {
    this.target = target;

    // Each lookup is by id and checked against the stated class. The quoted field name only
    // appears in the exception raised when a view is missing or has the wrong type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.tb_tab = Utils.findRequiredViewAsType(source, R.id.tb_tab, "field 'tb_tab'", TabLayout.class);
    target.tv_week = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tv_week'", TextView.class);
    target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.iv_live_back_type = Utils.findRequiredViewAsType(source, R.id.iv_live_back_type, "field 'iv_live_back_type'", ImageView.class);
  }

  @Override
  public void unbind() {
    LiveBackActivity target = this.target;
    // The target is cleared before the fields, so a second unbind call hits this check and throws
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.tb_tab = null;
    target.tv_week = null;
    target.tv_day = null;
    target.tv_date = null;
    target.iv_live_back_type = null;
  }
}
