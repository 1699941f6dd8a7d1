/*
 * Wires the activity's rv_list view into its rvList field and clears it again on unbind.
 * findRequiredViewAsType throws if the id is missing or is not a RecyclerView.
 */
package com.beltenor.xzccparent.ui.msg;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

public class MsgMainActivity_ViewBinding implements Unbinder {
    private MsgMainActivity target;

    public MsgMainActivity_ViewBinding(MsgMainActivity target, View source) {
        this.target = target;

        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MsgMainActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
    }
}
