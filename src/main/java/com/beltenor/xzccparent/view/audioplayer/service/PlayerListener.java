package com.beltenor.xzccparent.view.audioplayer.service;

import android.media.MediaPlayer;

import com.beltenor.baselib.model.bean.MediaBean;

/**
 * Events of the audio player for the muse list (view.audio.AudioPlayManager). onStatusChange gets
 * the player state as ExoPlayer numbers it: 1 idle, 2 buffering, 3 ready, 4 ended. The MediaPlayer
 * arguments are null (the player is ExoPlayer based).
 */
public interface PlayerListener {
    void onPrepare(MediaBean mediaBean);

    void onPlay(MediaBean mediaBean);

    void onPause(MediaBean mediaBean);

    void onStop(MediaBean mediaBean);

    void onMediaChange(MediaBean mediaBean);

    void onCompletion(MediaPlayer mp);

    void onBufferingUpdate(int percent);

    void onError(MediaPlayer mp, int what, int extra);

    void onStatusChange(int status);
}
