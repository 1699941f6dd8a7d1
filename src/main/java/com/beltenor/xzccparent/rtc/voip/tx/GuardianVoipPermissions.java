/*
 * Gates the guardian call screen's actions on runtime permissions for the microphone and camera.
 * Each request method checks its permissions. When all are held it runs the activity action at
 * once; otherwise it asks the platform with its own request code, and onRequestPermissionsResult
 * uses that code to run the same action after a grant. Mute and camera toggles park their pending
 * action in a static field until the result arrives, and that field holds the activity only
 * weakly. The result method must be handed the request code and grant array that the activity
 * receives.
 */
package com.beltenor.xzccparent.rtc.voip.tx;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permission.PermissionCallback;
import permission.PermissionChecker;

final class GuardianVoipPermissions {
    /**
     * The call screen asks for these before it proceeds; after a grant, the activity's
     * onPermissionsGranted runs.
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
     * Each field keeps only one toggle to replay after a grant. A second request made before the
     * first result replaces the first one's mute value. The result clears the field whether or not
     * the permission was granted.
     */
    private static PermissionCallback pendingAudioCallback;
    private static PermissionCallback pendingCameraCallback;

    static void requestCallPermissions(TxGuardianBaseVoipActivity activity) {
        if (PermissionChecker.hasSelfPermissions(activity, callPermissions)) {
            activity.onPermissionsGranted();
        } else {
            // Codes 34 to 37 differ from the codes IndividualVoipPermissions uses, so the two
            // classes never share a result code.
            ActivityCompat.requestPermissions(activity, callPermissions, 34);
        }
    }

    static void requestVideoPermissions(TxGuardianBaseVoipActivity activity) {
        if (PermissionChecker.hasSelfPermissions(activity, videoPermissions)) {
            activity.acceptCall();
        } else {
            ActivityCompat.requestPermissions(activity, videoPermissions, 35);
        }
    }

    /**
     * needDisable reaches toggleMuteAudio unchanged, either right away or later from the stored
     * callback after a grant.
     */
    static void requestAudioPermission(TxGuardianBaseVoipActivity activity, boolean needDisable) {
        if (PermissionChecker.hasSelfPermissions(activity, audioPermissions)) {
            activity.toggleMuteAudio(needDisable);
            return;
        }
        pendingAudioCallback = new GuardianAudioCallback(activity, needDisable);
        ActivityCompat.requestPermissions(activity, audioPermissions, 36);
    }

    static void requestCameraPermission(TxGuardianBaseVoipActivity activity, boolean needDisable) {
        if (PermissionChecker.hasSelfPermissions(activity, cameraPermissions)) {
            activity.toggleMuteVideo(needDisable);
            return;
        }
        pendingCameraCallback = new GuardianCameraCallback(activity, needDisable);
        ActivityCompat.requestPermissions(activity, cameraPermissions, 37);
    }

    /**
     * The result of each request above: a grant runs what the request runs when the permissions
     * are held. A pending callback is cleared either way, so it runs at most once.
     */
    static void onRequestPermissionsResult(TxGuardianBaseVoipActivity activity, int requestCode, int[] grantResults) {
        boolean granted = PermissionChecker.verifyPermissions(grantResults);
        switch (requestCode) {
            // The call and video codes need no stored callback. They act on the activity passed in
            // here, not on one captured when the request was made.
            case 34:
                if (granted) {
                    activity.onPermissionsGranted();
                }
                break;
            case 35:
                if (granted) {
                    activity.acceptCall();
                }
                break;
            case 36:
                if (granted && pendingAudioCallback != null) {
                    pendingAudioCallback.onGranted();
                }
                pendingAudioCallback = null;
                break;
            case 37:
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
     * Replays an audio toggle once a grant arrives. The WeakReference keeps the static pending
     * field from holding the activity alive. If the activity has been collected, the grant does
     * nothing.
     */
    private static final class GuardianAudioCallback implements PermissionCallback {
        private final WeakReference<TxGuardianBaseVoipActivity> activityRef;
        private final boolean mute;

        private GuardianAudioCallback(TxGuardianBaseVoipActivity activity, boolean mute) {
            this.activityRef = new WeakReference<>(activity);
            this.mute = mute;
        }

        @Override
        public void onGranted() {
            TxGuardianBaseVoipActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.toggleMuteAudio(mute);
        }
    }

    /**
     * Camera counterpart of the audio callback; it calls toggleMuteVideo with the stored flag.
     */
    private static final class GuardianCameraCallback implements PermissionCallback {
        private final WeakReference<TxGuardianBaseVoipActivity> activityRef;
        private final boolean mute;

        private GuardianCameraCallback(TxGuardianBaseVoipActivity activity, boolean mute) {
            this.activityRef = new WeakReference<>(activity);
            this.mute = mute;
        }

        @Override
        public void onGranted() {
            TxGuardianBaseVoipActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.toggleMuteVideo(mute);
        }
    }
}
