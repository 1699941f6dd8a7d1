/*
 * Attaches CommentFinishActivity's clickEvent to its close icon and cancel button and detaches it
 * on unbind. Each view gets a debouncing listener that forwards the tapped view to clickEvent,
 * which tells the two apart by id.
 */
package com.beltenor.xzccparent.ui.contacts;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

public class CommentFinishActivity_ViewBinding implements Unbinder {
  private CommentFinishActivity target;

  /**
   * Both views are kept so unbind can remove the listeners it set on them.
   */
  private View viewIvClose;

  private View viewBtnCancel;

  public CommentFinishActivity_ViewBinding(final CommentFinishActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id. The quoted method name
    // appears in that error message.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'clickEvent'");
    viewIvClose = view;
    // A debouncing listener ignores further taps that arrive right after one has been handled, so
    // a quick double tap calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'clickEvent'");
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind throw instead of touching views that were
    // already released.
    CommentFinishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
  }
}
