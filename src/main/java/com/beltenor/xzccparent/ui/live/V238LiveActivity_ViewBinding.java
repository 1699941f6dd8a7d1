/*
 * Assigns V238LiveActivity's search field and list from a root view by id and type, and nulls them
 * on unbind.
 */
package com.beltenor.xzccparent.ui.live;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

public class V238LiveActivity_ViewBinding implements Unbinder {
  private V238LiveActivity target;

  public V238LiveActivity_ViewBinding(V238LiveActivity target, View source) {
    this.target = target;

    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    V238LiveActivity target = this.target;
    // target is cleared before the fields, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_title = null;
    target.rv_list = null;
  }
}
