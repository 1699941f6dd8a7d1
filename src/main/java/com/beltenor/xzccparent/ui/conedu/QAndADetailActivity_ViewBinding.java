/*
 * Binds QAndADetailActivity's view fields to its inflated layout and clears them again in unbind.
 * No listeners are attached, so unbind only nulls fields and no extra view references are kept.
 * Each lookup throws if the id is missing or the view has a different type, so every listed id
 * must exist in the layout.
 */
package com.beltenor.xzccparent.ui.conedu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.view.keyboard.QAndADetailKeyBoard;

public class QAndADetailActivity_ViewBinding implements Unbinder {
  private QAndADetailActivity target;

  /**
   * Lookups run in field order, so the first missing id stops binding with an exception and the
   * later fields stay unset.
   */
  public QAndADetailActivity_ViewBinding(QAndADetailActivity target, View source) {
    this.target = target;

    target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
    // v_mask and divider_02 are bound as plain View, so no type is checked for them.
    target.v_mask = Utils.findRequiredView(source, R.id.v_mask, "field 'v_mask'");
    target.nsv_root = Utils.findRequiredViewAsType(source, R.id.nsv_root, "field 'nsv_root'", NestedScrollView.class);
    target.rv_msg = Utils.findRequiredViewAsType(source, R.id.rv_msg, "field 'rv_msg'", RecyclerView.class);
    target.ll_float_root = Utils.findRequiredViewAsType(source, R.id.ll_float_root, "field 'll_float_root'", LinearLayout.class);
    target.ll_scroll_root = Utils.findRequiredViewAsType(source, R.id.ll_scroll_root, "field 'll_scroll_root'", LinearLayout.class);
    target.divider_02 = Utils.findRequiredView(source, R.id.divider_02, "field 'divider_02'");
    target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
    target.tb_tab = Utils.findRequiredViewAsType(source, R.id.tb_tab, "field 'tb_tab'", TabLayout.class);
    // The keyboard bar is checked against the custom QAndADetailKeyBoard class, so the layout must
    // use that view at this id.
    target.tdkb_bar = Utils.findRequiredViewAsType(source, R.id.tdkb_bar, "field 'tdkb_bar'", QAndADetailKeyBoard.class);
    // The field srlRefresh reads the view with id sfl_refresh; renaming either one means updating
    // this pairing.
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.sfl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.lv_chat = Utils.findRequiredViewAsType(source, R.id.lv_chat, "field 'lv_chat'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    target.tv_sub_title = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tv_sub_title'", TextView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
  }

  @Override
  public void unbind() {
    QAndADetailActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null, so code that runs after unbind must
    // not use them.
    target.rl_root = null;
    target.v_mask = null;
    target.nsv_root = null;
    target.rv_msg = null;
    target.ll_float_root = null;
    target.ll_scroll_root = null;
    target.divider_02 = null;
    target.rl_header = null;
    target.tb_tab = null;
    target.tdkb_bar = null;
    target.srlRefresh = null;
    target.lv_chat = null;
    target.tv_title = null;
    target.iv_logo = null;
    target.tv_sub_title = null;
    target.tv_empty = null;
  }
}
