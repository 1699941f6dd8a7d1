/*
 * Connects a ResetPwdActivity to its layout. Both password fields send their text changes to the
 * same onPhoneTextChange handler, and the send button sends clicks to clickEvent. Each watcher and
 * listened-to view is stored here so unbind can detach the exact instances it attached, and unbind
 * can run only once.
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
import com.beltenor.xzccparent.view.AutoEditText;

public class ResetPwdActivity_ViewBinding implements Unbinder {
  private ResetPwdActivity target;

  private View etPwdView;

  /**
   * Each field has its own watcher even though both call the same handler, because
   * removeTextChangedListener needs the instance registered on that particular view.
   */
  private TextWatcher etPwdTextWatcher;

  private View etNewPwdView;

  private TextWatcher etNewPwdTextWatcher;

  private View btnSendView;

  public ResetPwdActivity_ViewBinding(ResetPwdActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_password, "field 'etPwd' and method 'onPhoneTextChange'");
    target.etPwd = Utils.castView(view, R.id.et_password, "field 'etPwd'", AutoEditText.class);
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
    // Bound the same way as the first field; a change in either field makes the activity recheck
    // both.
    view = Utils.findRequiredView(source, R.id.et_new_password, "field 'etNewPwd' and method 'onPhoneTextChange'");
    target.etNewPwd = Utils.castView(view, R.id.et_new_password, "field 'etNewPwd'", AutoEditText.class);
    etNewPwdView = view;
    etNewPwdTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etNewPwdTextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'clickEvent'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    btnSendView = view;
    // DebouncingOnClickListener drops clicks that arrive before its last accepted click is
    // released on the main thread, which limits duplicate reset requests from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ResetPwdActivity target = this.target;
    // Target is read and cleared before anything else, so a repeated unbind throws instead of
    // calling removeTextChangedListener on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPwd = null;
    target.etNewPwd = null;
    target.btnSend = null;

    ((TextView) etPwdView).removeTextChangedListener(etPwdTextWatcher);
    etPwdTextWatcher = null;
    etPwdView = null;
    ((TextView) etNewPwdView).removeTextChangedListener(etNewPwdTextWatcher);
    etNewPwdTextWatcher = null;
    etNewPwdView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
