/*
 * A foreground service that keeps an ongoing call notification up while it runs. Static helpers
 * start it, using startForegroundService on Android 8.0 and later, and stop it only when
 * ServiceUtil reports it running. onCreate calls startForeground with id 201 right away. It builds
 * the notification through a channel on 8.0+ or through the legacy Notification.Builder below
 * that, and onDestroy removes it. The service cannot be bound.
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
import base.lib.common.call.CallListener;
import com.beltenor.baselib.utils.LogUtil;
import base.lib.common.util.ServiceUtil;

import com.alivc.rtc.AliRtcEngine;
import com.tencent.trtc.TRTCCloudDef;
import com.beltenor.baselib.config.BaseApp;
import com.beltenor.baselib.model.bean.CallInviteUserBean;

import java.util.ArrayList;
import java.util.List;

public class CallService extends Service implements CallListener {

    /**
     * The intent is built once and reused. stopCallService builds it when it is still null, as in
     * a process restarted with the sticky service.
     */
    private static Intent serviceIntent;
    /**
     * Assigned only by buildChannelNotification, so it stays null on versions below 8.0.
     */
    private NotificationManager notificationManager;

    public static void startCallService() {
        if (serviceIntent == null) {
            serviceIntent = new Intent(BaseApp.getInstance().getApplicationContext(), CallService.class);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On 8.0+ a service started this way must call startForeground soon afterwards, and
            // onCreate does that first thing.
            BaseApp.getInstance().startForegroundService(serviceIntent);
        } else {
            BaseApp.getInstance().startService(serviceIntent);
        }
    }

    public static void stopCallService() {
        if (serviceIntent == null) {
            serviceIntent = new Intent(BaseApp.getInstance().getApplicationContext(), CallService.class);
        }
        if (ServiceUtil.isServiceRunning(BaseApp.getInstance().getApplicationContext(), CallService.class.getName())) {
            BaseApp.getInstance().stopService(serviceIntent);

        }
    }

    @RequiresApi(api = 26)
    public Notification buildChannelNotification(Context mContext, String title, String content) {
        // ForegroundService uses the same id "0x110088". Creating a channel whose id already
        // exists does not reset its settings, so both services post into one channel.
        NotificationChannel channel = new NotificationChannel("0x110088",
                mContext.getResources().getString(R.string.app_name),
                NotificationManager.IMPORTANCE_DEFAULT);
        notificationManager = (NotificationManager) mContext.getSystemService(NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
        Intent fullScreenIntent = new Intent();
        fullScreenIntent.setClassName(mContext, "com.beltenor.xzccparent.ui.main.MainActivity");
        // ACTION_TYPE 2 marks a tap on this notification; ForegroundService puts 1 under the same
        // key.
        fullScreenIntent.putExtra("ACTION_TYPE", 2);
        fullScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The request code 1 and target component match ForegroundService's PendingIntent, so the
        // two resolve to the same one. FLAG_UPDATE_CURRENT replaces its stored extras, so the most
        // recently built notification decides the ACTION_TYPE both deliver.
        PendingIntent fullScreenPendingIntent = PendingIntent.getActivity(mContext, 1,
                fullScreenIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The later setContentIntent call overrides the null set here, so a tap opens the main
        // activity.
        Notification notification = new NotificationCompat.Builder(mContext, "0x110088")
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.drawable.app_logo)
                .setContentIntent(null)
                .setWhen(System.currentTimeMillis())
                .setOngoing(true)
                .setContentIntent(fullScreenPendingIntent)
                .setPriority(Notification.PRIORITY_MAX)
                .setCategory(Notification.CATEGORY_SERVICE)
                .build();
        return notification;
    }

    public Notification buildNotification(Context mContext, String title, String content) {
        Intent fullScreenIntent = new Intent();
        fullScreenIntent.setClassName(mContext, "com.beltenor.xzccparent.ui.main.MainActivity");
        fullScreenIntent.putExtra("ACTION_TYPE", 2);
        fullScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent fullScreenPendingIntent = PendingIntent.getActivity(mContext, 1,
                fullScreenIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder = new Notification.Builder(getApplicationContext());
        builder.setContentIntent(null)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.app_logo))
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.drawable.app_logo)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(fullScreenPendingIntent)
                .setPriority(Notification.PRIORITY_MAX);
        Notification notification = builder.build();
        // Assigning defaults replaces whatever the builder set, and the three flags are ORed onto
        // those already present.
        notification.defaults = Notification.DEFAULT_SOUND;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        notification.flags |= Notification.FLAG_NO_CLEAR;
        return notification;

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding throws, so the service is only used through start and stop.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //8.0以上适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Id 201 differs from ForegroundService's 101, so both services can show a foreground
            // notification at the same time.
            startForeground(201, buildChannelNotification(this, "通话操作中", "正在进行通话操作"));
        } else {
            startForeground(201, buildNotification(this, "通话操作中", "正在进行通话操作"));

        }
        LogUtil.log("Call_service_create");
    }

    @Override
    public void onDestroy() {
        try {
            // Passing true also removes the notification posted in onCreate.
            stopForeground(true);
            LogUtil.log("Call_service_onDestroy");
            super.onDestroy();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.log("Call_service_onStartCommand");
        // The default return makes the service sticky. If the system kills it, it may be recreated
        // with a null intent, and onCreate then posts the notification again.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCallConnected() {

    }

    @Override
    public void onUserJoined(String userId) {

    }

    @Override
    public void onUserLeft(String userId) {

    }

    @Override
    public void onCallError(int code, String message) {

    }

    @Override
    public void onCallEnded() {

    }

    @Override
    public void onTrtcNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {

    }

    @Override
    public void onHangUp() {

    }

    @Override
    public void onCallStateChanged(int state) {

    }

    @Override
    public void onCallTimeout() {

    }

    @Override
    public void onInviteUsers(List<CallInviteUserBean> users) {

    }

    @Override
    public void onAliRtcNetworkQuality(String userId, AliRtcEngine.AliRtcNetworkQuality upQuality, AliRtcEngine.AliRtcNetworkQuality downQuality) {

    }

    @Override
    public void onCallTimeUpdate(long time) {

    }

    @Override
    public void onUserOffline(String userId) {

    }

    @Override
    public void onCallWarning(int code, String message) {

    }

    @Override
    public void onUserMuted(String userId, boolean isMute) {

    }
}
