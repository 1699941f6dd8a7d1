/*
 * Connects LocationActivity's view fields to the views in a given root and routes clicks on iv_loc
 * and iv_jump_loc to clickEvent; unbind undoes this once. The views that carry listeners are kept
 * in fields so those listeners can be removed on unbind.
 */
package com.beltenor.xzccparent.ui.common;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

public class LocationActivity_ViewBinding implements Unbinder {
  private LocationActivity target;

  private View ivLocView;

  private View jumpLocView;

  public LocationActivity_ViewBinding(final LocationActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field or method if the id is missing
    // from source.
    target.fl_map = Utils.findRequiredViewAsType(source, R.id.fl_map, "field 'fl_map'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_loc, "field 'iv_loc' and method 'clickEvent'");
    target.iv_loc = Utils.castView(view, R.id.iv_loc, "field 'iv_loc'", ImageView.class);
    ivLocView = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession before calling
    // clickEvent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.tv_loc_title = Utils.findRequiredViewAsType(source, R.id.tv_loc_title, "field 'tv_loc_title'", TextView.class);
    target.tv_loc_subtitle = Utils.findRequiredViewAsType(source, R.id.tv_loc_subtitle, "field 'tv_loc_subtitle'", TextView.class);
    target.v_bg = Utils.findRequiredView(source, R.id.v_bg, "field 'v_bg'");
    // iv_jump_loc has no field in the activity; only its view is kept here so it can be unbound.
    view = Utils.findRequiredView(source, R.id.iv_jump_loc, "method 'clickEvent'");
    jumpLocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LocationActivity target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_map = null;
    target.iv_loc = null;
    target.tv_loc_title = null;
    target.tv_loc_subtitle = null;
    target.v_bg = null;

    // Listeners are removed so the views no longer refer to the activity.
    ivLocView.setOnClickListener(null);
    ivLocView = null;
    jumpLocView.setOnClickListener(null);
    jumpLocView = null;
  }
}
