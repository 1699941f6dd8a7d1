/*
 * Assigns CampQuestionActivity's csw_view from the source view by id and requires a CampSwitchView
 * there; unbind clears it and the stored target, and throws if it is called again.
 */
package com.beltenor.xzccparent.ui.me;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.widget.CampSwitchView;

public class CampQuestionActivity_ViewBinding implements Unbinder {
    private CampQuestionActivity target;

    public CampQuestionActivity_ViewBinding(CampQuestionActivity target, View source) {
        this.target = target;

        target.csw_view = Utils.findRequiredViewAsType(source, R.id.csw_view, "field 'csw_view'", CampSwitchView.class);
    }

    @Override
    public void unbind() {
        CampQuestionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.csw_view = null;
    }
}
