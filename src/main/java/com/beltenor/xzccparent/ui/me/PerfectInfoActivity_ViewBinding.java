/*
 * Connects a PerfectInfoActivity to its inflated layout using ButterKnife. The constructor looks
 * up four LinearLayout sections and stores them straight into the activity's fields. It then
 * attaches a debounced click listener to fifteen tappable rows and buttons, and all of them
 * forward to the activity's single clickEvent(View). References to those clickable views are kept
 * here so unbind() can detach their listeners later. The constructor must run once with the
 * activity's root view before any field is used, and unbind() may run only once after that.
 */
package com.beltenor.xzccparent.ui.me;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

public class PerfectInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity being populated; unbind() sets it to null, which is how a second unbind() call is
   * detected.
   */
  private PerfectInfoActivity target;

  /**
   * Each of these View fields holds one clickable view found in the constructor, kept only so
   * unbind() can remove its listener and drop the reference.
   */
  private View rlParentNameView;

  private View rlParentPositionView;

  private View rlParentEduView;

  private View rlParentBirthView;

  private View rlParentLocView;

  private View rlParentJobView;

  private View rlFamilyTypeView;

  private View rlFamilyChildNumView;

  private View rlFamilyHomeNumView;

  private View rlFamilyOlderView;

  private View rlProStudyView;

  private View rlProGrowView;

  private View rlProRelationView;

  private View btnStudyView;

  private View tvAddView;

  /**
   * source is the view tree searched for each id; every lookup is a required one, so a layout
   * missing any of these ids throws during construction instead of leaving a null field.
   */
  public PerfectInfoActivity_ViewBinding(PerfectInfoActivity target, View source) {
    this.target = target;

    View view;
    // The four sections are cast to LinearLayout as they are assigned, and a view with one of
    // these ids but of another type fails here rather than at first use.
    target.llChildInfo = Utils.findRequiredViewAsType(source, R.id.ll_child_info, "field 'llChildInfo'", LinearLayout.class);
    target.llParentInfo = Utils.findRequiredViewAsType(source, R.id.ll_parent_info, "field 'llParentInfo'", LinearLayout.class);
    target.llFamilyInfo = Utils.findRequiredViewAsType(source, R.id.ll_family_info, "field 'llFamilyInfo'", LinearLayout.class);
    target.llProblemInfo = Utils.findRequiredViewAsType(source, R.id.ll_problem_info, "field 'llProblemInfo'", LinearLayout.class);
    // Clickable rows are looked up as plain Views because only their clicks are needed, not a
    // typed field; the description string is what appears in the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.rl_parent_name, "method 'clickEvent'");
    rlParentNameView = view;
    // DebouncingOnClickListener drops a second click that arrives before it re-enables itself on
    // the main thread, so a fast double tap reaches clickEvent once; doClick passes the tapped
    // view, and clickEvent has to tell the rows apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target
            .clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_parent_position, "method 'clickEvent'");
    rlParentPositionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target
            .clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_parent_edu, "method 'clickEvent'");
    rlParentEduView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target
            .clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_parent_birth, "method 'clickEvent'");
    rlParentBirthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target
            .clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_parent_loc, "method 'clickEvent'");
    rlParentLocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target
            .clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_parentjob, "method 'clickEvent'");
    rlParentJobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target
            .clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_family_type, "method 'clickEvent'");
    rlFamilyTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target
            .clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_family_child_num, "method 'clickEvent'");
    rlFamilyChildNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target
            .clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_family_home_num, "method 'clickEvent'");
    rlFamilyHomeNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target
            .clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_family_older, "method 'clickEvent'");
    rlFamilyOlderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target
            .clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pro_study, "method 'clickEvent'");
    rlProStudyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target
            .clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pro_grow, "method 'clickEvent'");
    rlProGrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target
            .clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pro_relation, "method 'clickEvent'");
    rlProRelationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target
            .clickEvent(p0);
      }
    });
    // The study button and the add text view share the same handler as the rows, so they too are
    // told apart only by view id inside clickEvent.
    view = Utils.findRequiredView(source, R.id.btn_study, "method 'clickEvent'");
    btnStudyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target
            .clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'clickEvent'");
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target
            .clickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying the field to a local first lets the method clear this.target before nulling the
    // activity's fields through the local.
    PerfectInfoActivity target = this.target;
    // A second unbind() call fails here with a clear message instead of hitting already-nulled
    // views further down.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the activity's fields drops its hold on the view tree, so any code that reads them
    // after unbind sees null.
    target.llChildInfo = null;
    target.llParentInfo = null;
    target.llFamilyInfo = null;
    target.llProblemInfo = null;

    // Each anonymous listener captures target, so removing it stops a view that outlives the
    // activity from keeping the activity reachable.
    rlParentNameView.setOnClickListener(null);
    rlParentNameView = null;
    rlParentPositionView.setOnClickListener(null);
    rlParentPositionView = null;
    rlParentEduView.setOnClickListener(null);
    rlParentEduView = null;
    rlParentBirthView.setOnClickListener(null);
    rlParentBirthView = null;
    rlParentLocView.setOnClickListener(null);
    rlParentLocView = null;
    rlParentJobView.setOnClickListener(null);
    rlParentJobView = null;
    rlFamilyTypeView.setOnClickListener(null);
    rlFamilyTypeView = null;
    rlFamilyChildNumView.setOnClickListener(null);
    rlFamilyChildNumView = null;
    rlFamilyHomeNumView.setOnClickListener(null);
    rlFamilyHomeNumView = null;
    rlFamilyOlderView.setOnClickListener(null);
    rlFamilyOlderView = null;
    rlProStudyView.setOnClickListener(null);
    rlProStudyView = null;
    rlProGrowView.setOnClickListener(null);
    rlProGrowView = null;
    rlProRelationView.setOnClickListener(null);
    rlProRelationView = null;
    btnStudyView.setOnClickListener(null);
    btnStudyView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
