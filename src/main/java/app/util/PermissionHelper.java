/*
 * Turns denied Android runtime permissions into a Chinese label list for display, and routes badge
 * or settings handling by device manufacturer. Permission state is checked through
 * PermissionChecker.isGranted for only those permissions the caller actually requested. The badge
 * path resets the launcher badge count on some devices and opens the app settings page through
 * DialogHelper.
 */
package app.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import permission.PermissionChecker;

public class PermissionHelper {



    /**
     * 获取未成功申请或未授权的权限名
     *
     * @param requestedPermissions 请求的权限集合
     * @return 权限名用顿号分割
     */
    public static String getMissingPermissionNames(Context context, String[] requestedPermissions) {
        List<String> permissionNames = new ArrayList<>();
        List<String> permissionList = Arrays.asList(requestedPermissions);
        // A label is added only when the permission was requested and is not yet granted.
        if (permissionList.contains(Manifest.permission.CAMERA) &&
                !PermissionChecker.isGranted(context, Manifest.permission.CAMERA)) {
            permissionNames.add("相机");
        }
        if (permissionList.contains(Manifest.permission.RECORD_AUDIO) &&
                !PermissionChecker.isGranted(context, Manifest.permission.RECORD_AUDIO)) {
            permissionNames.add("录音");
        }
        if (permissionList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                !PermissionChecker.isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                !permissionList.contains("访问媒体")) {
            permissionNames.add("访问媒体");
        }
        // Read and write storage share one label, so this check stops the label from appearing
        // twice. Example: CAMERA and READ_EXTERNAL_STORAGE both denied gives "相机、访问媒体".
        if (permissionList.contains(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                !PermissionChecker.isGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                !permissionNames.contains("访问媒体")) {
            permissionNames.add("访问媒体");
        }
        if (permissionList.contains(Manifest.permission.CALL_PHONE) &&
                !PermissionChecker.isGranted(context, Manifest.permission.CALL_PHONE)) {
            permissionNames.add("拨打电话");
        }
        // Callers get null rather than an empty string when every requested permission is granted.
        if (permissionNames.size() == 0) {
            return null;
        }
        return String.join("、", permissionNames);
    }

    /**
     * 根据厂商处理应用角标
     */
    public static void applyBadgeForManufacturer(Context context) {
        String manufacturer = Build.MANUFACTURER;
        Intent launcherIntent = new Intent();
        launcherIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The lower-cased name picks the branch. One listed value does nothing, two reset the
        // badge to 0 before opening settings, and every other value just opens settings.
        switch (manufacturer.toLowerCase()) { // 转换为小写进行匹配
            case "oppo":
                break;
            case "huawei":
                setHuaweiBadgeCount(context, 0);
                DialogHelper.openAppSettings(context);
                break;
            case "samsung":
                setHuaweiBadgeCount(context, 0);
                DialogHelper.openAppSettings(context);
                break;
            case "xiaomi":
            case "yulong":
            case "360":
            case "vivo":
            case "meizu":
            case "oneplus":
            case "letv":
            default:
                DialogHelper.openAppSettings(context); // 统一处理其余厂商
                break;
        }
    }

    /**
     * 设置华为角标
     */
    public static void setHuaweiBadgeCount(Context context, int count) {
        // Sends a "change_badge" call with the package, launch activity and count to a launcher
        // content provider. Any exception is swallowed, so devices without that provider carry on
        // unaffected.
        try {
            Bundle extra = new Bundle();
            extra.putString("package", "com.beltenor.xzccparent");
            extra.putString("class", "com.beltenor.xzccparent.ui.login.SplashActivity");
            extra.putInt("badgenumber", count);
            context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                    "change_badge", null, extra);
        } catch (Exception ignored) {
        }
    }
}
