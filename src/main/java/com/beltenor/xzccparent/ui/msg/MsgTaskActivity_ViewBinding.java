/*
 * Butter Knife binding for MsgTaskActivity: the constructor looks up rv_list in the source view
 * and assigns it to rvList. unbind clears both that field and the stored target, so calling unbind
 * a second time throws IllegalStateException.
 */
package com.beltenor.xzccparent.ui.msg;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

public class MsgTaskActivity_ViewBinding implements Unbinder {
    private MsgTaskActivity target;

    public MsgTaskActivity_ViewBinding(MsgTaskActivity target, View source) {
        this.target = target;

        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MsgTaskActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
    }
}
