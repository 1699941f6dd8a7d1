/*
 * Fills MsgSystemActivity.rv_list with the required RecyclerView found by id rv_list under source,
 * and unbind later sets that field back to null.
 */
package com.beltenor.xzccparent.ui.msg;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

public class MsgSystemActivity_ViewBinding implements Unbinder {
  private MsgSystemActivity target;

  public MsgSystemActivity_ViewBinding(MsgSystemActivity target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MsgSystemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the IllegalStateException above.
    this.target = null;

    target.rv_list = null;
  }
}
