/*
 * Binds the activity's title and list fields to views found by id in the source view, and clears
 * them again on unbind.
 */
package com.beltenor.xzccparent.ui.saleserv;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.view.SuperTitleView;

public class InvoicingDetailActivity_ViewBinding implements Unbinder {
    private InvoicingDetailActivity target;

    public InvoicingDetailActivity_ViewBinding(InvoicingDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the given class, so a
        // layout without either view fails here.
        target.superTitleView = Utils.findRequiredViewAsType(source, R.id.superTitleView, "field 'superTitleView'", SuperTitleView.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        InvoicingDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference makes a second unbind throw instead of passing silently.
        this.target = null;

        target.superTitleView = null;
        target.list = null;
    }
}
