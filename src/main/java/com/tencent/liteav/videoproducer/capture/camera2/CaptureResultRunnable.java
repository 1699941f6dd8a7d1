/*
 * Packs a camera2 capture result and its request into a Runnable so they can be handled later.
 * run() passes both, together with the Camera2CaptureCallback given at creation, to
 * Camera2CaptureCallback.access$7900. Instances come only from create, because the constructor is
 * private.
 */
package com.tencent.liteav.videoproducer.capture.camera2;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

final class CaptureResultRunnable implements Runnable {
    private final Camera2Capturer.Camera2CaptureCallback capturer;
    private final TotalCaptureResult result;
    private final CaptureRequest request;

    private CaptureResultRunnable(Camera2Capturer.Camera2CaptureCallback capturer, TotalCaptureResult result, CaptureRequest request) {
        this.capturer = capturer;
        this.result = result;
        this.request = request;
    }

    public static Runnable create(Camera2Capturer.Camera2CaptureCallback capturer, TotalCaptureResult result, CaptureRequest request) {
        return new CaptureResultRunnable(capturer, result, request);
    }

    @Override
    public final void run() {
        Camera2Capturer.Camera2CaptureCallback.access$7900(capturer, result, request);
    }
}
