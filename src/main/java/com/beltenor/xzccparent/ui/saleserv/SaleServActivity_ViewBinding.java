/*
 * Binds the nine view fields of the after-sale home activity by id from the source view and nulls
 * them on unbind. Unbinding twice throws, since the first call clears the target reference.
 */
package com.beltenor.xzccparent.ui.saleserv;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.view.WarpErrorFrameLayout;

public class SaleServActivity_ViewBinding implements Unbinder {
    private SaleServActivity target;

    public SaleServActivity_ViewBinding(SaleServActivity target, View source) {
        this.target = target;

        // The typed lookup also checks the view's class, while the plain lookups below return a
        // View and only check that the id exists.
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.actionBarLayout = Utils.findRequiredView(source, R.id.actionBarLayout, "field 'actionBarLayout'");
        target.toolbarTitle = Utils.findRequiredView(source, R.id.toolbarTitle, "field 'toolbarTitle'");
        target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
        target.subTitle = Utils.findRequiredView(source, R.id.subTitle, "field 'subTitle'");
        target.applyInvoicingLayout = Utils.findRequiredView(source, R.id.applyInvoicingLayout, "field 'applyInvoicingLayout'");
        target.detailInvoicingLayout = Utils.findRequiredView(source, R.id.detailInvoicingLayout, "field 'detailInvoicingLayout'");
        target.point = Utils.findRequiredView(source, R.id.point, "field 'point'");
        // A missing id throws with the field name in its message, naming the view the activity
        // expects.
        target.warpErrorFrameLayout = Utils.findRequiredViewAsType(source, R.id.warpErrorFrameLayout, "field 'warpErrorFrameLayout'", WarpErrorFrameLayout.class);
    }

    @Override
    public void unbind() {
        SaleServActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so this object no longer holds the activity.
        this.target = null;

        target.list = null;
        target.actionBarLayout = null;
        target.toolbarTitle = null;
        target.back = null;
        target.subTitle = null;
        target.applyInvoicingLayout = null;
        target.detailInvoicingLayout = null;
        target.point = null;
        target.warpErrorFrameLayout = null;
    }
}
