/*
 * Binds the RecyclerView with id rv_list into ClassDetailFragment.rvList and nulls it in unbind. A
 * missing or mistyped view makes the constructor throw, and a second unbind throws
 * IllegalStateException.
 */
package com.beltenor.xzccparent.ui.classs;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

public class ClassDetailFragment_ViewBinding implements Unbinder {
	private ClassDetailFragment target;

	public ClassDetailFragment_ViewBinding(ClassDetailFragment target, View source) {
		this.target = target;

		target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		ClassDetailFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rvList = null;
	}
}
