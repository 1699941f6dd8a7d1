/*
 * Binds PDFView2Activity's two buttons, content text and progress bar to views found by id in the
 * given root; unbind nulls them again.
 */
package com.beltenor.xzccparent.ui.common;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

public class PDFView2Activity_ViewBinding implements Unbinder {
  private PDFView2Activity target;

  public PDFView2Activity_ViewBinding(PDFView2Activity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field description if the id is missing or the view is of
    // another type.
    target.btn_open = Utils.findRequiredViewAsType(source, R.id.btn_open, "field 'btn_open'", Button.class);
    target.btn_download = Utils.findRequiredViewAsType(source, R.id.btn_download, "field 'btn_download'", Button.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.pb_progress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pb_progress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    PDFView2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind hits the check above and throws
    // IllegalStateException.
    this.target = null;

    target.btn_open = null;
    target.btn_download = null;
    target.tv_content = null;
    target.pb_progress = null;
  }
}
