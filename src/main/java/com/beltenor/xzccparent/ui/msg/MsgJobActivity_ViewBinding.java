/*
 * Binds MsgJobActivity's rvList to the RecyclerView with id rv_list, failing if that view is
 * missing or of another type, and sets it to null on unbind.
 */
package com.beltenor.xzccparent.ui.msg;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

public class MsgJobActivity_ViewBinding implements Unbinder {
  private MsgJobActivity target;

  public MsgJobActivity_ViewBinding(MsgJobActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MsgJobActivity target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
