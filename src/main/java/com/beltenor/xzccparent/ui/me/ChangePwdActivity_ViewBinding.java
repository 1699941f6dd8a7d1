/*
 * Connects ChangePwdActivity to its layout. It assigns tvPhone and the three AutoEditText fields,
 * and attaches to each password field a TextWatcher that forwards onTextChanged to
 * onPhoneTextChange. It also sets a debouncing click listener on the forget-password view that
 * calls eventClick. The views and watchers are kept in fields so that unbind detaches exactly the
 * listeners it added. unbind may run only once.
 */
package com.beltenor.xzccparent.ui.me;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.view.AutoEditText;

public class ChangePwdActivity_ViewBinding implements Unbinder {
    private ChangePwdActivity target;

    /**
     * Each view is stored together with its watcher, so unbind removes the same watcher instance
     * that was added.
     */
    private View oldPwdView;
    private TextWatcher oldPwdWatcher;
    private View newPwdView;
    private TextWatcher newPwdWatcher;
    private View checkPwdView;
    private TextWatcher checkPwdWatcher;
    private View forgetPwdView;

    public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
        this.target = target;

        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        View view;
        // Looked up as a plain View first so one reference can take the listener and also be cast
        // for the field; the description text names both uses for the missing-view error.
        view = Utils.findRequiredView(source, R.id.et_old_pwd, "field 'etOldPwd' and method 'onPhoneTextChange'");
        target.etOldPwd = Utils.castView(view, R.id.et_old_pwd, "field 'etOldPwd'", AutoEditText.class);
        oldPwdView = view;
        // Only onTextChanged forwards, which matches the TEXT_CHANGED callback declared on the
        // target method; the before and after callbacks do nothing.
        oldPwdWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onPhoneTextChange(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(oldPwdWatcher);
        // Same pattern as the old-password field, with its own watcher instance.
        view = Utils.findRequiredView(source, R.id.et_new_pwd, "field 'etNewPwd' and method 'onPhoneTextChange'");
        target.etNewPwd = Utils.castView(view, R.id.et_new_pwd, "field 'etNewPwd'", AutoEditText.class);
        newPwdView = view;
        newPwdWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onPhoneTextChange(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(newPwdWatcher);
        // The confirmation field gets a third watcher, so a change in any of the three fields
        // re-evaluates the button.
        view = Utils.findRequiredView(source, R.id.et_check_new_pwd, "field 'etCheckNewPwd' and method 'onPhoneTextChange'");
        target.etCheckNewPwd = Utils.castView(view, R.id.et_check_new_pwd, "field 'etCheckNewPwd'", AutoEditText.class);
        checkPwdView = view;
        checkPwdWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onPhoneTextChange(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(checkPwdWatcher);
        view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'eventClick'");
        forgetPwdView = view;
        // DebouncingOnClickListener suppresses further clicks until the main thread re-enables it,
        // so a quick double tap calls eventClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.eventClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ChangePwdActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before anything else so a repeated call fails at the check above.
        this.target = null;

        target.tvPhone = null;
        target.etOldPwd = null;
        target.etNewPwd = null;
        target.etCheckNewPwd = null;

        ((TextView) oldPwdView).removeTextChangedListener(oldPwdWatcher);
        // Each watcher is removed from its view before the references are dropped, so the fields
        // stop calling into the released activity.
        oldPwdWatcher = null;
        oldPwdView = null;
        ((TextView) newPwdView).removeTextChangedListener(newPwdWatcher);
        newPwdWatcher = null;
        newPwdView = null;
        ((TextView) checkPwdView).removeTextChangedListener(checkPwdWatcher);
        checkPwdWatcher = null;
        checkPwdView = null;
        // Removing the click listener drops the anonymous listener that holds the target.
        forgetPwdView.setOnClickListener(null);
        forgetPwdView = null;
    }
}
