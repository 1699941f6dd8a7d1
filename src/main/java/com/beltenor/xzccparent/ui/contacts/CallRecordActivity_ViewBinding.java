/*
 * Looks up the record list and the swipe layout in the source view by id and assigns them to the
 * activity's fields. A missing view or a wrong type fails at bind time. unbind nulls both fields
 * and can run only once.
 */
package com.beltenor.xzccparent.ui.contacts;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

public class CallRecordActivity_ViewBinding implements Unbinder {
  private CallRecordActivity target;

  public CallRecordActivity_ViewBinding(CallRecordActivity target, View source) {
    this.target = target;

    target.rvRecordList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvRecordList'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'refresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CallRecordActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecordList = null;
    target.refresh = null;
  }
}
