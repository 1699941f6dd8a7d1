/* Stand-in for LiteAV's TXLivePlayer (the served LiteAVSDK_TRTC needs native libraries that don't load here). It
 * decodes and draws nothing (the view is only kept). startLivePlay checks the stream on a worker thread (an http(s)
 * url must answer below 400, a file must exist), retrying as the config says, and reports on the main looper what
 * the SDK reports: PLAY_EVT_PLAY_BEGIN when reachable, else PLAY_ERR_NET_DISCONNECT. A live stream has no end, so it
 * plays until stopPlay. */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_FLV = 1;

    private final Handler main = new Handler(Looper.getMainLooper());
    private TXLivePlayConfig config = new TXLivePlayConfig();
    private ITXLivePlayListener listener;
    private TXCloudVideoView view;
    private int renderMode;
    private int renderRotation;
    /** Raised by every start and stop, so the result of an older start is dropped. */
    private volatile int run;

    public TXLivePlayer(Context context) {
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.view = view;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
    }

    public int startLivePlay(String url, int type) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        final int mine = ++run;
        final TXLivePlayConfig c = config;
        new Thread(() -> {
            boolean ok = reachable(url);
            for (int i = 0; !ok && i < c.connectRetryCount && run == mine; i++) {
                try {
                    Thread.sleep(c.connectRetryInterval * 1000L);
                } catch (InterruptedException e) {
                    return;
                }
                ok = reachable(url);
            }
            final int event = ok ? TXLiveConstants.PLAY_EVT_PLAY_BEGIN : TXLiveConstants.PLAY_ERR_NET_DISCONNECT;
            main.post(() -> {
                if (run == mine && listener != null) {
                    listener.onPlayEvent(event, null);
                }
            });
        }, "TXLivePlayer").start();
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        run++;
        return 0;
    }

    private static boolean reachable(String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return new File(url.startsWith("file://") ? url.substring(7) : url).exists();
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            int code = conn.getResponseCode();
            conn.disconnect();
            return code < 400;
        } catch (Exception e) {
            return false;
        }
    }
}
