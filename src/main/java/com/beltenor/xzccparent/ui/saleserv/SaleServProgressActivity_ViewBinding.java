/*
 * Binds the pager, tab layout and error frame of the progress activity by id, checking each
 * against its expected class, and clears them on unbind.
 */
package com.beltenor.xzccparent.ui.saleserv;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.view.WarpErrorFrameLayout;

public class SaleServProgressActivity_ViewBinding implements Unbinder {
    private SaleServProgressActivity target;

    public SaleServProgressActivity_ViewBinding(SaleServProgressActivity target, View source) {
        this.target = target;

        // Any missing or mistyped view throws here with the field name in its message.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.warpErrorFrameLayout = Utils.findRequiredViewAsType(source, R.id.warpErrorFrameLayout, "field 'warpErrorFrameLayout'", WarpErrorFrameLayout.class);
    }

    @Override
    public void unbind() {
        SaleServProgressActivity target = this.target;
        // A second unbind throws, because the first one cleared the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.tabLayout = null;
        target.warpErrorFrameLayout = null;
    }
}
