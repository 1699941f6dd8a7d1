/*
 * Binds a MeFragment's views to its fields and its click handling, then undoes that binding. The
 * constructor finds each view by id inside the source view and stores most of them on the
 * fragment. Eighteen of them get a debouncing listener that forwards to the fragment's single
 * clickEvent method, and this class keeps its own reference to each of those views. unbind may run
 * once: it nulls the fragment's view fields and removes every listener, so neither the views nor
 * the listeners keep the fragment reachable.
 */
package com.beltenor.xzccparent.ui.me.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.view.FragmentMeItemLayout;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is non-null while the bindings are live and set to null by
   * unbind, which is how a second unbind is detected.
   */
  private MeFragment target;

  /**
   * Each of these view fields holds one view that received a click listener, so unbind can detach
   * it. This includes views the fragment has no field for.
   */
  private View viewAvatar;

  private View viewFamilyInfo;

  private View viewIntegral;

  private View viewNotice;

  private View viewCheck;

  private View viewYsfsTest;

  private View viewCourse;

  private View viewOfflineWorkshop;

  private View viewPrivacy;

  private View viewCheckUpdate;

  private View viewUplog;

  private View viewSaleServ;

  private View viewSurveyTest;

  private View viewGriefGroceryStore;

  private View viewProblem;

  private View viewComplaint;

  private View viewHeader;

  private View viewUserInfoCancel;

  /**
   * Precondition: source must contain every id looked up below. findRequiredView fails with an
   * exception that quotes the description string, so a missing id stops construction partway, with
   * the earlier fragment fields already assigned.
   */
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // scrollView is stored as a plain View, with no cast and no listener.
    target.scrollView = Utils.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    // The quoted description only feeds the error message when the id is missing. The view is then
    // used twice: as a field and as a click source.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'clickEvent'");
    // castView checks that the found view is an ImageView and fails if the layout declares another
    // type.
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    viewAvatar = view;
    // The debouncing listener drops a click that arrives before it re-arms, so a rapid double tap
    // yields a single clickEvent call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor calls the same clickEvent with the tapped view, so
        // the fragment has to branch on the view's id. A new clickable row therefore also needs a
        // case there.
        target.clickEvent(v);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_family_info, "field 'rl_family_info' and method 'clickEvent'");
    // These rows must be declared as FragmentMeItemLayout in the layout, or the cast fails at bind
    // time.
    target.rl_family_info = Utils.castView(view, R.id.rl_family_info, "field 'rl_family_info'", FragmentMeItemLayout.class);
    viewFamilyInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_integral, "field 'rl_integral' and method 'clickEvent'");
    target.rl_integral = Utils.castView(view, R.id.rl_integral, "field 'rl_integral'", FragmentMeItemLayout.class);
    viewIntegral = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_notice, "field 'rl_notice' and method 'clickEvent'");
    target.rl_notice = Utils.castView(view, R.id.rl_notice, "field 'rl_notice'", FragmentMeItemLayout.class);
    viewNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_check, "field 'rl_check' and method 'clickEvent'");
    target.rl_check = Utils.castView(view, R.id.rl_check, "field 'rl_check'", FragmentMeItemLayout.class);
    viewCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_ysfs_test, "field 'rl_ysfs_test' and method 'clickEvent'");
    target.rl_ysfs_test = Utils.castView(view, R.id.rl_ysfs_test, "field 'rl_ysfs_test'", FragmentMeItemLayout.class);
    viewYsfsTest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    // The separator views are bound as plain Views without listeners, so the fragment can hide or
    // show them together with their rows.
    target.rl_ysfs_test_line = Utils.findRequiredView(source, R.id.rl_ysfs_test_line, "field 'rl_ysfs_test_line'");
    view = Utils.findRequiredView(source, R.id.rl_course, "field 'rl_course' and method 'clickEvent'");
    target.rl_course = Utils.castView(view, R.id.rl_course, "field 'rl_course'", FragmentMeItemLayout.class);
    viewCourse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    target.rl_course_line = Utils.findRequiredView(source, R.id.rl_course_line, "field 'rl_course_line'");
    target.rl_offline_workshop_line = Utils.findRequiredView(source, R.id.rl_offline_workshop_line, "field 'rl_offline_workshop_line'");
    view = Utils.findRequiredView(source, R.id.rl_offline_workshop, "field 'rl_offline_workshop' and method 'clickEvent'");
    target.rl_offline_workshop = Utils.castView(view, R.id.rl_offline_workshop, "field 'rl_offline_workshop'", FragmentMeItemLayout.class);
    viewOfflineWorkshop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_privacy, "field 'rl_privacy' and method 'clickEvent'");
    target.rl_privacy = Utils.castView(view, R.id.rl_privacy, "field 'rl_privacy'", FragmentMeItemLayout.class);
    viewPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_check_update, "field 'rl_check_update' and method 'clickEvent'");
    target.rl_check_update = Utils.castView(view, R.id.rl_check_update, "field 'rl_check_update'", FragmentMeItemLayout.class);
    viewCheckUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_uplog, "field 'rl_uplog' and method 'clickEvent'");
    // rl_uplog is kept as a plain View rather than cast, so its layout element can be any view
    // type.
    target.rl_uplog = view;
    viewUplog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    // The field name saleServ differs from the id rl_sale_serv, and the error text names the
    // field.
    view = Utils.findRequiredView(source, R.id.rl_sale_serv, "field 'saleServ' and method 'clickEvent'");
    target.saleServ = Utils.castView(view, R.id.rl_sale_serv, "field 'saleServ'", FragmentMeItemLayout.class);
    viewSaleServ = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    target.rl_survey_test_line = Utils.findRequiredView(source, R.id.rl_survey_test_line, "field 'rl_survey_test_line'");
    view = Utils.findRequiredView(source, R.id.rl_survey_test, "field 'rl_survey_test' and method 'clickEvent'");
    target.rl_survey_test = Utils.castView(view, R.id.rl_survey_test, "field 'rl_survey_test'", FragmentMeItemLayout.class);
    viewSurveyTest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_grief_grocery_store, "field 'rl_grief_grocery_store' and method 'clickEvent'");
    target.rl_grief_grocery_store = Utils.castView(view, R.id.rl_grief_grocery_store, "field 'rl_grief_grocery_store'", FragmentMeItemLayout.class);
    viewGriefGroceryStore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    target.rl_grief_grocery_store_line = Utils.findRequiredView(source, R.id.rl_grief_grocery_store_line, "field 'rl_grief_grocery_store_line'");
    // The last four views only get listeners and are not stored on the fragment, so viewHeader,
    // viewProblem, viewUserInfoCancel and viewComplaint are the only references to them.
    view = Utils.findRequiredView(source, R.id.iv_header, "method 'clickEvent'");
    viewHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_problem, "method 'clickEvent'");
    viewProblem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_info_cancel, "method 'clickEvent'");
    viewUserInfoCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_complaint, "method 'clickEvent'");
    viewComplaint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
  }

  @Override
  public void unbind() {
    MeFragment target = this.target;
    // A second unbind throws here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so even a call that later fails leaves the guard
    // set.
    this.target = null;

    // Nulling the fragment's fields lets the view tree be collected when the fragment outlives its
    // view.
    target.scrollView = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvVersion = null;
    target.rl_family_info = null;
    target.rl_integral = null;
    target.rl_notice = null;
    target.rl_check = null;
    target.rl_ysfs_test = null;
    target.rl_ysfs_test_line = null;
    target.rl_course = null;
    target.rl_course_line = null;
    target.rl_offline_workshop_line = null;
    target.rl_offline_workshop = null;
    target.rl_privacy = null;
    target.rl_check_update = null;
    target.rl_uplog = null;
    target.saleServ = null;
    target.rl_survey_test_line = null;
    target.rl_survey_test = null;
    target.rl_grief_grocery_store = null;
    target.rl_grief_grocery_store_line = null;

    // Each anonymous listener captures target, so removing it breaks the path from the views back
    // to the fragment.
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewFamilyInfo.setOnClickListener(null);
    viewFamilyInfo = null;
    viewIntegral.setOnClickListener(null);
    viewIntegral = null;
    viewNotice.setOnClickListener(null);
    viewNotice = null;
    viewCheck.setOnClickListener(null);
    viewCheck = null;
    viewYsfsTest.setOnClickListener(null);
    viewYsfsTest = null;
    viewCourse.setOnClickListener(null);
    viewCourse = null;
    viewOfflineWorkshop.setOnClickListener(null);
    viewOfflineWorkshop = null;
    viewPrivacy.setOnClickListener(null);
    viewPrivacy = null;
    viewCheckUpdate.setOnClickListener(null);
    viewCheckUpdate = null;
    viewUplog.setOnClickListener(null);
    viewUplog = null;
    viewSaleServ.setOnClickListener(null);
    viewSaleServ = null;
    viewSurveyTest.setOnClickListener(null);
    viewSurveyTest = null;
    viewGriefGroceryStore.setOnClickListener(null);
    viewGriefGroceryStore = null;
    // These four views have no fragment field, which is why this class kept its own references to
    // them for this step.
    viewHeader.setOnClickListener(null);
    viewHeader = null;
    viewProblem.setOnClickListener(null);
    viewProblem = null;
    viewUserInfoCancel.setOnClickListener(null);
    viewUserInfoCancel = null;
    viewComplaint.setOnClickListener(null);
    viewComplaint = null;
  }
}
