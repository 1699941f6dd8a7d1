/*
 * Gates the individual call screen's actions on runtime permissions for the microphone and camera.
 * Each request method runs the activity action directly when its permissions are already held.
 * Otherwise it asks the platform using a request code of its own, and onRequestPermissionsResult
 * maps that code back to the same action once the grant arrives. Audio and camera toggles wait in
 * static fields that hold the activity through a weak reference. The activity must forward its
 * permission result, with code and grant array, to this class.
 */
package com.beltenor.xzccparent.rtc.voip.tx;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permission.PermissionCallback;
import permission.PermissionChecker;

final class IndividualVoipPermissions {
    /**
     * Held before the individual call screen continues; a grant leads to onPermissionsGranted on
     * the activity.
     */
    private static final String[] callPermissions = {
        "android.permission.RECORD_AUDIO",
        "android.permission.CAMERA"
    };
    private static final String[] videoPermissions = {
        "android.permission.RECORD_AUDIO",
        "android.permission.CAMERA"
    };
    private static final String[] audioPermissions = {
        "android.permission.RECORD_AUDIO"
    };
    private static final String[] cameraPermissions = {
        "android.permission.CAMERA"
    };
    /**
     * One pending toggle per kind. A newer request replaces an older one that has not been
     * answered yet. Every result for that code clears the field.
     */
    private static PermissionCallback pendingAudioCallback;
    private static PermissionCallback pendingCameraCallback;

    static void requestCallPermissions(TxIndividualBaseVoipActivity activity) {
        if (PermissionChecker.hasSelfPermissions(activity, callPermissions)) {
            activity.onPermissionsGranted();
        } else {
            // Codes 38 to 41 do not overlap the guardian class's 34 to 37, so results from the two
            // screens cannot be confused.
            ActivityCompat.requestPermissions(activity, callPermissions, 38);
        }
    }

    static void requestVideoPermissions(TxIndividualBaseVoipActivity activity) {
        if (PermissionChecker.hasSelfPermissions(activity, videoPermissions)) {
            activity.answerCall();
        } else {
            ActivityCompat.requestPermissions(activity, videoPermissions, 39);
        }
    }

    /**
     * needDisable is handed to setMute unchanged, either now or from the stored callback once the
     * microphone is granted.
     */
    static void requestAudioPermission(TxIndividualBaseVoipActivity activity, boolean needDisable) {
        if (PermissionChecker.hasSelfPermissions(activity, audioPermissions)) {
            activity.setMute(needDisable);
            return;
        }
        pendingAudioCallback = new IndividualAudioCallback(activity, needDisable);
        ActivityCompat.requestPermissions(activity, audioPermissions, 40);
    }

    static void requestCameraPermission(TxIndividualBaseVoipActivity activity, boolean needDisable) {
        if (PermissionChecker.hasSelfPermissions(activity, cameraPermissions)) {
            activity.setVideoMute(needDisable);
            return;
        }
        pendingCameraCallback = new IndividualCameraCallback(activity, needDisable);
        ActivityCompat.requestPermissions(activity, cameraPermissions, 41);
    }

    /**
     * The result of each request above: a grant runs what the request runs when the permissions
     * are held. A pending callback is cleared either way, so it runs at most once.
     */
    static void onRequestPermissionsResult(TxIndividualBaseVoipActivity activity, int requestCode, int[] grantResults) {
        boolean granted = PermissionChecker.verifyPermissions(grantResults);
        switch (requestCode) {
            // These two codes use the activity given to this call rather than a stored one, so
            // they need no pending field.
            case 38:
                if (granted) {
                    activity.onPermissionsGranted();
                }
                break;
            case 39:
                if (granted) {
                    activity.answerCall();
                }
                break;
            case 40:
                if (granted && pendingAudioCallback != null) {
                    pendingAudioCallback.onGranted();
                }
                pendingAudioCallback = null;
                break;
            case 41:
                if (granted && pendingCameraCallback != null) {
                    pendingCameraCallback.onGranted();
                }
                pendingCameraCallback = null;
                break;
            default:
                break;
        }
    }

    /**
     * Carries a setMute value until the grant. The weak reference lets the activity be collected
     * while a request is open, and a collected activity turns the grant into a no-op.
     */
    private static final class IndividualAudioCallback implements PermissionCallback {
        private final WeakReference<TxIndividualBaseVoipActivity> activityRef;
        private final boolean mute;

        private IndividualAudioCallback(TxIndividualBaseVoipActivity activity, boolean mute) {
            this.activityRef = new WeakReference<>(activity);
            this.mute = mute;
        }

        @Override
        public void onGranted() {
            TxIndividualBaseVoipActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.setMute(mute);
        }
    }

    /**
     * Same pattern as the audio callback, applying the stored flag through setVideoMute.
     */
    private static final class IndividualCameraCallback implements PermissionCallback {
        private final WeakReference<TxIndividualBaseVoipActivity> activityRef;
        private final boolean mute;

        private IndividualCameraCallback(TxIndividualBaseVoipActivity activity, boolean mute) {
            this.activityRef = new WeakReference<>(activity);
            this.mute = mute;
        }

        @Override
        public void onGranted() {
            TxIndividualBaseVoipActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.setVideoMute(mute);
        }
    }
}
