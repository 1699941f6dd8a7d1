/*
 * Fills CampListActivity's list and sflRefresh fields from the source view by id, and fails if
 * either view is missing or of another type; unbind clears both fields and may run only once.
 */
package com.beltenor.xzccparent.ui.me;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

public class CampListActivity_ViewBinding implements Unbinder {
    private CampListActivity target;

    public CampListActivity_ViewBinding(CampListActivity target, View source) {
        this.target = target;

        target.list = Utils.findRequiredViewAsType(source, R.id.camp_list, "field 'list'", RecyclerView.class);
        target.sflRefresh = Utils.findRequiredViewAsType(source, R.id.sfl_camp_refresh, "field 'sflRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        CampListActivity target = this.target;
        // A second call throws because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list = null;
        target.sflRefresh = null;
    }
}
