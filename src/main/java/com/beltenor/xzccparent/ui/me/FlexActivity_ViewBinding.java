/*
 * Binds FlexActivity's flexBox to R.id.fbl_type, failing if that view is missing or not a
 * FlexboxLayout; unbind nulls the field and throws if the bindings were already cleared.
 */
package com.beltenor.xzccparent.ui.me;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.beltenor.xzccparent.R;

public class FlexActivity_ViewBinding implements Unbinder {
  private FlexActivity target;

  public FlexActivity_ViewBinding(FlexActivity target, View source) {
    this.target = target;

    target.flexBox = Utils.findRequiredViewAsType(source, R.id.fbl_type, "field 'flexBox'", FlexboxLayout.class);
  }

  @Override
  public void unbind() {
    FlexActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flexBox = null;
  }
}
