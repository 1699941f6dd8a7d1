/* Stand-in for RongCloud IMKit's older io.rong.imkit.utilities.PermissionCheckUtil (not served by
 * any registry): the same overlay check as io.rong.imkit.utils.PermissionCheckUtil. */
package io.rong.imkit.utilities;

import android.content.Context;

public class PermissionCheckUtil {
    public static boolean canDrawOverlays(Context context, boolean needOpenPermissionSetting) {
        return io.rong.imkit.utils.PermissionCheckUtil.canDrawOverlays(context, needOpenPermissionSetting);
    }
}
