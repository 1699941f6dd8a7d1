/*
 * Runs the individual call screen's permission-bound actions: start-up media access, answering,
 * and audio and video mute. A check runs the action directly when the permissions are already
 * held. Otherwise it issues a system request with a code from 11 to 14. onRequestPermissionsResult
 * later turns a granted result for that code into the same action. Mute requests keep their wanted
 * state in a static callback slot, so the outcome of a request that needed asking depends on that
 * slot still holding it when the result comes back.
 */
package com.beltenor.xzccparent.rtc.voip.ali;

import android.Manifest;

import java.lang.ref.WeakReference;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permission.PermissionCallback;
import permission.PermissionChecker;

final class AliIndividualVoipPermissions {

    /**
     * Same two permissions as callPermissions. This one gates onPermissionsGranted, the other gates
     * answerCall.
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
     * Static and shared by every activity instance using this helper; a newer mute request
     * overwrites an older pending one of the same kind.
     */
    private static PermissionCallback audioCallback;
    private static PermissionCallback cameraCallback;

    static void checkMediaPermissions(@NonNull AliIndividualBaseVoipActivity activity) {
        if (PermissionChecker.hasPermissions(activity, mediaPermissions)) {
            activity.onPermissionsGranted();
        } else {
            // Codes 11 to 14 do not overlap the 3 to 10 used by the other helpers here, so each
            // helper's switch ignores the rest.
            ActivityCompat.requestPermissions(activity, mediaPermissions, 11);
        }
    }

    static void checkCallPermissions(@NonNull AliIndividualBaseVoipActivity activity) {
        if (PermissionChecker.hasPermissions(activity, callPermissions)) {
            // Answering needs both audio and camera; without them the call is answered only from
            // the result handler after a grant.
            activity.answerCall();
        } else {
            ActivityCompat.requestPermissions(activity, callPermissions, 12);
        }
    }

    static void setAudioMute(@NonNull AliIndividualBaseVoipActivity activity, boolean mute) {
        if (PermissionChecker.hasPermissions(activity, audioPermission)) {
            activity.setMuteAudio(mute);
        } else {
            // mute is the state to reach, captured now because the grant result carries no such
            // value.
            audioCallback = new AudioCallback(activity, mute);
            ActivityCompat.requestPermissions(activity, audioPermission, 13);
        }
    }

    static void setCameraMute(@NonNull AliIndividualBaseVoipActivity activity, boolean mute) {
        if (PermissionChecker.hasPermissions(activity, cameraPermission)) {
            activity.setMuteVideo(mute);
        } else {
            cameraCallback = new CameraCallback(activity, mute);
            ActivityCompat.requestPermissions(activity, cameraPermission, 14);
        }
    }

    /**
     * The result of each request above: a grant runs what the request runs when the permissions
     * are held. A pending callback is cleared either way, so it runs at most once.
     */
    static void onRequestPermissionsResult(AliIndividualBaseVoipActivity activity, int requestCode, int[] grantResults) {
        // Computed once from grantResults by verifyPermissions; a denied result skips the action
        // for its code.
        boolean granted = PermissionChecker.verifyPermissions(grantResults);
        switch (requestCode) {
            case 11:
                if (granted) {
                    activity.onPermissionsGranted();
                }
                break;
            case 12:
                if (granted) {
                    activity.answerCall();
                }
                break;
            case 13:
                if (granted && audioCallback != null) {
                    audioCallback.onGranted();
                }
                // Reset after any result for this code, granted or not, so the same callback never
                // fires twice.
                audioCallback = null;
                break;
            case 14:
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
     * Applies a deferred audio mute through setMuteAudio when RECORD_AUDIO is granted.
     */
    private static final class AudioCallback implements PermissionCallback {

        /**
         * The weak reference lets the activity be collected while a request is pending; then the
         * grant does nothing.
         */
        private final WeakReference<AliIndividualBaseVoipActivity> activityRef;
        private final boolean mute;

        @Override
        public void onGranted() {
            AliIndividualBaseVoipActivity activity = activityRef.get();
            if (activity == null) return;
            activity.setMuteAudio(mute);
        }

        private AudioCallback(@NonNull AliIndividualBaseVoipActivity activity, boolean mute) {
            this.activityRef = new WeakReference<>(activity);
            this.mute = mute;
        }
    }

    /**
     * Video counterpart, applying the deferred state through setMuteVideo.
     */
    private static final class CameraCallback implements PermissionCallback {

        private final WeakReference<AliIndividualBaseVoipActivity> activityRef;
        private final boolean mute;

        @Override
        public void onGranted() {
            AliIndividualBaseVoipActivity activity = activityRef.get();
            if (activity == null) return;
            activity.setMuteVideo(mute);
        }

        private CameraCallback(@NonNull AliIndividualBaseVoipActivity activity, boolean mute) {
            this.activityRef = new WeakReference<>(activity);
            this.mute = mute;
        }
    }
}
