/*
 * Connects SearchMsgActivity's three annotated views and its cancel handler to the layout, and
 * undoes this on unbind. The constructor finds each required view and routes cancel-button taps to
 * clickEvent through a debouncing listener. unbind sets the fields to null, detaches that
 * listener, and throws if called a second time.
 */
package com.beltenor.xzccparent.ui.im;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.view.AutoEditText;

public class SearchMsgActivity_ViewBinding implements Unbinder {
    private SearchMsgActivity target;

    private View viewCancel;

    public SearchMsgActivity_ViewBinding(final SearchMsgActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups fail at once if the layout lacks an id or the view has the wrong type.
        target.rvMsgList = Utils.findRequiredViewAsType(source, R.id.rv_contacts, "field 'rvMsgList'", RecyclerView.class);
        target.aetSearchInput = Utils.findRequiredViewAsType(source, R.id.aet_search_input, "field 'aetSearchInput'", AutoEditText.class);
        target.tvSearchTip = Utils.findRequiredViewAsType(source, R.id.tv_search_result_tip, "field 'tvSearchTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'clickEvent'");
        // Stored only so unbind can detach the listener.
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SearchMsgActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Set to null before the fields, so a repeated unbind hits the check above.
        this.target = null;

        target.rvMsgList = null;
        target.aetSearchInput = null;
        target.tvSearchTip = null;

        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
