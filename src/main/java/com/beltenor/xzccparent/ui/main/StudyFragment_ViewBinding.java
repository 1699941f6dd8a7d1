/*
 * Assigns StudyFragment's five bound fields by id and routes clicks on the class-select label to
 * clickEvent. Unbind nulls the fields and removes that click listener.
 */
package com.beltenor.xzccparent.ui.main;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltenor.baselib.view.MultiView;
import com.beltenor.xzccparent.R;

public class StudyFragment_ViewBinding implements Unbinder {
  private StudyFragment target;

  /**
   * Kept so that unbind can remove the click listener after the target field has been nulled.
   */
  private View classSelectView;

  @UiThread
  public StudyFragment_ViewBinding(final StudyFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.ViewPager, "field 'mViewPager'", ViewPager.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.mv_avatar, "field 'avatar'", MultiView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // One lookup serves both the tvClassSelect field and the click hookup; castView then checks
    // that it is a TextView.
    View view = Utils.findRequiredView(source, R.id.tv_class_select, "field 'tvClassSelect' and method 'clickEvent'");
    target.tvClassSelect = Utils.castView(view, R.id.tv_class_select, "field 'tvClassSelect'", TextView.class);
    classSelectView = view;
    // The debouncing listener collapses rapid repeated taps into a single clickEvent call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyFragment target = this.target;
    // A second unbind throws here, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.avatar = null;
    target.tvName = null;
    target.tvClassSelect = null;

    // Removing the listener drops its reference to the fragment held by the anonymous class.
    classSelectView.setOnClickListener(null);
    classSelectView = null;
  }
}
