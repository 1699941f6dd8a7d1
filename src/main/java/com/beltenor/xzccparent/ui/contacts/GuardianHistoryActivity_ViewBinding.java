/*
 * Looks up the views of the guardian history screen inside a given root view and stores each one
 * in a field of GuardianHistoryActivity, then releases them again. The constructor does all the
 * lookups at once. unbind reverses them by setting each of those 21 fields to null. unbind may run
 * only once per instance, since a second call finds target already null and throws.
 */
package com.beltenor.xzccparent.ui.contacts;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.view.RatingBar;

public class GuardianHistoryActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity whose fields get filled. unbind sets it to null, which marks this binding
   * as spent.
   */
  private GuardianHistoryActivity target;

  /**
   * source is the root to search. It must hold each id listed below with a view of the stated
   * class, or that lookup throws and the fields after it stay unassigned.
   */
  public GuardianHistoryActivity_ViewBinding(GuardianHistoryActivity target, View source) {
    this.target = target;

    // The quoted text only names the field in the exception message of a failed lookup.
    target.nsv_root = Utils.findRequiredViewAsType(source, R.id.nsv_root, "field 'nsv_root'", NestedScrollView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    // The etv_ fields are bound as plain TextView, so the activity's fields of those names must
    // accept a TextView.
    target.etv_coachsummary = Utils.findRequiredViewAsType(source, R.id.etv_coachsummary, "field 'etv_coachsummary'", TextView.class);
    target.etv_coachProposal = Utils.findRequiredViewAsType(source, R.id.etv_coachProposal, "field 'etv_coachProposal'", TextView.class);
    // This RatingBar is the app's own com.beltenor.xzccparent.view.RatingBar, not the Android
    // widget, so the layout must use that class under these ids.
    target.rb_harvest = Utils.findRequiredViewAsType(source, R.id.rb_harvest, "field 'rb_harvest'", RatingBar.class);
    target.tv_harvest_status = Utils.findRequiredViewAsType(source, R.id.tv_harvest_status, "field 'tv_harvest_status'", TextView.class);
    target.rb_major = Utils.findRequiredViewAsType(source, R.id.rb_major, "field 'rb_major'", RatingBar.class);
    target.tv_major_status = Utils.findRequiredViewAsType(source, R.id.tv_major_status, "field 'tv_major_status'", TextView.class);
    target.rb_empathy = Utils.findRequiredViewAsType(source, R.id.rb_empathy, "field 'rb_empathy'", RatingBar.class);
    target.tv_empathy_status = Utils.findRequiredViewAsType(source, R.id.tv_empathy_status, "field 'tv_empathy_status'", TextView.class);
    target.rb_listen = Utils.findRequiredViewAsType(source, R.id.rb_listen, "field 'rb_listen'", RatingBar.class);
    target.tv_listen_status = Utils.findRequiredViewAsType(source, R.id.tv_listen_status, "field 'tv_listen_status'", TextView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.tv_content_tip = Utils.findRequiredViewAsType(source, R.id.tv_content_tip, "field 'tv_content_tip'", TextView.class);
    target.tv_ok = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    target.cl_my_evaluation = Utils.findRequiredViewAsType(source, R.id.cl_my_evaluation, "field 'cl_my_evaluation'", ConstraintLayout.class);
    target.cl_student_evaluation = Utils.findRequiredViewAsType(source, R.id.cl_student_evaluation, "field 'cl_student_evaluation'", ConstraintLayout.class);
    target.tv_my_evaluation_content = Utils.findRequiredViewAsType(source, R.id.tv_my_evaluation_content, "field 'tv_my_evaluation_content'", TextView.class);
    target.fbl_ability = Utils.findRequiredViewAsType(source, R.id.fbl_ability, "field 'fbl_ability'", FlexboxLayout.class);
  }

  @Override
  public void unbind() {
    GuardianHistoryActivity target = this.target;
    // This guards against a second unbind. The local copy lets the fields be cleared after
    // this.target has been dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view reference stops the activity from holding the view tree once it is
    // unbound.
    target.nsv_root = null;
    target.iv_avatar = null;
    target.tv_name = null;
    target.tv_time = null;
    target.etv_coachsummary = null;
    target.etv_coachProposal = null;
    target.rb_harvest = null;
    target.tv_harvest_status = null;
    target.rb_major = null;
    target.tv_major_status = null;
    target.rb_empathy = null;
    target.tv_empathy_status = null;
    target.rb_listen = null;
    target.tv_listen_status = null;
    target.et_content = null;
    target.tv_content_tip = null;
    target.tv_ok = null;
    target.cl_my_evaluation = null;
    target.cl_student_evaluation = null;
    target.tv_my_evaluation_content = null;
    target.fbl_ability = null;
  }
}
