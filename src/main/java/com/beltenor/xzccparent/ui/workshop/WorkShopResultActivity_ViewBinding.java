/*
 * ButterKnife binding for WorkShopResultActivity. It wires the tv_back view's click to the
 * activity's clickEvent method and keeps that view so unbind can remove the listener. A second
 * unbind throws IllegalStateException.
 */
package com.beltenor.xzccparent.ui.workshop;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

public class WorkShopResultActivity_ViewBinding implements Unbinder {
  private WorkShopResultActivity target;

  private View backView;

  public WorkShopResultActivity_ViewBinding(final WorkShopResultActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'clickEvent'");
    backView = view;
    // The debouncing listener drops rapid repeat taps, so clickEvent is not run twice in a row
    // from one burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removes the listener so the view no longer calls into the activity after unbinding.
    backView.setOnClickListener(null);
    backView = null;
  }
}
