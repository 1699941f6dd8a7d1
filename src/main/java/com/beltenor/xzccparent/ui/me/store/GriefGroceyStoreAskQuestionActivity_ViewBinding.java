/*
 * Binds the ask-question activity's input field and counter to their views and releases them.
 * Construction throws unless et_content is an EmoticonsEditText and tv_count is a TextView.
 */
package com.beltenor.xzccparent.ui.me.store;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

import sj.keyboard.widget.EmoticonsEditText;

public class GriefGroceyStoreAskQuestionActivity_ViewBinding implements Unbinder {
  private GriefGroceyStoreAskQuestionActivity target;

  public GriefGroceyStoreAskQuestionActivity_ViewBinding(
      GriefGroceyStoreAskQuestionActivity target, View source) {
    this.target = target;

    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EmoticonsEditText.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
  }

  @Override
  public void unbind() {
    GriefGroceyStoreAskQuestionActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind fail with IllegalStateException
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_content = null;
    target.tv_count = null;
  }
}
