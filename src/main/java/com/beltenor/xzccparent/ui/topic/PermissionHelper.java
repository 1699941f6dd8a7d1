/*
 * Opens the picker in TopicContentMsgActivity only once storage-write and camera permissions are
 * held. If both are already granted it calls openPicker straight away. Otherwise it asks for both,
 * and the answer comes back through the activity's permission-result callback under request code
 * 30.
 */
package com.beltenor.xzccparent.ui.topic;

import androidx.core.app.ActivityCompat;

import permission.PermissionChecker;

final class PermissionHelper {

    /**
     * Both permissions are checked and requested together, so the picker opens only when every
     * entry here is granted.
     */
    private static final String[] permissions = {
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA"
    };

    static void requestPermissions(TopicContentMsgActivity activity) {
        // 检查是否已经拥有所需的权限
        if (PermissionChecker.hasSelfPermissions(activity, permissions)) {
            // 如果有权限，直接打开选择器
            activity.openPicker();
        } else {
            // 否则，请求权限
            ActivityCompat.requestPermissions(activity, permissions, 30);
        }
    }
}
