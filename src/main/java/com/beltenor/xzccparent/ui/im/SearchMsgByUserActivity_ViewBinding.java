/*
 * Connects SearchMsgByUserActivity to its layout. The constructor looks up rv_list in the source
 * view and stores it in rvList, failing if the view is missing or of another type. unbind clears
 * that field and the activity reference, and a second call throws IllegalStateException.
 */
package com.beltenor.xzccparent.ui.im;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

public class SearchMsgByUserActivity_ViewBinding implements Unbinder {
    private SearchMsgByUserActivity activity;

    public SearchMsgByUserActivity_ViewBinding(SearchMsgByUserActivity activity, View source) {
        this.activity = activity;

        activity.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SearchMsgByUserActivity activity = this.activity;
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        activity.rvList = null;
    }
}
