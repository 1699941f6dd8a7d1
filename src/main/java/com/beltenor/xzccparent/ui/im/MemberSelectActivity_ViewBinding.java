/*
 * Assigns MemberSelectActivity's four bound views from a source view and clears them again on
 * unbind.
 */
package com.beltenor.xzccparent.ui.im;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.widget.SideBar;

public class MemberSelectActivity_ViewBinding implements Unbinder {
    private MemberSelectActivity target;

    /**
     * Each lookup throws if the id is missing from source or the view has another type; the quoted
     * field name appears in that error message.
     */
    public MemberSelectActivity_ViewBinding(MemberSelectActivity target, View source) {
        this.target = target;

        target.etMember = Utils.findRequiredViewAsType(source, R.id.et_member_search, "field 'etMember'", EditText.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'rvList'", RecyclerView.class);
        target.tvPopup = Utils.findRequiredViewAsType(source, R.id.tv_popup_bg, "field 'tvPopup'", TextView.class);
        target.sbBar = Utils.findRequiredViewAsType(source, R.id.sb_sidebar, "field 'sbBar'", SideBar.class);
    }

    @Override
    public void unbind() {
        MemberSelectActivity target = this.target;
        // Calling unbind a second time throws, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etMember = null;
        target.rvList = null;
        target.tvPopup = null;
        target.sbBar = null;
    }
}
