/*
 * A foreground service that holds a live-streaming notification while it runs, built like
 * CallService but with notification id 101 and ACTION_TYPE 1. startLiveService uses
 * startForegroundService on Android 8.0 and later. onCreate answers by calling startForeground
 * right away, through a notification channel on 8.0+ or the legacy builder otherwise. Stopping is
 * guarded by a running check through DensityUtil. onDestroy removes the notification before the
 * base teardown.
 */
package com.beltenor.baselib.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.beltenor.xzccparent.R;
import com.beltenor.baselib.utils.LogUtil;
import app.util.DensityUtil;

import com.beltenor.baselib.config.BaseApp;

public class ForegroundService extends Service {

    /**
     * Shared by start and stop and built lazily by whichever runs first. It always targets this
     * class from the application context.
     */
    private static Intent serviceIntent;

    public static void startLiveService() {
        if (serviceIntent == null) {
            serviceIntent = new Intent(BaseApp.getInstance().getApplicationContext(), ForegroundService.class);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On 8.0+ this start obliges the service to call startForeground promptly, which
            // onCreate does.
            BaseApp.getInstance().startForegroundService(serviceIntent);
        } else {
            BaseApp.getInstance().startService(serviceIntent);
        }
    }

    public static void stopLiveService() {

        // Stopping does nothing unless the service is reported as running.
        if (serviceIntent == null) {
            serviceIntent = new Intent(BaseApp.getInstance().getApplicationContext(), ForegroundService.class);
        }
        if (DensityUtil.isServiceRunning(BaseApp.getInstance().getApplicationContext(), ForegroundService.class.getName())) {
            BaseApp.getInstance().stopService(serviceIntent);

        }
    }

    @RequiresApi(api = 26)
    public Notification buildChannelNotification(Context mContext) {
        // Shares the id "0x110088" with CallService, so both services post into one channel.
        // Recreating the channel leaves its existing settings in place.
        NotificationChannel channel = new NotificationChannel("0x110088",
                mContext.getResources().getString(R.string.app_name),
                NotificationManager.IMPORTANCE_DEFAULT);
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
        Intent fullScreenIntent = new Intent();
        fullScreenIntent.setClassName(mContext, "com.beltenor.xzccparent.ui.main.MainActivity");
        // The value 1 tells this notification's tap apart from CallService's, which puts 2.
        fullScreenIntent.putExtra("ACTION_TYPE", 1);
        fullScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The request code and target match CallService's PendingIntent. With FLAG_UPDATE_CURRENT,
        // the last one built sets the ACTION_TYPE that both deliver.
        PendingIntent fullScreenPendingIntent = PendingIntent.getActivity(mContext, 1,
                fullScreenIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The later setContentIntent call overrides the null given just before it.
        Notification notification = new NotificationCompat.Builder(mContext, "0x110088")
                .setContentTitle("直播中")
                .setContentText("正在进行直播")
                .setSmallIcon(R.drawable.app_logo)
                .setContentIntent(null)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(fullScreenPendingIntent)
                .setOngoing(true)
                .setPriority(Notification.PRIORITY_MAX)
                .setCategory(Notification.CATEGORY_SERVICE)
                .build();
        return notification;
    }

    public Notification buildNotification(Context mContext) {
        Intent fullScreenIntent = new Intent();
        fullScreenIntent.setClassName(mContext, "com.beltenor.xzccparent.ui.main.MainActivity");
        fullScreenIntent.putExtra("ACTION_TYPE", 1);
        fullScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent fullScreenPendingIntent = PendingIntent.getActivity(mContext, 1,
                fullScreenIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder = new Notification.Builder(getApplicationContext());
        builder.setContentIntent(fullScreenPendingIntent)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.app_logo))
                .setContentTitle("直播中")
                .setContentText("正在进行直播")
                .setSmallIcon(R.drawable.app_logo)
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setPriority(Notification.PRIORITY_HIGH);
        Notification notification = builder.build();
        // Assigning defaults after build replaces the DEFAULT_VIBRATE set on the builder, leaving
        // sound only. The flags are ORed onto the builder's own.
        notification.defaults = Notification.DEFAULT_SOUND;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        notification.flags |= Notification.FLAG_NO_CLEAR;
        return notification;

    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //8.0以上适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This must happen on creation so that a start through startForegroundService is
            // satisfied. Id 101 keeps it apart from CallService's 201.
            startForeground(101, buildChannelNotification(this));
        } else {
            startForeground(101, buildNotification(this));

        }
    }

    @Override
    public void onDestroy() {
        try {
            // Passing true removes the notification. Any exception here is logged, and
            // super.onDestroy still runs after the try.
            stopForeground(true);
            LogUtil.log("Call_service_onDestroy");

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();


    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.log("onStartCommand");
        // The default return makes the service sticky, so after being killed it may be recreated
        // and onCreate posts the notification again.
        return super.onStartCommand(intent, flags, startId);
    }
}
