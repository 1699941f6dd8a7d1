/*
 * Looks up the RecyclerView for SwitchClassActivity's rv_list field in the given view and clears
 * it again in unbind(). findRequiredViewAsType fails when the view is absent.
 */
package com.beltenor.xzccparent.ui.main;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

public class SwitchClassActivity_ViewBinding implements Unbinder {
    private SwitchClassActivity target;

    public SwitchClassActivity_ViewBinding(SwitchClassActivity target, View source) {
        this.target = target;

        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SwitchClassActivity target = this.target;
        // The first unbind() nulls the target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_list = null;
    }
}
