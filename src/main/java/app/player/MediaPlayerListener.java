package app.player;

import com.beltenor.xzccparent.model.bean.MediaBean;

/**
 * A listener of the app's audio player (AudioPlayerManager) under this screen's event names: the
 * player's playing event arrives as onPlay (and, unless onPlay is overridden, as onStart and onEnd,
 * where the muse list shows the floating audio bar as its other version does on play), paused as
 * onPause, a newly prepared media as onMediaChanged, the position also as onSeek. Every event has an
 * empty default, so a listener overrides only what it needs.
 */
public interface MediaPlayerListener extends app.listener.MediaPlayerListener {
    @Override
    default void onPlaying(MediaBean media) {
        onPlay(media);
    }

    @Override
    default void onPaused(MediaBean media) {
        onPause(media);
    }

    @Override
    default void onPrepared(MediaBean media) {
        onMediaChanged(media);
    }

    default void onPlay(MediaBean media) {
        onStart(media);
        onEnd(media);
    }

    default void onStart(MediaBean media) {
    }

    default void onPause(MediaBean media) {
    }

    default void onMediaChanged(MediaBean media) {
    }

    default void onEnd(MediaBean media) {
    }

    default void onSeek(int progress) {
    }

    @Override
    default void onProgress(int progress) {
        onSeek(progress);
    }
}
