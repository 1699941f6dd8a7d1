/*
 * Binds the list and swipe layout of QAndATimeLeaderBoardFragment from a root view by id, and
 * releases them on unbind.
 */
package com.beltenor.xzccparent.ui.conedu;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

public class QAndATimeLeaderBoardFragment_ViewBinding implements Unbinder {
  private QAndATimeLeaderBoardFragment target;

  public QAndATimeLeaderBoardFragment_ViewBinding(QAndATimeLeaderBoardFragment target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing from the layout or the view has
    // another type.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    QAndATimeLeaderBoardFragment target = this.target;
    // A second unbind throws, since target is nulled on the first call; the fragment's fields are
    // then set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.srl_refresh = null;
  }
}
