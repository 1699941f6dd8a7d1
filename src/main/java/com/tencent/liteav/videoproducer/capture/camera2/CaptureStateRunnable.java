/*
 * Carries a Camera2Capturer and an integer capture state so the state can be handled on whatever
 * thread runs it; run() forwards both to Camera2Capturer.access$9600.
 */
package com.tencent.liteav.videoproducer.capture.camera2;

final class CaptureStateRunnable implements Runnable {
    private final Camera2Capturer capturer;
    private final int captureState;

    private CaptureStateRunnable(Camera2Capturer capturer, int captureState) {
        this.capturer = capturer;
        this.captureState = captureState;
    }

    public static Runnable create(Camera2Capturer capturer, int captureState) {
        return new CaptureStateRunnable(capturer, captureState);
    }

    @Override
    public final void run() {
        Camera2Capturer.access$9600(capturer, captureState);
    }
}
