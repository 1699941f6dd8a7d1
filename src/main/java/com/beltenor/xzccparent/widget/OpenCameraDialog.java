/*
 * Camera permission prompt that shows a front-camera preview inside the dialog through the
 * CameraHelper singleton. initPreview runs when the activity is created. It registers a surface
 * callback and opens the front camera, and the preview starts, replacing the placeholder image,
 * once the surface exists. The camera is released on dismiss, on destroy and when the open button
 * is tapped. Because the dialog is not cancelable, the open button is the only way out the dialog
 * itself offers.
 */
package com.beltenor.xzccparent.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import lib.common.base.util.CameraHelper;

import com.beltenor.baselib.view.BaseAlertDialog;
import com.beltenor.xzccparent.R;

/**
 * 自定义Dialog
 */
public class OpenCameraDialog extends BaseAlertDialog implements View.OnClickListener {
    private CameraCallback callback;
    private SurfaceView previewSurface;
    private FrameLayout previewLayout;
    private ImageView cameraImage;

    public OpenCameraDialog() {
        new Handler(Looper.getMainLooper());
    }

    @Override
    public void dismiss() {
        // The camera is released before the dialog closes, so it is not held after the preview is
        // gone.
        CameraHelper.getInstance().release();
        super.dismiss();
    }

    public void initPreview() {
        // The callback must be registered before openCamera, so that creating the surface starts
        // the preview.
        previewSurface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The preview starts only when the surface exists; the placeholder image is then
                // swapped for the live surface.
                CameraHelper.getInstance().startPreview();
                previewSurface.setVisibility(View.VISIBLE);
                cameraImage.setVisibility(View.GONE);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });
        // Opens the front camera bound to the preview surface.
        CameraHelper.getInstance().openCamera(Camera.CameraInfo.CAMERA_FACING_FRONT, previewSurface);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPreview();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_open_camera:
                // The camera is released before onOpen runs, so the callback gets control with no
                // camera held by this dialog.
                dismissAllowingStateLoss();
                CameraHelper.getInstance().release();
                if (callback != null)
                    callback.onOpen();
                break;
            case R.id.iv_switch_camera:
                // Switches cameras on the shared helper; the surface and visibility are left as
                // they are.
                CameraHelper.getInstance().switchCamera();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps do not close the dialog.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title bar is removed and the window background made transparent, so the layout's own
        // background is drawn.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_open_camera_alert, null);
        view.findViewById(R.id.btn_open_camera).setOnClickListener(this);
        view.findViewById(R.id.iv_switch_camera).setOnClickListener(this);
        previewLayout = (FrameLayout) view.findViewById(R.id.fl_preview);
        // These views must be found here, because initPreview uses them from onActivityCreated,
        // which runs after onCreateView.
        previewSurface = (SurfaceView) view.findViewById(R.id.sv_preview);
        cameraImage = (ImageView) view.findViewById(R.id.iv_default_camera);
        view.findViewById(R.id.iv_switch_camera).setOnClickListener(this);
        return view;
    }

    @Override
    public void onDestroy() {
        // Also releases the camera when the dialog is destroyed without going through dismiss.
        CameraHelper.getInstance().release();
        super.onDestroy();
    }

    /**
     * 按钮回调
     */
    public interface CameraCallback {
        /**
         * Called after the dialog is dismissed and the camera released.
         */
        void onOpen();

    }

}
