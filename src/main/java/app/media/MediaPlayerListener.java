package app.media;

import com.beltenor.xzccparent.model.bean.MediaBean;

/**
 * A listener of the app's audio player (AudioPlayerManager) under this screen's event names: the
 * player's playing event arrives as onStart and onFinish (the screen refreshes its player there),
 * paused as onPause, a prepared media as onResume, the position as onSeek. Every event has an empty
 * default, so a listener overrides only what it needs.
 */
public interface MediaPlayerListener extends app.listener.MediaPlayerListener {
    @Override
    default void onPlaying(MediaBean media) {
        onStart(media);
        onFinish(media);
    }

    @Override
    default void onPaused(MediaBean media) {
        onPause(media);
    }

    @Override
    default void onPrepared(MediaBean media) {
        onResume(media);
    }

    @Override
    default void onProgress(int progress) {
        onSeek(progress);
    }

    default void onStart(MediaBean media) {
    }

    default void onFinish(MediaBean media) {
    }

    default void onPause(MediaBean media) {
    }

    default void onResume(MediaBean media) {
    }

    default void onSeek(int progress) {
    }
}
