/*
 * Connects ConEduTestResultActivity's view fields to the inflated layout and wires the study
 * button to eventClick; unbind reverses both. Each lookup throws an exception naming the field if
 * the id is absent or the view has the wrong type, so the layout must contain every listed id.
 */
package com.beltenor.xzccparent.ui.conedu;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

public class ConEduTestResultActivity_ViewBinding implements Unbinder {
  private ConEduTestResultActivity target;

  /**
   * Kept so unbind can remove the click listener after the button field has been cleared.
   */
  private View btnStudyView;

  public ConEduTestResultActivity_ViewBinding(final ConEduTestResultActivity target, View source) {
    this.target = target;

    target.ll_list = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'll_list'", LinearLayout.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.tv_result_tip = Utils.findRequiredViewAsType(source, R.id.tv_result_tip, "field 'tv_result_tip'", TextView.class);
    target.nsv_scroll_root = Utils.findRequiredViewAsType(source, R.id.nsv_scroll_root, "field 'nsv_scroll_root'", NestedScrollView.class);
    target.fl_empty_02 = Utils.findRequiredViewAsType(source, R.id.fl_empty_02, "field 'fl_empty_02'", FrameLayout.class);
    View view;
    // The button is first found as a plain View so the same reference can be cast for the field
    // and given the listener.
    view = Utils.findRequiredView(source, R.id.btn_study, "field 'btn_study' and method 'eventClick'");
    target.btn_study = Utils.castView(view, R.id.btn_study, "field 'btn_study'", Button.class);
    btnStudyView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself after the
    // previous one, which limits rapid repeats of eventClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.eventClick(p0);
      }
    });
    target.ll_study_root = Utils.findRequiredViewAsType(source, R.id.ll_study_root, "field 'll_study_root'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ConEduTestResultActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_list = null;
    target.tv_num = null;
    target.tv_score = null;
    target.iv_close = null;
    target.tv_result_tip = null;
    target.nsv_scroll_root = null;
    target.fl_empty_02 = null;
    target.btn_study = null;
    target.ll_study_root = null;

    btnStudyView.setOnClickListener(null);
    btnStudyView = null;
  }
}
