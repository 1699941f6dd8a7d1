/*
 * Wires UserInfoActivity to its layout. The constructor assigns five view fields and gives five
 * clickable views debounced listeners that all call clickEvent. unbind undoes both, and a second
 * unbind throws.
 */
package com.beltenor.xzccparent.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are already cleared.
   */
  private UserInfoActivity target;

  /**
   * These view references are kept only so that unbind can detach their listeners.
   */
  private View viewUserAvator;

  private View viewUserSex;

  private View viewMeAvator;

  private View viewChangePwd;

  private View viewUserInfoName;

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout lacks the id, and the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_user_avator, "field 'ivAvator' and method 'clickEvent'");
    target.ivAvator = Utils.castView(view, R.id.iv_user_avator, "field 'ivAvator'", ImageView.class);
    viewUserAvator = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap results in a single
    // clickEvent call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvPhone'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_user_info_sex, "field 'tvSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_me_avator, "field 'tvAvator' and method 'clickEvent'");
    target.tvAvator = Utils.castView(view, R.id.tv_me_avator, "field 'tvAvator'", TextView.class);
    viewMeAvator = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    // This view and the two after it are bound only for clicks, so no field is assigned for them.
    view = Utils.findRequiredView(source, R.id.tv_change_pwd, "method 'clickEvent'");
    viewChangePwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_info_name, "method 'clickEvent'");
    viewUserInfoName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_sex, "method 'clickEvent'");
    viewUserSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views once it is unbound.
    target.ivAvator = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvSex = null;
    target.tvAvator = null;

    // Each listener is detached before its reference is dropped, so later taps no longer reach the
    // activity.
    viewUserAvator.setOnClickListener(null);
    viewUserAvator = null;
    viewMeAvator.setOnClickListener(null);
    viewMeAvator = null;
    viewChangePwd.setOnClickListener(null);
    viewChangePwd = null;
    viewUserInfoName.setOnClickListener(null);
    viewUserInfoName = null;
    viewUserSex.setOnClickListener(null);
    viewUserSex = null;
  }
}
