/*
 * Finds the refresh layout and the list by id in the activity's view, failing if either is missing
 * or has another type. unbind nulls both fields; target is cleared first, so a second unbind
 * throws.
 */
package com.beltenor.xzccparent.ui.me.store;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

public class GriefGroceryStoreActivity_ViewBinding implements Unbinder {
  private GriefGroceryStoreActivity target;

  public GriefGroceryStoreActivity_ViewBinding(GriefGroceryStoreActivity target, View source) {
    this.target = target;

    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.iv_list = Utils.findRequiredViewAsType(source, R.id.iv_list, "field 'iv_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GriefGroceryStoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_refresh = null;
    target.iv_list = null;
  }
}
