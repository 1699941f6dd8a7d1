/*
 * Assigns NewLiveFragment's three bound fields from views looked up by id in the source view, and
 * nulls them on unbind. The fields stay null until this constructor runs.
 */
package com.beltenor.xzccparent.ui.live.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

public class NewLiveFragment_ViewBinding implements Unbinder {
  private NewLiveFragment target;

  @UiThread
  public NewLiveFragment_ViewBinding(NewLiveFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tb_tab, "field 'mTabLayout'", TabLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewLiveFragment target = this.target;
    // The target is nulled just below, so a second unbind call throws here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.rvList = null;
    target.srlRefresh = null;
  }
}
