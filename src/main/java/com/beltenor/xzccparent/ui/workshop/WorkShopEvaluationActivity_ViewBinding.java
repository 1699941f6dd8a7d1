/*
 * Binds the three views of WorkShopEvaluationActivity from its layout by id, requiring each one to
 * exist and match its declared type, and clears them again in unbind. No listeners are attached
 * here; the activity installs its own in initView.
 */
package com.beltenor.xzccparent.ui.workshop;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

import sj.keyboard.widget.EmoticonsEditText;

public class WorkShopEvaluationActivity_ViewBinding implements Unbinder {
  private WorkShopEvaluationActivity target;

  public WorkShopEvaluationActivity_ViewBinding(WorkShopEvaluationActivity target, View source) {
    this.target = target;

    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_ok = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EmoticonsEditText.class);
  }

  @Override
  public void unbind() {
    WorkShopEvaluationActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_count = null;
    target.tv_ok = null;
    target.et_content = null;
  }
}
