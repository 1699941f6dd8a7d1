/*
 * Connects the four view fields of ChatCommentActivity to their views in a given root by resource
 * id, then clears them again on unbind.
 */
package com.beltenor.xzccparent.ui.im;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.view.keyboard.SimpleUserdefEmoticonsKeyBoard;

public class ChatCommentActivity_ViewBinding implements Unbinder {
    private ChatCommentActivity target;

    public ChatCommentActivity_ViewBinding(ChatCommentActivity target, View source) {
        this.target = target;

        // Each lookup names its field in the string argument, which ButterKnife uses in the error
        // it raises when the id is missing or the view has another type.
        target.lvChat = Utils.findRequiredViewAsType(source, R.id.lv_chat, "field 'lvChat'", ListView.class);
        target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
        target.ekBar = Utils.findRequiredViewAsType(source, R.id.ek_bar, "field 'ekBar'", SimpleUserdefEmoticonsKeyBoard.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ChatCommentActivity target = this.target;
        // A second unbind throws. target is cleared before the fields, so this binding stops
        // referring to the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvChat = null;
        target.srlRefresh = null;
        target.ekBar = null;
        target.llEmpty = null;
    }
}
