/* Stand-in for RongCloud IMKit's PermissionCheckUtil (not served by any registry): runtime
 * permission and overlay checks through the platform. */
package io.rong.imkit.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

public class PermissionCheckUtil {
    public static boolean checkPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Asks for the permissions not yet granted; true when all were granted already. */
    public static boolean requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (checkPermissions(activity, permissions)) {
            return true;
        }
        activity.requestPermissions(permissions, requestCode);
        return false;
    }

    /** Whether the app may draw over other apps; if not and asked to, opens the system setting. */
    public static boolean canDrawOverlays(Context context, boolean needOpenPermissionSetting) {
        boolean granted = Settings.canDrawOverlays(context);
        if (!granted && needOpenPermissionSetting) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        return granted;
    }
}
