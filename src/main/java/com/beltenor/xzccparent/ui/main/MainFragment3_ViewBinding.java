/*
 * Binds nine views of the fragment's layout so that a tap on any of them calls target.clickEvent
 * with that view, and keeps each view so unbind can detach its listener. Since every source shares
 * one handler, clickEvent has to branch on the view it receives. unbind may be called only once;
 * it nulls target, removes each listener and drops each view reference.
 */
package com.beltenor.xzccparent.ui.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

public class MainFragment3_ViewBinding implements Unbinder {
  private MainFragment3 target;

  /**
   * These fields exist only for unbind; the fragment gets no reference to these views from this
   * binder.
   */
  private View viewAvatar;

  private View viewMsg;

  private View viewScan;

  private View viewGoodCase;

  private View viewMing;

  private View viewGoodClass;

  private View viewNews;

  private View viewLiveReback;

  private View viewLiveRefresh;

  /**
   * The listeners capture this final parameter, not the field, which is why unbind clears the
   * listeners rather than relying on target being null.
   */
  public MainFragment3_ViewBinding(final MainFragment3 target, View source) {
    this.target = target;

    View view;
    // Throws if iv_avatar is missing from source; each id below is required in the same way.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "method 'clickEvent'");
    viewAvatar = view;
    // The debounced listener ignores further taps until the main thread runs the re-enable step it
    // posts, so a quick double tap triggers clickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_msg, "method 'clickEvent'");
    viewMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'clickEvent'");
    viewScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_good_case, "method 'clickEvent'");
    viewGoodCase = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ming, "method 'clickEvent'");
    viewMing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_good_class, "method 'clickEvent'");
    viewGoodClass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_news, "method 'clickEvent'");
    viewNews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_reback, "method 'clickEvent'");
    viewLiveReback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_refresh, "method 'clickEvent'");
    viewLiveRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call finds target already null and throws before touching the view fields, which
    // are null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners releases the anonymous classes that hold the fragment, so the views
    // no longer keep it reachable.
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewMsg.setOnClickListener(null);
    viewMsg = null;
    viewScan.setOnClickListener(null);
    viewScan = null;
    viewGoodCase.setOnClickListener(null);
    viewGoodCase = null;
    viewMing.setOnClickListener(null);
    viewMing = null;
    viewGoodClass.setOnClickListener(null);
    viewGoodClass = null;
    viewNews.setOnClickListener(null);
    viewNews = null;
    viewLiveReback.setOnClickListener(null);
    viewLiveReback = null;
    viewLiveRefresh.setOnClickListener(null);
    viewLiveRefresh = null;
  }
}
