/*
 * Wraps the legacy android.hardware.Camera API behind one shared instance that holds the open
 * camera, its parameters, the chosen camera id and the preview surface. A caller opens a camera
 * with openCamera or openCurrentCamera. These release any previous camera, check that a camera
 * with the requested facing exists, open it and apply portrait parameters. startPreview then binds
 * the surface holder, starts frames and triggers one autofocus, and switchCamera chains release,
 * toggle, open and preview. Failures are printed and leave camera null, so isOpen is how a caller
 * learns the outcome.
 */
package app.util;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;

import app.config.PreviewConfig;

/**
 * 相机管理器
 */
public class CameraManager {
    private Camera camera;
    private Camera.Parameters parameters;
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private SurfaceHolder surfaceHolder;
    private SurfaceView surfaceView;
    private static  CameraManager instance;

    public static CameraManager getInstance(){
        if (instance==null){
             synchronized (CameraManager.class){
                 if (instance==null){
                     instance=new CameraManager();
                 }
             }
        }
        return instance;
    }

    public int getCameraId() {
        return cameraId;
    }

    public boolean isOpen(){
        return camera != null;
    }

    /**
     * The id serves both as the facing searched by hasCameraFacing and as the index given to
     * Camera.open. True only means a matching facing exists; if opening or configuring throws, the
     * camera is released and left null, so check isOpen.
     */
    public boolean openCamera(int cameraId, SurfaceView surfaceView){
        releaseCamera();
        boolean hasCameraFacing = hasCameraFacing(cameraId);
        if (hasCameraFacing){
            try {
                this.surfaceView = surfaceView;
                this.surfaceHolder = surfaceView.getHolder();
                this.camera = Camera.open(cameraId);
                this.cameraId = cameraId;
                configureCamera(camera);
             }catch (Exception e){
                 e.printStackTrace();
                 if (camera != null){
                     camera.release();
                 }
                 camera = null;
             }
        }
        return hasCameraFacing;
    }
    public boolean openCurrentCamera(SurfaceView surfaceView){
      return openCamera(cameraId,surfaceView);
    }

    /**
     * lock undoes the unlock done in startPreview before the camera is released; with no camera
     * open this does nothing.
     */
    public void releaseCamera(){
        if (camera != null){
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.lock();
            camera.release();
            camera = null;
        }
    }

    public Camera getCamera() {
        return camera;
    }

    private boolean hasCameraFacing(int cameraFacing){
     Camera.CameraInfo camera_info = new Camera.CameraInfo();
     int numberOfCameras = Camera.getNumberOfCameras();
     for (int i = 0;i<numberOfCameras;i++){
         Camera.getCameraInfo(i,camera_info);
         if (camera_info.facing == cameraFacing){
             return true;
         }
     }
     return false;
    }

    private void configureCamera(Camera camera){
        camera.lock();
        this.parameters = camera.getParameters();
        // 设置格式
        this.parameters.setPreviewFormat(ImageFormat.NV21);
        // 竖屏
        this.parameters.setRotation(90);
        camera.setDisplayOrientation(90);
        // If the view is not yet laid out its width is 0 and the target ratio becomes infinite or
        // NaN. No size then passes the ratio test, so the preview size is left unset.
        Camera.Size bestSize = getBestPreviewSize(surfaceView.getWidth(), surfaceView.getHeight(), this.parameters.getSupportedPreviewSizes());
        if (this.cameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
            this.parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.cancelAutoFocus();
        }
        // 选择预览尺寸
        if (bestSize != null){
            this.parameters.setPreviewSize(PreviewConfig.previewWidth,PreviewConfig.previewHeight);
        }
        camera.setParameters(this.parameters);
    }

    public void autoFocus(){
        try {
            if (camera != null){
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        camera.cancelAutoFocus();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * unlock after starting lets another process such as MediaRecorder use the camera. With no
     * open camera the first call throws, which is caught and leaves camera null.
     */
    public void startPreview(){
        try {
            camera.setPreviewDisplay(this.surfaceHolder);
            camera.startPreview();
            this.camera.unlock();
            autoFocus();
        } catch (Exception e) {
            e.printStackTrace();
            if (this.camera != null){
                this.camera.release();
            }
            this.camera =null;
        }
    }


    /**
     * Compares the view's height over width with each landscape size's width over height. A size
     * whose swapped dimensions equal the view wins at once; otherwise the closest ratio wins, and
     * minDiff starting at targetRatio rejects sizes off by that much or more. Example: a 1080 by
     * 1920 view gives 1.778, so 1280 by 720 has diff 0 and is kept unless 1920 by 1080 appears.
     */
    public Camera.Size getBestPreviewSize(int targetWidth,int targetHeight,List<Camera.Size> sizes){
        double targetRatio = (double)targetHeight / targetWidth;
        Camera.Size bestSize = null;
        double minDiff = targetRatio;
        for (Camera.Size size : sizes) {
            if (size.width == targetHeight&& size.height==targetWidth){
                bestSize = size;
                break;
            }
            double ratio = (double) size.width / size.height;
            double diff = ratio - targetRatio;
            if (Math.abs(diff) < minDiff) {
                minDiff = Math.abs(diff);
                bestSize = size;
            }
        }
        AppLog.info("目标尺寸 ：" + targetWidth + " * " + targetHeight + " ，   比例  " + targetRatio);
        AppLog.info("最优尺寸 ：" + (bestSize == null ? "null" : bestSize.height + " * " + bestSize.width));
        return bestSize;

    }

    /**
     * Toggles the id between 0 and 1, the back and front facing constants, and reopens on the
     * stored view; the new id is returned even if opening failed.
     */
    public int switchCamera(){
        releaseCamera();
        this.cameraId = (this.cameraId+1)%2;
        openCamera(this.cameraId,surfaceView);
        if (this.surfaceHolder != null){
            startPreview();
        }
        return cameraId;
    }
}
