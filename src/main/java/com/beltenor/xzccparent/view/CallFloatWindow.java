/*
 * Keeps at most one floating overlay icon for the current RTC call, shown after the user leaves
 * the call screen, with all state held in shared static fields. refreshFloat is the entry point: a
 * live call gets a ticking duration. Otherwise showCallFloat checks the session and either shows a
 * waiting label or asks the server whether a call can be rejoined. createFloatView builds and adds
 * the view once until hideFloat removes it and resets every field. The show methods store the
 * context that a tap later uses to reopen the call screen.
 */
package com.beltenor.xzccparent.view;

import app.api.ChatManager;
import app.api.LiveCallApi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.rtc.CallRouter;
import app.rtc.RtcManager;

import com.google.gson.reflect.TypeToken;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.message.CallStartMessage;
import com.beltenor.xzccparent.model.bean.CallingBean;
import com.beltenor.xzccparent.model.live.VoIPAction;

import java.util.Timer;

import app.util.AppLog;
import app.util.AppUtils;
import app.util.DensityUtil;
import app.util.GsonUtil;
import util.SpUtils;
import app.util.ToastUtil;

import prefs.PrefKey;

/**
 * 全局的通话悬浮图标，用户退出通话界面后显示，点击后返回通话界面
 *
 */
@SuppressWarnings("deprecation")
public class CallFloatWindow {

  /**
   * Set in createFloatView and reused by hideFloat to remove the views it added.
   */
  private static WindowManager windowManager;

  /**
   * Guards createFloatView so only one icon exists; cleared by hideFloat.
   */
  private static Boolean floatShown = false; // 记录是否已经创建悬浮图标
  private static Timer timer;

  /**
   * Master switch checked by refreshFloat, showCallFloat and showRejoinState; when false they hide
   * the icon instead of showing it.
   */
  public static Boolean enabled = true;

  /**
   * Context stored by the show methods and used by onFloatClick to start the call screen and show
   * the toast.
   */
  private static Context context;
  private static View floatView;
  /**
   * Current label view; startTimeUpdates compares its own view against this to know when its loop
   * is stale.
   */
  private static TextView timeView = null;

  private static FrameLayout overlayView = null;

  public static void showCallFloat(final Context context) {
    if (!enabled) {
      hideFloat();
      return;
    }
    // Without a session there is nothing to show or rejoin.
    if ((RtcManager.getInstance().getRtcSession() == null)) {
      return;
    }
    String callType = RtcManager.getInstance().getRtcSession().getCallType();
    if (isInCall()) {
      //已经在通话中了，不用展示浮窗
    } else {
      AppLog.info("cyc1111 前状态：" + RtcManager.getInstance().getRtcSession().getActionType());
      // Incoming call not yet answered: show the waiting label.
      if (RtcManager.getInstance().getRtcSession().getActionType() == VoIPAction.ACTION_INCOMING) {
        //等待接听状态
        showWaitingFloat(context);
      } else if (TextUtils.equals(callType, "call_type_default_voip")) {
        //如果没有呼叫了，可能需要重新加入

        LiveCallApi.getCalling(new ChatManager.UserInfoCallback<CallingBean>() {
          @Override
          public void success(CallingBean bean) {
            // A non-null bean means the server still reports an active call; a null bean or a
            // failed request removes the icon.
            if (bean != null) {
              //有正在通话中的
              if (!isInCall()) {
                // The last stored call-start message, kept as JSON in preferences, is used to age
                // the reported call; when no message with the same callId is parsed, the age check
                // is skipped.
                String json = (String) SpUtils.get(BaseApp.getContext(),
                    PrefKey.CALL_TIME_SAMPLE.name(), "");
                CallStartMessage sendMsg = GsonUtil.getInstance().fromJsonType(json,
                    new TypeToken<CallStartMessage>() {
                    }.getType());
                //相同 callId 的通话消息
                if (sendMsg != null
                    && TextUtils.equals(sendMsg.getCallId(), bean.getCallId())) {
                  // One day in milliseconds is 24 × 60 × 60 × 1000 = 86,400,000. A matching
                  // message whose destruct time lies further in the past than this stops the
                  // rejoin, so no icon is shown.
                  long limitInterval = 24 * 60 * 60 * 1000;
                  //超出一天不再处理
                  if ((System.currentTimeMillis() - sendMsg.getDestructTime())
                      > limitInterval) {
                    AppLog.info("callId:" + bean.getCallId() + "当前通过超过一天，不予处理。");
                    return;
                  }
                }
                // Marks the session as a call-back on the reported callId so a tap on the rejoin
                // icon reopens that call.
                RtcManager.getInstance().getRtcSession().setCallId(bean.getCallId());
                RtcManager.getInstance().getRtcSession().setActionType(VoIPAction.ACTION_CALL_BACK);
                showRejoinState(context);
              }
            } else {
              CallFloatWindow.hideFloat();
            }
            AppLog.info("cyc1111 状态：" + RtcManager.getInstance().getRtcSession().getActionType());
          }

          @Override
          public void fail(String error) {
            CallFloatWindow.hideFloat();
          }
        });

      } else if (TextUtils.equals(callType, "call_type_individual_voip")) {
        //单人通话不显示浮窗
      }
    }

  }

