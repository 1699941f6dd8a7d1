/*
 * Wires YSFSTestResultActivity to its layout: the constructor looks up the two required views,
 * assigns them to the activity's fields and routes tvTest clicks to clickEvent. unbind reverses
 * this by clearing the fields and the listener, and it may run only once.
 */
package com.beltenor.xzccparent.ui.me;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

public class YSFSTestResultActivity_ViewBinding implements Unbinder {
  private YSFSTestResultActivity target;

  /**
   * This field keeps the clicked view so that unbind can detach its listener later.
   */
  private View tvTestView;

  public YSFSTestResultActivity_ViewBinding(final YSFSTestResultActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception if the id is absent from the layout, instead of
    // leaving the field null.
    target.ll_child_info = Utils.findRequiredViewAsType(source, R.id.ll_child_info, "field 'll_child_info'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_test, "field 'tvTest' and method 'clickEvent'");
    target.tvTest = Utils.castView(view, R.id.tv_test, "field 'tvTest'", TextView.class);
    tvTestView = view;
    // Butter Knife's debouncing listener drops a click that arrives while an earlier click is
    // still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
  }

  @Override
  public void unbind() {
    YSFSTestResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind call hit the exception above.
    this.target = null;

    target.ll_child_info = null;
    target.tvTest = null;

    tvTestView.setOnClickListener(null);
    tvTestView = null;
  }
}
