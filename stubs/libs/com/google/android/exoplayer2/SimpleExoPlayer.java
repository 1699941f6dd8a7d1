/* Stand-in for ExoPlayer 2.9's SimpleExoPlayer (ExoPlayer 2.9/2.10 is not served; the served 2.19
 * dropped the API app/api/PlayerManager uses). It decodes and outputs nothing; it keeps the player
 * state and reports to its listeners, on the main looper, what ExoPlayer reports:
 * prepare() -> onLoadingChanged(true), STATE_BUFFERING, then (after MediaSource.open() on a worker
 * thread) STATE_READY, or onPlayerError (TYPE_SOURCE) and STATE_IDLE for a source that cannot be
 * opened. The position runs on the time that passes in the run (System.nanoTime, times the speed;
 * not SystemClock, which Robolectric moves on by a frame for every animation frame it runs) while
 * ready and playWhenReady; at the duration it loops (repeat modes ONE/ALL, a PERIOD_TRANSITION
 * discontinuity) or goes to STATE_ENDED. */
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelector;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer extends BasePlayer {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private final TrackSelector trackSelector;
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<AnalyticsListener> analyticsListeners = new CopyOnWriteArrayList<>();
    /** Kept; the stand-in parses no stream metadata, so they are never called. */
    private final CopyOnWriteArrayList<MetadataOutput> metadataOutputs = new CopyOnWriteArrayList<>();
    private AudioAttributes audioAttributes;
    private boolean handleAudioFocus;
    /** Audio gain, 0 (silent) to 1 (unchanged); kept, as the stand-in outputs no sound. */
    private float volume = 1f;

    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private int repeatMode = REPEAT_MODE_OFF;
    private PlaybackParameters playbackParameters = new PlaybackParameters(1f);
    /** Raised by every prepare/stop/release, so results of an older preparation are dropped. */
    private int run;
    private long duration = C.TIME_UNSET;
    /** Position when the clock last (re)started, and the clock time of that start. */
    private long position;
    private long startedAt;
    private final Runnable endOfMedia = this::onEndOfMedia;

    SimpleExoPlayer(Context context, TrackSelector trackSelector) {
        this.context = context;
        this.trackSelector = trackSelector;
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void addAnalyticsListener(AnalyticsListener listener) {
        analyticsListeners.add(listener);
    }

    public void addMetadataOutput(MetadataOutput output) {
        metadataOutputs.add(output);
    }

    public void setAudioAttributes(AudioAttributes audioAttributes, boolean handleAudioFocus) {
        this.audioAttributes = audioAttributes;
        this.handleAudioFocus = handleAudioFocus;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setRepeatMode(int repeatMode) {
        if (this.repeatMode != repeatMode) {
            this.repeatMode = repeatMode;
            for (EventListener l : listeners) {
                l.onRepeatModeChanged(repeatMode);
            }
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            holdPosition();
            this.playWhenReady = playWhenReady;
            scheduleEnd();
            notifyState();
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        holdPosition();
        this.playbackParameters = playbackParameters;
        scheduleEnd();
        for (EventListener l : listeners) {
            l.onPlaybackParametersChanged(playbackParameters);
        }
    }

    public void prepare(MediaSource mediaSource) {
        final int myRun = ++run;
        MAIN.removeCallbacks(endOfMedia);
        position = 0;
        duration = C.TIME_UNSET;
        state = STATE_BUFFERING;
        for (EventListener l : listeners) {
            l.onLoadingChanged(true);
        }
        notifyState();
        Thread worker = new Thread(() -> {
            long d = 0;
            IOException error = null;
            try {
                d = mediaSource.open();
            } catch (IOException e) {
                error = e;
            }
            final long dur = d;
            final IOException err = error;
            MAIN.post(() -> {
                if (myRun != run) {
                    return;
                }
                for (EventListener l : listeners) {
                    l.onLoadingChanged(false);
                }
                if (err != null) {
                    ExoPlaybackException e = ExoPlaybackException.createForSource(err);
                    for (EventListener l : listeners) {
                        l.onPlayerError(e);
                    }
                    state = STATE_IDLE;
                } else {
                    duration = dur;
                    state = STATE_READY;
                    startedAt = now();
                    scheduleEnd();
                }
                notifyState();
            });
        });
        worker.setDaemon(true);
        worker.start();
    }

    @Override
    public void stop() {
        run++;
        holdPosition();
        MAIN.removeCallbacks(endOfMedia);
        if (state != STATE_IDLE) {
            state = STATE_IDLE;
            notifyState();
        }
    }

    public void release() {
        run++;
        MAIN.removeCallbacks(endOfMedia);
        state = STATE_IDLE;
        listeners.clear();
        analyticsListeners.clear();
        metadataOutputs.clear();
    }

    public void seekTo(long positionMs) {
        position = duration == C.TIME_UNSET ? Math.max(0, positionMs) : Math.max(0, Math.min(positionMs, duration));
        startedAt = now();
        discontinuity(DISCONTINUITY_REASON_SEEK);
        if (state == STATE_ENDED) {
            state = STATE_READY;
            notifyState();
        }
        scheduleEnd();
        for (EventListener l : listeners) {
            l.onSeekProcessed();
        }
    }

    public long getCurrentPosition() {
        if (!clockRunning()) {
            return position;
        }
        long p = position + (long) ((now() - startedAt) * playbackParameters.speed);
        return Math.min(p, duration);
    }

    /** The duration in ms, C.TIME_UNSET until the media is prepared. */
    public long getDuration() {
        return duration;
    }

    private boolean clockRunning() {
        return state == STATE_READY && playWhenReady;
    }

    /** Freezes the running clock into position, so it can restart with a new state or speed. */
    private void holdPosition() {
        position = getCurrentPosition();
        startedAt = now();
    }

    private void scheduleEnd() {
        MAIN.removeCallbacks(endOfMedia);
        if (clockRunning()) {
            long left = (long) Math.ceil((duration - position) / playbackParameters.speed);
            MAIN.postDelayed(endOfMedia, Math.max(0, left));
        }
    }

    private void onEndOfMedia() {
        holdPosition();
        if (position < duration) {
            scheduleEnd(); // the looper's clock ran ahead of the run's
            return;
        }
        if (repeatMode != REPEAT_MODE_OFF) {
            position = 0;
            startedAt = now();
            discontinuity(DISCONTINUITY_REASON_PERIOD_TRANSITION);
            scheduleEnd();
        } else {
            position = duration;
            state = STATE_ENDED;
            notifyState();
        }
    }

    private static long now() {
        return System.nanoTime() / 1_000_000;
    }

    private void discontinuity(int reason) {
        for (EventListener l : listeners) {
            l.onPositionDiscontinuity(reason);
        }
        AnalyticsListener.EventTime time =
                new AnalyticsListener.EventTime(SystemClock.elapsedRealtime(), getCurrentPosition());
        for (AnalyticsListener l : analyticsListeners) {
            l.onPositionDiscontinuity(time, reason);
        }
    }

    private void notifyState() {
        for (EventListener l : listeners) {
            l.onPlayerStateChanged(playWhenReady, state);
        }
    }
}
