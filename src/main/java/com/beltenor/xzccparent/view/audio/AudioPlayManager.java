package com.beltenor.xzccparent.view.audio;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.beltenor.baselib.model.bean.MediaBean;
import com.beltenor.xzccparent.view.audioplayer.service.PlayerListener;

import java.util.HashMap;
import java.util.Map;

import app.listener.MediaPlayerListener;

/**
 * The muse list's view of the app's one audio player (app.audio.AudioPlayerManager): muse items are
 * the list's MediaBeans, handed to the player as the metadata of the player's MediaBean and given
 * back in the PlayerListener events, with the player state (ExoPlayer numbers: 1 idle,
 * 2 buffering, 3 ready, 4 ended).
 */
public class AudioPlayManager {
    private static final int STATE_IDLE = 1;
    private static final int STATE_BUFFERING = 2;
    private static final int STATE_READY = 3;
    private static final int STATE_ENDED = 4;
    /** The player's wrapper of each listener added here, which removeListener takes off again. */
    private final Map<PlayerListener, MediaPlayerListener> wrappers = new HashMap<>();
    private static final AudioPlayManager instance = new AudioPlayManager();

    private AudioPlayManager() {
    }

    public static AudioPlayManager getInstance() {
        return instance;
    }

    private static app.audio.AudioPlayerManager player() {
        return app.audio.AudioPlayerManager.getInstance();
    }

    /** Plays the item, or pauses/resumes it when it is the current one. */
    public void play(MediaBean media) {
        if (media == null) {
            return;
        }
        player().play(new com.beltenor.xzccparent.model.bean.MediaBean<>(null, media.getUrl(), media, 1));
    }

    public void addListener(final PlayerListener listener) {
        if (wrappers.containsKey(listener)) {
            return;
        }
        MediaPlayerListener wrapper = new MediaPlayerListener() {
            private String lastUrl;

            @Override
            public void onBuffering(com.beltenor.xzccparent.model.bean.MediaBean mediaBean) {
                listener.onStatusChange(STATE_BUFFERING);
            }

            @Override
            public void onPrepared(com.beltenor.xzccparent.model.bean.MediaBean mediaBean) {
                MediaBean media = toMuse(mediaBean);
                if (!TextUtils.equals(lastUrl, mediaBean.getUrl())) {
                    lastUrl = mediaBean.getUrl();
                    listener.onMediaChange(media);
                }
                listener.onPrepare(media);
                listener.onStatusChange(STATE_READY);
            }

            @Override
            public void onPlaying(com.beltenor.xzccparent.model.bean.MediaBean mediaBean) {
                listener.onPlay(toMuse(mediaBean));
                listener.onStatusChange(STATE_READY);
            }

            @Override
            public void onPaused(com.beltenor.xzccparent.model.bean.MediaBean mediaBean) {
                listener.onPause(toMuse(mediaBean));
                listener.onStatusChange(STATE_READY);
            }

            @Override
            public void onStop(com.beltenor.xzccparent.model.bean.MediaBean mediaBean) {
                listener.onStop(toMuse(mediaBean));
                listener.onStatusChange(STATE_IDLE);
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onBufferingUpdate(int percent) {
                listener.onBufferingUpdate(percent);
            }

            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onCompletion(mp);
                listener.onStatusChange(STATE_ENDED);
            }

            @Override
            public void onError(MediaPlayer mp, int what, int extra) {
                listener.onError(mp, what, extra);
            }
        };
        wrappers.put(listener, wrapper);
        player().addListener(wrapper);
    }

    public void removeListener(PlayerListener listener) {
        MediaPlayerListener wrapper = wrappers.remove(listener);
        if (wrapper != null) {
            player().removeListener(wrapper);
        }
    }

    /** The list's item for a player media: the one it was played from, else one with its url. */
    private static MediaBean toMuse(com.beltenor.xzccparent.model.bean.MediaBean mediaBean) {
        if (mediaBean == null) {
            return null;
        }
        if (mediaBean.getMetaData() instanceof MediaBean) {
            return (MediaBean) mediaBean.getMetaData();
        }
        return new MediaBean<>(mediaBean.getId(), mediaBean.getUrl(), null, mediaBean.getType());
    }
}
