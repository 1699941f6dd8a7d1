package app.audio.listener;

import com.beltenor.xzccparent.model.bean.MediaBean;

/**
 * A listener of the app's audio player (AudioPlayerManager) under this screen's event names: the
 * player's playing event arrives as onStart. onFinish matches no player event (the player reports the
 * end as onCompletion and onStop). Every event has an empty default, so a listener overrides only
 * what it needs.
 */
public interface MediaPlayerListener extends app.listener.MediaPlayerListener {
    @Override
    default void onPlaying(MediaBean media) {
        onStart(media);
    }

    default void onStart(MediaBean media) {
    }

    default void onFinish(MediaBean media) {
    }
}
