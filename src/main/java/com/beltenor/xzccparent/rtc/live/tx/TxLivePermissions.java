/*
 * Requests camera and microphone permissions for the live room and routes the system's answer back
 * to the activity. Each request method acts at once if the permissions are already held. Otherwise
 * it asks the system with a request code: 31 for both, 32 for audio, 33 for camera. The activity
 * must forward its result to onRequestPermissionsResult, which uses that code to choose what to
 * do. For the single audio and camera requests, the mute choice waits in a static callback until
 * the result arrives, and it is cleared once the result is handled.
 */
package com.beltenor.xzccparent.rtc.live.tx;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permission.PermissionCallback;

import permission.PermissionChecker;

final class TxLivePermissions {
    private static final String[] PERMISSIONS_CAMERA_AND_AUDIO = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    private static final String[] PERMISSIONS_AUDIO = {Manifest.permission.RECORD_AUDIO};
    private static final String[] PERMISSIONS_CAMERA = {Manifest.permission.CAMERA};
    /**
     * Only one pending audio request and one pending camera request are remembered; a second
     * request made before the result arrives overwrites the first callback.
     */
    private static PermissionCallback audioCallback;
    private static PermissionCallback cameraCallback;

    static void onRequestPermissionsResult(TxBaseLiveActivity activity, int requestCode, int[] grantResults){
        switch (requestCode) {
            // 摄像头和麦克风
            case 31:
                if (PermissionChecker.allGranted(grantResults)) {
                    activity.fetchConnectStatus();
                } else {
                    // On denial, if PermissionChecker reports that a rationale should be shown,
                    // the request is made again; otherwise the user is sent to the app settings to
                    // grant it by hand.
                    if (PermissionChecker.shouldShowRationale(activity, PERMISSIONS_CAMERA_AND_AUDIO)) {
                        activity.requestRtcPermissions();
                    } else {
                        activity.openAppSettings();
                    }
                }
                break;
            // 麦克风
            case 32:
                if (PermissionChecker.allGranted(grantResults)) {
                    if (TxLivePermissions.audioCallback != null) {
                        TxLivePermissions.audioCallback.onPermissionGranted();
                    }
                }
                // Cleared whether granted or denied, so a denial leaves the mic state unchanged
                // and discards the stored mute choice.
                TxLivePermissions.audioCallback = null;
                break;
            // 摄像头
            case 33:
                if (PermissionChecker.allGranted(grantResults)) {
                    if (TxLivePermissions.cameraCallback != null) {
                        TxLivePermissions.cameraCallback.onPermissionGranted();
                    }
                }
                TxLivePermissions.cameraCallback = null;
                break;
            default:
                break;
        }
    }

    static void requestCameraAndAudio(TxBaseLiveActivity activity) {
        if (PermissionChecker.hasPermissions(activity, PERMISSIONS_CAMERA_AND_AUDIO)) {
            activity.fetchConnectStatus();
        } else {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_CAMERA_AND_AUDIO, 31);
        }
    }

    static void requestAudio(TxBaseLiveActivity activity, boolean mute) {
        if (PermissionChecker.hasPermissions(activity, PERMISSIONS_AUDIO)) {
            activity.setMicMuted(mute);
        } else {
            // The activity is held only weakly, so a waiting callback does not keep a destroyed
            // activity reachable.
            audioCallback = new TxLivePermissions.AudioPermissionCallback(activity, mute);
            ActivityCompat.requestPermissions(activity, PERMISSIONS_AUDIO, 32);
        }
    }

    static void requestCamera(TxBaseLiveActivity activity, boolean mute) {
        if (PermissionChecker.hasPermissions(activity, PERMISSIONS_CAMERA)) {
            activity.setCameraMuted(mute);
        } else {
            cameraCallback = new TxLivePermissions.CameraPermissionCallback(activity, mute);
            ActivityCompat.requestPermissions(activity, PERMISSIONS_CAMERA, 33);
        }
    }

    /**
     * Carries the requested mute flag across the permission prompt until the result arrives.
     */
    private static final class AudioPermissionCallback implements PermissionCallback {
        private final WeakReference<TxBaseLiveActivity> activityRef;
        private final boolean mute;

        @Override
        public void onPermissionGranted() {
            // If the activity has been collected by the time permission is granted, the mute
            // change is dropped silently.
            TxBaseLiveActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.setMicMuted(mute);
        }

        private AudioPermissionCallback(TxBaseLiveActivity activity, boolean mute) {
            activityRef = new WeakReference<>(activity);
            this.mute = mute;
        }
    }


    private static final class CameraPermissionCallback implements PermissionCallback {
        private final WeakReference<TxBaseLiveActivity> activityRef;
        private final boolean mute;

        @Override
        public void onPermissionGranted() {
            TxBaseLiveActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.setCameraMuted(mute);
        }

        private CameraPermissionCallback(TxBaseLiveActivity activity, boolean mute) {
            activityRef = new WeakReference<>(activity);
            this.mute = mute;
        }
    }
}
