/*
 * Binds the RecyclerView with id list into ClassListFragment.list and nulls it in unbind. A
 * missing or mistyped view makes the constructor throw, and a second unbind throws
 * IllegalStateException.
 */
package com.beltenor.xzccparent.ui.classs;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

public class ClassListFragment_ViewBinding implements Unbinder {
	private ClassListFragment target;

	public ClassListFragment_ViewBinding(ClassListFragment target, View source) {
		this.target = target;

		target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		ClassListFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.list = null;
	}
}
