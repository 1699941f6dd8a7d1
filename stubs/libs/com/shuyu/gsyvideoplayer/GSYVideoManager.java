/* Stand-in for GSYVideoPlayer's GSYVideoManager (not served by any registry): the one shared
 * playback engine behind the GSY player views. It decodes and draws nothing; it keeps the playback
 * state and reports to the view's GSYMediaPlayerListener, on the main looper, what the real kernels
 * report: prepare() checks the source on a worker thread (empty url, missing file, or an http(s)
 * url that does not answer 2xx/3xx within 8 s -> onError(MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO)),
 * else onPrepared; after start() the position runs on the wall clock (SystemClock.elapsedRealtime,
 * times the speed); at the duration it loops or reports onAutoCompletion. The duration comes from
 * MediaMetadataRetriever, else DEFAULT_DURATION_MS. The cache arguments are ignored (no proxy
 * cache). */
package com.shuyu.gsyvideoplayer;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class GSYVideoManager implements GSYVideoViewBridge {
    /** Duration used when MediaMetadataRetriever cannot tell one: 60 s. */
    public static final long DEFAULT_DURATION_MS = 60_000;
    private static final int TIMEOUT_MS = 8000;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static GSYVideoManager instance;

    private GSYMediaPlayerListener listener;
    /** Raised by every prepare/release, so results of an older preparation are dropped. */
    private int run;
    private boolean prepared;
    private boolean playing;
    private boolean loop;
    private float speed = 1f;
    private long duration;
    /** Position when the clock last (re)started, and the clock time of that start. */
    private long position;
    private long startedAt;
    private final Runnable endOfMedia = this::onEndOfMedia;

    public static synchronized GSYVideoManager instance() {
        if (instance == null) {
            instance = new GSYVideoManager();
        }
        return instance;
    }

    /** Ends the current video: its view is told (onCompletion), then playback is released. */
    public static void releaseAllVideos() {
        GSYVideoManager manager = instance();
        if (manager.listener() != null) {
            manager.listener().onCompletion();
        }
        manager.releaseMediaPlayer();
    }

    @Override
    public GSYMediaPlayerListener listener() {
        return listener;
    }

    @Override
    public void setListener(GSYMediaPlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public void prepare(String url, Map<String, String> mapHeadData, boolean loop, float speed, boolean cache,
                        File cachePath, String overrideExtension) {
        releaseMediaPlayer();
        final int myRun = run;
        this.loop = loop;
        this.speed = speed;
        Thread worker = new Thread(() -> {
            long d = -1;
            try {
                d = open(url, mapHeadData);
            } catch (IOException ignored) {
            }
            final long dur = d;
            MAIN.post(() -> {
                if (myRun != run || listener == null) {
                    return;
                }
                if (dur < 0) {
                    listener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
                    return;
                }
                duration = dur;
                prepared = true;
                listener.onPrepared();
            });
        });
        worker.setDaemon(true);
        worker.start();
    }

    @Override
    public void start() {
        if (prepared && !playing) {
            playing = true;
            startedAt = SystemClock.elapsedRealtime();
            scheduleEnd();
        }
    }

    @Override
    public void pause() {
        position = getCurrentPosition();
        playing = false;
        MAIN.removeCallbacks(endOfMedia);
    }

    @Override
    public void seekTo(long time) {
        position = Math.max(0, prepared ? Math.min(time, duration) : time);
        startedAt = SystemClock.elapsedRealtime();
        scheduleEnd();
    }

    @Override
    public void setSpeedPlaying(float speed, boolean soundTouch) {
        position = getCurrentPosition();
        startedAt = SystemClock.elapsedRealtime();
        this.speed = speed;
        scheduleEnd();
    }

    @Override
    public long getCurrentPosition() {
        if (!playing) {
            return position;
        }
        return Math.min(duration, position + (long) ((SystemClock.elapsedRealtime() - startedAt) * speed));
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void releaseMediaPlayer() {
        run++;
        MAIN.removeCallbacks(endOfMedia);
        prepared = false;
        playing = false;
        position = 0;
        duration = 0;
    }

    private void scheduleEnd() {
        MAIN.removeCallbacks(endOfMedia);
        if (playing) {
            MAIN.postDelayed(endOfMedia, Math.max(0, (long) Math.ceil((duration - position) / speed)));
        }
    }

    private void onEndOfMedia() {
        if (loop) {
            position = 0;
            startedAt = SystemClock.elapsedRealtime();
            scheduleEnd();
            return;
        }
        position = duration;
        playing = false;
        if (listener != null) {
            listener.onAutoCompletion();
        }
    }

    /** Checks that the source can be read and returns its duration in ms. */
    private static long open(String url, Map<String, String> headers) throws IOException {
        if (TextUtils.isEmpty(url)) {
            throw new IOException("empty url");
        }
        boolean http = url.startsWith("http://") || url.startsWith("https://");
        String path = url.startsWith("file://") ? url.substring(7) : url.contains("://") ? null : url;
        if (http) {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(TIMEOUT_MS);
            c.setReadTimeout(TIMEOUT_MS);
            if (headers != null) {
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    c.setRequestProperty(h.getKey(), h.getValue());
                }
            }
            int code = c.getResponseCode();
            c.disconnect();
            if (code >= 400) {
                throw new IOException("http " + code);
            }
        } else if (path == null) {
            return DEFAULT_DURATION_MS;
        } else if (!new File(path).exists()) {
            throw new IOException("no such file");
        }
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            if (http) {
                r.setDataSource(url, headers == null ? new HashMap<>() : headers);
            } else {
                r.setDataSource(path);
            }
            String d = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return d == null ? DEFAULT_DURATION_MS : Long.parseLong(d);
        } catch (RuntimeException e) {
            return DEFAULT_DURATION_MS;
        } finally {
            try {
                r.release();
            } catch (Exception ignored) {
            }
        }
    }
}
