/*
 * Wires a WorkShopDetailActivity to its inflated layout. The constructor finds each view by id
 * under source, casts it to the field's type and stores it in the activity, and attaches click
 * listeners to four text views that all call the activity's single clickEvent method. Those four
 * views are also kept in this object's own fields so that unbind can detach their listeners.
 * unbind may run once after the constructor: it nulls every activity field and listener, and a
 * second call throws.
 */
package com.beltenor.xzccparent.ui.workshop;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.view.ImageOverlapView;

public class WorkShopDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. The constructor sets it and unbind clears it, and unbind uses the
   * null value to detect a repeated call.
   */
  private WorkShopDetailActivity target;

  /**
   * Held apart from the activity's tv_loc field so that unbind can still reach this view and
   * remove its listener after that field has been nulled.
   */
  private View tvLocView;

  private View tvPdfView;

  private View tvSignView;

  private View tvEvaluateView;

  /**
   * Each required lookup throws an exception naming the field if its id is absent under source or
   * the view has the wrong type. Lookups run in the order written, so the first missing view stops
   * the rest of the binding.
   */
  public WorkShopDetailActivity_ViewBinding(final WorkShopDetailActivity target, View source) {
    this.target = target;

    View view;
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.iolv_img = Utils.findRequiredViewAsType(source, R.id.iolv_img, "field 'iolv_img'", ImageOverlapView.class);
    target.tv_reg_num = Utils.findRequiredViewAsType(source, R.id.tv_reg_num, "field 'tv_reg_num'", TextView.class);
    target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
    target.tv_hour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tv_hour'", TextView.class);
    target.tv_min = Utils.findRequiredViewAsType(source, R.id.tv_min, "field 'tv_min'", TextView.class);
    target.tv_sec = Utils.findRequiredViewAsType(source, R.id.tv_sec, "field 'tv_sec'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    // A clickable view is found once as a plain View, then cast for the activity field and reused
    // for the listener, so both refer to the same object. The description string names both the
    // field and the clickEvent binding for error messages.
    view = Utils.findRequiredView(source, R.id.tv_loc, "field 'tv_loc' and method 'clickEvent'");
    target.tv_loc = Utils.castView(view, R.id.tv_loc, "field 'tv_loc'", TextView.class);
    tvLocView = view;
    // The debouncing listener ignores further clicks on any debounced view until the main thread
    // re-enables clicks, so a quick double tap reaches clickEvent only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    // The pattern matches tv_loc. clickEvent receives the clicked view itself, so it must tell its
    // four sources apart by id.
    view = Utils.findRequiredView(source, R.id.tv_pdf, "field 'tv_pdf' and method 'clickEvent'");
    target.tv_pdf = Utils.castView(view, R.id.tv_pdf, "field 'tv_pdf'", TextView.class);
    tvPdfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.v_bottom_root = Utils.findRequiredView(source, R.id.v_bottom_root, "field 'v_bottom_root'");
    view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tv_sign' and method 'clickEvent'");
    target.tv_sign = Utils.castView(view, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    tvSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_start_or_end_time = Utils.findRequiredViewAsType(source, R.id.tv_start_or_end_time, "field 'tv_start_or_end_time'", TextView.class);
    target.v_divider = Utils.findRequiredView(source, R.id.v_divider, "field 'v_divider'");
    target.ll_time = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'll_time'", LinearLayout.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.fl_bottom_root = Utils.findRequiredViewAsType(source, R.id.fl_bottom_root, "field 'fl_bottom_root'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_evaluate, "field 'tv_evaluate' and method 'clickEvent'");
    target.tv_evaluate = Utils.castView(view, R.id.tv_evaluate, "field 'tv_evaluate'", TextView.class);
    tvEvaluateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    target.imgInfoTitle = Utils.findRequiredViewAsType(source, R.id.imgInfoTitle, "field 'imgInfoTitle'", TextView.class);
    target.imgInfoSubtitle = Utils.findRequiredViewAsType(source, R.id.imgInfoSubtitle, "field 'imgInfoSubtitle'", TextView.class);
    target.imgInfoList = Utils.findRequiredViewAsType(source, R.id.imgInfoList, "field 'imgInfoList'", RecyclerView.class);
    target.imgInfoLayout = Utils.findRequiredView(source, R.id.imgInfoLayout, "field 'imgInfoLayout'");
    target.imgInfoTip = Utils.findRequiredView(source, R.id.imgInfoTip, "field 'imgInfoTip'");
  }

  @Override
  public void unbind() {
    WorkShopDetailActivity target = this.target;
    // target is copied to a local and the field is nulled first. A second unbind therefore throws
    // here instead of working on views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.iolv_img = null;
    target.tv_reg_num = null;
    target.tv_day = null;
    target.tv_hour = null;
    target.tv_min = null;
    target.tv_sec = null;
    target.tv_status = null;
    target.tv_loc = null;
    target.tv_pdf = null;
    target.tv_num = null;
    target.v_bottom_root = null;
    target.tv_sign = null;
    target.iv_bg = null;
    target.tv_content = null;
    target.tv_start_or_end_time = null;
    target.v_divider = null;
    target.ll_time = null;
    target.srl_refresh = null;
    target.fl_bottom_root = null;
    target.tv_evaluate = null;
    target.imgInfoTitle = null;
    target.imgInfoSubtitle = null;
    target.imgInfoList = null;
    target.imgInfoLayout = null;
    target.imgInfoTip = null;

    // Listeners are removed through the views held here, after the activity fields are cleared.
    // This drops the anonymous listeners' reference to the activity.
    tvLocView.setOnClickListener(null);
    tvLocView = null;
    tvPdfView.setOnClickListener(null);
    tvPdfView = null;
    tvSignView.setOnClickListener(null);
    tvSignView = null;
    tvEvaluateView.setOnClickListener(null);
    tvEvaluateView = null;
  }
}
