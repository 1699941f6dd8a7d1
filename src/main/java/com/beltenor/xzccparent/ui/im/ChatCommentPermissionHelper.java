/*
 * Gates ChatCommentActivity's camera and album actions behind runtime permissions. Each request
 * method acts at once when every permission in its set is held, and otherwise asks the system with
 * its own request code: 22 for camera plus write storage, 23 for read plus write storage.
 * handlePermissionResult must be fed the activity's permission callback; it matches those codes
 * and, on a full grant, runs the action that was asked for.
 */
package com.beltenor.xzccparent.ui.im;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import permission.PermissionChecker;

final class ChatCommentPermissionHelper {
    /**
     * Camera is paired with write storage here, so the camera opens only when both are granted.
     */
    private static final String[] CAMERA_AND_WRITE_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    static void requestCamera(ChatCommentActivity activity) {
        if (PermissionChecker.hasPermissions(activity, CAMERA_AND_WRITE_PERMISSIONS)) {
            activity.openCamera();
        } else {
            ActivityCompat.requestPermissions(activity, CAMERA_AND_WRITE_PERMISSIONS, 22);
        }
    }

    static void requestStorage(ChatCommentActivity activity) {
        if (PermissionChecker.hasPermissions(activity, STORAGE_PERMISSIONS)) {
            activity.openAlbum();
        } else {
            ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, 23);
        }
    }

    /**
     * Request codes other than 22 and 23 fall through with no effect, so the activity can pass
     * every result here.
     */
    static void handlePermissionResult(ChatCommentActivity activity, int requestCode, int[] grantResults) {
        if (requestCode == 22) {
            if (PermissionChecker.allGranted(grantResults)) {
                activity.openCamera();
            } else {
                //拒绝且不再询问
                if (!PermissionChecker.shouldShowRationale(activity, CAMERA_AND_WRITE_PERMISSIONS))
                    activity.showPermissionsDenied();
                else activity.showDeniedDialog();
            }
        } else if (requestCode == 23) {
            // Only a full grant opens the album; a denial in this branch calls nothing on the
            // activity.
            if (PermissionChecker.allGranted(grantResults)) {
                activity.openAlbum();
            }
        }
    }

}
