package com.beltenor.xzccparent.ui.common;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import permission.PermissionChecker;

/**
 * Only the camera is needed. Request code 29 links the request to its result, and other codes are
 * ignored.
 */
final class ScanPermissions {
    private static final String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
    };

    static void handlePermissionResult(ScanActivity target, int requestCode, int[] grantResults) {
        if (requestCode != 29) {
            return;
        }
        if (PermissionChecker.allGranted(grantResults)) {
            target.startScanner();
            return;
        }
        // Without a rationale a dialog names the denied camera permission. Otherwise the general
        // denied dialog is shown, and cancelling it finishes the activity.
        if (!PermissionChecker.shouldShowRationale(target, REQUIRED_PERMISSIONS)) {
            target.showCameraDenied();
        } else {
            target.showDeniedDialogFinishOnCancel();
        }
    }

    static void requestPermission(ScanActivity target) {
        if (PermissionChecker.hasPermissions(target, REQUIRED_PERMISSIONS)) {
            target.startScanner();
        } else {
            ActivityCompat.requestPermissions(target, REQUIRED_PERMISSIONS, 29);
        }
    }
}
