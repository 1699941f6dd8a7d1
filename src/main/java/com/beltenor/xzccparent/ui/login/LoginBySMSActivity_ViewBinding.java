/*
 * Connects a LoginBySMSActivity to its layout. The code input forwards text changes to
 * onPhoneTextChange, and the login button and countdown label send clicks to clickEvent. The phone
 * label and toolbar are only stored in the activity's fields. References to the listened-to views
 * and the code watcher stay here, so unbind can remove those exact listeners; unbind may run only
 * once.
 */
package com.beltenor.xzccparent.ui.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.ui.base.BaseToolBar;
import com.beltenor.xzccparent.widget.WordInputView;

public class LoginBySMSActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, whose null check makes a second unbind throw
   * IllegalStateException.
   */
  private LoginBySMSActivity target;

  private View wivSmsView;

  private TextWatcher wivSmsTextWatcher;

  private View btnLoginView;

  private View tvTimeView;

  public LoginBySMSActivity_ViewBinding(LoginBySMSActivity target, View source) {
    this.target = target;

    View view;
    // This description becomes part of the IllegalStateException raised when the layout has no
    // view with this id.
    view = Utils.findRequiredView(source, R.id.wiv_sms, "field 'wivSms' and method 'onPhoneTextChange'");
    target.wivSms = Utils.castView(view, R.id.wiv_sms, "field 'wivSms'", WordInputView.class);
    wivSmsView = view;
    // Only onTextChanged is forwarded, so the activity's handler runs during each edit with that
    // change's start, before and count values.
    wivSmsTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(wivSmsTextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'clickEvent'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    // Bound by type alone with no listener, so unbind only has to clear the activity field for it.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_login_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'clickEvent'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    tvTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.btbToolbar = Utils.findRequiredViewAsType(source, R.id.btb_toolbar, "field 'btbToolbar'", BaseToolBar.class);
  }

  @Override
  public void unbind() {
    LoginBySMSActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wivSms = null;
    target.btnLogin = null;
    target.tvPhone = null;
    target.tvTime = null;
    target.btbToolbar = null;

    ((TextView) wivSmsView).removeTextChangedListener(wivSmsTextWatcher);
    wivSmsTextWatcher = null;
    wivSmsView = null;
    // The anonymous click listeners hold the activity through the constructor's target parameter,
    // so removing them releases it.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
  }
}
