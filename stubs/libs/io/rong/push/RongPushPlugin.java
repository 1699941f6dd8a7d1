/* Stand-in for RongCloud Push's RongPushPlugin (not served by any registry): push is a device
 * service, so init does nothing. */
package io.rong.push;

import android.content.Context;

public class RongPushPlugin {
    public static void init(Context context) {
    }
}
