/*
 * Binds the live room screen's views from a root view into the activity's fields, and routes
 * clicks on five views to the activity's clickEvent method. The constructor looks up each view by
 * id and casts it to the expected widget type. It keeps its own references to the clickable views
 * so that unbind() can later detach their listeners. unbind() clears every field it set on the
 * target, then removes those listeners, and can succeed only once per binding.
 */
package com.beltenor.xzccparent.ui.live.fragment;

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

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.widget.FadingRecyclerView;
import com.beltenor.xzccparent.widget.NotifyTipView;

public class AliBaseLiveRoomActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a null here marks the binding as already cleared.
   */
  private AliBaseLiveRoomActivity target;

  private View msgView;

  private View connectView;

  private View mikeView;

  private View cameraView;

  /**
   * The close button has no field on the target, so this is the only reference through which its
   * listener can be removed.
   */
  private View closeView;

  /**
   * Every lookup is required: a missing id or a wrong widget type throws during binding, and the
   * quoted text names the field or method in the error.
   */
  @UiThread
  public AliBaseLiveRoomActivity_ViewBinding(final AliBaseLiveRoomActivity target, View source) {
    this.target = target;

    View view;
    target.frvChatList = Utils.findRequiredViewAsType(source, R.id.frv_chat_list, "field 'frvChatList'", FadingRecyclerView.class);
    target.rvVideoGrid = Utils.findRequiredViewAsType(source, R.id.rv_video_grid, "field 'rvVideoGrid'", RecyclerView.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.userInfoBar = Utils.findRequiredViewAsType(source, R.id.cl_user_info_bar, "field 'userInfoBar'", ConstraintLayout.class);
    // Views that have both a field and a click handler are looked up once as a plain View and then
    // cast for the field, so the field and the listener share the same instance.
    view = Utils.findRequiredView(source, R.id.iv_live_room_msg, "field 'ivMsg' and method 'clickEvent'");
    target.ivMsg = Utils.castView(view, R.id.iv_live_room_msg, "field 'ivMsg'", ImageView.class);
    msgView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a fast double tap reaches
    // clickEvent only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bottom_connect, "field 'ivConnect' and method 'clickEvent'");
    target.ivConnect = Utils.castView(view, R.id.iv_bottom_connect, "field 'ivConnect'", ImageView.class);
    connectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mike, "field 'ivMike' and method 'clickEvent'");
    target.ivMike = Utils.castView(view, R.id.iv_mike, "field 'ivMike'", ImageView.class);
    mikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera, "field 'ivCamera' and method 'clickEvent'");
    target.ivCamera = Utils.castView(view, R.id.iv_camera, "field 'ivCamera'", ImageView.class);
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    target.mvAvatar = Utils.findRequiredViewAsType(source, R.id.mv_user_avatar, "field 'mvAvatar'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvRoomNum = Utils.findRequiredViewAsType(source, R.id.tv_room_num, "field 'tvRoomNum'", TextView.class);
    // connectPointer asks for no widget type and is kept as a plain View.
    target.connectPointer = Utils.findRequiredView(source, R.id.v_connect_pointer, "field 'connectPointer'");
    target.ctlRootView = Utils.findRequiredViewAsType(source, R.id.ctl_root_view, "field 'ctlRootView'", ConstraintLayout.class);
    target.tipView = Utils.findRequiredViewAsType(source, R.id.ntv_tip, "field 'tipView'", NotifyTipView.class);
    target.llEndLive = Utils.findRequiredViewAsType(source, R.id.end_live, "field 'llEndLive'", LinearLayout.class);
    target.sfvSurfaceView = Utils.findRequiredViewAsType(source, R.id.sfv_alivc_view, "field 'sfvSurfaceView'", SurfaceView.class);
    target.btnRefresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRefresh'", Button.class);
    target.ivLiveDefaultBg = Utils.findRequiredViewAsType(source, R.id.iv_live_default_bg, "field 'ivLiveDefaultBg'", ImageView.class);
    // Only a click handler is attached here; the activity gets no field for this view.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'clickEvent'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AliBaseLiveRoomActivity target = this.target;
    // A second call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later call sees the binding as released.
    this.target = null;

    target.frvChatList = null;
    target.rvVideoGrid = null;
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
    target.btnRefresh = null;
    target.ivLiveDefaultBg = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer hold a path back to the activity.
    msgView.setOnClickListener(null);
    msgView = null;
    connectView.setOnClickListener(null);
    connectView = null;
    mikeView.setOnClickListener(null);
    mikeView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
