/*
 * Requests the call permissions with request code 15 and routes the result back to the activity.
 * If all are granted it calls onPermissionsGranted. If any is denied it opens one of two dialogs,
 * chosen by whether a rationale should be shown.
 */
package com.beltenor.xzccparent.rtc;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import permission.PermissionChecker;

final class RtcPermissionHelper {
    private final static String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    static void handlePermissionResult(BaseRtcActivity activity, int requestCode, int[] grantResults) {
        // Other request codes are ignored here and left to BaseRtcActivity.
        if (requestCode == 15) {
            if (PermissionChecker.verifyPermissions(grantResults)) {
                activity.onPermissionsGranted();
            } else if (!PermissionChecker.shouldShowRequestPermissionRationale(activity, permissions)) {
                activity.requestRtcPermissions();
            } else {
                activity.openAppSettings();
            }
        }
    }

    static void requestPermissionsIfNeeded(BaseRtcActivity activity) {
        if (PermissionChecker.hasSelfPermissions(activity, permissions)) {
            activity.onPermissionsGranted();
        } else {
            ActivityCompat.requestPermissions(activity, permissions, 15);
        }
    }
}
