/*
 * Wraps Tencent's TXLivePlayer behind VideoPlayer to play an FLV live stream in a
 * TXCloudVideoView. initPlayer must run first: it creates the player, binds it to the view, sets
 * retry, echo cancellation, render mode and rotation, and installs an event listener. That
 * listener reports disconnects, stream end and acceleration-URL failures to the optional
 * PlayerErrorListener. The playing flag records whether a stream was started and not yet stopped,
 * so play, stop and release call stopPlay only when one is active.
 */
package app.live.player;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import app.util.ToastUtil;
import log.Logger;

public class TxPlayer implements VideoPlayer{
    private final Context context;
    private final TXCloudVideoView videoView;
    private PlayerErrorListener errorListener;
    private TXLivePlayer txPlayer;
    /**
     * True between startLivePlay and the next stopPlay; it is set only in play and cleared in stop
     * and release.
     */
    private boolean playing;


    public TxPlayer(Context context, TXCloudVideoView videoView) {
        this.context = context.getApplicationContext();
        this.videoView = videoView;
    }


    /**
     * With no listener set, an error event is only logged and the view is left as it is.
     */
    private void notifyError() {
        if (errorListener != null) {
            errorListener.onError();
        }
    }

    @Override
    public void play(String liveUrl) {
        if (TextUtils.isEmpty(liveUrl)) {
            Logger.tag("==>live-txPlayer").warn("直播地址为空");
            return;
        }

        if (txPlayer == null) {
            Logger.tag("==>live-txPlayer").warn("腾讯播放器未初始化，无法播放");
            return;
        }

        // A stream already running is stopped, so calling play twice switches streams instead of
        // starting a second one.
        if (playing) {  //活跃态，先停止
            txPlayer.stopPlay(true);
        }

        videoView.setVisibility(View.VISIBLE);
        // The URL is always opened as an FLV live stream, whatever its scheme.
        txPlayer.startLivePlay(liveUrl, TXLivePlayer.PLAY_TYPE_LIVE_FLV);
        playing  = true;
    }

    public void initPlayer() {
        txPlayer = new TXLivePlayer(context);
        txPlayer.setPlayerView(videoView);

        TXLivePlayConfig playConfig = new TXLivePlayConfig();
        // The player will try to reconnect three times, with an interval of 10 between attempts.
        playConfig.setConnectRetryCount(3);
        playConfig.setConnectRetryInterval(10);
        playConfig.setEnableAEC(true);
        txPlayer.setConfig(playConfig);

        txPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        txPlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);

        txPlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                Logger.tag("==>live-txPlayer").infof("TXPlayer onPlayEvent: %s", event);
                switch (event) {
                    // A lost network connection is the only case that also shows a toast to the
                    // user.
                    case TXLiveConstants.PLAY_ERR_NET_DISCONNECT:
                        ToastUtil.showToast(context, "播放失败,请保持网络通畅");
                        Logger.tag("==>live-txPlayer").warn("网络断开，拉流失败");
                        notifyError();
                        break;
                    case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
                        Logger.tag("==>live-txPlayer").info("TXPlayer 播放开始");
                        break;
                    // For a live stream, the end of playback is reported as an error, the same as
                    // a failure.
                    case TXLiveConstants.PLAY_EVT_PLAY_END:
                        Logger.tag("==>live-txPlayer").info("TXPlayer 播放结束");
                        notifyError();
                        break;
                    case TXLiveConstants.PLAY_ERR_GET_RTMP_ACC_URL_FAIL:
                        Logger.tag("==>live-txPlayer").warn("获取RTMP加速URL失败");
                        notifyError();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {
            }
        });
    }

    public void setErrorListener(PlayerErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public void onPause() {
        // The view's pause and resume are forwarded so its rendering follows the host's lifecycle.
        if (videoView != null) {
            videoView.onPause();
        }
    }

    @Override
    public void onResume() {
        if (videoView != null) {
            videoView.onResume();
        }
    }

    @Override
    public void release() {
        if (txPlayer != null) {
            // The stream is stopped before the view is destroyed, and the player is then nulled so
            // play returns early until initPlayer runs again.
            if (playing) {
                txPlayer.stopPlay(true);
                playing = false;
            }
            if (videoView != null) {
                videoView.onDestroy();
            }
            txPlayer = null;
        }
    }

    @Override
    public void stop() {
        // The player and view are kept and only hidden, so play can restart without another
        // initPlayer.
        if (txPlayer != null) {
            if (playing) {
                txPlayer.stopPlay(true);
                playing = false;
            }
        }
        if (videoView != null) {
            videoView.setVisibility(View.GONE);
        }
    }

}
