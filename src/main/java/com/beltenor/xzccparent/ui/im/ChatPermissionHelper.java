/*
 * Gates ChatActivity's camera and gallery behind runtime permissions. Each request method acts at
 * once when its whole set is held, and otherwise asks with its own code: 20 for the camera alone,
 * 21 for read plus write storage. handlePermissionResult matches those codes from the activity's
 * callback and, on a full grant, runs the action that was asked for.
 */
package com.beltenor.xzccparent.ui.im;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import permission.PermissionChecker;

final class ChatPermissionHelper {
    private static final String[] CAMERA_PERMISSIONS = {
            Manifest.permission.CAMERA
    };

    private static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    static void requestCamera(ChatActivity activity) {
        if (PermissionChecker.hasPermissions(activity, CAMERA_PERMISSIONS)) {
            activity.openCamera();
        } else {
            ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, 20);
        }
    }

    static void requestStorage(ChatActivity activity) {
        if (PermissionChecker.hasPermissions(activity, STORAGE_PERMISSIONS)) {
            activity.openGallery();
        } else {
            ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, 21);
        }
    }

    /**
     * A camera denial picks its message by shouldShowRationale: false leads to showCameraDenied,
     * true to showDeniedDialog; a gallery denial calls nothing.
     */
    static void handlePermissionResult(ChatActivity activity, int requestCode, int[] grantResults) {
        if (requestCode == 20) {
            if (PermissionChecker.allGranted(grantResults)) {
                activity.openCamera();
            } else {
                //拒绝且不再询问
                if (!PermissionChecker.shouldShowRationale(activity, CAMERA_PERMISSIONS))
                    activity.showCameraDenied();
                else activity.showDeniedDialog();
            }
        } else if (requestCode == 21) {
            if (PermissionChecker.allGranted(grantResults)) {
                activity.openGallery();
            }
        }
    }

}
