/* Stand-in for RongCloud IMKit's older io.rong.imkit.utils.NotificationUtil (not served by any
 * registry): the phone's ringer mode, as io.rong.imkit.notification.NotificationUtil gives it. */
package io.rong.imkit.utils;

import android.content.Context;

public class NotificationUtil {
    public static int getRingerMode(Context context) {
        return io.rong.imkit.notification.NotificationUtil.getInstance().getRingerMode(context);
    }
}
