/* Stand-in for RongCloud Push's PushMessageReceiver (not served by any registry): the app's
 * receiver of push notification arrivals and taps. Push is a device service: whoever plays it
 * sends the broadcast (ACTION_CLICKED with extras "message", a PushNotificationMessage, and
 * "pushType", a PushType name), which onReceive hands to onNotificationMessageClicked. */
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.rong.push.PushType;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_CLICKED.equals(intent.getAction())) {
            onNotificationMessageClicked(context, PushType.valueOf(intent.getStringExtra("pushType")),
                    (PushNotificationMessage) intent.getSerializableExtra("message"));
        }
    }

    public abstract boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message);

    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
    }
}
