/* Stand-in for RongCloud Push's RongPushClient (not served by any registry): push is a device
 * service, so recording a Huawei notification tap for the vendor's statistics does nothing. */
package io.rong.push;

import android.content.Intent;

public class RongPushClient {
    public static void recordHWNotificationEvent(Intent intent) {
    }
}
