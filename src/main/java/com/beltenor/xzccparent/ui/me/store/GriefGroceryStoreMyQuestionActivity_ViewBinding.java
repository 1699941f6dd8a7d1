/*
 * Connects the question activity's four TextView fields to their views by id and releases them
 * again. The constructor needs a view tree that holds all four ids, and unbind may run only once.
 */
package com.beltenor.xzccparent.ui.me.store;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

public class GriefGroceryStoreMyQuestionActivity_ViewBinding implements Unbinder {
  private GriefGroceryStoreMyQuestionActivity target;

  public GriefGroceryStoreMyQuestionActivity_ViewBinding(GriefGroceryStoreMyQuestionActivity target,
      View source) {
    this.target = target;

    // Each lookup fails if its id is missing or the view is not a TextView, and the error names
    // the quoted field.
    target.tv_question_content = Utils.findRequiredViewAsType(source, R.id.tv_question_content, "field 'tv_question_content'", TextView.class);
    target.tv_answer_content = Utils.findRequiredViewAsType(source, R.id.tv_answer_content, "field 'tv_answer_content'", TextView.class);
    target.tv_question_time = Utils.findRequiredViewAsType(source, R.id.tv_question_time, "field 'tv_question_time'", TextView.class);
    target.tv_answer_time = Utils.findRequiredViewAsType(source, R.id.tv_answer_time, "field 'tv_answer_time'", TextView.class);
  }

  @Override
  public void unbind() {
    GriefGroceryStoreMyQuestionActivity target = this.target;
    // The target reference is cleared before the fields, so a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_question_content = null;
    target.tv_answer_content = null;
    target.tv_question_time = null;
    target.tv_answer_time = null;
  }
}
