/*
 * Binds QAndAActivity's four views from the source view and sends iv_more clicks to clickEvent
 * through a debouncing listener; unbind undoes both.
 */
package com.beltenor.xzccparent.ui.conedu;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

public class QAndAActivity_ViewBinding implements Unbinder {
  private QAndAActivity target;

  /**
   * Kept so unbind can detach the click listener after the target's fields have been cleared.
   */
  private View viewIvMore;

  @UiThread
  public QAndAActivity_ViewBinding(final QAndAActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if an id is missing or has the wrong type, and the quoted
    // text names the field in the error.
    target.tb_tab = Utils.findRequiredViewAsType(source, R.id.tb_tab, "field 'tb_tab'", TabLayout.class);
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'iv_more' and method 'clickEvent'");
    target.iv_more = Utils.castView(view, R.id.iv_more, "field 'iv_more'", ImageView.class);
    viewIvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEvent(clicked);
      }
    });
    target.rl_more_root = Utils.findRequiredViewAsType(source, R.id.rl_more_root, "field 'rl_more_root'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QAndAActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_tab = null;
    target.vp_content = null;
    target.iv_more = null;
    target.rl_more_root = null;

    viewIvMore.setOnClickListener(null);
    viewIvMore = null;
  }
}
