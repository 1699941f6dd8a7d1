/*
 * Binds LookPicFragment's ivLookPic to the view with id iv_look_pic in a given root, failing with
 * an exception if the id is absent. The field is cleared on unbind, and unbinding twice throws
 * IllegalStateException.
 */
package com.beltenor.xzccparent.ui.common;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.beltenor.xzccparent.R;

public class LookPicFragment_ViewBinding implements Unbinder {
  private LookPicFragment target;

  public LookPicFragment_ViewBinding(LookPicFragment target, View source) {
    this.target = target;

    target.ivLookPic = Utils.findRequiredViewAsType(source, R.id.iv_look_pic, "field 'ivLookPic'", SubsamplingScaleImageView.class);
  }

  @Override
  public void unbind() {
    LookPicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLookPic = null;
  }
}
