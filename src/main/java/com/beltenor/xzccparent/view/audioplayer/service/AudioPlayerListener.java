package com.beltenor.xzccparent.view.audioplayer.service;

import android.media.MediaPlayer;

import com.beltenor.baselib.model.bean.MediaBean;

/**
 * Events of the audio player for the job chat's voice rows (view.player.AudioPlayerManager):
 * prepared, started, paused, stopped, a new media, the position in ms, buffering, completion,
 * errors. The MediaPlayer arguments are null (the player is ExoPlayer based).
 */
public interface AudioPlayerListener {
    void onPlayPrepared(MediaBean media);

    void onPlayStart(MediaBean media);

    void onPlayPause(MediaBean media);

    void onPlayStop(MediaBean media);

    void onPlayChanged(MediaBean media);

    void onProgressUpdate(int position);

    void onBufferingUpdate(int percent);

    void onCompletion(MediaPlayer mp);

    void onError(MediaPlayer mp, int what, int extra);
}
