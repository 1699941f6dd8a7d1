/*
 * Binds the send-success activity's single ImageView field from the view tree and clears it on
 * unbind.
 */
package com.beltenor.xzccparent.ui.me.store;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

public class GriefGroceryStoreSendSuccessActivity_ViewBinding implements Unbinder {
  private GriefGroceryStoreSendSuccessActivity target;

  public GriefGroceryStoreSendSuccessActivity_ViewBinding(
      GriefGroceryStoreSendSuccessActivity target, View source) {
    this.target = target;

    // Throws if iv_paper_flight is absent or is not an ImageView.
    target.iv_paper_flight = Utils.findRequiredViewAsType(source, R.id.iv_paper_flight, "field 'iv_paper_flight'", ImageView.class);
  }

  @Override
  public void unbind() {
    GriefGroceryStoreSendSuccessActivity target = this.target;
    // Only one unbind is allowed; target is nulled first, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_paper_flight = null;
  }
}
