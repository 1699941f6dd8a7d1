/*
 * Fills the view fields of TopicContentDetailActivity from its root view when constructed, and
 * nulls them again in unbind. Unlike the other bindings in this package, it attaches no click
 * listeners, so unbind does nothing more than clear fields. Each lookup is required; a missing id
 * or a view of another class throws during construction, and the message names the field. unbind
 * may run once; a repeated call throws IllegalStateException.
 */
package com.beltenor.xzccparent.ui.topic;

import android.view.View;
import android.widget.FrameLayout;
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
import com.beltenor.xzccparent.view.keyboard.TopicDetailKeyBoard;

public class TopicContentDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled; setting it to null in unbind is what makes a repeated unbind
   * detectable.
   */
  private TopicContentDetailActivity target;

  public TopicContentDetailActivity_ViewBinding(TopicContentDetailActivity target, View source) {
    this.target = target;

    target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
    // v_mask is bound without a type check, so any View in the layout with this id is accepted.
    target.v_mask = Utils.findRequiredView(source, R.id.v_mask, "field 'v_mask'");
    target.nsv_root = Utils.findRequiredViewAsType(source, R.id.nsv_root, "field 'nsv_root'", NestedScrollView.class);
    target.rv_img = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'rv_img'", RecyclerView.class);
    target.rv_msg = Utils.findRequiredViewAsType(source, R.id.rv_msg, "field 'rv_msg'", RecyclerView.class);
    // The field named ll_float_root is checked as a FrameLayout, while ll_scroll_root below is
    // checked as a LinearLayout; the layout must use those classes or subclasses of them.
    target.ll_float_root = Utils.findRequiredViewAsType(source, R.id.ll_float_root, "field 'll_float_root'", FrameLayout.class);
    target.ll_scroll_root = Utils.findRequiredViewAsType(source, R.id.ll_scroll_root, "field 'll_scroll_root'", LinearLayout.class);
    target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
    target.tb_tab = Utils.findRequiredViewAsType(source, R.id.tb_tab, "field 'tb_tab'", TabLayout.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    // The layout must declare this id as a TopicDetailKeyBoard or a subclass of it; otherwise the
    // type check throws.
    target.tdkb_bar = Utils.findRequiredViewAsType(source, R.id.tdkb_bar, "field 'tdkb_bar'", TopicDetailKeyBoard.class);
    target.iv_good = Utils.findRequiredViewAsType(source, R.id.iv_good, "field 'iv_good'", ImageView.class);
    // The field srlRefresh is read from the id sfl_refresh; the two names differ, so renaming one
    // does not rename the other.
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.sfl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TopicContentDetailActivity target = this.target;
    // Throws when this binding has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views once the screen is torn
    // down.
    target.rl_root = null;
    target.v_mask = null;
    target.nsv_root = null;
    target.rv_img = null;
    target.rv_msg = null;
    target.ll_float_root = null;
    target.ll_scroll_root = null;
    target.rl_header = null;
    target.tb_tab = null;
    target.iv_avatar = null;
    target.tv_name = null;
    target.tv_time = null;
    target.tv_content = null;
    target.tdkb_bar = null;
    target.iv_good = null;
    target.srlRefresh = null;
  }
}
