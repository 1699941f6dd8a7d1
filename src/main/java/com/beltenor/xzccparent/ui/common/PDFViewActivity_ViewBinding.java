/*
 * Binds PDFViewActivity's viewer, progress bar and screenshot image by id, and routes clicks on
 * the image to clickEvent; unbind clears the fields and detaches the click listener.
 */
package com.beltenor.xzccparent.ui.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.beltenor.xzccparent.R;

public class PDFViewActivity_ViewBinding implements Unbinder {
  private PDFViewActivity target;

  private View screenShotView;

  public PDFViewActivity_ViewBinding(final PDFViewActivity target, View source) {
    this.target = target;

    target.pdfv_view = Utils.findRequiredViewAsType(source, R.id.pdfv_view, "field 'pdfv_view'", PDFView.class);
    target.pb_progress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pb_progress'", ProgressBar.class);
    View view;
    // Fetched as a plain View first, so the same instance can be cast for the field, kept for
    // unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_screen_shot, "field 'iv_screen_shot' and method 'clickEvent'");
    target.iv_screen_shot = Utils.castView(view, R.id.iv_screen_shot, "field 'iv_screen_shot'", ImageView.class);
    screenShotView = view;
    // The debouncing listener drops extra clicks arriving in the same burst as one being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEvent(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PDFViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pdfv_view = null;
    target.pb_progress = null;
    target.iv_screen_shot = null;

    // Removing the listener stops the view from calling clickEvent on an unbound target.
    screenShotView.setOnClickListener(null);
    screenShotView = null;
  }
}
