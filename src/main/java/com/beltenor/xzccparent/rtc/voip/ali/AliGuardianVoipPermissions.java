/*
 * Gates the guardian call screen's actions behind runtime permissions. Each entry point runs its
 * action at once when PermissionChecker reports the permissions held. Otherwise it asks the system
 * using a request code of its own. onRequestPermissionsResult maps that code back to the same
 * action when the result is a grant. The two mute requests also store their target state in a
 * static callback until the result arrives, while the whole-screen checks store nothing because
 * their actions take no argument.
 */
package com.beltenor.xzccparent.rtc.voip.ali;

import android.Manifest;

import java.lang.ref.WeakReference;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permission.PermissionCallback;
import permission.PermissionChecker;

final class AliGuardianVoipPermissions {

    /**
     * Same two permissions as callPermissions; this set gates onPermissionsGranted, the other
     * gates updateShowBean.
     */
    private static final String[] mediaPermissions = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA
    };
    private static final String[] callPermissions = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA
    };
    private static final String[] audioPermission = {
            Manifest.permission.RECORD_AUDIO
    };
    private static final String[] cameraPermission = {
            Manifest.permission.CAMERA
    };

    /**
     * One pending slot per mute kind. A second request made before the first result replaces the
     * earlier callback, so only the latest mute value is applied on grant.
     */
    private static PermissionCallback audioCallback;
    private static PermissionCallback cameraCallback;

    static void checkMediaPermissions(@NonNull AliGuardianBaseVoipActivity activity) {
        if (PermissionChecker.hasPermissions(activity, mediaPermissions)) {
            activity.onPermissionsGranted();
        } else {
            // Codes 7 to 10 differ from those of the sibling helpers in this package (3 to 6 and
            // 11 to 14), so a result passed here with another helper's code falls to default and
            // does nothing.
            ActivityCompat.requestPermissions(activity, mediaPermissions, 7);
        }
    }

    static void checkCallPermissions(@NonNull AliGuardianBaseVoipActivity activity) {
        if (PermissionChecker.hasPermissions(activity, callPermissions)) {
            activity.updateShowBean();
        } else {
            ActivityCompat.requestPermissions(activity, callPermissions, 8);
        }
    }

    static void setAudioMute(@NonNull AliGuardianBaseVoipActivity activity, boolean mute) {
        if (PermissionChecker.hasPermissions(activity, audioPermission)) {
            activity.toggleMuteAudio(mute);
        } else {
            // Stored before the request so the result handler can find it; mute is the wanted end
            // state, not a toggle.
            audioCallback = new AudioCallback(activity, mute);
            ActivityCompat.requestPermissions(activity, audioPermission, 9);
        }
    }

    static void setCameraMute(@NonNull AliGuardianBaseVoipActivity activity, boolean mute) {
        if (PermissionChecker.hasPermissions(activity, cameraPermission)) {
            activity.toggleMuteVideo(mute);
        } else {
            cameraCallback = new CameraCallback(activity, mute);
            ActivityCompat.requestPermissions(activity, cameraPermission, 10);
        }
    }

    /**
     * The result of each request above: a grant runs what the request runs when the permissions
     * are held. A pending callback is cleared either way, so it runs at most once.
     */
    static void onRequestPermissionsResult(AliGuardianBaseVoipActivity activity, int requestCode, int[] grantResults) {
        // A single verdict for the whole request, derived by verifyPermissions from the grant
        // results; on denial no action runs.
        boolean granted = PermissionChecker.verifyPermissions(grantResults);
        switch (requestCode) {
            case 7:
                if (granted) {
                    activity.onPermissionsGranted();
                }
                break;
            case 8:
                if (granted) {
                    activity.updateShowBean();
                }
                break;
            case 9:
                if (granted && audioCallback != null) {
                    audioCallback.onGranted();
                }
                // Cleared even on denial, so a later grant cannot apply a stale mute value.
                audioCallback = null;
                break;
            case 10:
                if (granted && cameraCallback != null) {
                    cameraCallback.onGranted();
                }
                cameraCallback = null;
                break;
            default:
                break;
        }
    }

    /**
     * Deferred audio mute that applies the stored state through toggleMuteAudio once the request
     * is granted.
     */
    private static final class AudioCallback implements PermissionCallback {

        /**
         * Weak so the static slot does not keep a finished screen alive; once the activity is
         * collected, onGranted returns without acting.
         */
        private final WeakReference<AliGuardianBaseVoipActivity> activityRef;
        private final boolean mute;

        @Override
        public void onGranted() {
            AliGuardianBaseVoipActivity activity = activityRef.get();
            if (activity == null) return;
            activity.toggleMuteAudio(mute);
        }

        private AudioCallback(@NonNull AliGuardianBaseVoipActivity activity, boolean mute) {
            this.activityRef = new WeakReference<>(activity);
            this.mute = mute;
        }
    }

    /**
     * Camera counterpart of AudioCallback, applying its stored state through toggleMuteVideo.
     */
    private static final class CameraCallback implements PermissionCallback {

        private final WeakReference<AliGuardianBaseVoipActivity> activityRef;
        private final boolean mute;

        @Override
        public void onGranted() {
            AliGuardianBaseVoipActivity activity = activityRef.get();
            if (activity == null) return;
            activity.toggleMuteVideo(mute);
        }

        private CameraCallback(@NonNull AliGuardianBaseVoipActivity activity, boolean mute) {
            this.activityRef = new WeakReference<>(activity);
            this.mute = mute;
        }
    }
}
