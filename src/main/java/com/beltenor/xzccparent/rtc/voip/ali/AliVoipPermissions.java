/*
 * Guards the base call screen's media start-up, call acceptance and mute toggles with runtime
 * permissions. A method whose permissions are already held calls the activity straight away. One
 * that lacks them sends a system request tagged with a code from 3 to 6.
 * onRequestPermissionsResult then replays the matching action on a grant. For mute toggles, the
 * wanted state waits in a static callback between request and result, and that slot is emptied
 * after every result for its code.
 */
package com.beltenor.xzccparent.rtc.voip.ali;

import android.Manifest;

import java.lang.ref.WeakReference;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permission.PermissionCallback;
import permission.PermissionChecker;

final class AliVoipPermissions {

    /**
     * Identical to callPermissions; here it gates onPermissionsGranted, there acceptCall.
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
     * One slot per mute kind, shared statically; a later request before the result overwrites the
     * earlier pending state.
     */
    private static PermissionCallback audioCallback;
    private static PermissionCallback cameraCallback;

    static void checkMediaPermissions(@NonNull AliBaseVoipActivity activity) {
        if (PermissionChecker.hasPermissions(activity, mediaPermissions)) {
            activity.onPermissionsGranted();
        } else {
            // Codes 3 to 6 are distinct from the 7 to 14 of the sibling helpers, so results meant
            // for them fall through to default here.
            ActivityCompat.requestPermissions(activity, mediaPermissions, 3);
        }
    }

    static void checkCallPermissions(@NonNull AliBaseVoipActivity activity) {
        if (PermissionChecker.hasPermissions(activity, callPermissions)) {
            activity.acceptCall();
        } else {
            ActivityCompat.requestPermissions(activity, callPermissions, 4);
        }
    }

    static void setAudioMute(@NonNull AliBaseVoipActivity activity, boolean mute) {
        if (PermissionChecker.hasPermissions(activity, audioPermission)) {
            activity.toggleMuteAudio(mute);
        } else {
            // Stored before asking, since the result carries only codes and grants and not the
            // wanted mute state.
            audioCallback = new AudioCallback(activity, mute);
            ActivityCompat.requestPermissions(activity, audioPermission, 5);
        }
    }

    static void setCameraMute(@NonNull AliBaseVoipActivity activity, boolean mute) {
        if (PermissionChecker.hasPermissions(activity, cameraPermission)) {
            activity.toggleMuteVideo(mute);
        } else {
            cameraCallback = new CameraCallback(activity, mute);
            ActivityCompat.requestPermissions(activity, cameraPermission, 6);
        }
    }

    /**
     * The result of each request above: a grant runs what the request runs when the permissions
     * are held. A pending callback is cleared either way, so it runs at most once.
     */
    static void onRequestPermissionsResult(AliBaseVoipActivity activity, int requestCode, int[] grantResults) {
        // One verdict from verifyPermissions over the grant results; on denial the code's action
        // is skipped.
        boolean granted = PermissionChecker.verifyPermissions(grantResults);
        switch (requestCode) {
            case 3:
                if (granted) {
                    activity.onPermissionsGranted();
                }
                break;
            case 4:
                if (granted) {
                    activity.acceptCall();
                }
                break;
            case 5:
                if (granted && audioCallback != null) {
                    audioCallback.onGranted();
                }
                // Cleared whether or not the request was granted, so no stale mute can run on a
                // later result.
                audioCallback = null;
                break;
            case 6:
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
     * Carries a deferred audio mute and applies it through toggleMuteAudio once granted.
     */
    private static final class AudioCallback implements PermissionCallback {

        /**
         * Weak so a pending request does not keep the activity alive; after collection the grant
         * is ignored.
         */
        private final WeakReference<AliBaseVoipActivity> activityRef;
        private final boolean mute;

        @Override
        public void onGranted() {
            AliBaseVoipActivity activity = activityRef.get();
            if (activity == null) return;
            activity.toggleMuteAudio(mute);
        }

        private AudioCallback(@NonNull AliBaseVoipActivity activity, boolean mute) {
            this.activityRef = new WeakReference<>(activity);
            this.mute = mute;
        }
    }

    /**
     * Video version of AudioCallback, applying its state through toggleMuteVideo.
     */
    private static final class CameraCallback implements PermissionCallback {

        private final WeakReference<AliBaseVoipActivity> activityRef;
        private final boolean mute;

        @Override
        public void onGranted() {
            AliBaseVoipActivity activity = activityRef.get();
            if (activity == null) return;
            activity.toggleMuteVideo(mute);
        }

        private CameraCallback(@NonNull AliBaseVoipActivity activity, boolean mute) {
            this.activityRef = new WeakReference<>(activity);
            this.mute = mute;
        }
    }
}
