/*
 * Looks up the preview activity's single image view by id and stores it in ivPic, and unbind
 * clears that field again. The quoted field text is used in the failure message when the view is
 * missing or has another type.
 */
package com.beltenor.xzccparent.ui.common;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

public class PicPreviewActivity_ViewBinding implements Unbinder {
  private PicPreviewActivity target;

  public PicPreviewActivity_ViewBinding(PicPreviewActivity target, View source) {
    this.target = target;

    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_look_pic, "field 'ivPic'", ImageView.class);
  }

  @Override
  public void unbind() {
    PicPreviewActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
  }
}
