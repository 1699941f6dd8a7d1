/*
 * Finds the activity's list, submit and amount views in the root view by id and stores them in its
 * bound fields; unbind clears them.
 */
package com.beltenor.xzccparent.ui.saleserv;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

public class ApplyInvoicingActivity_ViewBinding implements Unbinder {
  private ApplyInvoicingActivity target;

  public ApplyInvoicingActivity_ViewBinding(ApplyInvoicingActivity target, View source) {
    this.target = target;

    // The description string labels the error raised if the id is absent from the layout.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.submit = Utils.findRequiredView(source, R.id.submit, "field 'submit'");
    target.amountView = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amountView'", TextView.class);
  }

  @Override
  public void unbind() {
    ApplyInvoicingActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind fails here instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.submit = null;
    target.amountView = null;
  }
}
