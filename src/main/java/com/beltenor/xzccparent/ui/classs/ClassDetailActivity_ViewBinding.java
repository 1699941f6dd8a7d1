/*
 * Binds the ViewPager and TabLayout of ClassDetailActivity by id and nulls them in unbind, which
 * may run only once before it throws IllegalStateException.
 */
package com.beltenor.xzccparent.ui.classs;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.beltenor.xzccparent.R;

public class ClassDetailActivity_ViewBinding implements Unbinder {
	private ClassDetailActivity target;

	public ClassDetailActivity_ViewBinding(ClassDetailActivity target, View source) {
		this.target = target;

		// Both views must exist with the stated types, or the lookup throws and names the field.
		target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
		target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
	}

	@Override
	public void unbind() {
		ClassDetailActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mViewPager = null;
		target.mTabLayout = null;
	}
}
