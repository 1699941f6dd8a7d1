/*
 * Connects LiveListFragment's three view fields to views in an inflated layout and later clears
 * them. The constructor looks each field up by id and type, and fails if the view is missing or
 * has the wrong class. unbind nulls the fields, and a second call throws because target is already
 * null.
 */
package com.beltenor.xzccparent.ui.live.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

public class LiveListFragment_ViewBinding implements Unbinder {
  private LiveListFragment target;

  @UiThread
  public LiveListFragment_ViewBinding(LiveListFragment target, View source) {
    this.target = target;

    // The description string names the field in the error thrown when the lookup fails.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.sfl_plan_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind hits the check above.
    this.target = null;

    target.list = null;
    target.srlRefresh = null;
    target.llEmpty = null;
  }
}
