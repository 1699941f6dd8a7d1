/*
 * A broadcast receiver whose onReceive takes no action on any intent it gets.
 */
package com.beltenor.baselib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
