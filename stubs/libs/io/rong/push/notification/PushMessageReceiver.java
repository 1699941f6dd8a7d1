/* Stand-in for RongCloud Push's PushMessageReceiver (not served by any registry): the app's
 * receiver of push notification arrivals and taps. Push is a device service: no push broadcast
 * reaches it here, so onReceive does nothing; whoever plays the push service calls the
 * onNotificationMessage* methods directly. */
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.rong.push.PushType;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public abstract boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message);

    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
    }
}
