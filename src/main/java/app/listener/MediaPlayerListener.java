package app.listener;

import android.media.MediaPlayer;

import com.beltenor.xzccparent.model.bean.MediaBean;

/**
 * Events of the app's audio player (AudioPlayerManager): state changes of the media, the position
 * in ms (onProgress), completion and errors. The MediaPlayer arguments are null (the player is
 * ExoPlayer based). Every event has an empty default, so a listener overrides only what it needs.
 */
public interface MediaPlayerListener {
    default void onBuffering(MediaBean mediaBean) {
    }

    default void onPrepared(MediaBean mediaBean) {
    }

    default void onPlaying(MediaBean mediaBean) {
    }

    default void onPaused(MediaBean mediaBean) {
    }

    default void onStop(MediaBean mediaBean) {
    }

    default void onProgress(int progress) {
    }

    default void onBufferingUpdate(int percent) {
    }

    default void onCompletion(MediaPlayer mp) {
    }

    default void onError(MediaPlayer mp, int what, int extra) {
    }
}
