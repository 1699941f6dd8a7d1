/*
 * Looks up the main screen's ViewPager and bottom tab group in the inflated layout and writes them
 * into the activity's fields; unbind nulls those fields again.
 */
package com.beltenor.xzccparent.ui.main;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.view.maintab.MainBottomTabGroupView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Throws if the id is missing from source or the view is not of the requested type; the quoted
    // text names the field in that error.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_main_viewPager, "field 'viewPager'", ViewPager.class);
    target.tabGroupView = Utils.findRequiredViewAsType(source, R.id.tg_bottom_tabs, "field 'tabGroupView'", MainBottomTabGroupView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabGroupView = null;
  }
}
