/* Stand-in for RongCloud IMLib's DeviceUtils (not served by any registry): a device id that is
 * made once and kept in the app's preferences. */
package io.rong.imlib.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class DeviceUtils {
    public static String getDeviceId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("rc_device", Context.MODE_PRIVATE);
        String id = sp.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
