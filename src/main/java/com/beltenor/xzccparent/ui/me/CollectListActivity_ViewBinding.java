/*
 * Fills CollectListActivity's rvList and refreshLayout from the source view by id, and fails at
 * once if a view is absent or of another type; unbind clears both fields and the stored target,
 * and throws if it runs twice.
 */
package com.beltenor.xzccparent.ui.me;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

public class CollectListActivity_ViewBinding implements Unbinder {
    private CollectListActivity target;

    public CollectListActivity_ViewBinding(CollectListActivity target, View source) {
        this.target = target;

        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        CollectListActivity target = this.target;
        // The null check turns a second unbind into an immediate exception rather than a silent
        // no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.refreshLayout = null;
    }
}
