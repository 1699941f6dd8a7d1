/*
 * Runs a foreground service that keeps the app visible to the system while a call is in progress.
 * The static startCallService and stopCallService share one lazily built Intent. On Android O and
 * later, start uses startForegroundService, and onCreate answers it at once by calling
 * startForeground with an ongoing notification. That notification comes from
 * buildCompatNotification, which registers a channel, on O and later, or from buildNotification on
 * older releases. Both open the main screen when tapped, and onDestroy removes the notification
 * again with stopForeground.
 */
package com.beltenor.xzccparent.service;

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

import androidx.core.app.NotificationCompat;

import app.rtc.RtcListener;

import com.alivc.rtc.AliRtcEngine;
import com.tencent.trtc.TRTCCloudDef;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.model.bean.CallInviteUserBean;

import java.util.ArrayList;
import java.util.List;

import app.util.AppLog;
import app.util.DensityUtil;

public class CallService  extends Service  implements RtcListener {
    /**
     * Created once and reused, so stopCallService targets the same component that was started.
     * A stop builds it when it is still null, as in a process restarted with the sticky service.
     */
    private static Intent serviceIntent = null;
    /**
     * On Android O and later a service started this way must call startForeground within a short
     * time or the system stops the app; onCreate makes that call right after super.onCreate.
     */
    public static void startCallService(){
        if(null==serviceIntent){
            serviceIntent = new Intent(BaseApp.getContext().getApplicationContext(), CallService.class);
        }
        // Older releases have no startForegroundService, so the plain startService is used there.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
            BaseApp.getContext().startForegroundService(serviceIntent);
        }
        else
            BaseApp.getContext().startService(serviceIntent);
    }
    public static void stopCallService(){
        if(null==serviceIntent){
            serviceIntent = new Intent(BaseApp.getContext().getApplicationContext(), CallService.class);
        }
        // A stop is only sent while the service is reported as running.
        if(DensityUtil.isServiceRunning(BaseApp.getContext().getApplicationContext(),CallService.class.getName())) {
            BaseApp.getContext().stopService(serviceIntent);
        }
    }

    @Override
    public void onDuration(long duration) {

    }

    @Override
    public void onFirstFrame() {

    }

    @Override
    public void onUserJoined(String userId) {

    }

    @Override
    public void onJoined() {

    }

    @Override
    public void onUserOffline(String userId) {

    }

    @Override
    public void onUserLeft(String userId) {

    }

    @Override
    public void onCallEnded() {

    }

    @Override
    public void onInviteesUpdated(List<CallInviteUserBean> invitees) {

    }

    @Override
    public void onError2(int error, String message) {

    }

    @Override
    public void onWarning(int warn, String message) {

    }

    @Override
    public void onUserAudio(String userId, boolean muted) {

    }

    @Override
    public void onCallStatus(int status) {

    }

    @Override
    public void onNetworkQuality(String uid, AliRtcEngine.AliRtcNetworkQuality upQuality, AliRtcEngine.AliRtcNetworkQuality downQuality) {

    }

    @Override
    public void onQualityChanged(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {

    }

    @Override
    public void onReconnecting() {

    }

    private NotificationManager notificationManager;
    /**
     * Builds the notification for Android O and later. NotificationChannel only exists from API
     * 26, so this is only reached through the O branch of onCreate. Creating a channel whose id is
     * already registered does not add a second one, so calling this on each service creation does
     * not pile up channels.
     */
    public android.app.Notification buildCompatNotification(Context ctx, String title, String content) {
        //设置渠道信息
        String NOTIFICATION_CHANNEL_ID = "0x110088";
        int importance = android.app.NotificationManager.IMPORTANCE_DEFAULT;
        NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, ctx.getResources().getString(R.string.app_name), importance);

        notificationManager = (android.app.NotificationManager)ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(notificationChannel);

        Intent intent = new Intent();
        intent.setClassName(ctx, "com.beltenor.xzccparent.ui.main.MainActivity");
        intent.putExtra("ACTION_TYPE", 2);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 1 and the same target are used by buildNotification too.
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, and a
        // mutability flag such as FLAG_IMMUTABLE is required when targeting Android 12 or later.
        PendingIntent pendingIntent =  PendingIntent.getActivity(ctx, 1, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        //设置通知参数
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx, NOTIFICATION_CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.drawable.app_logo)
                .setContentIntent(null)
                .setWhen(System.currentTimeMillis())
                .setOngoing(true)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setCategory(NotificationCompat.CATEGORY_SERVICE);
        return    builder.build();
    }

    /**
     * Builds the notification for releases before O, where there are no channels, so priority and
     * sound are set on the notification itself.
     */
    public Notification buildNotification(Context context, String title, String content) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.beltenor.xzccparent.ui.main.MainActivity");
        intent.putExtra("ACTION_TYPE", 2);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder = new Notification.Builder(getApplicationContext());
        builder.setContentIntent(null)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.app_logo))
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.drawable.app_logo)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent)
                .setPriority(Notification.PRIORITY_MAX);
        Notification notification = builder.build();
        // Assigning defaults replaces any defaults the builder set, leaving only the default
        // sound.
        notification.defaults = Notification.DEFAULT_SOUND;
        // The ongoing and no-clear flags keep the user from swiping the notification away while
        // the service runs.
        notification.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
        return notification;
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported: a bind request ends in this exception, so the service is
        // driven through startCallService and stopCallService.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
            // Both branches use id 201; startForeground rejects an id of 0.
            startForeground(201, buildCompatNotification(this,"通话操作中","正在进行通话操作"));
        }
        else
            startForeground(201, buildNotification(this,"通话操作中","正在进行通话操作"));
        AppLog.info("Call_service_create");
    }

    @Override
    public void onDestroy( ) {
        try{
            // Passing true also removes the notification. Any exception is printed and swallowed,
            // and super.onDestroy is only reached when the lines before it succeed.
            stopForeground(true);
            AppLog.info("Call_service_onDestroy");
            super.onDestroy();
        }catch (Exception e){
            e.printStackTrace();
        }


    }
    @Override
    public int onStartCommand( Intent intent, int flags, int startId) {
        AppLog.info("Call_service_onStartCommand");
        // Service's default onStartCommand returns START_STICKY for current target levels. After
        // the process is killed, the system may therefore recreate the service and call this again
        // with a null intent.
        return super.onStartCommand(intent, flags, startId);
    }
}
