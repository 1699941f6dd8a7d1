/*
 * Screen for recording a short video of up to two minutes with the device camera. A tap on the
 * check button starts recording through VideoRecorder; a second tap, or the end of the countdown,
 * stops it and opens RecordCheckActivity with the file path. setRecordState switches the UI
 * between idle (0) and recording (1) and starts or cancels the countdown, and the check button's
 * selected flag records which mode is shown. The camera preview is built only after
 * onPermissionGranted runs, which also unlocks clickEvent through permissionGranted. onPause stops
 * recording, and onDestroy releases the camera and recorder and re-enables the floating call
 * window.
 */
package com.beltenor.xzccparent.ui.common;

import app.api.VideoRecorder;

import app.util.AppLog;
import app.util.CameraManager;
import app.util.DateUtils;
import app.util.DialogHelper;
import app.util.ToastUtil;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.view.CallFloatWindow;

import java.io.File;

import event.EventMessage;
import ui.ids.StatusBarUtils;

/**
 * @notes: 拍摄小视频
 */
public class RecordVideoActivity extends BaseActivity {
    /**
     * preview root container
     */
    @BindView(R.id.fl_record_root_view)
    FrameLayout flRecordView;

    /**
     * switch camera
     */
    @BindView(R.id.iv_switch)
    ImageView ivSwitch;

    /**
     * start / stop recording
     */
    @BindView(R.id.iv_check)
    ImageView ivCheck;

    /**
     * back
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * record tip
     */
    @BindView(R.id.tv_record_tip)
    TextView tvTip;

    /**
     * countdown tv view
     */
    @BindView(R.id.tv_countdown)
    TextView tvCountDown;

    /**
     * countdown root view
     */
    @BindView(R.id.ll_countdown_root)
    LinearLayout llCountDownRoot;

    /**
     * the surface view
     */
    SurfaceView surfaceView;

    /**
     * camera ID
     */
    private int cameraId = 0;

    /**
     * whether record the video or not
     * 0 -- 未录制
     * 1 -- 录制中
     */
    private int recordState = 0;

    /**
     * 权限是否被同意
     */
    private boolean permissionGranted = false;

    /**
     * CountDownTimer
     */
    private CountDownTimer countDownTimer;

    /**
     * delayed runnable that creates the countdown timer
     */
    private Runnable countDownStarter;


