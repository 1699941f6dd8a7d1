/*
 * Connects a live-room screen's view fields and click handling to its inflated layout. The
 * constructor looks up each required view by id, stores it into the target's fields, and routes
 * the clicks of six views to the target's clickEvent. unbind must be called once, after
 * construction, to drop those references and listeners. A second call to unbind throws.
 */
package com.beltenor.xzccparent.rtc.live;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.widget.FadingRecyclerView;
import com.beltenor.xzccparent.widget.NotifyTipView;

/**
 * The six View fields keep the clickable views so that unbind can detach their listeners. This
 * includes the close button, which has no field on the target.
 */
public class BaseLiveActivity_ViewBinding implements Unbinder {
    private BaseLiveActivity target;

    private View viewBottomConnect;

    private View viewCamera;

    private View viewLiveRoomMsg;

    private View viewMike;

    private View viewDownMic;

    private View viewClose;

    /**
     * Runs on the UI thread. Each findRequired* call throws if the id is missing from source or
     * has the wrong type, so a layout lacking any of these views fails here.
     */
    @UiThread
    public BaseLiveActivity_ViewBinding(final BaseLiveActivity target, View source) {
        this.target = target;

        // Reused holder for each clickable view between lookup, cast and listener setup.
        View view;
        target.frvChatList = Utils.findRequiredViewAsType(source, R.id.frv_chat_list, "field 'frvChatList'", FadingRecyclerView.class);
        target.rvVideoGrid = Utils.findRequiredViewAsType(source, R.id.rv_video_grid, "field 'rvVideoGrid'", RecyclerView.class);
        target.llInput = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'llInput'", LinearLayout.class);
        target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", Button.class);
        target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
        target.userInfoBar = Utils.findRequiredViewAsType(source, R.id.cl_user_info_bar, "field 'userInfoBar'", ConstraintLayout.class);
        // Clickable views are found as plain Views first, then cast for the field. This lets the
        // same reference both fill the target field and receive the listener.
        view = Utils.findRequiredView(source, R.id.iv_live_room_msg, "field 'ivMsg' and method 'clickEvent'");
        target.ivMsg = Utils.castView(view, R.id.iv_live_room_msg, "field 'ivMsg'", ImageView.class);
        viewLiveRoomMsg = view;
        // DebouncingOnClickListener drops rapid repeat clicks before calling doClick. All six
        // listeners forward to the same target.clickEvent, so that method has to tell the buttons
        // apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_bottom_connect, "field 'ivConnect' and method 'clickEvent'");
        target.ivConnect = Utils.castView(view, R.id.iv_bottom_connect, "field 'ivConnect'", ImageView.class);
        viewBottomConnect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_mike, "field 'ivMike' and method 'clickEvent'");
        target.ivMike = Utils.castView(view, R.id.iv_mike, "field 'ivMike'", ImageView.class);
        viewMike = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_camera, "field 'ivCamera' and method 'clickEvent'");
        target.ivCamera = Utils.castView(view, R.id.iv_camera, "field 'ivCamera'", ImageView.class);
        viewCamera = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });
        target.mvAvatar = Utils.findRequiredViewAsType(source, R.id.mv_user_avatar, "field 'mvAvatar'", ImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvRoomNum = Utils.findRequiredViewAsType(source, R.id.tv_room_num, "field 'tvRoomNum'", TextView.class);
        // Bound as a plain View with no type cast, so any view class at that id is accepted.
        target.connectPointer = Utils.findRequiredView(source, R.id.v_connect_pointer, "field 'connectPointer'");
        target.ctlRootView = Utils.findRequiredViewAsType(source, R.id.ctl_root_view, "field 'ctlRootView'", ConstraintLayout.class);
        target.tipView = Utils.findRequiredViewAsType(source, R.id.ntv_tip, "field 'tipView'", NotifyTipView.class);
        target.llEndLive = Utils.findRequiredViewAsType(source, R.id.end_live, "field 'llEndLive'", LinearLayout.class);
        target.sfvSurfaceView = Utils.findRequiredViewAsType(source, R.id.sfv_alivc_view, "field 'sfvSurfaceView'", SurfaceView.class);
        target.ivLiveDefaultBg = Utils.findRequiredViewAsType(source, R.id.iv_live_default_bg, "field 'ivLiveDefaultBg'", ImageView.class);
        target.txCloudVideoView = Utils.findRequiredViewAsType(source, R.id.tcvv_livc_view, "field 'txCloudVideoView'", TXCloudVideoView.class);
        view = Utils.findRequiredView(source, R.id.tv_down_mic, "field 'tvDownMic' and method 'clickEvent'");
        target.tvDownMic = Utils.castView(view, R.id.tv_down_mic, "field 'tvDownMic'", TextView.class);
        viewDownMic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });
        // The close button only gets a listener. viewClose is the sole reference, kept for unbind.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'clickEvent'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });
    }

    /**
     * The null check guards against a second call, which throws IllegalStateException instead of
     * silently running twice.
     */
    @Override
    @CallSuper
    public void unbind() {
        BaseLiveActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing this.target first means a repeated call reaches the throw above, even if a
        // later step in this method fails.
        this.target = null;

        // Nulling the target's view fields lets the view tree be released while the target object
        // lives on.
        target.frvChatList = null;
        target.rvVideoGrid = null;
        target.llInput = null;
        target.btnSend = null;
        target.etInput = null;
        target.userInfoBar = null;
        target.ivMsg = null;
        target.ivConnect = null;
        target.ivMike = null;
        target.ivCamera = null;
        target.mvAvatar = null;
        target.tvUserName = null;
        target.tvRoomNum = null;
        target.connectPointer = null;
        target.ctlRootView = null;
        target.tipView = null;
        target.llEndLive = null;
        target.sfvSurfaceView = null;
        target.ivLiveDefaultBg = null;
        target.txCloudVideoView = null;
        target.tvDownMic = null;

        // Each anonymous listener captures target. Removing the listeners stops the views from
        // keeping the target reachable after unbinding.
        viewLiveRoomMsg.setOnClickListener(null);
        viewLiveRoomMsg = null;
        viewBottomConnect.setOnClickListener(null);
        viewBottomConnect = null;
        viewMike.setOnClickListener(null);
        viewMike = null;
        viewCamera.setOnClickListener(null);
        viewCamera = null;
        viewDownMic.setOnClickListener(null);
        viewDownMic = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
