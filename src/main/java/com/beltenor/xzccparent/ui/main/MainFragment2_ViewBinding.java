/*
 * Wires twelve views of the fragment's layout to one click handler, target.clickEvent, and keeps
 * each view so unbind can detach it later. Every listener calls the same method with the clicked
 * view, so clickEvent must tell the sources apart by the view it receives. The constructor must
 * run with the inflated layout before any click. unbind must run only once; after it the listeners
 * are gone, and any further unbind call throws.
 */
package com.beltenor.xzccparent.ui.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

public class MainFragment2_ViewBinding implements Unbinder {
  private MainFragment2 target;

  /**
   * Each View field below holds a bound view only so unbind can clear its click listener; the
   * fragment gets no reference to these views from this binder.
   */
  private View viewSelectWeek;

  private View viewClassName;

  private View viewCourseMore;

  private View viewTopicMore;

  private View viewLiveMore;

  private View viewGoodCaseMore;

  private View viewAvatar;

  private View viewMsg;

  private View viewSelectQanda;

  private View viewWorkshop;

  private View viewQuestion;

  private View viewScan;

  /**
   * target is final because every anonymous listener captures this parameter rather than the
   * field, so nulling the field in unbind does not stop a listener; removing the listeners does.
   */
  public MainFragment2_ViewBinding(final MainFragment2 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the quoted text names the bound
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_select_week, "method 'clickEvent'");
    viewSelectWeek = view;
    // DebouncingOnClickListener drops taps that arrive before the main thread runs the re-enable
    // step it posts after a click, so a quick double tap reaches clickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_class_name, "method 'clickEvent'");
    viewClassName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_course_more, "method 'clickEvent'");
    viewCourseMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_topic_more, "method 'clickEvent'");
    viewTopicMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_live_more, "method 'clickEvent'");
    viewLiveMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_good_case_more, "method 'clickEvent'");
    viewGoodCaseMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_avatar, "method 'clickEvent'");
    viewAvatar = view;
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
    view = Utils.findRequiredView(source, R.id.tv_select_qanda, "method 'clickEvent'");
    viewSelectQanda = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_workshop, "method 'clickEvent'");
    viewWorkshop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_question, "method 'clickEvent'");
    viewQuestion = view;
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
  }

  @Override
  public void unbind() {
    // Nulling target first makes a second unbind call throw here, before any view field below is
    // used while already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is removed before its field is cleared, since the field is the only reference
    // this binder has for reaching the view.
    viewSelectWeek.setOnClickListener(null);
    viewSelectWeek = null;
    viewClassName.setOnClickListener(null);
    viewClassName = null;
    viewCourseMore.setOnClickListener(null);
    viewCourseMore = null;
    viewTopicMore.setOnClickListener(null);
    viewTopicMore = null;
    viewLiveMore.setOnClickListener(null);
    viewLiveMore = null;
    viewGoodCaseMore.setOnClickListener(null);
    viewGoodCaseMore = null;
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewMsg.setOnClickListener(null);
    viewMsg = null;
    viewSelectQanda.setOnClickListener(null);
    viewSelectQanda = null;
    viewWorkshop.setOnClickListener(null);
    viewWorkshop = null;
    viewQuestion.setOnClickListener(null);
    viewQuestion = null;
    viewScan.setOnClickListener(null);
    viewScan = null;
  }
}
