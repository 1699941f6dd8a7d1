package media;

import com.beltenor.xzccparent.model.bean.MediaBean;

/**
 * A listener of the app's audio player (AudioPlayerManager) under this screen's event names: the
 * player's playing, paused and buffering events arrive as onStart, onPause and onPrepare. Every
 * event has an empty default, so a listener overrides only what it needs.
 */
public interface MediaPlayerListener extends app.listener.MediaPlayerListener {
    @Override
    default void onPlaying(MediaBean media) {
        onStart(media);
    }

    @Override
    default void onPaused(MediaBean media) {
        onPause(media);
    }

    @Override
    default void onBuffering(MediaBean media) {
        onPrepare(media);
    }

    default void onStart(MediaBean media) {
    }

    default void onPause(MediaBean media) {
    }

    default void onPrepare(MediaBean media) {
    }

    default void onResume(MediaBean media) {
    }

    default void onReset(MediaBean media) {
    }
}
