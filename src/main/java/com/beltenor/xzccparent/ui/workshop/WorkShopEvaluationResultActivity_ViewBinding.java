/*
 * Looks up tv_content in the layout of WorkShopEvaluationResultActivity and stores it in the
 * activity, failing if it is missing or is not a TextView. unbind nulls the field again, and a
 * second unbind throws IllegalStateException.
 */
package com.beltenor.xzccparent.ui.workshop;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

public class WorkShopEvaluationResultActivity_ViewBinding implements Unbinder {
  private WorkShopEvaluationResultActivity target;

  public WorkShopEvaluationResultActivity_ViewBinding(WorkShopEvaluationResultActivity target,
      View source) {
    this.target = target;

    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  public void unbind() {
    WorkShopEvaluationResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;
  }
}
