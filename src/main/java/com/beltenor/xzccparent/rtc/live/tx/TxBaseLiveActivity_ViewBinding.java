/*
 * Binds the views of a TxBaseLiveActivity layout to the activity's fields, wires their click
 * handlers, and undoes both on unbind. The constructor looks up each view by resource id in the
 * source view and casts it to the field's declared type. ButterKnife's Utils throws if a required
 * id is missing or has the wrong type, so a layout change that drops one of these ids fails at
 * bind time. Eight clickable views all route to the single target.clickEvent, which must tell them
 * apart by the view passed in. References to those eight views are kept here only so unbind can
 * detach their listeners. The constructor must run before unbind, and unbind may run only once.
 */
package com.beltenor.xzccparent.rtc.live.tx;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.widget.FadingRecyclerView;
import com.beltenor.xzccparent.widget.NotifyTipView;

public class TxBaseLiveActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a second unbind call is detected.
     */
    private TxBaseLiveActivity target;

    /**
     * Clickable views kept so unbind can remove their listeners; they mirror the activity fields
     * but are separate references.
     */
    private View ivMsgView;
    private View ivConnectView;
    private View ivMikeView;
    private View ivCameraView;
    private View ctlRootView;
    private View tvDownMicView;
    private View tvChatView;
    private View ivCloseView;

    public TxBaseLiveActivity_ViewBinding(TxBaseLiveActivity target, View source) {
        this.target = target;

        // The quoted text only names the field in the exception message thrown when the view is
        // missing or not of the given class; it has no effect when binding succeeds.
        target.frvChatList = Utils.findRequiredViewAsType(source, R.id.frv_chat_list, "field 'frvChatList'", FadingRecyclerView.class);
        target.rvVideoGrid = Utils.findRequiredViewAsType(source, R.id.rv_video_grid, "field 'rvVideoGrid'", RecyclerView.class);
        target.llInput = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'llInput'", LinearLayout.class);
        target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", Button.class);
        target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
        target.userInfoBar = Utils.findRequiredViewAsType(source, R.id.cl_user_info_bar, "field 'userInfoBar'", ConstraintLayout.class);

        // Reused for each clickable view: the view is found once, cast into the activity field,
        // remembered in this binding, then given a listener.
        View view;

        view = Utils.findRequiredView(source, R.id.iv_live_room_msg, "field 'ivMsg' and method 'clickEvent'");
        target.ivMsg = Utils.castView(view, R.id.iv_live_room_msg, "field 'ivMsg'", ImageView.class);
        ivMsgView = view;
        // ButterKnife's debouncing listener drops clicks that arrive too quickly after a previous
        // one, so rapid taps do not run clickEvent repeatedly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_bottom_connect, "field 'ivConnect' and method 'clickEvent'");
        target.ivConnect = Utils.castView(view, R.id.iv_bottom_connect, "field 'ivConnect'", ImageView.class);
        ivConnectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_mike, "field 'ivMike' and method 'clickEvent'");
        target.ivMike = Utils.castView(view, R.id.iv_mike, "field 'ivMike'", ImageView.class);
        ivMikeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_camera, "field 'ivCamera' and method 'clickEvent'");
        target.ivCamera = Utils.castView(view, R.id.iv_camera, "field 'ivCamera'", ImageView.class);
        ivCameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });

        target.mvAvatar = Utils.findRequiredViewAsType(source, R.id.mv_user_avatar, "field 'mvAvatar'", ImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvRoomNum = Utils.findRequiredViewAsType(source, R.id.tv_room_num, "field 'tvRoomNum'", TextView.class);
        // Bound as a plain View with no cast, so any view type under this id is accepted.
        target.connectPointer = Utils.findRequiredView(source, R.id.v_connect_pointer, "field 'connectPointer'");

        // The root layout is clickable too, so taps on empty areas also reach clickEvent, with the
        // root as the argument.
        view = Utils.findRequiredView(source, R.id.ctl_root_view, "field 'ctlRootView' and method 'clickEvent'");
        target.ctlRootView = Utils.castView(view, R.id.ctl_root_view, "field 'ctlRootView'", ConstraintLayout.class);
        ctlRootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });

        target.tipView = Utils.findRequiredViewAsType(source, R.id.ntv_tip, "field 'tipView'", NotifyTipView.class);
        target.llEndLive = Utils.findRequiredViewAsType(source, R.id.end_live, "field 'llEndLive'", LinearLayout.class);
        target.txCloudVideoView = Utils.findRequiredViewAsType(source, R.id.tcvv_livc_view, "field 'txCloudVideoView'", TXCloudVideoView.class);
        target.sfvSurfaceView = Utils.findRequiredViewAsType(source, R.id.sfv_alivc_view, "field 'sfvSurfaceView'", SurfaceView.class);

        view = Utils.findRequiredView(source, R.id.tv_down_mic, "field 'tvDownMic' and method 'clickEvent'");
        target.tvDownMic = Utils.castView(view, R.id.tv_down_mic, "field 'tvDownMic'", TextView.class);
        tvDownMicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_chat, "field 'tvChat' and method 'clickEvent'");
        target.tvChat = Utils.castView(view, R.id.tv_chat, "field 'tvChat'", TextView.class);
        tvChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });

        // The close button is bound only for its click; no activity field receives it, so
        // ivCloseView is the only reference held to it.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'clickEvent'");
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });
    }

    @Override
    public void unbind() {
        TxBaseLiveActivity target = this.target;
        // A null target means unbind already ran; a second call throws instead of being ignored.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The field is cleared before teardown so that any later call finds null and throws above.
        this.target = null;

        // After these assignments, any code in the activity that reads these view fields sees
        // null, so such code must not run after unbind.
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
        target.txCloudVideoView = null;
        target.sfvSurfaceView = null;
        target.tvDownMic = null;
        target.tvChat = null;

        // Each anonymous listener captures the target activity, so it is removed before the
        // reference is dropped; otherwise the view would keep the activity reachable.
        ivMsgView.setOnClickListener(null);
        ivMsgView = null;
        ivConnectView.setOnClickListener(null);
        ivConnectView = null;
        ivMikeView.setOnClickListener(null);
        ivMikeView = null;
        ivCameraView.setOnClickListener(null);
        ivCameraView = null;
        ctlRootView.setOnClickListener(null);
        ctlRootView = null;
        tvDownMicView.setOnClickListener(null);
        tvDownMicView = null;
        tvChatView.setOnClickListener(null);
        tvChatView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
    }
}
