/*
 * Binds the tab layout and pager of QAndATimeLeaderBoardActivity from a root view by id, and
 * releases them on unbind.
 */
package com.beltenor.xzccparent.ui.conedu;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.beltenor.xzccparent.R;

public class QAndATimeLeaderBoardActivity_ViewBinding implements Unbinder {
  private QAndATimeLeaderBoardActivity target;

  public QAndATimeLeaderBoardActivity_ViewBinding(QAndATimeLeaderBoardActivity target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing from the layout or the view has
    // another type.
    target.tb_tab = Utils.findRequiredViewAsType(source, R.id.tb_tab, "field 'tb_tab'", TabLayout.class);
    target.vp_pager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'vp_pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    QAndATimeLeaderBoardActivity target = this.target;
    // A second unbind throws, since target is nulled on the first call and both fields are then
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_tab = null;
    target.vp_pager = null;
  }
}
