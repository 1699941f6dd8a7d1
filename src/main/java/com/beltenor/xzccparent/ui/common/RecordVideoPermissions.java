/*
 * Asks for camera, microphone and storage access for RecordVideoActivity under request code 27 and
 * passes the outcome back to the activity. requestPermission calls onPermissionGranted straight
 * away when every permission is already held and otherwise starts the system request. The activity
 * must forward its permission result to handlePermissionResult, which is where a request with this
 * code is finished.
 */
package com.beltenor.xzccparent.ui.common;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import permission.PermissionChecker;

final class RecordVideoPermissions {
    private static final String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    static void handlePermissionResult(RecordVideoActivity target, int requestCode, int[] grantResults) {
        // Results for other request codes are ignored, so this 27 must stay equal to the code
        // passed in requestPermission.
        if (requestCode != 27) {
            return;
        }
        // Any single denial counts as not granted. Without a rationale a dialog names the denied
        // permissions, and otherwise onPermissionDenied runs.
        if (PermissionChecker.allGranted(grantResults)) {
            target.onPermissionGranted();
            return;
        }
        if (!PermissionChecker.shouldShowRationale(target, REQUIRED_PERMISSIONS)) {
            target.showPermissionsDenied();
        } else {
            target.onPermissionDenied();
        }
    }

    static void requestPermission(RecordVideoActivity target) {
        if (PermissionChecker.hasPermissions(target, REQUIRED_PERMISSIONS)) {
            target.onPermissionGranted();
        } else {
            ActivityCompat.requestPermissions(target, REQUIRED_PERMISSIONS, 27);
        }
    }
}
