/*
 * Binds LiveBackFragment's refresh layout and list fields to views in its inflated layout, and
 * clears them again on unbind.
 */
package com.beltenor.xzccparent.ui.live.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

public class LiveBackFragment_ViewBinding implements Unbinder {
  private LiveBackFragment target;

  public LiveBackFragment_ViewBinding(LiveBackFragment target, View source) {
    this.target = target;

    // Each lookup requires a view of the expected type; the quoted field name identifies it in the
    // error when it is missing.
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LiveBackFragment target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_refresh = null;
    target.rv_list = null;
  }
}