  private static WindowManager.LayoutParams createLayoutParams(Context context) {
    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

    // API 26 and above require TYPE_APPLICATION_OVERLAY for app overlays; older versions use
    // TYPE_PHONE.
    layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            : WindowManager.LayoutParams.TYPE_PHONE;
    // Not focusable, so key input and the back button keep going to the app underneath.
    layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    layoutParams.format = PixelFormat.TRANSLUCENT;
    layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    layoutParams.gravity = Gravity.CENTER;
    // With centre gravity, x is an offset from the centre, so a full screen width pushes the icon
    // toward the right edge.
    layoutParams.x = context.getResources().getDisplayMetrics().widthPixels;
    layoutParams.y = 0;

    return layoutParams;
  }

  /**
   * The value is treated as whole seconds by the formatter in startTimeUpdates.
   */
  private static long getCallDuration() {
    //通话时长（秒）
    long activeTime = RtcManager.getInstance().getRtcSession().getActiveTime();
    return activeTime;
  }

  public static void hideFloat() {

    try {
      // Removal failures are caught separately so the references below are still cleared and the
      // next show builds a fresh view.
      if (floatView != null) {
        try {
          windowManager.removeView(floatView);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      floatView = null;

      if (overlayView != null) {
        windowManager.removeView(overlayView);
      }

      overlayView = null;

      if (timer != null) {
        timer.cancel();
        timer = null;
      }

      // Resetting the flag lets createFloatView build a new view, and clearing timeView ends any
      // running time loop on its next tick.
      floatShown = false;

      floatView = null;

      timeView = null;

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  public static void disableFloat(){
    // Disabling first makes later refreshFloat or showCallFloat calls hide rather than show.
    CallFloatWindow.setEnabled(false);
    CallFloatWindow.hideFloat();
  }

  @SuppressLint("ClickableViewAccessibility")
  private static boolean createFloatView(Context context) {
    // Returns true without work if an icon already exists; otherwise it claims the flag before
    // building, so a repeat call does not add a second view.
    if (floatShown)
      return true;
    else
      floatShown = true;
    windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    final WindowManager.LayoutParams layoutParams = createLayoutParams(context);
    floatView = LayoutInflater.from(context).inflate(R.layout.ali_voip_float_box, null);

    // This listener consumes every event, so it handles both drag and tap itself.
    floatView.setOnTouchListener(new View.OnTouchListener() {
      boolean dragStarted = false;
      int startX, startY;
      float downX, downY;

      @Override
      public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();

        // The position at the start of a gesture is recorded only while no drag is registered,
        // giving the reference point for the tap check.
        if (!dragStarted) {
          startX = layoutParams.x;
          startY = layoutParams.y;
        }

        if (action == MotionEvent.ACTION_DOWN) {
          downX = x;
          downY = y;
        } else if (action == MotionEvent.ACTION_MOVE) {
          // The view follows a third of the finger's offset from the down point: a 30-pixel move
          // shifts it by 10 pixels, and a 29-pixel move by 9 after integer division.
          layoutParams.x += (int) (x - downX) / 3;
          layoutParams.y += (int) (y - downY) / 3;
          dragStarted = true;
          if (floatView != null) {
            windowManager.updateViewLayout(floatView, layoutParams);
          }
        } else if (action == MotionEvent.ACTION_UP) {
          int currentX = layoutParams.x;
          int currentY = layoutParams.y;
          // A release within 20 pixels of the start position on both axes counts as a tap; a
          // larger move just ends the drag.
          if (Math.abs(startX - currentX) <= 20 && Math.abs(startY - currentY) <= 20) {
            onFloatClick(v);
          } else {
            dragStarted = false;
          }

        }

        return true;
      }

    });

    try {
      // The view is added unless both activity checks report the call screens on top, in which
      // case the icon is removed again.
      if (AppUtils.isTopActivity(context,
          "com.beltenor.xzccparent.rtc.voip.VoipActivity") && AppUtils.isTopActivity(context,
          "com.beltenor.xzccparent.ui.im.voip.MultiCallActivity")) {
        hideFloat();
      } else {
        windowManager.addView(floatView, layoutParams);
      }
    } catch (Exception e1) {
      e1.printStackTrace();
    }

    // Runs even when the view was not added, so the label and audio icon are set on the inflated
    // view either way.
    timeView = (TextView) floatView.findViewById(R.id.rc_voip_time);
    ImageView typeView = (ImageView) floatView.findViewById(R.id.rc_voip_media_type);
    typeView.setImageResource(R.drawable.voip_float_audio);

    return false;
  }

  private static boolean isInCall() {
    return RtcManager.getInstance().isVoipOnline();
  }

  @SuppressLint("ClickableViewAccessibility")
  public static void onFloatClick(View v) {
    // Taps within 1000 ms of the previous one show a toast instead of starting the call screen
    // again.
    if (!DensityUtil.isFastClick(v, 1000L)) {
      //点击返回接听页面
      CallRouter.startCall(context, RtcManager.getInstance().getRtcSession().getCallId());
    } else {
      ToastUtil.showToast(context, "正在启动,请勿重复点击");
    }

  }

  public static void setEnabled(boolean enabled) {
    CallFloatWindow.enabled = enabled;
  }

  /**
   * Posts a self-repeating one-second task on the main thread that writes the call duration into
   * the label.
   */
  private static void startTimeUpdates(TextView textView) {
    Handler handler = new Handler(Looper.getMainLooper());
    handler.post(new Runnable() {
      @Override
      public void run() {
        // Stops when the call is no longer live or when hideFloat or a rebuild has replaced or
        // cleared the label, so a stale loop never writes to an old view.
        if (!isInCall() || textView != timeView) {
          handler.removeCallbacks(this);
          return;
        }

        long duration = getCallDuration();
        // At or over an hour it shows h:mm:ss, so 3725 seconds gives 1:02:05; below an hour it
        // shows mm:ss, so 125 gives 02:05.
        if (duration >= 3600) {
          // 显示时分秒
          long hours = duration / 3600;
          long minutes = (duration % 3600) / 60;
          long seconds = duration % 60;
          String timeString = String.format("%d:%02d:%02d", hours, minutes, seconds);
          textView.setText(timeString);
          textView.setVisibility(View.VISIBLE);
        } else {
          // 显示分秒
          long minutes = (duration % 3600) / 60;
          long seconds = duration % 60;
          String timeString = String.format("%02d:%02d", minutes, seconds);
          textView.setText(timeString);
          textView.setVisibility(View.VISIBLE);
        }

        handler.postDelayed(this, 1000);
      }
    });
  }


  public static void refreshFloat(Context context) {
    if (!enabled) {
      hideFloat();
      return;
    }

    // A live call gets the ticking timer; otherwise the session state decides between the waiting
    // label, a rejoin check or no icon.
    if (RtcManager.getInstance().isVoipOnline()) {
      CallFloatWindow.showInCallFloat(context);
    } else {
      CallFloatWindow.showCallFloat(context);
    }
  }

  private static void showRejoinState(Context ctx) {
    context = ctx;
    if (!enabled) {
      hideFloat();
      return;
    }

    createFloatView(ctx);

    // floatShown is false here when createFloatView removed the icon again because the call
    // screens were on top.
    if (!floatShown)
      return;

    if (timeView != null) {
      timeView.setVisibility(View.VISIBLE);
      // Replaces the time text with the rejoin label; no timer is started in this state.
      timeView.setText("重新加入");
      AppLog.info("callFloat:重新加入" + floatShown);
    }
  }


  /**
   * Unlike the rejoin path this does not check enabled; refreshFloat checks it before calling.
   */
  private static void showInCallFloat(Context ctx) {
    context = ctx;
    createFloatView(ctx);
    if (timeView != null) {
      timeView.setVisibility(View.VISIBLE);
      startTimeUpdates(timeView);
    }
  }

  public static void showWaitingFloat(Context ctx) {
    context = ctx;
    createFloatView(ctx);
    if (timeView != null) {
      // Static waiting label; no timer runs until refreshFloat sees a live call.
      timeView.setText("等待接听");
    }
  }

}
