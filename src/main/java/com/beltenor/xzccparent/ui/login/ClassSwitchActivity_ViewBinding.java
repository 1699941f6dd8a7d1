/*
 * Wires ClassSwitchActivity's three views to its fields and routes their clicks to clickEvent,
 * then undoes all of it on unbind. The constructor looks up each required view in source, casts it
 * into the target field, keeps the raw view and sets a debouncing click listener on it. unbind
 * clears the target fields and the listeners and refuses a second call.
 */
package com.beltenor.xzccparent.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

public class ClassSwitchActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; the check there uses this to reject a repeated call.
     */
    private ClassSwitchActivity target;
    private View tvccView;
    private View tvjgView;
    private View btnOkView;

    public ClassSwitchActivity_ViewBinding(final ClassSwitchActivity target, View source) {
        this.target = target;

        View view;
        // The description naming the field and method is used in the error raised when the id is
        // not in the layout.
        view = Utils.findRequiredView(source, R.id.tv_cc, "field 'tvcc' and method 'clickEvent'");
        target.tvcc = Utils.castView(view, R.id.tv_cc, "field 'tvcc'", TextView.class);
        tvccView = view;
        // The debouncing listener filters repeated clicks. All three views forward to the same
        // clickEvent, which branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickEvent(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_jg, "field 'tvjg' and method 'clickEvent'");
        target.tvjg = Utils.castView(view, R.id.tv_jg, "field 'tvjg'", TextView.class);
        tvjgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickEvent(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'clickEvent'");
        target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
        btnOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickEvent(clicked);
            }
        });
    }


    @Override
    public void unbind() {
        // Copied to a local so the target's fields can still be cleared after this.target is set
        // to null.
        ClassSwitchActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.tvcc = null;
        target.tvjg = null;
        target.btnOk = null;

        // The listeners are removed from the kept views so they no longer refer to the activity.
        tvccView.setOnClickListener(null);
        tvccView = null;
        tvjgView.setOnClickListener(null);
        tvjgView = null;
        btnOkView.setOnClickListener(null);
        btnOkView = null;
    }
}
