package com.beltenor.xzccparent.ui.conedu;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

/**
 * Connects ConEduTestActivity's bound fields and its submit click to the inflated layout, then
 * undoes both. The constructor assigns five views to the activity's fields and routes btn_study
 * clicks through a debouncing listener to eventClick. btnStudyView keeps that view after the
 * fields are cleared so unbind can remove the listener. unbind may run once; a second call throws.
 */
public class ConEduTestActivity_ViewBinding implements Unbinder {
    private ConEduTestActivity target;
    /**
     * Held separately because unbind nulls the activity's btn_study field before it detaches the
     * click listener.
     */
    private View btnStudyView;

    public ConEduTestActivity_ViewBinding(final ConEduTestActivity conEduTestActivity, View view) {
        this.target = conEduTestActivity;
        conEduTestActivity.ll_list = Utils.findRequiredViewAsType(view, R.id.ll_list, "field 'll_list'", LinearLayout.class);
        conEduTestActivity.tv_tip = Utils.findRequiredViewAsType(view, R.id.tv_tip, "field 'tv_tip'", TextView.class);
        // The description names both the field and the click method, so a missing id reports which
        // binding needed it.
        View findRequiredView = Utils.findRequiredView(view, R.id.btn_study, "field 'btn_study' and method 'eventClick'");
        conEduTestActivity.btn_study = Utils.castView(findRequiredView, R.id.btn_study, "field 'btn_study'", Button.class);
        this.btnStudyView = findRequiredView;
        // The debouncing listener filters rapid repeated clicks before they reach eventClick,
        // which applies its own 1000 ms check as well.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                conEduTestActivity.eventClick(view);
            }
        });
        conEduTestActivity.nsv_root = Utils.findRequiredViewAsType(view, R.id.nsv_root, "field 'nsv_root'", NestedScrollView.class);
        conEduTestActivity.fl_empty_02 = Utils.findRequiredViewAsType(view, R.id.fl_empty_02, "field 'fl_empty_02'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ConEduTestActivity conEduTestActivity = this.target;
        if (conEduTestActivity != null) {
            this.target = null;
            conEduTestActivity.ll_list = null;
            conEduTestActivity.tv_tip = null;
            conEduTestActivity.btn_study = null;
            conEduTestActivity.nsv_root = null;
            conEduTestActivity.fl_empty_02 = null;
            // Detaching the listener stops the button from holding the activity through the
            // anonymous listener after unbinding.
            this.btnStudyView.setOnClickListener(null);
            this.btnStudyView = null;
            return;
        }
        // Reached only when unbind is called after the bindings were already cleared.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
