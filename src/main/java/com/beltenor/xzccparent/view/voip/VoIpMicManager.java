package com.beltenor.xzccparent.view.voip;

import android.content.Context;
import android.media.AudioManager;

import com.beltenor.baselib.config.BaseApp;

import app.audio.AudioPlayerManager;
import app.audio.ChatClient;

/**
 * Audio side of a call screen: when a call starts, the app's own audio playback stops and the
 * device audio switches to voice-call mode with the microphone on.
 */
public class VoIpMicManager {
    private static final VoIpMicManager instance = new VoIpMicManager();

    private VoIpMicManager() {
    }

    public static VoIpMicManager getInstance() {
        return instance;
    }

    public void onCallStart() {
        AudioPlayerManager.getInstance().stopIfIdle();
        ChatClient.getInstance().stop();
        AudioManager audioManager = (AudioManager) BaseApp.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setMicrophoneMute(false);
        }
    }
}
