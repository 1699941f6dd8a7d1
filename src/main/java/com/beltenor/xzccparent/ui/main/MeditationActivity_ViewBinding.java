/*
 * Finds the RecyclerView with id rv_list in the inflated layout and assigns it to the activity's
 * rv_list field; unbind sets that field back to null.
 */
package com.beltenor.xzccparent.ui.main;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

public class MeditationActivity_ViewBinding implements Unbinder {
  private MeditationActivity target;

  public MeditationActivity_ViewBinding(MeditationActivity target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MeditationActivity target = this.target;
    // A second unbind call throws here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
  }
}
