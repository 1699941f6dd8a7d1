/*
 * Binds NewQAndAActivity's tab bar, both pagers, the leaderboard text and the more icon to the
 * layout, and sends clicks on the more icon to clickEvent through a debouncing listener. A missing
 * or mistyped id throws during binding and names the field. unbind clears the fields and the
 * icon's listener, and throws if the bindings are already cleared.
 */
package com.beltenor.xzccparent.ui.conedu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.beltenor.xzccparent.R;

public class NewQAndAActivity_ViewBinding implements Unbinder {
  private NewQAndAActivity target;

  /**
   * Held only so unbind can detach the listener after the field is nulled.
   */
  private View ivMoreView;

  public NewQAndAActivity_ViewBinding(final NewQAndAActivity target, View source) {
    this.target = target;

    target.tb_tab = Utils.findRequiredViewAsType(source, R.id.tb_tab, "field 'tb_tab'", TabLayout.class);
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'iv_more' and method 'clickEvent'");
    target.iv_more = Utils.castView(view, R.id.iv_more, "field 'iv_more'", ImageView.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on so clickEvent can branch on its id.
        target.clickEvent(p0);
      }
    });
    target.ahvp_study_conedu = Utils.findRequiredViewAsType(source, R.id.ahvp_study_conedu, "field 'ahvp_study_conedu'", ViewPager.class);
    target.tv_leaderboard = Utils.findRequiredViewAsType(source, R.id.tv_leaderboard, "field 'tv_leaderboard'", TextView.class);
  }

  @Override
  public void unbind() {
    NewQAndAActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_tab = null;
    target.vp_content = null;
    target.iv_more = null;
    target.ahvp_study_conedu = null;
    target.tv_leaderboard = null;

    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
  }
}
