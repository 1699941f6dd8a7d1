/*
 * Gives every screen a shared lifecycle. onCreate reconnects instant messaging when the launch
 * intent or restored state calls for it, and sets the layout chosen through useCustomLayout and
 * getContentViewId, optionally under a skeleton placeholder. It then injects routing, registers on
 * EventBus, binds views, records the activity with ActivityManager2 and calls init. init wires the
 * toolbar, window, dialogs and fling detector, adds the floating audio bar and audio service only
 * for a logged-in user, and ends with the subclass hook initData2. onDestroy undoes the binding,
 * player, pending dismiss, dialog and bus registration.
 */
package com.beltenor.xzccparent.ui.base;

import app.api.ActionUserManager;
import app.api.ChatManager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import app.audio.AudioPlayerManager;
import app.audio.FloatAudioBar;
import app.ui.util.SkeletonKt;
import com.faltenreich.skeletonlayout.Skeleton;
import app.util.ActivityManager2;
import app.util.AppLog;
import app.util.ChatAdapter;
import app.util.DensityUtil2;
import app.util.LoginHelper;
import util.SpUtils;
import app.util.ToastUtil;

import com.beltenor.xzccparent.view.CommentDialog;
import com.beltenor.baselib.view.LoadingDialog;
import com.beltenor.xzccparent.view.SatisfactionDialog;
import com.beltenor.xzccparent.view.audioplayer.service.AudioPlayerService;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.List;

import router.Router;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import event.EventMessage;

import ui.ids.StatusBarUtils;

