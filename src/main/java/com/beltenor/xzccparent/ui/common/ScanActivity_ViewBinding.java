/*
 * Looks up the ZXingView by id when bound, failing if the layout lacks it, and clears the
 * activity's field on unbind, which throws if called a second time.
 */
package com.beltenor.xzccparent.ui.common;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.beltenor.xzccparent.R;

public class ScanActivity_ViewBinding implements Unbinder {
  private ScanActivity target;

  public ScanActivity_ViewBinding(ScanActivity target, View source) {
    this.target = target;

    target.zxv_view = Utils.findRequiredViewAsType(source, R.id.zxv_view, "field 'zxv_view'", ZXingView.class);
  }

  @Override
  public void unbind() {
    ScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zxv_view = null;
  }
}
