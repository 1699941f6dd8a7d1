/*
 * Binds SearchStudyActivity's list, search input and tip views, and routes btn_cancel clicks
 * through a debouncing listener to clickEvent. The cancel view is kept so unbind can remove its
 * listener after nulling the three fields; a second unbind throws IllegalStateException.
 */
package com.beltenor.xzccparent.ui.study;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.view.AutoEditText;

public class SearchStudyActivity_ViewBinding implements Unbinder {
    private SearchStudyActivity target;

    private View cancelView;

    /**
     * target is final because the anonymous click listener below captures it.
     */
    public SearchStudyActivity_ViewBinding(final SearchStudyActivity target, View source) {
        this.target = target;

        View view;

        target.rvMsgList = Utils.findRequiredViewAsType(source, R.id.rv_contacts, "field 'rvMsgList'", RecyclerView.class);
        target.aetSearchInput = Utils.findRequiredViewAsType(source, R.id.aet_search_input, "field 'aetSearchInput'", AutoEditText.class);
        target.tvSearchTip = Utils.findRequiredViewAsType(source, R.id.tv_search_result_tip, "field 'tvSearchTip'", TextView.class);

        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'clickEvent'");
        cancelView = view;
        // DebouncingOnClickListener ignores further clicks until a re-enable task posted to the
        // main thread runs, so a quick double tap calls clickEvent once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickEvent(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        SearchStudyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvMsgList = null;
        target.aetSearchInput = null;
        target.tvSearchTip = null;


        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
