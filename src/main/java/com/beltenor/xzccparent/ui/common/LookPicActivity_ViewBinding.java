/*
 * Looks up LookPicActivity's pager and counter TextView in a given root view and clears both on
 * unbind. A second unbind throws IllegalStateException.
 */
package com.beltenor.xzccparent.ui.common;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

public class LookPicActivity_ViewBinding implements Unbinder {
  private LookPicActivity target;

  public LookPicActivity_ViewBinding(LookPicActivity target, View source) {
    this.target = target;

    // Either lookup fails with an exception naming the field if its id is missing from source.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.ViewPager, "field 'viewPager'", ViewPager.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
  }

  @Override
  public void unbind() {
    LookPicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.count = null;
  }
}
