/*
 * Bound service that owns the audio player and chat client for its lifetime. onCreate registers it
 * with ActivityStack and initializes AudioPlayerManager and ChatClient with the service as
 * context. onDestroy releases both through releaseResources and clearData before removing the
 * service from the stack. Clients bind to get the instance through AudioBinder, and every path of
 * onStartCommand returns START_STICKY.
 */
package com.beltenor.xzccparent.view.audioplayer.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import app.util.AppLog;

import app.audio.AudioPlayerManager;
import app.audio.ChatClient;
import manager.ActivityStack;

/**
 * 类 名：音乐播放服务.
 */
public class AudioPlayerService extends Service  {
    private static final String TAG = "AudioPlayerService";

    @Override
    public IBinder onBind(Intent intent) {
        return new AudioBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppLog.infoWithTag(TAG,"audioPlayerService_init");
        // Registered before the managers start, so the stack tracks the service even if an init
        // call throws.
        ActivityStack.getInstance().add(this);
        AudioPlayerManager.getInstance().init(this);
        ChatClient.getInstance().init(this);

    }

    @Override
    public void onDestroy() {
        AppLog.infoWithTag(TAG,"destroy");
        // Resources are freed while the service is still on the stack; removal and super.onDestroy
        // come last.
        releaseResources();
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }

    public void releaseResources() {
        AppLog.infoWithTag(TAG,"clear_data");
        clearData();
    }

    public void clearData() {
        AppLog.infoWithTag(TAG,"clear_data");
        // The player is handled before the chat client is released.
        AudioPlayerManager.getInstance().stopIfIdle();
        ChatClient.getInstance().release();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With START_STICKY the system may restart the service with a null intent, so a missing
        // intent or action is accepted without work.
        if (intent == null || intent.getAction() == null) {
            return START_STICKY;
        }
        String action = intent.getAction();
        switch (action) {
            case "com.example.music.ACTION_STOP":

                break;
        }
        return START_STICKY;
    }

    /**
     * Gives clients in the same process direct access to the running service instance.
     */
    public class AudioBinder extends Binder {
        public AudioPlayerService getService() {
            return AudioPlayerService.this;
        }
    }

}
