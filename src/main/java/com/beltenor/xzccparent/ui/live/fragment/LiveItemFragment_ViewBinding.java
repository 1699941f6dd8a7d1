/*
 * Binds the fragment's srlRefresh and rvList to the views with the matching ids under the given
 * root. unbind clears those fields, and a second unbind throws IllegalStateException.
 */
package com.beltenor.xzccparent.ui.live.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

public class LiveItemFragment_ViewBinding implements Unbinder {
    private LiveItemFragment fragment;

    @UiThread
    public LiveItemFragment_ViewBinding(LiveItemFragment fragment, View source) {
        this.fragment = fragment;
        fragment.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
        fragment.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveItemFragment temp = fragment;
        // A null fragment means the bindings were already cleared.
        if (temp == null) throw new IllegalStateException("Bindings already cleared.");
        fragment = null;
        temp.srlRefresh = null;
        temp.rvList = null;
    }
}
