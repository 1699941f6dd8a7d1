/*
 * Binds BaseWebActivity's title view, progress bar and WebView to the views with the matching ids
 * inside source, and nulls all three on unbind. Each lookup throws if its view is missing or of
 * another class.
 */
package com.beltenor.xzccparent.ui.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.view.SuperTitleView;

public class BaseWebActivity_ViewBinding implements Unbinder {
  private BaseWebActivity target;

  public BaseWebActivity_ViewBinding(BaseWebActivity target, View source) {
    this.target = target;

    target.superTitleView = Utils.findRequiredViewAsType(source, R.id.superTitleView, "field 'superTitleView'", SuperTitleView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.wvWeb = Utils.findRequiredViewAsType(source, R.id.wv_web, "field 'wvWeb'", WebView.class);
  }

  @Override
  public void unbind() {
    BaseWebActivity target = this.target;
    // target is cleared on the first unbind, so a second call fails here instead of touching
    // fields again. BaseWebActivity's null checks on wvWeb and superTitleView cover the time after
    // this.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.superTitleView = null;
    target.progress = null;
    target.wvWeb = null;
  }
}
