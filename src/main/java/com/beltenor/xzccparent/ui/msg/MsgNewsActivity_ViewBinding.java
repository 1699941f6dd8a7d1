/*
 * Looks up the RecyclerView with id rv_list under the given source view and stores it in the
 * activity's rv_list field; unbind nulls that field again and drops the stored activity.
 */
package com.beltenor.xzccparent.ui.msg;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

public class MsgNewsActivity_ViewBinding implements Unbinder {
  private MsgNewsActivity target;

  public MsgNewsActivity_ViewBinding(MsgNewsActivity target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MsgNewsActivity target = this.target;
    // A second call to unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
  }
}
