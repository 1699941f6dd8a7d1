/*
 * ButterKnife binding for WorkShopListFragment. The constructor finds the RecyclerView and
 * SwipeRefreshLayout by id in the source view and assigns them to the fragment's fields. unbind
 * nulls both fields and the target, so a repeated unbind throws IllegalStateException.
 */
package com.beltenor.xzccparent.ui.workshop;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

public class WorkShopListFragment_ViewBinding implements Unbinder {
  private WorkShopListFragment target;

  public WorkShopListFragment_ViewBinding(WorkShopListFragment target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WorkShopListFragment target = this.target;
    // The target is cleared on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.srl_refresh = null;
  }
}
