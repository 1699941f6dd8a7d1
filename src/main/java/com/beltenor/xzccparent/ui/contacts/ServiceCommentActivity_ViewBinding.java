/*
 * Binds ServiceCommentActivity's fields to views found under the given root and routes the confirm
 * button's clicks to clickEvent. The constructor assigns every field at once. unbind reverses this
 * by nulling each field and removing the click listener, and it may be called only once.
 */
package com.beltenor.xzccparent.ui.contacts;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.view.RatingBar;

public class ServiceCommentActivity_ViewBinding implements Unbinder {
  private ServiceCommentActivity activity;

  private View confirmView;

  /**
   * Every lookup is required: a missing id or a wrong view type makes the ButterKnife utility
   * throw, and the description string names the field in the error.
   */
  public ServiceCommentActivity_ViewBinding(final ServiceCommentActivity activity, View source) {
    this.activity = activity;

    activity.rbGain = Utils.findRequiredViewAsType(source, R.id.rb_gain, "field 'rbGain'", RatingBar.class);
    activity.rbAttitude = Utils.findRequiredViewAsType(source, R.id.rb_attitude, "field 'rbAttitude'", RatingBar.class);
    activity.rbAbility = Utils.findRequiredViewAsType(source, R.id.rb_ability, "field 'rbAbility'", RatingBar.class);
    activity.tvAbilityTip = Utils.findRequiredViewAsType(source, R.id.tv_rb_ability_tip, "field 'tvAbilityTip'", TextView.class);
    activity.tvGainTip = Utils.findRequiredViewAsType(source, R.id.tv_rb_gain_tip, "field 'tvGainTip'", TextView.class);
    activity.tvAttitudeTip = Utils.findRequiredViewAsType(source, R.id.tv_rb_attitude_tip, "field 'tvAttitudeTip'", TextView.class);
    activity.tvWarnTip = Utils.findRequiredViewAsType(source, R.id.tv_warn_tip, "field 'tvWarnTip'", TextView.class);
    activity.etContent = Utils.findRequiredViewAsType(source, R.id.et_comment_input_content, "field 'etContent'", EditText.class);
    activity.tvContentTip = Utils.findRequiredViewAsType(source, R.id.tv_comment_input_content_tip, "field 'tvContentTip'", TextView.class);
    // The confirm view is kept in a field so unbind can detach its listener. The same view is then
    // cast to Button for btnConfirm.
    confirmView = Utils.findRequiredView(source, R.id.btn_comment_ok, "field 'btnConfirm' and method 'clickEvent'");
    activity.btnConfirm = Utils.castView(confirmView, R.id.btn_comment_ok, "field 'btnConfirm'", Button.class);
    // DebouncingOnClickListener filters back-to-back clicks before passing them on to clickEvent.
    confirmView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.clickEvent(v);
      }
    });
    activity.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    activity.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
  }

  @Override
  public void unbind() {
    ServiceCommentActivity target = activity;
    // Clearing activity first makes a second unbind throw IllegalStateException here instead of
    // touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.rbGain = null;
    target.rbAttitude = null;
    target.rbAbility = null;
    target.tvAbilityTip = null;
    target.tvGainTip = null;
    target.tvAttitudeTip = null;
    target.tvWarnTip = null;
    target.etContent = null;
    target.tvContentTip = null;
    target.btnConfirm = null;
    target.tvName = null;
    target.ivAvatar = null;

    // Removing the listener drops its reference to the activity, so the view no longer holds on to
    // the screen.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
