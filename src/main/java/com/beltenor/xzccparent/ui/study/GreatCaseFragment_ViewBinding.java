/*
 * Assigns the fragment's RecyclerView field from the source view, failing if R.id.list is missing
 * or not a RecyclerView. unbind nulls the field and the target, so calling it twice throws
 * IllegalStateException.
 */
package com.beltenor.xzccparent.ui.study;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

public class GreatCaseFragment_ViewBinding implements Unbinder {
    private GreatCaseFragment target;

    public GreatCaseFragment_ViewBinding(GreatCaseFragment target, View source) {
        this.target = target;


        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);

    }

    @Override
    public void unbind() {
        GreatCaseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list = null;
    }
}
