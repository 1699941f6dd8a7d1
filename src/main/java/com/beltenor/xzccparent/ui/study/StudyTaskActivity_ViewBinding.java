/*
 * Binds StudyTaskActivity's pager, tab layout and empty-state view from the source view, and
 * clears them again in unbind. findRequiredViewAsType fails when a view is missing or of the wrong
 * type.
 */
package com.beltenor.xzccparent.ui.study;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.beltenor.xzccparent.R;

public class StudyTaskActivity_ViewBinding implements Unbinder {
  private StudyTaskActivity target;

  public StudyTaskActivity_ViewBinding(StudyTaskActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.tb_tab = Utils.findRequiredViewAsType(source, R.id.tb_tab, "field 'tb_tab'", TabLayout.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StudyTaskActivity target = this.target;
    // A second unbind call throws, because target is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.tb_tab = null;
    target.ll_empty = null;
  }
}
