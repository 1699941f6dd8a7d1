/*
 * Pauses, ducks or resumes the shared AudioPlayerManager player as the system moves audio focus,
 * and abandonFocus unregisters this listener from the AudioManager. A transient loss pauses and
 * records it in pausedForFocusLoss, so the next gain resumes playback. A full loss pauses without
 * recording it, so a later gain only restores volume. Ducking halves volume until focus returns.
 */
package com.beltenor.xzccparent.view.audioplayer.service;

import android.content.Context;
import android.media.AudioManager;

import app.audio.AudioPlayerManager;

/**
 * 类 名：音频焦点管理.
 */
public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {
    /**
     * True only after a transient loss paused playback; a full loss or a gain clears it, so each
     * transient pause leads to at most one resume.
     */
    private boolean pausedForFocusLoss;
    private AudioManager audioManager;

    public AudioFocusManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }


    /**
     * 释放焦点.
     */
    public void abandonFocus() {
        audioManager.abandonAudioFocus(this);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: // 短暂失去焦点
                //短暂失去焦点
                AudioPlayerManager.getInstance().pauseInternal(false);
                pausedForFocusLoss = true;
                break;
            case AudioManager.AUDIOFOCUS_LOSS: // 完全失去焦点
                AudioPlayerManager.getInstance().pause();
                pausedForFocusLoss = false;
                break;
            // Playback keeps going at half volume; the gain branch puts it back to 1.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: // 瞬间失去焦点
                //瞬间失去焦点，降低音量
                AudioPlayerManager.getInstance().getPlayerSource().setVolume(0.5f);
                break;
            case AudioManager.AUDIOFOCUS_GAIN: // 获得焦点
                if (pausedForFocusLoss) {
                    AudioPlayerManager.getInstance().resume();
                }
                // Volume is reset on every gain, which undoes a prior duck whether or not playback
                // was paused.
                AudioPlayerManager.getInstance().getPlayerSource().setVolume(1f);
                pausedForFocusLoss = false;
                break;
        }
    }
}
