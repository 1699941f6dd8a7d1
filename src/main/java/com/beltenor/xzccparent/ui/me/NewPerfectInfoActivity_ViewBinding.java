/*
 * Connects NewPerfectInfoActivity's annotated fields to views in an inflated layout and later
 * releases them. The constructor looks up each id under source, checks the view's class and
 * assigns the view straight into the activity's package-private field. unbind nulls those same
 * fields and drops the activity. The two must run in order, construct once and then unbind once,
 * because a second unbind finds target already null and throws. ButterKnife finds this class by
 * the activity's class name plus the _ViewBinding suffix, so renaming either class breaks binding.
 */
package com.beltenor.xzccparent.ui.me;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

public class NewPerfectInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is non-null from construction until unbind, and unbind also uses
   * it as the flag that tells whether it already ran.
   */
  private NewPerfectInfoActivity target;

  /**
   * source is the view whose descendants are searched. Every lookup is required, so binding stops
   * at the first id that is missing or has the wrong class.
   */
  public NewPerfectInfoActivity_ViewBinding(NewPerfectInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // absent or the view cannot be cast. For example, a missing rl_parent_birth gives a message
    // mentioning field 'rl_parent_birth'. Fields already assigned earlier in this constructor stay
    // set in that case.
    target.ll_parent_info = Utils.findRequiredViewAsType(source, R.id.ll_parent_info, "field 'll_parent_info'", LinearLayout.class);
    target.rl_parent_birth = Utils.findRequiredViewAsType(source, R.id.rl_parent_birth, "field 'rl_parent_birth'", RelativeLayout.class);
    target.rl_parent_calling = Utils.findRequiredViewAsType(source, R.id.rl_parent_calling, "field 'rl_parent_calling'", RelativeLayout.class);
    target.rl_parent_job = Utils.findRequiredViewAsType(source, R.id.rl_parent_job, "field 'rl_parent_job'", RelativeLayout.class);
    target.rl_parent_wechat = Utils.findRequiredViewAsType(source, R.id.rl_parent_wechat, "field 'rl_parent_wechat'", RelativeLayout.class);
    target.rl_parent_qq = Utils.findRequiredViewAsType(source, R.id.rl_parent_qq, "field 'rl_parent_qq'", RelativeLayout.class);
    target.rl_parent_province = Utils.findRequiredViewAsType(source, R.id.rl_parent_province, "field 'rl_parent_province'", RelativeLayout.class);
    target.rl_parent_loc = Utils.findRequiredViewAsType(source, R.id.rl_parent_loc, "field 'rl_parent_loc'", RelativeLayout.class);
    // Section containers are bound as LinearLayout and rows as RelativeLayout. If a view's class
    // changes in the layout but not here, the cast check fails.
    target.ll_child_info = Utils.findRequiredViewAsType(source, R.id.ll_child_info, "field 'll_child_info'", LinearLayout.class);
    target.rl_child_name = Utils.findRequiredViewAsType(source, R.id.rl_child_name, "field 'rl_child_name'", RelativeLayout.class);
    target.rl_child_sex = Utils.findRequiredViewAsType(source, R.id.rl_child_sex, "field 'rl_child_sex'", RelativeLayout.class);
    target.rl_child_birth = Utils.findRequiredViewAsType(source, R.id.rl_child_birth, "field 'rl_child_birth'", RelativeLayout.class);
    target.rl_child_school = Utils.findRequiredViewAsType(source, R.id.rl_child_school, "field 'rl_child_school'", RelativeLayout.class);
    target.rl_child_grade = Utils.findRequiredViewAsType(source, R.id.rl_child_grade, "field 'rl_child_grade'", RelativeLayout.class);
    target.ll_child_edu_info = Utils.findRequiredViewAsType(source, R.id.ll_child_edu_info, "field 'll_child_edu_info'", LinearLayout.class);
    target.rl_child_birth_type = Utils.findRequiredViewAsType(source, R.id.rl_child_birth_type, "field 'rl_child_birth_type'", RelativeLayout.class);
    target.rl_child_climb_status = Utils.findRequiredViewAsType(source, R.id.rl_child_climb_status, "field 'rl_child_climb_status'", RelativeLayout.class);
    target.rl_child_auxiliary_tools = Utils.findRequiredViewAsType(source, R.id.rl_child_auxiliary_tools, "field 'rl_child_auxiliary_tools'", RelativeLayout.class);
    target.rl_child_walk_age = Utils.findRequiredViewAsType(source, R.id.rl_child_walk_age, "field 'rl_child_walk_age'", RelativeLayout.class);
    target.rl_child_talk_age = Utils.findRequiredViewAsType(source, R.id.rl_child_talk_age, "field 'rl_child_talk_age'", RelativeLayout.class);
    target.rl_child_talk_remark = Utils.findRequiredViewAsType(source, R.id.rl_child_talk_remark, "field 'rl_child_talk_remark'", RelativeLayout.class);
    target.rl_child_talk_level = Utils.findRequiredViewAsType(source, R.id.rl_child_talk_level, "field 'rl_child_talk_level'", RelativeLayout.class);
    target.rl_child_digital_daily_time = Utils.findRequiredViewAsType(source, R.id.rl_child_digital_daily_time, "field 'rl_child_digital_daily_time'", RelativeLayout.class);
    target.rl_child_live_guardian = Utils.findRequiredViewAsType(source, R.id.rl_child_live_guardian, "field 'rl_child_live_guardian'", RelativeLayout.class);
    target.ll_info = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'll_info'", LinearLayout.class);
    target.rl_family_info = Utils.findRequiredViewAsType(source, R.id.rl_family_info, "field 'rl_family_info'", RelativeLayout.class);
    target.rl_info_child_question = Utils.findRequiredViewAsType(source, R.id.rl_info_child_question, "field 'rl_info_child_question'", RelativeLayout.class);
    target.rl_info_child_learn_status = Utils.findRequiredViewAsType(source, R.id.rl_info_child_learn_status, "field 'rl_info_child_learn_status'", RelativeLayout.class);
    target.rl_info_child_behavior_feature = Utils.findRequiredViewAsType(source, R.id.rl_info_child_behavior_feature, "field 'rl_info_child_behavior_feature'", RelativeLayout.class);
    target.rl_info_child_nature_hobby = Utils.findRequiredViewAsType(source, R.id.rl_info_child_nature_hobby, "field 'rl_info_child_nature_hobby'", RelativeLayout.class);
    target.rl_info_parents_relation = Utils.findRequiredViewAsType(source, R.id.rl_info_parents_relation, "field 'rl_info_parents_relation'", RelativeLayout.class);
    target.rl_info_child_father_relation = Utils.findRequiredViewAsType(source, R.id.rl_info_child_father_relation, "field 'rl_info_child_father_relation'", RelativeLayout.class);
    target.rl_info_child_mother_relation = Utils.findRequiredViewAsType(source, R.id.rl_info_child_mother_relation, "field 'rl_info_child_mother_relation'", RelativeLayout.class);
    target.rl_info_child_teacher_relation = Utils.findRequiredViewAsType(source, R.id.rl_info_child_teacher_relation, "field 'rl_info_child_teacher_relation'", RelativeLayout.class);
    target.rl_info_child_companion_relation = Utils.findRequiredViewAsType(source, R.id.rl_info_child_companion_relation, "field 'rl_info_child_companion_relation'", RelativeLayout.class);
    target.rl_info_child_healthy_status = Utils.findRequiredViewAsType(source, R.id.rl_info_child_healthy_status, "field 'rl_info_child_healthy_status'", RelativeLayout.class);
    target.rl_info_parents_healthy_status = Utils.findRequiredViewAsType(source, R.id.rl_info_parents_healthy_status, "field 'rl_info_parents_healthy_status'", RelativeLayout.class);
    target.rl_info_other = Utils.findRequiredViewAsType(source, R.id.rl_info_other, "field 'rl_info_other'", RelativeLayout.class);
  }

  /**
   * Releases the views so the activity no longer holds its view tree. After this every bound field
   * is null, so code must not read them later.
   */
  @Override
  public void unbind() {
    NewPerfectInfoActivity target = this.target;
    // A second call throws instead of silently doing nothing, so a double unbind shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the guard above still trips on a repeat call even if
    // a later line here fails.
    this.target = null;

    // Nulls the same 38 fields the constructor set, in the same order; a field added to one list
    // must also be added to the other.
    target.ll_parent_info = null;
    target.rl_parent_birth = null;
    target.rl_parent_calling = null;
    target.rl_parent_job = null;
    target.rl_parent_wechat = null;
    target.rl_parent_qq = null;
    target.rl_parent_province = null;
    target.rl_parent_loc = null;
    target.ll_child_info = null;
    target.rl_child_name = null;
    target.rl_child_sex = null;
    target.rl_child_birth = null;
    target.rl_child_school = null;
    target.rl_child_grade = null;
    target.ll_child_edu_info = null;
    target.rl_child_birth_type = null;
    target.rl_child_climb_status = null;
    target.rl_child_auxiliary_tools = null;
    target.rl_child_walk_age = null;
    target.rl_child_talk_age = null;
    target.rl_child_talk_remark = null;
    target.rl_child_talk_level = null;
    target.rl_child_digital_daily_time = null;
    target.rl_child_live_guardian = null;
    target.ll_info = null;
    target.rl_family_info = null;
    target.rl_info_child_question = null;
    target.rl_info_child_learn_status = null;
    target.rl_info_child_behavior_feature = null;
    target.rl_info_child_nature_hobby = null;
    target.rl_info_parents_relation = null;
    target.rl_info_child_father_relation = null;
    target.rl_info_child_mother_relation = null;
    target.rl_info_child_teacher_relation = null;
    target.rl_info_child_companion_relation = null;
    target.rl_info_child_healthy_status = null;
    target.rl_info_parents_healthy_status = null;
    target.rl_info_other = null;
  }
}
