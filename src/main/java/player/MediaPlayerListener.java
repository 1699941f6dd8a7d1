package player;

import android.media.MediaPlayer;

import com.beltenor.xzccparent.model.bean.MediaBean;

/**
 * Events of the VideoView player. Every event has an empty default, so a listener overrides only
 * what it needs; onStart (playback began) is also delivered as onPlay.
 */
public interface MediaPlayerListener {
    default void onPrepare(MediaBean media) {
    }

    default void onStart(MediaBean media) {
        onPlay(media);
    }

    default void onPlay(MediaBean media) {
    }

    default void onPause(MediaBean media) {
    }

    default void onResume(MediaBean media) {
    }

    default void onStop(MediaBean media) {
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
