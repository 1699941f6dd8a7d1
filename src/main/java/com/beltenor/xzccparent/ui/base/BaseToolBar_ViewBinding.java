/*
 * Looks up the toolbar's child views inside a given root view and stores them in the matching
 * fields of a BaseToolBar, then clears those fields again in unbind. The constructor must run
 * before any of the fields are used. unbind may run only once, because it nulls its own target and
 * a second call throws IllegalStateException.
 */
package com.beltenor.xzccparent.ui.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.view.AutoEditText;

public class BaseToolBar_ViewBinding implements Unbinder {
	private BaseToolBar target;

	public BaseToolBar_ViewBinding(BaseToolBar target, View source) {
		this.target = target;

		// Each required lookup throws an exception that names the field if the id is absent from
		// source or the view has another type, so the layout must contain all eight ids.
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
		target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_back, "field 'llBack'", LinearLayout.class);
		target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_back, "field 'ivBack'", ImageView.class);
		target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tvRight'", TextView.class);
		target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_right, "field 'ivMore'", ImageView.class);
		target.aetSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'aetSearch'", AutoEditText.class);
		target.tvBackTxt = Utils.findRequiredViewAsType(source, R.id.tv_back_txt, "field 'tvBackTxt'", TextView.class);
		// v_divider is fetched as a plain View, so no type check is applied to it.
		target.v_divider = Utils.findRequiredView(source, R.id.v_divider, "field 'v_divider'");
	}

	@Override
	public void unbind() {
		BaseToolBar target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing the target before the fields is what makes a repeated unbind fail at the check
		// above.
		this.target = null;

		target.tvTitle = null;
		target.llBack = null;
		target.ivBack = null;
		target.tvRight = null;
		target.ivMore = null;
		target.aetSearch = null;
		target.tvBackTxt = null;
		target.v_divider = null;
	}
}
