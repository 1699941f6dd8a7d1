package com.beltenor.xzccparent.view.player;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.beltenor.baselib.model.bean.MediaBean;
import com.beltenor.xzccparent.view.audioplayer.service.AudioPlayerListener;

import java.util.HashMap;
import java.util.Map;

import app.listener.MediaPlayerListener;

/**
 * The job chat's view of the app's one audio player (app.audio.AudioPlayerManager): voice items are
 * the chat's MediaBeans, which this class hands to the player (as the metadata of the player's
 * MediaBean) and gets back in the AudioPlayerListener events.
 */
public class AudioPlayerManager {
    /** The player's wrapper of each listener added here, which removeListener takes off again. */
    private final Map<AudioPlayerListener, MediaPlayerListener> wrappers = new HashMap<>();
    private static final AudioPlayerManager instance = new AudioPlayerManager();

    private AudioPlayerManager() {
    }

    public static AudioPlayerManager getInstance() {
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

    public void pause() {
        player().pause();
    }

    public void seekTo(int ms) {
        player().seekTo(ms);
    }

    public boolean isPlaying() {
        return player().isPlaying();
    }

    /** Whether the item is the player's current media (same url). */
    public boolean isCurrent(MediaBean media) {
        com.beltenor.xzccparent.model.bean.MediaBean current = player().getCurrentMedia();
        return media != null && current != null && TextUtils.equals(current.getUrl(), media.getUrl());
    }

    public long getCurrentPosition() {
        return player().getPosition();
    }

    public long getDuration() {
        return player().getDuration();
    }

    public void addListener(final AudioPlayerListener listener) {
        if (wrappers.containsKey(listener)) {
            return;
        }
        MediaPlayerListener wrapper = new MediaPlayerListener() {
            private String lastUrl;

            @Override
            public void onBuffering(com.beltenor.xzccparent.model.bean.MediaBean mediaBean) {
            }

            @Override
            public void onPrepared(com.beltenor.xzccparent.model.bean.MediaBean mediaBean) {
                MediaBean media = toChat(mediaBean);
                if (!TextUtils.equals(lastUrl, mediaBean.getUrl())) {
                    lastUrl = mediaBean.getUrl();
                    listener.onPlayChanged(media);
                }
                listener.onPlayPrepared(media);
            }

            @Override
            public void onPlaying(com.beltenor.xzccparent.model.bean.MediaBean mediaBean) {
                listener.onPlayStart(toChat(mediaBean));
            }

            @Override
            public void onPaused(com.beltenor.xzccparent.model.bean.MediaBean mediaBean) {
                listener.onPlayPause(toChat(mediaBean));
            }

            @Override
            public void onStop(com.beltenor.xzccparent.model.bean.MediaBean mediaBean) {
                listener.onPlayStop(toChat(mediaBean));
            }

            @Override
            public void onProgress(int progress) {
                listener.onProgressUpdate(progress);
            }

            @Override
            public void onBufferingUpdate(int percent) {
                listener.onBufferingUpdate(percent);
            }

            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onCompletion(mp);
            }

            @Override
            public void onError(MediaPlayer mp, int what, int extra) {
                listener.onError(mp, what, extra);
            }
        };
        wrappers.put(listener, wrapper);
        player().addListener(wrapper);
    }

    public void removeListener(AudioPlayerListener listener) {
        MediaPlayerListener wrapper = wrappers.remove(listener);
        if (wrapper != null) {
            player().removeListener(wrapper);
        }
    }

    /** The chat's item for a player media: the one it was played from, else one with its url. */
    static MediaBean toChat(com.beltenor.xzccparent.model.bean.MediaBean mediaBean) {
        if (mediaBean == null) {
            return null;
        }
        if (mediaBean.getMetaData() instanceof MediaBean) {
            return (MediaBean) mediaBean.getMetaData();
        }
        return new MediaBean<>(mediaBean.getId(), mediaBean.getUrl(), null, mediaBean.getType());
    }
}
