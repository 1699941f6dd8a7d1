/*
 * Wires YSFSTestContentActivity to its layout. It assigns swQuestion and tvSave and routes
 * debounced taps on the save view to clickEvent; unbind clears the fields and detaches the
 * listener.
 */
package com.beltenor.xzccparent.ui.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.widget.SwitchView;

public class YSFSTestContentActivity_ViewBinding implements Unbinder {
  private YSFSTestContentActivity target;

  /**
   * Kept so that unbind can detach the save view's click listener.
   */
  private View viewSave;

  public YSFSTestContentActivity_ViewBinding(final YSFSTestContentActivity target, View source) {
    this.target = target;

    View view;
    target.swQuestion = Utils.findRequiredViewAsType(source, R.id.sw_question, "field 'swQuestion'", SwitchView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'clickEvent'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    viewSave = view;
    // Rapid repeat taps are dropped, which keeps a double tap from submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
  }

  @Override
  public void unbind() {
    YSFSTestContentActivity target = this.target;
    // Calling unbind a second time throws instead of clearing anything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swQuestion = null;
    target.tvSave = null;

    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
