/*
 * Base screen for real-time call activities. In onCreate it sets the subclass layout, keeps the
 * screen on and shows over the lock screen, and registers itself as an IM message listener. It
 * also turns off the call float window and requests audio, camera and storage permissions if any
 * is missing, then calls initData. onDestroy removes the listener, restores the float window and
 * releases the loading dialog. A subclass-set loading dialog is shown and hidden through a
 * main-thread handler, so a show cancels a pending dismiss. IM connection status arrives as
 * EventBus events and can force a logout.
 */
package com.beltenor.xzccparent.rtc;

import app.api.ChatManager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.baselib.view.LoadingDialog;
import com.beltenor.xzccparent.view.CallFloatWindow;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.ReceivedProfile;

import app.util.ToastUtil;
import app.util.AppLog;
import app.util.LoginHelper;
import app.util.DialogHelper;

import event.EventMessage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permission.PermissionChecker;

public abstract class BaseRtcActivity extends AppCompatActivity implements RongIMClient.OnReceiveMessageListener {
    /**
     * Null here and set by subclasses. The show and dismiss helpers do nothing while it is null.
     */
    protected LoadingDialog loadingDialog;
    /**
     * Must match the list in RtcPermissionHelper, because onCreate checks this list while the
     * helper requests its own.
     */
    private final static String[] requiredPermissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Last IM status taken from an event with code 10101; null until one arrives.
     */
    public RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus;
    /**
     * Uses the main looper, so the delayed dismiss runs on the UI thread whatever thread calls it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    private PowerManager.WakeLock wakeLock;

    public BaseRtcActivity getSelf() {
        return this;
    }

    public void requestRtcPermissions() {
        DialogHelper.showPermissionsDeniedDialog(this, requiredPermissions);
    }

    protected void onPermissionsGranted() {
    }

    /**
     * Kept as a single instance so that removeCallbacks cancels exactly this pending dismiss.
     */
    private final Runnable pendingDismiss = new Runnable() {
        @Override
        public void run() {
            AppLog.info("showComplete");
            loadingDialog.dismiss();
        }
    };

    /**
     * Dismisses 200 ms later rather than at once, and does nothing if no dialog is set.
     * showLoading or onDestroy cancels a dismiss that is still pending.
     */
    public void dismissLoadingDelayed() {
        if (loadingDialog != null) {
            // Removing first makes a repeat call restart the 200 ms wait instead of queuing a
            // second dismiss. Calls at 0 ms and 150 ms give one dismiss at 350 ms.
            handler.removeCallbacks(pendingDismiss);
            handler.postDelayed(pendingDismiss, 200);
        }
    }

    public void showLoading() {
        if (loadingDialog != null) {
            // Cancels any pending dismiss, so a show right after dismissLoadingDelayed is not
            // hidden 200 ms later.
            handler.removeCallbacks(pendingDismiss);
            loadingDialog.show();
        }
    }

    public void openAppSettings() {
        DialogHelper.showPermissionDeniedDialog(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void imConnectStatus(EventMessage<RongIMClient.ConnectionStatusListener.ConnectionStatus> event) {
        // Only code 10101 carries IM status; other codes leave connectionStatus unchanged. A kick
        // by another client shows a toast and logs out, an unconnected state only shows a toast,
        // and other statuses are just recorded.
        if (event.getCode() == 10101) {
            switch (event.getData()) {
                case KICKED_OFFLINE_BY_OTHER_CLIENT:
                    ToastUtil.showCenterToast(this, "IM在其他设备登录了，请重新登录");
                    LoginHelper.logout(this);
                    break;
                case UNCONNECTED:
                    ToastUtil.showCenterToast(this, "IM连接失败，请保持网络通常");
                    break;
            }
            connectionStatus = event.getData();
        }
    }

    @SuppressLint("InvalidWakeLockTag")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate and setContentView, because window features cannot be
        // requested once content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        getWindow().getDecorView().setKeepScreenOn(true);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        boolean isScreenOn = pm.isScreenOn();
        // When the screen is off, a wake lock that causes wakeup is taken and released at once.
        // The reference is kept, so onResume acquires it again and onPause releases it.
        if (!isScreenOn) {
            // 屏幕关闭时点亮屏幕
            wakeLock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK, "bright");
            wakeLock.acquire();
            wakeLock.release();
        }
        // Paired with removeReceiveListener in onDestroy.
        ChatManager.getInstance().addReceiveListener(this);
        CallFloatWindow.disableFloat();
        // When all permissions are already held, onPermissionsGranted is not called from here.
        // Otherwise the helper's request comes back through onRequestPermissionsResult with code
        // 15.
        if (!PermissionChecker.hasSelfPermissions(this, requiredPermissions)) {
            RtcPermissionHelper.requestPermissionsIfNeeded(this);
        }
        // Runs right after the permission request starts, so initData cannot assume the
        // permissions are granted.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getWindow().getDecorView().setKeepScreenOn(false);
        ChatManager.getInstance().removeReceiveListener(this);
        if (loadingDialog != null) {
            handler.removeCallbacks(pendingDismiss);
            loadingDialog.release();
        }
        // Re-enables the float window that onCreate turned off. It refreshes it with the
        // application context because this activity is being destroyed.
        CallFloatWindow.setEnabled(true);
        CallFloatWindow.refreshFloat(BaseApp.getContext());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent, so later getIntent calls see the newest launch data, not the one
        // from creation.
        setIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (wakeLock != null) {
            wakeLock.release();
        }
    }

    @Override
    public boolean onReceived(Message message, ReceivedProfile receivedProfile) {
        // Delegates to the interface's default method. Subclasses override it to act on incoming
        // messages.
        return RongIMClient.OnReceiveMessageListener.super.onReceived(message, receivedProfile);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        RtcPermissionHelper.handlePermissionResult(this, requestCode, grantResults);
        // The helper handles code 15. A code above 16 with any denied result shows the denied
        // dialog, and other codes up to 16 get nothing here.
        if (requestCode > 16 && !PermissionChecker.verifyPermissions(grantResults)) {
            DialogHelper.showPermissionDeniedDialog(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (wakeLock != null) {
            wakeLock.acquire();
        }
    }

    /**
     * Layout resource that onCreate sets before initData runs.
     */
    public abstract int getLayoutId();

    public abstract void initData();
}
