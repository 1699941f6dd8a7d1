/*
 * Binds PicListPreviewActivity's recyclerView to the view with id list in the given root, throwing
 * if it is missing or not a RecyclerView; unbind clears it and throws IllegalStateException if
 * called twice.
 */
package com.beltenor.xzccparent.ui.common;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

public class PicListPreviewActivity_ViewBinding implements Unbinder {
  private PicListPreviewActivity target;

  public PicListPreviewActivity_ViewBinding(PicListPreviewActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PicListPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
