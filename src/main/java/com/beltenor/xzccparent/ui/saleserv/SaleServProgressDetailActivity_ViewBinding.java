/*
 * Binds the detail activity's view fields to views found by id in a source view, and unbind clears
 * them again. Every lookup is required, so a layout missing any of these ids fails during
 * construction rather than later in bindDetail. unbind may run only once per binding.
 */
package com.beltenor.xzccparent.ui.saleserv;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.view.WarpErrorFrameLayout;

public class SaleServProgressDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private SaleServProgressDetailActivity target;

  public SaleServProgressDetailActivity_ViewBinding(SaleServProgressDetailActivity target,
      View source) {
    this.target = target;

    // findRequiredView fails with an error naming the field when the id is absent. The AsType
    // variants also cast the found view to the given class, so a view of another type fails here
    // as well.
    target.progressLine2 = Utils.findRequiredView(source, R.id.progressLine2, "field 'progressLine2'");
    target.progress1Img = Utils.findRequiredViewAsType(source, R.id.progress1Img, "field 'progress1Img'", ImageView.class);
    target.progress1Title = Utils.findRequiredViewAsType(source, R.id.progress1Title, "field 'progress1Title'", TextView.class);
    target.progress1SubTitle = Utils.findRequiredViewAsType(source, R.id.progress1SubTitle, "field 'progress1SubTitle'", TextView.class);
    target.progress2SubTitle = Utils.findRequiredViewAsType(source, R.id.progress2SubTitle, "field 'progress2SubTitle'", TextView.class);
    target.progress1_5Img = Utils.findRequiredViewAsType(source, R.id.progress1_5Img, "field 'progress1_5Img'", ImageView.class);
    target.progress2Img = Utils.findRequiredViewAsType(source, R.id.progress2Img, "field 'progress2Img'", ImageView.class);
    target.progress2Title = Utils.findRequiredViewAsType(source, R.id.progress2Title, "field 'progress2Title'", TextView.class);
    target.dealTimeDes = Utils.findRequiredViewAsType(source, R.id.dealTimeDes, "field 'dealTimeDes'", TextView.class);
    target.container1 = Utils.findRequiredViewAsType(source, R.id.container1, "field 'container1'", LinearLayout.class);
    target.container2 = Utils.findRequiredViewAsType(source, R.id.container2, "field 'container2'", LinearLayout.class);
    target.container3 = Utils.findRequiredViewAsType(source, R.id.container3, "field 'container3'", LinearLayout.class);
    target.stateTitle = Utils.findRequiredViewAsType(source, R.id.stateTitle, "field 'stateTitle'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextView.class);
    target.copyEmail = Utils.findRequiredView(source, R.id.copyEmail, "field 'copyEmail'");
    target.linkWe = Utils.findRequiredView(source, R.id.linkWe, "field 'linkWe'");
    target.revoke = Utils.findRequiredView(source, R.id.revoke, "field 'revoke'");
    target.addRemarks = Utils.findRequiredView(source, R.id.addRemarks, "field 'addRemarks'");
    target.warpErrorFrameLayout = Utils.findRequiredViewAsType(source, R.id.warpErrorFrameLayout, "field 'warpErrorFrameLayout'", WarpErrorFrameLayout.class);
  }

  @Override
  public void unbind() {
    SaleServProgressDetailActivity target = this.target;
    // A second unbind call throws because the first one set target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the view tree, so the views are not
    // held after unbind.
    target.progressLine2 = null;
    target.progress1Img = null;
    target.progress1Title = null;
    target.progress1SubTitle = null;
    target.progress2SubTitle = null;
    target.progress1_5Img = null;
    target.progress2Img = null;
    target.progress2Title = null;
    target.dealTimeDes = null;
    target.container1 = null;
    target.container2 = null;
    target.container3 = null;
    target.stateTitle = null;
    target.email = null;
    target.copyEmail = null;
    target.linkWe = null;
    target.revoke = null;
    target.addRemarks = null;
    target.warpErrorFrameLayout = null;
  }
}
