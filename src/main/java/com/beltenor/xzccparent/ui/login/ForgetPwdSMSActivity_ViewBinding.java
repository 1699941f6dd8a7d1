/*
 * Binds ForgetPwdSMSActivity's phone label, countdown text and code input, and sends clicks on the
 * countdown text to clickEvent through a debouncing listener. Only tvTime gets a listener, so it
 * is the only view kept for unbind. unbind clears all three target fields and throws if it is
 * called twice.
 */
package com.beltenor.xzccparent.ui.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.widget.WordInputView;

public class ForgetPwdSMSActivity_ViewBinding implements Unbinder {
    private ForgetPwdSMSActivity target;

    private View tvTimeView;

    public ForgetPwdSMSActivity_ViewBinding(final ForgetPwdSMSActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType looks up and casts in one step. It is used for the views that
        // have no bound method.
        target.tvLoginPhone = Utils.findRequiredViewAsType(source, R.id.tv_login_phone, "field 'tvLoginPhone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'clickEvent'");
        target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
        tvTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickEvent(clicked);
            }
        });
        target.wivSms = Utils.findRequiredViewAsType(source, R.id.wiv_sms, "field 'wivSms'", WordInputView.class);
    }


    @Override
    public void unbind() {
        ForgetPwdSMSActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.tvLoginPhone = null;
        target.tvTime = null;
        target.wivSms = null;

        tvTimeView.setOnClickListener(null);
        tvTimeView = null;
    }
}
