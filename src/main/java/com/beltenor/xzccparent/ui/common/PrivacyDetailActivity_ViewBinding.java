/*
 * Finds the privacy screen's text view and web view by id and stores them in the activity's
 * fields. unbind sets both fields back to null, and a second call throws.
 */
package com.beltenor.xzccparent.ui.common;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

public class PrivacyDetailActivity_ViewBinding implements Unbinder {
  private PrivacyDetailActivity target;

  public PrivacyDetailActivity_ViewBinding(PrivacyDetailActivity target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'content'", TextView.class);
    target.wvWeb = Utils.findRequiredViewAsType(source, R.id.wv_web, "field 'wvWeb'", WebView.class);
  }

  @Override
  public void unbind() {
    PrivacyDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that any later unbind call fails the check above.
    this.target = null;

    target.content = null;
    target.wvWeb = null;
  }
}
