package com.beltenor.xzccparent.ui.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

/**
 * Assigns the three text views of YSFSTestDetailActivity from its layout; unbind sets them back to
 * null.
 */
public class YSFSTestDetailActivity_ViewBinding implements Unbinder {
  private YSFSTestDetailActivity target;

  /**
   * Each lookup throws if its id is missing from the layout, or if the view found is not a
   * TextView.
   */
  public YSFSTestDetailActivity_ViewBinding(YSFSTestDetailActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvAffect = Utils.findRequiredViewAsType(source, R.id.tv_affect, "field 'tvAffect'", TextView.class);
  }

  @Override
  public void unbind() {
    YSFSTestDetailActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDesc = null;
    target.tvAffect = null;
  }
}
