/*
 * Binds HuiXinActivity.list to the required RecyclerView with id list, and throws if it is missing
 * or of another type. unbind nulls the field and throws if it is called a second time.
 */
package com.beltenor.xzccparent.ui.huixin;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

public class HuiXinActivity_ViewBinding implements Unbinder {
  private HuiXinActivity activity;

  public HuiXinActivity_ViewBinding(HuiXinActivity activity, View source) {
    this.activity = activity;

    activity.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HuiXinActivity target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.list = null;
  }
}
