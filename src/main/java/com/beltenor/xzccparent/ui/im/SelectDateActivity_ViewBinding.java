/*
 * Connects SelectDateActivity to its layout. The constructor looks up cv_date_select and stores it
 * in cvDateSelect, failing if the view is missing or not a CalendarView. unbind clears that field
 * and the activity reference, and throws IllegalStateException if called a second time.
 */
package com.beltenor.xzccparent.ui.im;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.widget.CalendarView;

public class SelectDateActivity_ViewBinding implements Unbinder {
    private SelectDateActivity activity;

    public SelectDateActivity_ViewBinding(SelectDateActivity activity, View source) {
        this.activity = activity;

        activity.cvDateSelect = Utils.findRequiredViewAsType(source, R.id.cv_date_select, "field 'cvDateSelect'", CalendarView.class);
    }

    @Override
    public void unbind() {
        SelectDateActivity activity = this.activity;
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        activity.cvDateSelect = null;
    }
}
