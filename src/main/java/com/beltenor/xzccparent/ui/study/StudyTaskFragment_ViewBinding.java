/*
 * Binds StudyTaskFragment's RecyclerView from the source view by the id list and nulls it on
 * unbind. A missing view, or one that is not a RecyclerView, makes the constructor fail.
 */
package com.beltenor.xzccparent.ui.study;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

public class StudyTaskFragment_ViewBinding implements Unbinder {
  private StudyTaskFragment fragment;

  public StudyTaskFragment_ViewBinding(StudyTaskFragment fragment, View source) {
    this.fragment = fragment;

    fragment.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StudyTaskFragment target = fragment;
    // Unbinding twice throws, since the held fragment is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    fragment = null;

    target.list = null;
  }
}
