/*
 * Routes debounced taps on the test button to YSFSTestOneActivity.clickEvent. unbind detaches that
 * listener.
 */
package com.beltenor.xzccparent.ui.me;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

public class YSFSTestOneActivity_ViewBinding implements Unbinder {
  private YSFSTestOneActivity target;

  /**
   * The button is bound only for clicks, so this reference exists just so unbind can detach it.
   */
  private View viewTest;

  public YSFSTestOneActivity_ViewBinding(final YSFSTestOneActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_test, "method 'clickEvent'");
    viewTest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
  }

  @Override
  public void unbind() {
    YSFSTestOneActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewTest.setOnClickListener(null);
    viewTest = null;
  }
}
