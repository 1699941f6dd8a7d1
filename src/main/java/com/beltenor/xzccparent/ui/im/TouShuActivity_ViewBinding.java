/*
 * Wires TouShuActivity's btn_ok to clickEvent through ButterKnife's DebouncingOnClickListener,
 * which drops clicks that follow too closely. The button view is kept so that unbind can remove
 * its listener; unbind throws IllegalStateException if called twice.
 */
package com.beltenor.xzccparent.ui.im;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

public class TouShuActivity_ViewBinding implements Unbinder {
    private TouShuActivity activity;

    private View btnOkView;

    public TouShuActivity_ViewBinding(TouShuActivity activity, View source) {
        this.activity = activity;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_ok, "method 'clickEvent'");
        btnOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.clickEvent(v);
            }
        });
    }

    @Override
    public void unbind() {
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        // Only the click listener needs clearing here, because no view fields of the activity were
        // bound.
        activity = null;

        btnOkView.setOnClickListener(null);
        btnOkView = null;
    }
}
