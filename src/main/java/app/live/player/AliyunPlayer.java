/*
 * Wraps the Aliyun AliPlayer behind VideoPlayer to play a live stream URL on a SurfaceView.
 * initPlayer must run before play: it creates the player, sets its network timeout and retry
 * count, attaches the logging and error callbacks, and ties the player to the surface's lifecycle
 * through a SurfaceHolder callback. play gives the player a fresh UrlSource and lets it start by
 * itself once prepared. stop halts playback and hides the view, while release frees the player, so
 * play then returns early until initPlayer runs again.
 */
package app.live.player;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

import app.util.AppLog;
import app.util.GsonUtil;
import log.Logger;

public class AliyunPlayer implements VideoPlayer {
    private final Context context;
    private final SurfaceView surfaceView;
    private PlayerErrorListener errorListener;
    /**
     * Null until initPlayer runs and again after release, so every use of it here is guarded by a
     * null check.
     */
    private AliPlayer player;

    public AliyunPlayer(Context context, SurfaceView surfaceView) {
        // Only the application context is kept, not the caller's, and it is what the player
        // factory receives.
        this.context = context.getApplicationContext();
        this.surfaceView = surfaceView;
    }

    private static void onCompletion() {
        Logger.tag("==>live").info("aliPlayer-setOnCompletionListener");
    }

    /**
     * With a listener set, the caller decides how to recover; with none, the surface is taken out
     * of the layout.
     */
    private void onPlayerError(ErrorInfo errorInfo) {
        Logger.tag("==>live").warn(errorInfo.getMsg());
        if (errorListener != null) {
            errorListener.onError();
        } else {
            surfaceView.setVisibility(View.GONE);
        }
    }

    private static void onPrepared() {
    }

    private static void onInfo(InfoBean infoBean) {
        // The three position, buffer and download speed codes return early, so only the remaining
        // info events are serialized to JSON and logged.
        if (infoBean.getCode() == com.aliyun.player.bean.InfoCode.CurrentPosition
                || infoBean.getCode() == com.aliyun.player.bean.InfoCode.BufferedPosition
                || infoBean.getCode() == InfoCode.CurrentDownloadSpeed) {
            return;
        }
        Logger.tag("==>live").infof("aliPlayer-setOnInfoListener: %s", GsonUtil.gson.toJson(infoBean));

    }

    private static void onRenderingStart() {
    }

    @Override
    public void play(String liveUrl) {
        if (TextUtils.isEmpty(liveUrl)) {
            AppLog.errorWithTag("==>live", "直播地址为空");
            return;
        }
        // 判断播放状态
        if (player == null) {
            AppLog.errorWithTag("==>live", "阿里播放器未初始化，无法播放");
            return;
        }

        surfaceView.setVisibility(View.VISIBLE);

        UrlSource urlSource = new UrlSource();
        urlSource.setUri(liveUrl);
        // Resetting first lets a new URL replace whatever source was playing before.
        player.reset();
        player.setDataSource(urlSource);
        // Auto play starts playback once prepare completes, which is why onPrepared has no start
        // call.
        player.setAutoPlay(true);
        player.prepare();
    }

    public void initPlayer() {
        player = AliPlayerFactory.createAliPlayer(context);
        PlayerConfig playerConfig = player.getConfig();
        // The player's own config is fetched, changed and set back, so its other fields keep their
        // current values.
        playerConfig.mNetworkTimeout = 10000;
        playerConfig.mNetworkRetryCount = 5;
        player.setConfig(playerConfig);
        player.setVolume(1.0f);
        player.setOnCompletionListener(AliyunPlayer::onCompletion);
        player.setOnErrorListener(this::onPlayerError);
        player.setOnPreparedListener(AliyunPlayer::onPrepared);
        player.setOnInfoListener(AliyunPlayer::onInfo);
        player.setOnRenderingStartListener(AliyunPlayer::onRenderingStart);
        player.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                Logger.tag("==>live").info("aliPlayer-onLoadingBegin");
            }

            @Override
            public void onLoadingEnd() {
                Logger.tag("==>live").info("onLoadingEnd-onLoadingBegin");
            }

            @Override
            public void onLoadingProgress(int percent, float kbps) {
                Logger.tag("==>live").infof("onLoadingEnd-onLoadingProgress: %s %s", percent, kbps);
            }
        });

        // The callback stays registered after release, which is why each handler checks for a null
        // player.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Binding the new holder and redrawing shows the current frame as soon as the
                // surface exists.
                if (player != null) {
                    player.setDisplay(holder);
                    player.redraw();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (player != null) {
                    player.redraw();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (player != null) {
                    // The display is cleared so the player is not left holding a surface that has
                    // been destroyed.
                    player.setDisplay(null);
                }
            }
        });
    }

    public void setErrorListener(PlayerErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void release() {
        // The player is stopped before it is released, then nulled so that later calls are
        // skipped.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    @Override
    public void stop() {
        // Unlike release, the player object is kept, so play can be called again without
        // initPlayer.
        if (player != null) {
            player.stop();
        }

        if (surfaceView != null) {
            surfaceView.setVisibility(View.GONE);
        }
    }
}
