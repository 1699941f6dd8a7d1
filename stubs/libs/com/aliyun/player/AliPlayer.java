/* Stand-in for the Aliyun player SDK's AliPlayer (not served by any registry). It decodes nothing
 * and draws nothing (the display is only kept); it keeps the player state and reports to the
 * listeners what the SDK reports, on the main looper:
 * - prepare(): onLoadingBegin, then a worker thread checks the source (empty uri, missing file, or
 *   an http(s) url that cannot be fetched within mNetworkTimeout after mNetworkRetryCount retries
 *   -> onError); else onLoadingEnd, onPrepared and, with autoplay, AutoPlayStart info and
 *   onRenderingStart;
 * - while playing, CurrentPosition info every second, the position running on the wall clock
 *   (SystemClock.elapsedRealtime);
 * - onCompletion at the duration. The duration comes from MediaMetadataRetriever; when it has
 *   none (live streams, which is what this player pulls, or no retriever support) it is 0, as the
 *   SDK reports for live streams, and playback runs until stop(). */
package com.aliyun.player;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class AliPlayer implements IPlayer {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private PlayerConfig config = new PlayerConfig();
    private UrlSource source;
    private boolean autoPlay;
    private SurfaceHolder display;
    private float volume = 1f;
    private boolean hardwareDecoder = true;

    private OnPreparedListener onPreparedListener;
    private OnRenderingStartListener onRenderingStartListener;
    private OnInfoListener onInfoListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnLoadingStatusListener onLoadingStatusListener;

    /** Raised by every prepare/stop/reset/release, so callbacks of an older run are dropped. */
    private int run;
    private boolean playing;
    private long duration;
    private long position;
    private long startedAt;

    AliPlayer(Context context) {
        this.context = context;
    }

    public PlayerConfig getConfig() {
        return config;
    }

    public void setConfig(PlayerConfig config) {
        this.config = config;
    }

    public void setDataSource(UrlSource source) {
        this.source = source;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setDisplay(SurfaceHolder holder) {
        display = holder;
    }

    /** Nothing is drawn by this stand-in, so there is nothing to redraw. */
    public void redraw() {
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void enableHardwareDecoder(boolean enable) {
        hardwareDecoder = enable;
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnRenderingStartListener(OnRenderingStartListener l) {
        onRenderingStartListener = l;
    }

    public void setOnInfoListener(OnInfoListener l) {
        onInfoListener = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnLoadingStatusListener(OnLoadingStatusListener l) {
        onLoadingStatusListener = l;
    }

    public void prepare() {
        stop();
        final int myRun = run;
        final String uri = source == null ? null : source.getUri();
        final int timeout = config.mNetworkTimeout;
        final int retries = config.mNetworkRetryCount;
        if (onLoadingStatusListener != null) {
            onLoadingStatusListener.onLoadingBegin();
        }
        Thread worker = new Thread(() -> {
            String error = null;
            long d = 0;
            try {
                d = open(uri, timeout, retries);
            } catch (IOException e) {
                error = e.getMessage();
            }
            final String err = error;
            final long dur = d;
            MAIN.post(() -> {
                if (myRun != run) {
                    return;
                }
                if (err != null) {
                    ErrorInfo info = new ErrorInfo();
                    info.setMsg(err);
                    if (onErrorListener != null) {
                        onErrorListener.onError(info);
                    }
                    return;
                }
                duration = dur;
                if (onLoadingStatusListener != null) {
                    onLoadingStatusListener.onLoadingProgress(100, 0f);
                    onLoadingStatusListener.onLoadingEnd();
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared();
                }
                if (autoPlay) {
                    playing = true;
                    startedAt = SystemClock.elapsedRealtime();
                    info(InfoCode.AutoPlayStart, 0);
                    if (onRenderingStartListener != null) {
                        onRenderingStartListener.onRenderingStart();
                    }
                    tick(myRun);
                }
            });
        });
        worker.setDaemon(true);
        worker.start();
    }

    /** Prepares the same source again, e.g. after an error. */
    public void reload() {
        prepare();
    }

    public void stop() {
        run++;
        playing = false;
        position = 0;
    }

    public void reset() {
        stop();
        source = null;
        duration = 0;
    }

    public void release() {
        reset();
        display = null;
        onPreparedListener = null;
        onRenderingStartListener = null;
        onInfoListener = null;
        onCompletionListener = null;
        onErrorListener = null;
        onLoadingStatusListener = null;
    }

    /** Reports the position once a second and completes at the duration (if there is one). */
    private void tick(int myRun) {
        if (myRun != run || !playing) {
            return;
        }
        long pos = position + SystemClock.elapsedRealtime() - startedAt;
        if (duration > 0 && pos >= duration) {
            playing = false;
            position = duration;
            info(InfoCode.CurrentPosition, duration);
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion();
            }
            return;
        }
        info(InfoCode.CurrentPosition, pos);
        long next = duration > 0 ? Math.min(1000, duration - pos) : 1000;
        MAIN.postDelayed(() -> tick(myRun), next);
    }

    private void info(InfoCode code, long value) {
        if (onInfoListener != null) {
            InfoBean bean = new InfoBean();
            bean.setCode(code);
            bean.setExtraValue(value);
            onInfoListener.onInfo(bean);
        }
    }

    /** Checks that the source can be read and returns its duration in ms (0 if unknown/live). */
    private long open(String uri, int timeout, int retries) throws IOException {
        if (TextUtils.isEmpty(uri)) {
            throw new IOException("empty source");
        }
        boolean http = uri.startsWith("http://") || uri.startsWith("https://");
        String path = uri.startsWith("file://") ? uri.substring(7) : uri.contains("://") ? null : uri;
        if (http) {
            IOException last = null;
            for (int i = 0; i <= retries; i++) {
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(uri).openConnection();
                    c.setConnectTimeout(timeout);
                    c.setReadTimeout(timeout);
                    int code = c.getResponseCode();
                    c.disconnect();
                    if (code >= 400) {
                        throw new IOException("http " + code + " for " + uri);
                    }
                    last = null;
                    break;
                } catch (IOException e) {
                    last = e;
                }
            }
            if (last != null) {
                throw last;
            }
        } else if (path == null) {
            return 0; // rtmp://, artc://: a live stream
        } else if (!new File(path).exists()) {
            throw new IOException("no such file: " + uri);
        }
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            if (http) {
                r.setDataSource(uri, new HashMap<>());
            } else {
                r.setDataSource(path);
            }
            String d = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return d == null ? 0 : Long.parseLong(d);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                r.release();
            } catch (Exception ignored) {
            }
        }
    }
}
