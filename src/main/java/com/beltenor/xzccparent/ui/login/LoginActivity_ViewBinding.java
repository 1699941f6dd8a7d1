/*
 * Connects a LoginActivity to its layout. The constructor finds each required view by id and
 * stores it in the activity's field. It sends phone and password edits to onPhoneTextChange, and
 * clicks on the send button and the three text links to clickEvent. Each view that gets a listener
 * is also kept here, along with its watcher, so unbind can later detach exactly those listeners.
 */
package com.beltenor.xzccparent.ui.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.view.AutoEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor; unbind reads it, clears it, and treats null as proof that the bindings
   * are already gone.
   */
  private LoginActivity target;

  private View etPhoneView;

  /**
   * Kept so unbind can pass this same instance to removeTextChangedListener, which only removes
   * the watcher that was registered.
   */
  private TextWatcher etPhoneTextWatcher;

  private View btnSendView;

  private View etPwdView;

  private TextWatcher etPwdTextWatcher;

  private View tvPasswordLoginView;

  private View tvResetPasswordView;

  private View tvSwitchEnvironmentView;

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException that quotes this description when the
    // layout lacks the id, so a missing view fails at binding time rather than on first use.
    view = Utils.findRequiredView(source, R.id.et_login_phone, "field 'etPhone' and method 'onPhoneTextChange'");
    target.etPhone = Utils.castView(view, R.id.et_login_phone, "field 'etPhone'", AutoEditText.class);
    etPhoneView = view;
    etPhoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPhoneTextChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etPhoneTextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'clickEvent'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    btnSendView = view;
    // DebouncingOnClickListener ignores clicks that follow an accepted one until its re-enable is
    // posted on the main thread, so a rapid double tap reaches clickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    // The password field uses the same onPhoneTextChange handler as the phone field, so one method
    // sees edits from both inputs.
    view = Utils.findRequiredView(source, R.id.et_login_password, "field 'etPwd' and method 'onPhoneTextChange'");
    target.etPwd = Utils.castView(view, R.id.et_login_password, "field 'etPwd'", AutoEditText.class);
    etPwdView = view;
    etPwdTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPhoneTextChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etPwdTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_passwd_login, "field 'tvPasswordLogin' and method 'clickEvent'");
    target.tvPasswordLogin = Utils.castView(view, R.id.tv_passwd_login, "field 'tvPasswordLogin'", TextView.class);
    tvPasswordLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset_password, "field 'tvResetPassword' and method 'clickEvent'");
    target.tvResetPassword = Utils.castView(view, R.id.tv_reset_password, "field 'tvResetPassword'", TextView.class);
    tvResetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    // This container is bound as a field only and gets no listener, so no view reference is kept
    // for it here.
    target.llEnvironmentRoot = Utils.findRequiredViewAsType(source, R.id.ll_environment_root, "field 'llEnvironmentRoot'", LinearLayout.class);
    // The reverse case: this link gets a click listener but no activity field, so only this class
    // holds it.
    view = Utils.findRequiredView(source, R.id.tv_switch_environment, "method 'clickEvent'");
    tvSwitchEnvironmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are cleared first; the listener removal below still works because this
    // class kept its own view references.
    target.etPhone = null;
    target.btnSend = null;
    target.etPwd = null;
    target.tvPasswordLogin = null;
    target.tvResetPassword = null;
    target.llEnvironmentRoot = null;

    ((TextView) etPhoneView).removeTextChangedListener(etPhoneTextWatcher);
    etPhoneTextWatcher = null;
    etPhoneView = null;
    // The anonymous listeners hold the activity through the constructor's target parameter, so
    // clearing them releases it.
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    ((TextView) etPwdView).removeTextChangedListener(etPwdTextWatcher);
    etPwdTextWatcher = null;
    etPwdView = null;
    tvPasswordLoginView.setOnClickListener(null);
    tvPasswordLoginView = null;
    tvResetPasswordView.setOnClickListener(null);
    tvResetPasswordView = null;
    tvSwitchEnvironmentView.setOnClickListener(null);
    tvSwitchEnvironmentView = null;
  }
}
