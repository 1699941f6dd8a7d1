/*
 * Binds WorkShopFormActivity's list and confirm button from its layout, and routes clicks on the
 * button through a debouncing listener to the activity's eventClick. The button view is also kept
 * here so that unbind, which may run only once, can remove that listener after clearing the
 * activity fields.
 */
package com.beltenor.xzccparent.ui.workshop;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

public class WorkShopFormActivity_ViewBinding implements Unbinder {
  private WorkShopFormActivity target;

  private View tvOkView;

  public WorkShopFormActivity_ViewBinding(final WorkShopFormActivity target, View source) {
    this.target = target;

    View view;
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'eventClick'");
    target.tv_ok = Utils.castView(view, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    tvOkView = view;
    // Debouncing ignores a second tap that arrives before the main thread re-enables clicks, so a
    // quick double tap calls eventClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.eventClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    WorkShopFormActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.tv_ok = null;

    // Removing the listener drops the anonymous listener's reference to the activity. This view
    // field is what still reaches the button after tv_ok has been nulled.
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