/**
 * <p>
 * activity base controller，子Activity只需要继承它，并重写需要的生命周期方法
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Static, so all activities share it. Callbacks are removed by Runnable identity, so one
     * activity's removeCallbacks only cancels its own pendingDismiss.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    protected String tagName = BaseActivity.class.getSimpleName();
    protected LoadingDialog loadingDialog;
    /**
     * Holds the most recent delayed dismiss from dismissLoading, so showLoading and onDestroy can
     * cancel it; null until the first dismiss.
     */
    private Runnable pendingDismiss;

    protected FloatAudioBar playerHelper;
    protected boolean bindAudioEnabled = true;
    /**
     * Filled in by AudioServiceConnection once the bind completes. It stays null for logged-out
     * users or when bindAudioEnabled is false.
     */
    private AudioPlayerService audioPlayerService;
    protected BaseToolBar toolBar;
    /**
     * Non-null only after bindAudioService has run, which onDestroy uses to decide whether to
     * unbind.
     */
    private AudioServiceConnection serviceConnection;
    GestureDetector gestureDetector;
    private View contentView;
    private Skeleton skeleton;
    /**
     * Wall-clock time of the last markPause, in milliseconds; delayHideLoading subtracts the time
     * elapsed since then from getDelayMillis.
     */
    private long lastPauseTime = 0;

    /**
     * 简单的页面跳转
     */
    public static void startPage(Context ctx, Class cla) {
        Intent intent = new Intent(ctx, cla);
        ctx.startActivity(intent);
    }


    /**
     * 绑定后台音频服务
     */
    private void bindAudioService() {
        Intent i = new Intent(this, AudioPlayerService.class);
        // 每次初始化service
        serviceConnection = new AudioServiceConnection();
        // BIND_AUTO_CREATE starts the service if it is not running; the binding lasts until
        // onDestroy unbinds this connection.
        bindService(i, serviceConnection, BIND_AUTO_CREATE);

    }

    /**
     * Last status received through imConnectStatus; null until such an event arrives.
     */
    public RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus;


    /**
     * IM 连接
     */
    private void connectImIfNeeded(Bundle savedInstanceState) {
        // Connects when the launch URI carries isFromPush=true, when it carries isFromPush=false
        // and the client is UNCONNECTED, or when the activity is recreated and the client is not
        // CONNECTED. For example, a link with isFromPush=false while already connected does
        // nothing, and a plain launch without saved state never connects here.
        Intent intent = getIntent();
        Uri uri = null;
        if (intent != null) {
            uri = intent.getData();
        }
        String isFromPush = null;
        if (uri != null) {
            isFromPush = uri.getQueryParameter("isFromPush");
        }
        boolean isPushTrue = isFromPush != null && isFromPush.equals("true");
        boolean isPushFalse = isFromPush != null && isFromPush.equals("false");
        // && binds tighter than ||, so each line of this condition is one complete case.
        if (isPushTrue
                || isPushFalse && RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.UNCONNECTED)
                || savedInstanceState != null && !RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            // An empty stored token skips the connect. connect is given no callback, so its
            // outcome is not handled here.
            String token = (String) SpUtils.get(getHostActivity(), ChatManager.KEY_IM_TOKEN, "");
            if (!TextUtils.isEmpty(token))
                RongIM.connect(token, null);
        }
    }


    /**
     * 初始化 Toolbar
     */
    private void setupToolBar() {
        try {
            // Takes the first toolbar found in the window's view tree; if none is found, toolBar
            // stays null.
            List<View> viewList = ChatAdapter.findToolBarViews(getWindow().getDecorView());
            if (null != viewList && viewList.size() > 0) {
                toolBar = (BaseToolBar) viewList.get(0);
                if (null != toolBar) {
                    toolBar.setTitle(getTitle().toString());
                    // Replaces the toolbar's default back handler, so pressing back removes this
                    // very activity from ActivityManager2 rather than whichever one it reports as
                    // current.
                    toolBar.setLeftEvent(new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityManager2.getInstance().removeActivity(BaseActivity.this);
                        }
                    });
                }

            }
            //非自定义topbar需要在这里进行显示
            if (null == getCustomToolBarView()) {
                setStatusIcons();
            }

        } catch (Exception e) {
            // Any failure while setting up the toolbar is logged and swallowed, so the rest of
            // init still runs.
            AppLog.errorWithTag(BaseToolBar.class.getName(), e.getMessage());
        }
    }


    /**
     * 设置导航栏透明
     */
    protected void setupWindow() {
        // Subclasses opt out by overriding isStatusBarTransparent. The navigation bar is only made
        // transparent on API 30 and later.
        if (!isStatusBarTransparent()) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
        }
    }

    private void setupGestureDetector() {
        // Every fling with both events first goes to the onFlingEvent hook. A fling slower than
        // 2000 px/s vertically is ignored. A mostly vertical upward fling hides the floating bar;
        // a downward one shows it only at 4000 px/s or more and while media is loaded. For
        // example, a downward fling at 3000 px/s passes the first check but not the second, so the
        // bar stays as it is. Mostly horizontal flings fall through to the default handler.
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Either motion event can be null, and the distance checks below need both.
                if (null == e1 || null == e2) {
                    return super.onFling(e1, e2, velocityX, velocityY);
                }
                try {
                    onFlingEvent(e1, e2, velocityX, velocityY);
                    float x1 = e1.getX();
                    float x2 = e2.getX();
                    float y1 = e1.getY();
                    float y2 = e2.getY();
                    if (Math.abs(velocityY) < 2000) {
                        return false;
                    }
                    if (Math.abs(y1 - y2) > Math.abs(x1 - x2)) {
                        if (y1 > y2) {
                            if (isPlayerEnabled() && null != playerHelper) {
                                // 上
                                playerHelper.hideView();
                            }

                        } else if (y2 > y1) {
                            // 下
                            if (Math.abs(velocityY) < 4000) {
                                return false;
                            }
                            if (isPlayerEnabled() && null != playerHelper && null != AudioPlayerManager.getInstance().getCurrentMedia()) {
                                if (null != AudioPlayerManager.getInstance().getCurrentMedia()) {
                                    playerHelper.showView();
                                }
                            }

                        }
                        // Mostly vertical flings always report unhandled here, whether or not the
                        // bar changed.
                        return false;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return super.onFling(e1, e2, velocityX, velocityY);

            }
        });
    }


    protected void onFlingEvent(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // Every touch feeds the fling detector before normal dispatch. If either throws, the
            // exception is printed and the touch is reported as consumed.
            gestureDetector.onTouchEvent(ev);
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }


    /**
     * 设置状态栏字体
     */
    public void setStatusIcons() {

        // setupToolBar calls this only when no custom toolbar view is supplied.
        StatusBarUtils.setLightMode(this);
        StatusBarUtils.setTransparent(this);

    }


    public View getCustomToolBarView() {
        return null;
    }

    @Override
    public void finish() {
        // The floating bar is detached as the activity finishes; its release waits for onDestroy.
        super.finish();
        if (null != playerHelper) {
            playerHelper.detachView();
        }
    }

    /**
     * 是否使用自定义的布局的情况
     */
    public boolean useCustomLayout() {
        return false;
    }

    protected boolean isStatusBarTransparent() {
        return true;
    }

    public BaseActivity getSelf() {
        return BaseActivity.this;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void imConnectStatus(EventMessage<RongIMClient.ConnectionStatusListener.ConnectionStatus> event) {

        // Only events with code 10101 are handled. Being signed in on another device logs the user
        // out, and an UNCONNECTED status only shows a toast. Every status of such an event is
        // stored in connectionStatus.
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

    /**
     * 页面初始化
     */
    protected void init() {
        // The toolbar and window are set up before the custom toolbar padding. initViews creates
        // the dialogs before subclasses need them, and initData2 runs last so subclasses see a
        // fully set up page.
        setupToolBar();
        setupWindow();
        if (getCustomToolBarView() != null) {
            StatusBarUtils.setTranslucentForView(this, null);

            // The translucent status bar lets content draw beneath it, so the custom toolbar is
            // padded down by the status bar height.
            getCustomToolBarView().setPadding(0, DensityUtil2.getStatusBarHeight(this), 0, 0);
        }
        initViews();
        setupGestureDetector();
        if (LoginHelper.isLoggedIn()) {
            initPlayer();
            if (bindAudioEnabled) {
                bindAudioService();
            }
        }
        initData2();
    }

    public BaseActivity getHostActivity() {
        return BaseActivity.this;
    }

    /**
     * 播放条初始化
     */
    protected void initPlayer() {
        // Creates the floating audio bar anchored at the bottom with zero offsets.
        playerHelper = FloatAudioBar.create()
                .init(this, 0, Gravity.BOTTOM)
                .setPosition(0, 0, true);
    }

    /**
     * Defaults to false, which keeps the fling show and hide and the onStart restore off until a
     * subclass returns true.
     */
    public boolean isPlayerEnabled() {
        return false;
    }

    public abstract void initData2();

    public abstract int getLayoutId();


    @Subscribe(threadMode = ThreadMode.POSTING)
    public void mainEvent(EventMessage event) {
        // Code 10011 runs a login check and posts a logout to the main thread, since POSTING mode
        // delivers on whichever thread posted the event. Cancelling delivery, which EventBus only
        // allows in POSTING mode, keeps later subscribers, such as other open activities, from
        // handling the same event.
        if (event.getCode() == 10011) {
            LoginHelper.checkLogin(BaseActivity.this);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    LoginHelper.logout(BaseActivity.this.getHostActivity());
                }
            });
            try {
                EventBus.getDefault().cancelEventDelivery(event);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 初始化基础组件
     */
    protected void initViews() {
        //加载提示框
        loadingDialog = new LoadingDialog.Builder(this).create();

//        打字提示框
        commentDialog = new CommentDialog();

//        满意度弹窗
        satisfactionDialog = new SatisfactionDialog();
    }

    @Override
    public void onBackPressed() {
        // Removes the activity from ActivityManager2 before the default back handling.
        ActivityManager2.getInstance().removeActivity(this);
        super.onBackPressed();
    }


    /**
     * -1 means no content id. With a custom layout, the skeleton then covers the whole inflated
     * layout.
     */
    public int getContentViewId() {
        return -1;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the layout is set, using only the intent and the saved state.
        connectImIfNeeded(savedInstanceState);
        // A custom layout with a content id puts the skeleton over that child, and one without
        // covers the inflated root. Otherwise no skeleton is created, and markPause and
        // delayHideLoading do nothing.
        if (useCustomLayout()) {
            if (getContentViewId() != -1) {
                setContentView(getLayoutId());
                View skeletonTarget = findViewById(getContentViewId());
                skeleton = SkeletonKt.createDefaultSkeleton(skeletonTarget);
            } else {
                // Inflating with no parent drops the root's XML layout parameters; setContentView
                // then gives the view full-size parameters.
                contentView = getLayoutInflater().inflate(getLayoutId(), null);
                setContentView(contentView);
                skeleton = SkeletonKt.createDefaultSkeleton(contentView);
            }
        } else {
            setContentView(getLayoutId());
        }
        Router.getInstance().inject(this);
        // EventBus throws when an object registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ButterKnife.bind(this);
        ActivityManager2.getInstance().addActivity(this);
        // init comes after the layout and ButterKnife, so every bound view and the toolbar exist
        // when it runs.
        this.init();
    }

    public int getDelayMillis() {
        return 0;
    }

    /**
     * 保存当前时间
     */
    public void markPause() {
        // Does nothing without a skeleton; otherwise it records the time and covers the content
        // with the placeholder.
        if (skeleton != null) {
            lastPauseTime = System.currentTimeMillis();
            skeleton.showSkeleton();
        }
    }

    /**
     * 延迟隐藏loading
     */
    public void delayHideLoading() {
        if (skeleton != null)
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    skeleton.showOriginal();
                }
            }, getDelayMillis() - (System.currentTimeMillis() - lastPauseTime));

    }

    /**
     * 隐藏视图
     */
    public void dismissLoading() {

        if (null != loadingDialog) {
            // The dismiss runs 400 ms later; showLoading or onDestroy cancels it while it is still
            // pending.
            mainHandler.removeCallbacks(pendingDismiss);
            pendingDismiss = new Runnable() {
                @Override
                public void run() {
                    AppLog.info("showComplete");
                    loadingDialog.dismiss();
                }

            };
            mainHandler.postDelayed(pendingDismiss, 400);
        }
    }

    /**
     * 显示视图
     */
    public void showLoading() {
        if (null != loadingDialog) {
            // Cancels a dismiss that is still pending, so a show within 400 ms of dismissLoading
            // keeps the dialog visible.
            mainHandler.removeCallbacks(pendingDismiss);
            loadingDialog.show();
        }
    }

    protected CommentDialog commentDialog;
    protected SatisfactionDialog satisfactionDialog;

    @Override
    protected void onDestroy() {
        // Unbinds only when bindAudioService ran for this instance.
        if (null != serviceConnection) {
            unbindService(serviceConnection);
        }
        if (playerHelper != null) {
            playerHelper.release();
        }
        // Drops a dismiss still queued on the shared handler, so it does not run against the
        // released dialog below.
        mainHandler.removeCallbacks(pendingDismiss);
        if (loadingDialog != null) {
            loadingDialog.release();
        }
        // Unregistered before super.onDestroy, so no further event is delivered to a destroyed
        // activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // ActionUserManager is notified on every resume of any screen built on this class.
        ActionUserManager.getInstance().actionUserAwaken();
    }


    @Override
    protected void onStart() {
        super.onStart();


        if (playerHelper != null && isPlayerEnabled()) {
            // The bar's visibility is restored only when the subclass enables the player.
            playerHelper.restoreVisibility();
        }
    }


    /**
     * 音频服务
     */
    private class AudioServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            AppLog.infoWithTag(tagName, "bind_connected_audioPlayerService");
            // The cast fails unless AudioPlayerService returns its AudioBinder from onBind.
            AudioPlayerService.AudioBinder binder = (AudioPlayerService.AudioBinder) iBinder;
            audioPlayerService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            AppLog.infoWithTag(tagName, "disconnected_audioPlayerService");
        }
    }


}
