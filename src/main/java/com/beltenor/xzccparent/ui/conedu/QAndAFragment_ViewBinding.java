/*
 * Binds the swipe layout and the list of QAndAFragment from a root view by id, and releases them
 * on unbind.
 */
package com.beltenor.xzccparent.ui.conedu;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

public class QAndAFragment_ViewBinding implements Unbinder {
  private QAndAFragment target;

  public QAndAFragment_ViewBinding(QAndAFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing from the layout or the view has
    // another type.
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    QAndAFragment target = this.target;
    // A second unbind throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_refresh = null;
    target.rv_list = null;
  }
}
