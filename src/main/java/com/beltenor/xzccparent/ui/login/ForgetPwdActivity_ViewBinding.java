/*
 * Binds ForgetPwdActivity's phone field and send button. Each text change of the field goes to
 * onPhoneTextChange and each send click goes to eventClick. The text watcher is kept in a field so
 * that unbind can remove exactly that instance. unbind also clears the target's view fields and
 * the button's listener, and throws if it is called twice.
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

public class ForgetPwdActivity_ViewBinding implements Unbinder {
    private ForgetPwdActivity target;

    private View etPhoneView;
    private TextWatcher phoneTextWatcher;
    private View btnSendView;

    public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.et_phone, "field 'etPhone' and method 'onPhoneTextChange'");
        target.etPhone = Utils.castView(view, R.id.et_phone, "field 'etPhone'", AutoEditText.class);
        etPhoneView = view;
        // Only onTextChanged forwards. The before and after callbacks do nothing, which matches
        // the TEXT_CHANGED callback the activity asks for.
        phoneTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                target.onPhoneTextChange(text, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        ((TextView) view).addTextChangedListener(phoneTextWatcher);
        // The button's clicks go through a debouncing listener to eventClick.
        view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'eventClick'");
        target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
        btnSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.eventClick(clicked);
            }
        });
    }


    @Override
    public void unbind() {
        ForgetPwdActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.etPhone = null;
        target.btnSend = null;
        ((TextView) etPhoneView).removeTextChangedListener(phoneTextWatcher);
        // The watcher is removed just above before its reference is dropped, because removal needs
        // the same instance that was added.
        phoneTextWatcher = null;
        etPhoneView = null;
        btnSendView.setOnClickListener(null);
        btnSendView = null;
    }
}
