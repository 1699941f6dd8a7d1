package app.listener;

import android.media.MediaPlayer;

import com.beltenor.xzccparent.model.bean.MediaBean;

/**
 * Events of the app's audio player (AudioPlayerManager): state changes of the media, the position
 * in ms (onProgress), completion and errors. The MediaPlayer arguments are null (the player is
 * ExoPlayer based).
 */
public interface MediaPlayerListener {
    void onBuffering(MediaBean mediaBean);

    void onPrepared(MediaBean mediaBean);

    void onPlaying(MediaBean mediaBean);

    void onPaused(MediaBean mediaBean);

    void onStop(MediaBean mediaBean);

    void onProgress(int progress);

    void onBufferingUpdate(int percent);

    void onCompletion(MediaPlayer mp);

    void onError(MediaPlayer mp, int what, int extra);
}
