/*
 * Binds the list screen's views into fields of a ConEduListActivity and later releases them. The
 * constructor looks up each view by id inside the given root view, checks its type and assigns it
 * straight to the activity's field. unbind sets every one of those fields back to null and drops
 * the target, so a second call throws. The constructor needs the layout to be already inflated
 * into the root view.
 */
package com.beltenor.xzccparent.ui.conedu;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.widget.video.SpeedVideoPlayer;

public class ConEduListActivity_ViewBinding implements Unbinder {
    /**
     * Remembered so unbind knows whose fields to clear; set to null by the first unbind, which is
     * how a repeat call is detected.
     */
    private ConEduListActivity target;

    /**
     * Each lookup fails with the quoted field description if the id is absent from the root view
     * or the view is not of the requested class.
     */
    public ConEduListActivity_ViewBinding(ConEduListActivity conEduListActivity, View view) {
        this.target = conEduListActivity;
        // The field rv_list is filled from the id rv_list2, not rv_list, so renaming that id in
        // the layout means changing this line as well.
        conEduListActivity.rv_list = Utils.findRequiredViewAsType(view, R.id.rv_list2, "field 'rv_list'", RecyclerView.class);
        conEduListActivity.video_player = Utils.findRequiredViewAsType(view, R.id.video_player, "field 'video_player'", SpeedVideoPlayer.class);
        conEduListActivity.rl_voice_player = Utils.findRequiredViewAsType(view, R.id.rl_voice_player, "field 'rl_voice_player'", RelativeLayout.class);
        conEduListActivity.voice_title = Utils.findRequiredViewAsType(view, R.id.voice_title, "field 'voice_title'", TextView.class);
        conEduListActivity.iv_play = Utils.findRequiredViewAsType(view, R.id.iv_play, "field 'iv_play'", ImageView.class);
        conEduListActivity.sb_progress = Utils.findRequiredViewAsType(view, R.id.sb_progress, "field 'sb_progress'", SeekBar.class);
        conEduListActivity.tv_time_start = Utils.findRequiredViewAsType(view, R.id.tv_time_start, "field 'tv_time_start'", TextView.class);
        conEduListActivity.tv_time_end = Utils.findRequiredViewAsType(view, R.id.tv_time_end, "field 'tv_time_end'", TextView.class);
        conEduListActivity.fl_test = Utils.findRequiredViewAsType(view, R.id.fl_test, "field 'fl_test'", FrameLayout.class);
        conEduListActivity.srl_refresh = Utils.findRequiredViewAsType(view, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
        conEduListActivity.fl_empty = Utils.findRequiredViewAsType(view, R.id.fl_empty, "field 'fl_empty'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ConEduListActivity conEduListActivity = this.target;
        if (conEduListActivity != null) {
            // Clearing target before the fields means any later unbind call takes the exception
            // path below instead of clearing twice.
            this.target = null;
            conEduListActivity.rv_list = null;
            conEduListActivity.video_player = null;
            conEduListActivity.rl_voice_player = null;
            conEduListActivity.voice_title = null;
            conEduListActivity.iv_play = null;
            conEduListActivity.sb_progress = null;
            conEduListActivity.tv_time_start = null;
            conEduListActivity.tv_time_end = null;
            conEduListActivity.fl_test = null;
            conEduListActivity.srl_refresh = null;
            conEduListActivity.fl_empty = null;
            return;
        }
        // Reached only when unbind runs after an earlier unbind has already cleared the bindings.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
