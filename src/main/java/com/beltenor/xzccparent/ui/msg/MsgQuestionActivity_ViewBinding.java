/*
 * Fills MsgQuestionActivity.rvList from the required RecyclerView with id rv_list under source;
 * unbind clears that field and the stored target.
 */
package com.beltenor.xzccparent.ui.msg;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

public class MsgQuestionActivity_ViewBinding implements Unbinder {
  private MsgQuestionActivity target;

  public MsgQuestionActivity_ViewBinding(MsgQuestionActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MsgQuestionActivity target = this.target;
    // Calling unbind a second time throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
