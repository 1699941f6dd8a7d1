/*
 * Connects RecordVideoActivity's annotated fields to the views in its layout and routes clicks on
 * four of them to clickEvent. The constructor looks up each view by id, and Utils fails when a
 * required view is absent. It keeps the clickable views in private fields so unbind can detach
 * their listeners. unbind clears the activity's view fields and these listeners, and may run only
 * once per binding.
 */
package com.beltenor.xzccparent.ui.common;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

public class RecordVideoActivity_ViewBinding implements Unbinder {
  private RecordVideoActivity target;

  private View viewSwitch;

  private View viewCheck;

  private View viewBack;

  private View viewRecordRoot;

  public RecordVideoActivity_ViewBinding(final RecordVideoActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable view is both assigned to the activity field and remembered here, because
    // unbind needs the view after the activity field is nulled.
    view = Utils.findRequiredView(source, R.id.iv_switch, "field 'ivSwitch' and method 'clickEvent'");
    target.ivSwitch = Utils.castView(view, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
    viewSwitch = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap on switch or
    // check reaches clickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_check, "field 'ivCheck' and method 'clickEvent'");
    target.ivCheck = Utils.castView(view, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    viewCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'clickEvent'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    // These three views are assigned only and get no listener, so unbind nulls their fields
    // without touching listeners.
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_record_tip, "field 'tvTip'", TextView.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tvCountDown'", TextView.class);
    target.llCountDownRoot = Utils.findRequiredViewAsType(source, R.id.ll_countdown_root, "field 'llCountDownRoot'", LinearLayout.class);
    // The root container's listener set here is later replaced by initPreview with its own
    // autofocus listener.
    view = Utils.findRequiredView(source, R.id.fl_record_root_view, "field 'flRecordView' and method 'clickEvent'");
    target.flRecordView = Utils.castView(view, R.id.fl_record_root_view, "field 'flRecordView'", FrameLayout.class);
    viewRecordRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
  }

  @Override
  public void unbind() {
    RecordVideoActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSwitch = null;
    target.ivCheck = null;
    target.ivBack = null;
    target.tvTip = null;
    target.tvCountDown = null;
    target.llCountDownRoot = null;
    target.flRecordView = null;

    viewSwitch.setOnClickListener(null);
    viewSwitch = null;
    viewCheck.setOnClickListener(null);
    viewCheck = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRecordRoot.setOnClickListener(null);
    viewRecordRoot = null;
  }
}
