/*
 * Logs one line each time a broadcast it receives arrives, and does nothing else.
 */
package com.beltenor.xzccparent.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.AppLog;

public class WeekUpReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog.info("weekUpReceiver");
    }
}