    /**
     * start to countDown
     */
    private void startCountDown() {
        // Clear any pending starter and running timer first, so a repeated start never leaves two
        // countdowns updating the same label.
        mainHandler.removeCallbacks(countDownStarter);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        tvCountDown.setText("02:00");

        // The real timer is created only one second later. The runnable is kept in
        // countDownStarter so cancelCountDown can remove it before it fires.
        mainHandler.postDelayed(countDownStarter = new Runnable() {
            @Override
            public void run() {
                //2分钟录制倒计时
                countDownTimer = new CountDownTimer(120 * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Roughly once per second this rewrites the label with the remaining time.
                        // The log line formats millisUntilFinished on its own.
                        tvCountDown.setText(DateUtils.formatClock(20L + millisUntilFinished));
                        AppLog.info("mil:" + millisUntilFinished + "-sec:" + DateUtils.formatClock(millisUntilFinished));
                    }

                    @Override
                    public void onFinish() {
                        // When the 120 000 ms run out, recording stops just as a second tap on the
                        // check button would: an existing file opens the review screen, a missing
                        // one shows a toast, and the UI returns to idle. An exception is only
                        // printed, and the UI then keeps its recording look.
                        try {
                            String recordedPath = VideoRecorder.getInstance().stopRecording();
                            File file = new File(recordedPath);
                            if (file.exists()) {
                               RecordCheckActivity.start(getHostActivity(), recordedPath);
                            } else {
                                ToastUtil.showToast(getHostActivity(), "拍摄文件不存在");
                            }

                            setRecordState(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
        }, 1000);
    }

    /**
     * 取消计时
     */
    private void cancelCountDown() {
        // Removing the callback covers a cancel during the first second, before the timer exists.
        // After that the timer itself is cancelled and dropped.
        mainHandler.removeCallbacks(countDownStarter);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Start record activity
     *
     * @param context context
     */
    public  static  void start2(Context  context){
        // Launches the screen with a plain intent carrying no extras.
        context.startActivity(new Intent(context,RecordVideoActivity.class));
    }

    /**
     * set the record state
     *
     * @param flag
     */
    private void setRecordState(int flag) {
        // A flag other than 0 or 1 changes no views but still reaches the permission request
        // below.
        if (flag == 0) {
            // not record the video
            llCountDownRoot.setVisibility(View.GONE);
            ivBack.setVisibility(View.VISIBLE);
            ivSwitch.setVisibility(View.VISIBLE);
            ivCheck.setBackgroundResource(R.drawable.record_check);
            ivCheck.setSelected(false);
            tvTip.setText("点击拍摄视频，最长可录制2分钟");
            cancelCountDown();
        } else if (flag == 1) {
            // recording
            startCountDown();
            // startCountDown runs before the views change, so the label already reads 02:00 when
            // the countdown row becomes visible.
            llCountDownRoot.setVisibility(View.VISIBLE);
            ivSwitch.setVisibility(View.GONE);
            ivBack.setVisibility(View.GONE);
            tvTip.setText("录制中");
            ivCheck.setBackgroundResource(R.drawable.record_stop);
            ivCheck.setSelected(true);
        }

        // The permission request is issued on every state change, including each stop and the
        // initial setup from initView.
        RecordVideoPermissions.requestPermission(this);
    }

    @Override
    public void initData2() {
        // Delegates all setup to initView.
        initView();
    }

    private void initView() {
        // Keeps the floating call window off while this screen is open; onDestroy enables it
        // again.
        CallFloatWindow.disableFloat();
        // recordState is still 0 here, so the screen opens idle and sends the first permission
        // request.
        setRecordState(recordState);
    }

    public void showPermissionsDenied() {
        // Lists the four permissions the recorder uses, and blocks clicks again by clearing
        // permissionGranted.
        DialogHelper.showPermissionsDeniedDialog(this, new String[]{Manifest.permission.CAMERA,  Manifest.permission.RECORD_AUDIO,Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        permissionGranted = false;
    }

    protected void onPermissionGranted() {
        // Builds the preview before setting the flag, so clickEvent acts only once the surface
        // view exists.
        initPreview();
        permissionGranted = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_record_video;
    }

    @Override
    public void setStatusIcons() {
        StatusBarUtils.initStatusBar(this);
        StatusBarUtils.applyStatusIcons(this);
    }

    public void initPreview() {
        // The SurfaceView is created once and replaces whatever the container held. Its click
        // listener replaces the one bound to clickEvent, so autofocus on the container does not
        // wait for permissionGranted.
        if (surfaceView == null) {
            surfaceView = new SurfaceView(getHostActivity());
            flRecordView.removeAllViews();
            flRecordView.addView(surfaceView);
            flRecordView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CameraManager.getInstance().autoFocus();
                }
            });
        }

        // Each call adds another callback to the same holder. The camera opens with the current
        // cameraId and previews as soon as the surface exists, and again whenever the surface is
        // recreated.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                CameraManager.getInstance().openCamera(cameraId, surfaceView);
                //显示预览
                CameraManager.getInstance().startPreview();
                AppLog.info("surfaceCreated");
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                AppLog.info("surfaceChanged");
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                AppLog.info("surfaceDestroyed");
            }
        });
    }

    public void onPermissionDenied() {
        DialogHelper.showPermissionDeniedDialog(this);
        permissionGranted = false;
    }

    @OnClick({R.id.fl_record_root_view, R.id.iv_switch, R.id.iv_check, R.id.iv_back})
    protected void clickEvent(View view) {
        // Every click is ignored until the permission callback has set permissionGranted.
        if (permissionGranted == false) {
            return;
        }

        switch (view.getId()) {
            case R.id.fl_record_root_view:
                CameraManager.getInstance().autoFocus();
                break;

            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_switch:
                // switchCamera returns the id now in use, which surfaceCreated reuses when the
                // surface is recreated.
                cameraId = CameraManager.getInstance().switchCamera();
                break;
            case R.id.iv_check:
                try {
                    // The selected flag, set by setRecordState, decides whether this tap stops or
                    // starts a recording.
                    boolean isSelected = ivCheck.isSelected();
                    if (isSelected) {
                        String recordedPath = VideoRecorder.getInstance().stopRecording();
                        File file = new File(recordedPath);
                        if (file.exists()) {
                            RecordCheckActivity.start(this, recordedPath);
                        } else {
                            ToastUtil.showToast(getHostActivity(), "拍摄文件不存在");
                        }

                        setRecordState(0);
                    } else {
                        // Before recording, the current camera is reopened on the surface and
                        // previewed, then handed to the recorder together with the surface.
                        CameraManager.getInstance().openCurrentCamera(surfaceView);
                        //显示预览
                        CameraManager.getInstance().startPreview();
                        VideoRecorder.getInstance().startRecording(surfaceView, CameraManager.getInstance().getCamera());

                        setRecordState(1);
                    }

                } catch (Exception e) {
                    // A failure in either branch resets the UI to idle, which also cancels the
                    // countdown.
                    e.printStackTrace();
                    setRecordState(0);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Posts an event with code 10007 on the default EventBus after the normal back handling.
        EventMessage messageEvent = new EventMessage<>(10007);
        org.greenrobot.eventbus.EventBus.getDefault().post(messageEvent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Releases the shared camera and recorder instances and restores the floating call window
        // that initView disabled.
        CameraManager.getInstance().releaseCamera();
        VideoRecorder.getInstance().release();
        CallFloatWindow.setEnabled(true);
        CallFloatWindow.refreshFloat(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops recording whenever the screen leaves the foreground and resets to idle. The
        // stopRecording result is not used, so no review screen opens.
        VideoRecorder.getInstance().stopRecording();
        setRecordState(0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the request code and results to RecordVideoPermissions.
        RecordVideoPermissions.handlePermissionResult(this, requestCode, grantResults);
    }
}
