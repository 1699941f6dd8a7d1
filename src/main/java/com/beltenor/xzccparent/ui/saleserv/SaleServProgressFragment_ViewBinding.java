/*
 * Binds the progress fragment's list field to the RecyclerView with id list in the source view,
 * and unbind clears it again.
 */
package com.beltenor.xzccparent.ui.saleserv;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

public class SaleServProgressFragment_ViewBinding implements Unbinder {
  private SaleServProgressFragment target;

  public SaleServProgressFragment_ViewBinding(SaleServProgressFragment target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SaleServProgressFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
  }
}
