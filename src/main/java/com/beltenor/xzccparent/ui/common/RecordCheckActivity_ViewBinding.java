/*
 * Finds each of the video screen's views by id and stores it in the activity's fields. Four of
 * them, the back, confirm, root and play views, also get a click listener that forwards to
 * clickEvent. Views with a listener are looked up first and cast afterwards, so the same View
 * object can be kept for unbinding. unbind clears every field, removes the four listeners and
 * drops the kept views; a second call throws.
 */
package com.beltenor.xzccparent.ui.common;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.widget.VideoView;

public class RecordCheckActivity_ViewBinding implements Unbinder {
  private RecordCheckActivity target;

  /**
   * Each of these four is kept only so unbind can remove the listener from the same view it was
   * set on.
   */
  private View viewIvBack;

  private View viewTvOk;

  private View viewFlRoot;

  private View viewIvPlayer;

  public RecordCheckActivity_ViewBinding(final RecordCheckActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'clickEvent'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener suppresses clicks arriving in rapid succession, then passes the
    // clicked view to clickEvent, whose id switch tells the four views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEvent(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'clickEvent'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    viewTvOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEvent(clicked);
      }
    });
    // These views have no click handler, so a single typed lookup is enough.
    target.vvPlayer = Utils.findRequiredViewAsType(source, R.id.vv_player, "field 'vvPlayer'", VideoView.class);
    target.rlBottomPanel = Utils.findRequiredViewAsType(source, R.id.rl_bottom_panel, "field 'rlBottomPanel'", RelativeLayout.class);
    target.rlTopPanel = Utils.findRequiredViewAsType(source, R.id.rl_top_panel, "field 'rlTopPanel'", RelativeLayout.class);
    // Root clicks also pass through the debouncing listener before clickEvent checks for a double
    // click.
    view = Utils.findRequiredView(source, R.id.fl_root, "field 'fl_root' and method 'clickEvent'");
    target.fl_root = Utils.castView(view, R.id.fl_root, "field 'fl_root'", FrameLayout.class);
    viewFlRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEvent(clicked);
      }
    });
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.sbProgress = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'sbProgress'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.iv_player, "field 'iv_player' and method 'clickEvent'");
    target.iv_player = Utils.castView(view, R.id.iv_player, "field 'iv_player'", ImageView.class);
    viewIvPlayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEvent(clicked);
      }
    });
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
  }

  @Override
  public void unbind() {
    RecordCheckActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that any later unbind call fails the check above.
    this.target = null;

    target.ivBack = null;
    target.tvOk = null;
    target.vvPlayer = null;
    target.rlBottomPanel = null;
    target.rlTopPanel = null;
    target.fl_root = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.sbProgress = null;
    target.iv_player = null;
    target.ivBg = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvOk.setOnClickListener(null);
    viewTvOk = null;
    viewFlRoot.setOnClickListener(null);
    viewFlRoot = null;
    viewIvPlayer.setOnClickListener(null);
    viewIvPlayer = null;
  }
}
