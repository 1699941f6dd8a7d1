/*
 * Connects RoomDetailActivity's annotated fields and click handler to the views of its layout, and
 * undoes this on unbind. The constructor looks up each required view and stores the member grid,
 * switch and search label in the activity. Debouncing listeners route taps on the search label and
 * tv_toushu to clickEvent. unbind clears the same fields and listeners and may run only once.
 */
package com.beltenor.xzccparent.ui.im;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

public class RoomDetailActivity_ViewBinding implements Unbinder {
    private RoomDetailActivity target;

    private View viewSearchMsg;
    private View viewTouShu;

    public RoomDetailActivity_ViewBinding(final RoomDetailActivity target, View source) {
        this.target = target;

        View view;
        // These are required lookups, so a layout without one of these ids fails here rather than
        // later.
        target.rvMember = Utils.findRequiredViewAsType(source, R.id.rv_room_member, "field 'rvMember'", RecyclerView.class);
        target.sbDisturb = Utils.findRequiredViewAsType(source, R.id.sb_disturb, "field 'sbDisturb'", Switch.class);
        view = Utils.findRequiredView(source, R.id.tv_search_msg, "field 'tvSearchMsg' and method 'clickEvent'");
        target.tvSearchMsg = Utils.castView(view, R.id.tv_search_msg, "field 'tvSearchMsg'", TextView.class);
        // Kept only so unbind can detach its listener.
        viewSearchMsg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_toushu, "method 'clickEvent'");
        viewTouShu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RoomDetailActivity target = this.target;
        // A second unbind throws because target was already set to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvMember = null;
        target.sbDisturb = null;
        target.tvSearchMsg = null;

        viewSearchMsg.setOnClickListener(null);
        viewSearchMsg = null;
        viewTouShu.setOnClickListener(null);
        viewTouShu = null;
    }
}
