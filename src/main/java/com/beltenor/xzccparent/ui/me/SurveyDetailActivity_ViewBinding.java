/*
 * Binds SurveyDetailActivity's list, bottom frame and bottom button to views in the given tree.
 * Debounced clicks on the button are routed to the activity's clickEvent(View). unbind() may run
 * only once and clears all three fields and the button's listener.
 */
package com.beltenor.xzccparent.ui.me;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

public class SurveyDetailActivity_ViewBinding implements Unbinder {
  private SurveyDetailActivity target;

  private View btnBottomView;

  public SurveyDetailActivity_ViewBinding(final SurveyDetailActivity target, View source) {
    this.target = target;

    View view;
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.fl_bottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'fl_bottom'", FrameLayout.class);
    // The button is looked up once and used both as the typed field and as the click source;
    // castView fails if the view with that id is not a Button.
    view = Utils.findRequiredView(source, R.id.btn_bottom, "field 'btn_bottom' and method 'clickEvent'");
    target.btn_bottom = Utils.castView(view, R.id.btn_bottom, "field 'btn_bottom'", Button.class);
    btnBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target
            .clickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SurveyDetailActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rv_list = null;
    target.fl_bottom = null;
    target.btn_bottom = null;

    // The listener captures the activity, so it is removed along with the field references.
    btnBottomView.setOnClickListener(null);
    btnBottomView = null;
  }
}
