/*
 * Receives notification broadcasts but takes no action on them, because onReceive has an empty
 * body.
 */
package com.beltenor.xzccparent.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Notification广播
 */
public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
