/*
 * Wires GreatCaseActivity's pager and tab views to its fields, failing at construction if either
 * id is missing or of the wrong type. unbind nulls both fields and drops the target, so a second
 * call throws IllegalStateException.
 */
package com.beltenor.xzccparent.ui.study;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.beltenor.xzccparent.R;

public class GreatCaseActivity_ViewBinding implements Unbinder {
    private GreatCaseActivity target;

    public GreatCaseActivity_ViewBinding(GreatCaseActivity target, View source) {
        this.target = target;


        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.tb_tab = Utils.findRequiredViewAsType(source, R.id.tb_tab, "field 'tb_tab'", TabLayout.class);

    }

    @Override
    public void unbind() {
        GreatCaseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.tb_tab = null;
    }
}
