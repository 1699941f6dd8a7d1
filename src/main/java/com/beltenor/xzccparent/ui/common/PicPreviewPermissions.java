package com.beltenor.xzccparent.ui.common;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import permission.PermissionChecker;

/**
 * Request code 26 must match in both methods; results with any other code are ignored.
 */
final class PicPreviewPermissions {
    private static final String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
    };

    static void handlePermissionResult(PicPreviewActivity target, int requestCode, int[] grantResults) {
        if (requestCode != 26) {
            return;
        }
        // On full grant the photo picker is opened.
        if (PermissionChecker.allGranted(grantResults)) {
            target.openPhotoPicker();
            return;
        }
        // When no rationale is due, a dialog names the denied permissions. Otherwise the general
        // denied dialog and a toast are shown.
        if (!PermissionChecker.shouldShowRationale(target, REQUIRED_PERMISSIONS)) {
            target.showPermissionsDenied();
        } else {
            target.showDeniedDialogAndToast();
        }
    }

    static void requestPermission(PicPreviewActivity target) {
        if (PermissionChecker.hasPermissions(target, REQUIRED_PERMISSIONS)) {
            target.openPhotoPicker();
        } else {
            ActivityCompat.requestPermissions(target, REQUIRED_PERMISSIONS, 26);
        }
    }
}
