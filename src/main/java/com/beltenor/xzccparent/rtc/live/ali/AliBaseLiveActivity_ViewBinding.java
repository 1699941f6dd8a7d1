/*
 * Connects views from an inflated layout to fields of an AliBaseLiveActivity and sends clicks on
 * eight of them to its clickEvent method, then undoes all of it in unbind. The constructor looks
 * up each view by id in source and casts it to the field's type. For each clickable view it also
 * keeps the raw view in a private field, so unbind can remove the listener later. unbind may run
 * once after construction, and a second call throws IllegalStateException.
 */
package com.beltenor.xzccparent.rtc.live.ali;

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

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.widget.FadingRecyclerView;
import com.beltenor.xzccparent.widget.NotifyTipView;

public class AliBaseLiveActivity_ViewBinding implements Unbinder {

  /**
   * The activity whose fields get filled; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private AliBaseLiveActivity target;

  /**
   * Raw views that carry click listeners, held only so unbind can detach them; closeView has no
   * matching activity field.
   */
  private View msgView;
  private View connectView;
  private View mikeView;
  private View cameraView;
  private View rootView;
  private View downMicView;
  private View chatView;
  private View closeView;

  /**
   * Each required lookup throws IllegalStateException if source has no view with that id or the
   * view is not of the requested type; the quoted description names the field in that error.
   */
  public AliBaseLiveActivity_ViewBinding(AliBaseLiveActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once, cast into the activity field, stored
    // in a private field, then given a listener.
    View view;
    target.frvChatList = Utils.findRequiredViewAsType(source, R.id.frv_chat_list, "field 'frvChatList'", FadingRecyclerView.class);
    target.rvVideoGrid = Utils.findRequiredViewAsType(source, R.id.rv_video_grid, "field 'rvVideoGrid'", RecyclerView.class);
    target.llInput = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'llInput'", LinearLayout.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", Button.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.userInfoBar = Utils.findRequiredViewAsType(source, R.id.cl_user_info_bar, "field 'userInfoBar'", ConstraintLayout.class);
    // The description names both the field and the click method, so a failed lookup points at both
    // bindings.
    view = Utils.findRequiredView(source, R.id.iv_live_room_msg, "field 'ivMsg' and method 'clickEvent'");
    target.ivMsg = Utils.castView(view, R.id.iv_live_room_msg, "field 'ivMsg'", ImageView.class);
    msgView = view;
    // Every listener forwards the clicked view itself, so the single clickEvent handler gets each
    // of the eight views and can branch on which one was tapped; DebouncingOnClickListener filters
    // rapid repeat taps before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickEvent(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bottom_connect, "field 'ivConnect' and method 'clickEvent'");
    target.ivConnect = Utils.castView(view, R.id.iv_bottom_connect, "field 'ivConnect'", ImageView.class);
    connectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickEvent(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mike, "field 'ivMike' and method 'clickEvent'");
    target.ivMike = Utils.castView(view, R.id.iv_mike, "field 'ivMike'", ImageView.class);
    mikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickEvent(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera, "field 'ivCamera' and method 'clickEvent'");
    target.ivCamera = Utils.castView(view, R.id.iv_camera, "field 'ivCamera'", ImageView.class);
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickEvent(clickedView);
      }
    });
    target.mvAvatar = Utils.findRequiredViewAsType(source, R.id.mv_user_avatar, "field 'mvAvatar'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvRoomNum = Utils.findRequiredViewAsType(source, R.id.tv_room_num, "field 'tvRoomNum'", TextView.class);
    // Bound as a plain View with no cast and no click listener.
    target.connectPointer = Utils.findRequiredView(source, R.id.v_connect_pointer, "field 'connectPointer'");
    // The root layout is clickable too, so taps on it also reach clickEvent.
    view = Utils.findRequiredView(source, R.id.ctl_root_view, "field 'ctlRootView' and method 'clickEvent'");
    target.ctlRootView = Utils.castView(view, R.id.ctl_root_view, "field 'ctlRootView'", ConstraintLayout.class);
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickEvent(clickedView);
      }
    });
    target.tipView = Utils.findRequiredViewAsType(source, R.id.ntv_tip, "field 'tipView'", NotifyTipView.class);
    target.llEndLive = Utils.findRequiredViewAsType(source, R.id.end_live, "field 'llEndLive'", LinearLayout.class);
    target.sfvSurfaceView = Utils.findRequiredViewAsType(source, R.id.sfv_alivc_view, "field 'sfvSurfaceView'", SurfaceView.class);
    target.ivLiveDefaultBg = Utils.findRequiredViewAsType(source, R.id.iv_live_default_bg, "field 'ivLiveDefaultBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_down_mic, "field 'tvDownMic' and method 'clickEvent'");
    target.tvDownMic = Utils.castView(view, R.id.tv_down_mic, "field 'tvDownMic'", TextView.class);
    downMicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickEvent(clickedView);
      }
    });
    // The field is named tv_chat in the activity and is used under that name.
    view = Utils.findRequiredView(source, R.id.tv_chat, "field 'tv_chat' and method 'clickEvent'");
    target.tv_chat = Utils.castView(view, R.id.tv_chat, "field 'tv_chat'", TextView.class);
    chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickEvent(clickedView);
      }
    });
    // The close button gets only a listener; the activity has no field for it, so closeView is the
    // only reference kept.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'clickEvent'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickEvent(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the rest of the method can still reach the activity after this.target
    // is cleared.
    AliBaseLiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so activity code must not touch them once
    // bindings are cleared.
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
    target.tvDownMic = null;
    target.tv_chat = null;

    // Removing each listener drops the anonymous listener objects that capture target; every
    // stored view must be non-null here, which holds whenever the constructor completed.
    msgView.setOnClickListener(null);
    msgView = null;
    connectView.setOnClickListener(null);
    connectView = null;
    mikeView.setOnClickListener(null);
    mikeView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
    rootView.setOnClickListener(null);
    rootView = null;
    downMicView.setOnClickListener(null);
    downMicView = null;
    chatView.setOnClickListener(null);
    chatView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
