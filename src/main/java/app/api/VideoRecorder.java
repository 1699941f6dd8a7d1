/*
 * Records camera video and audio to a timestamped MP4 through one lazily created MediaRecorder.
 * startRecording creates or reuses the recorder, prepareRecorder configures it, and then prepare
 * and start run. stopRecording finishes the file and returns its path, while release and
 * releaseRecorder discard the recorder without returning a path. outputPath is static and holds
 * the file named by the most recent prepare.
 */
package app.api;

import android.hardware.Camera;
import android.media.MediaRecorder;
import android.view.SurfaceView;

import java.io.File;
import java.io.IOException;

import app.util.AppLog;
import app.util.CameraManager;

import app.config.PreviewConfig;

import app.config.PathConfig;

public class VideoRecorder {
    private static VideoRecorder instance;
    private MediaRecorder recorder;
    private static String outputPath = "";

    private VideoRecorder() {
    }

    private void prepareRecorder(SurfaceView surfaceView, Camera camera) throws IOException {
        File dir = new File(PathConfig.videoDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        AppLog.error("文件路径=" + dir.getAbsolutePath());
        // The file is named by the current millisecond time, so each start normally gets a new
        // path. Any file already at that path is deleted.
        File videoFile = new File(dir, System.currentTimeMillis() + "_video.mp4");
        outputPath = videoFile.getAbsolutePath();
        if (videoFile.exists()) {
            videoFile.delete();
        }
        if (recorder == null) return;
        // MediaRecorder needs its sources set before the output format, and its encoders and sizes
        // after it, so these calls must stay in this order.
        recorder.setCamera(camera);
        recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);

        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        recorder.setAudioChannels(2);
        // Recording stops at 120000 ms, which is two minutes, or at 1024 * 1024 * 200 bytes,
        // whichever comes first.
        recorder.setMaxDuration(120000);
        recorder.setMaxFileSize(1024 * 1024 * 200);// 录制最大大小为200M
        // The bitrate is five times the preview pixel count. For example, a 1280 x 720 preview
        // gives 1280 * 720 * 5 = 4,608,000.
        recorder.setVideoEncodingBitRate(PreviewConfig.height * PreviewConfig.width * 5);

        recorder.setVideoSize(PreviewConfig.width, PreviewConfig.height);
        // Camera id 1 gets a 270 degree hint and any other id gets 90. The hint must be set before
        // prepare.
        setOrientation(CameraManager.getInstance().getCameraId() == 1);
        recorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
        recorder.setOutputFile(videoFile.getAbsolutePath());
    }

    public static VideoRecorder getInstance() {
        if (instance == null) {
            synchronized (VideoRecorder.class) {
                if (instance == null) {
                    instance = new VideoRecorder();
                }
            }
        }
        return instance;
    }

    public void release() {
        try {
            if (recorder != null) {
                releaseRecorder();
                recorder = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the path prepared by the last start. Returns null when there is no recorder, or when
     * stop, reset or release throws, as stop does right after start, in which case the field keeps
     * the recorder.
     */
    public String stopRecording() {
        try {
            if (recorder == null) return null;
            recorder.stop();
            recorder.reset();
            recorder.release();
            recorder = null;
            return outputPath;
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * 释放
     */
    public void releaseRecorder() {
        if (recorder == null) return;
        recorder.reset();
        recorder.release();
        recorder = null;
    }

    public void startRecording(SurfaceView surfaceView, Camera camera) {
        if (recorder == null)
            recorder = new MediaRecorder();

        try {
            prepareRecorder(surfaceView, camera);
            recorder.prepare();
            recorder.start();
        } catch (IOException e) {
            e.printStackTrace();
            releaseRecorder();
        }
    }

    public void setOrientation(boolean isFront) {
        if (recorder == null) return;
        if (isFront) {
            recorder.setOrientationHint(270);
        } else {
            recorder.setOrientationHint(90);
        }
    }
}
