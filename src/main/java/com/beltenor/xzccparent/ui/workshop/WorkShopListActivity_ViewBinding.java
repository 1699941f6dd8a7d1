/*
 * ButterKnife binding for WorkShopListActivity. The constructor finds the ViewPager and TabLayout
 * by id in the source view and assigns them to the activity's fields. unbind clears both fields
 * and detaches the target, so a second unbind throws IllegalStateException.
 */
package com.beltenor.xzccparent.ui.workshop;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.beltenor.xzccparent.R;

public class WorkShopListActivity_ViewBinding implements Unbinder {
  private WorkShopListActivity target;

  public WorkShopListActivity_ViewBinding(WorkShopListActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tb_tab = Utils.findRequiredViewAsType(source, R.id.tb_tab, "field 'tb_tab'", TabLayout.class);
  }

  @Override
  public void unbind() {
    WorkShopListActivity target = this.target;
    // Guards against a double unbind, since the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tb_tab = null;
  }
}
