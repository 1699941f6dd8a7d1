/*
 * Looks up the eight views ApplySaleServActivity uses in the given root view by id and assigns
 * them to its fields. unbind clears them again and works only once.
 */
package com.beltenor.xzccparent.ui.saleserv;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.view.SuperTitleView;
import com.beltenor.xzccparent.view.WarpErrorFrameLayout;

public class ApplySaleServActivity_ViewBinding implements Unbinder {
  private ApplySaleServActivity target;

  /**
   * Every lookup is required, so a layout missing any of these ids fails during construction
   * instead of leaving a null field.
   */
  public ApplySaleServActivity_ViewBinding(ApplySaleServActivity target, View source) {
    this.target = target;

    // The AsType variant also casts the found view to the field's declared class.
    target.superTitleView = Utils.findRequiredViewAsType(source, R.id.superTitleView, "field 'superTitleView'", SuperTitleView.class);
    // Plain View fields need no cast, so the untyped lookup is used.
    target.changeOrder = Utils.findRequiredView(source, R.id.changeOrder, "field 'changeOrder'");
    target.nextStep = Utils.findRequiredView(source, R.id.nextStep, "field 'nextStep'");
    target.className = Utils.findRequiredViewAsType(source, R.id.className, "field 'className'", TextView.class);
    target.classDate = Utils.findRequiredViewAsType(source, R.id.classDate, "field 'classDate'", TextView.class);
    target.saleServTypeList = Utils.findRequiredViewAsType(source, R.id.saleServTypeList, "field 'saleServTypeList'", RecyclerView.class);
    target.selectSaleServTypeLayout = Utils.findRequiredView(source, R.id.selectSaleServTypeLayout, "field 'selectSaleServTypeLayout'");
    target.warpErrorFrameLayout = Utils.findRequiredViewAsType(source, R.id.warpErrorFrameLayout, "field 'warpErrorFrameLayout'", WarpErrorFrameLayout.class);
  }

  @Override
  public void unbind() {
    ApplySaleServActivity target = this.target;
    // target is cleared just after this check, so a repeated unbind is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views.
    target.superTitleView = null;
    target.changeOrder = null;
    target.nextStep = null;
    target.className = null;
    target.classDate = null;
    target.saleServTypeList = null;
    target.selectSaleServTypeLayout = null;
    target.warpErrorFrameLayout = null;
  }
}
