package app.api;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import b7.m0_2;

import com.beltenor.xzccparent.model.bean.MediaBean;

import j5.a0_2;
import j5.f0_2;
import j5.h_2;
import j5.i0_2;
import j5.j0_2;
import j5.j_2;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import l5.b_2;

import app.util.AppLog;
import util.SpUtils;

import x6.g_2;
import x6.i_2;

/**
 * Process-wide singleton around one shared player. The player and appContext are static, so
 * calling init() again replaces the player for every caller.
 */
public class PlayerManager {
    private  Map<String, MediaBean> mediaCache = new HashMap<>();
    private volatile static PlayerManager instance;

    /**
     * Double-checked locking. It relies on instance being volatile so that another thread never
     * sees a half-built object.
     */
    public static PlayerManager getInstance() {
        if (instance == null) {
            synchronized (PlayerManager.class) {
                if (instance == null) {
                    instance = new PlayerManager();
                }
            }
        }
        return instance;
    }

    /**
     * Reset to true by every play(). It stays true until the first ready-and-playing state fires
     * onFirstPlay for that media.
     */
    protected boolean firstReady=true;
    private int repeatMode=0;
    private PlayerListener playerListener;
    private PlayerCallback callback;
    private MediaBean currentMedia;
    public void setPlayerCallback(PlayerCallback callback){
        this.callback=callback;
    }


    /**
     * Only forwarded to the player in state 2 or 3 (buffering or ready). In idle or ended the
     * value is not applied, but audio routing is still switched to normal mode with the
     * speakerphone on.
     */
    public void setPlayWhenReady(boolean isPlay){
        if(player!=null && (playerState==2||playerState==3)){
            player.m(isPlay);
        }
        AppLog.info("exoPlayer setPlayWhenReady setPlayWhenReady:"+isPlay+", playerState:"+playerState);
        try {
            AudioManager audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setRepeatMode(int mode){
        repeatMode=mode;
    }

    public void setPlaybackSpeed(float playbackSpeed) {
        if (player != null) {
            player.w0(new j5.x_2(playbackSpeed));
        }
    }
    /**
     * 设置指定媒体的播放速度
     */
    public void setSpeedForUrl(String url, float speed) {
        // The speed is stored only on a bean already in mediaCache. It is applied at once only
        // when url equals the current media id. An unknown url changes nothing.
        AppLog.info("url:"+url+"-speed:"+speed);
        MediaBean mediaBean = getMedia(url);
        if(mediaBean!=null){
            mediaBean.setSpeed(speed);
            if (player != null) {
                MediaBean currentMedia = getCurrentMedia();
                if (currentMedia != null && TextUtils.equals(url, currentMedia.getId())) {
                    player.w0(new j5.x_2(speed));
                }
            }
        }
        AppLog.error("exoPlayer speed:" + speed);
    }

    /**
     * 播放停止状态
     */
    public void stop() {
        // Works on a local copy of the static field. The state is set to STOP only when a player
        // exists.
        j5.a_2 simpleExoPlayer = player;
        if (simpleExoPlayer != null) {
            simpleExoPlayer.S();
            this.state = PlayerState.STOP;
            AppLog.error("exoPlayer setPlayWhenReady stop:" + PlayerManager.this.state);
        }
    }

    public void clearMediaCache(){
        mediaCache.clear();
    }

    private String playingId;
    public long getCurrentPosition() {
        if(player!=null){
            return (int) player.getCurrentPosition();
        }
        return 0;
    }

    public MediaBean getMedia(String id){
        return mediaCache.get(id);
    }
    public long getDuration() {
        if(player!=null){
            return player.getDuration();
        }
        return 0;
    }

    /**
     * 获取当前媒体
     */
    public MediaBean getCurrentMedia() {
        // playingId stays null until the first ready-and-playing state. Until then this returns
        // null.
        return mediaCache.get(playingId);
    }

    public i0_2 getPlayer() {
        return player;
    }

    // 1 idle, 2 buffering, 3 ready, 4 ended
    private int playerState = 1;
    public enum PlayerState {
        IDLE, STARTED, PAUSED, STOP, END
    }
    private PlayerState state = PlayerState.IDLE;

    private static Context appContext;

    private i_2 trackSelector;
    private g_2.a_2 trackSelectionFactory;

    private static i0_2 player;
    /**
     * Must run before play(). Any exception is only printed, and whatever player was assigned,
     * possibly null, is returned.
     */
    public i0_2 init(Context context){
        try {
            appContext=context;
            trackSelectionFactory=new x6.a_2.a_3();
            x6.c_2 defaultTrackSelector = new x6.c_2(trackSelectionFactory);
            trackSelector = defaultTrackSelector;
            player = j_2.g(appContext, defaultTrackSelector);

            // The listener is kept in a field so release() can detach the same instance.
            player.F(playerListener=new PlayerListener());


            player.l0(new PlayerEventLogger(new x6.e_2() {
                @Override
                protected Pair<f0_2[], g_2[]> i(x6.e_2.a_2 trackInfo, int[][][] ints, int[] ints1) throws h_2 {
                    return null;
                }
            }, "exoplayer-EventLogger:"));

            player.m0(new z5.e_2() {
                @Override
                public void onMetadata(z5.a_2 meta) {
                    AppLog.info("exoplayer - onMetaData:"+meta.toString());
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
        return player;
    }

    public boolean isBuffering() {
        return playerState == 2;
    }

    public boolean isEnded() {
        return playerState == 4;
    }

    public boolean isIdle() {
        return playerState == 1;
    }

    /**
     * Both this and isPlaying require state 3 and split only on player.z(). So buffering, idle and
     * ended count as neither.
     */
    public boolean isPaused() {
        return player != null  && playerState == 3 &&  !player.z();
    }

    public boolean isPlaying() {
        return player != null&&playerState == 3&& player.z();
    }


    public void pause() {
        if (player != null) {
            setPlayWhenReady(false);
            this.state = PlayerState.PAUSED;
            AppLog.error("exoPlayer setPlayWhenReady pause:" + PlayerManager.this.state);
        }
    }

    /**
     * Requires init() first, since player is used here without a null check. A null bean or empty
     * url is only logged.
     */
    public void play(MediaBean bean){
        if (bean != null && !TextUtils.isEmpty(bean.getUrl())) {
            stop();
            // Repeat mode, the play flag and firstReady are all set before the source is handed
            // over. The first ready state of this source then plays with them and reports
            // onFirstPlay.
            player.v0(new b_2.b_3().b(2).c(1).a(), true);
            z6.n_2 dataSourceFactory = new z6.n_2(appContext,
                    m0_2.L(appContext, "xzccparent"));
            f6.n_2 audioSource = new f6.n_2.b_2(dataSourceFactory).a(Uri.parse(bean.getUrl()));
            player.setRepeatMode(repeatMode);
            player.m(true);
            firstReady=true;
            player.q0(audioSource);
            this.state = PlayerState.STARTED;
            // The bean is not put in mediaCache here. getMedia and getCurrentMedia only find it
            // once it reaches ready while playing.
            currentMedia=bean;
        } else {
            AppLog.error("exo_player url为空");
        }
    }

    /**
     * Clears the cache and detaches the listener before releasing. The static player is nulled, so
     * init() is needed again before play().
     */
    public void release() {
        clearMediaCache();
        try {
            if (player != null) {
                if(playerListener!=null){
                    player.j(playerListener);
                }
                player.s0();
                player = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 设置播放进度
     */
    public void seekTo(int currentMillis) {
        // A target at or past the duration is only logged. Without a player, getDuration is 0 and
        // nothing happens.
        if (player != null && currentMillis < getDuration()) {
            player.R(currentMillis);
            AppLog.error("exoPlayer setPlayWhenReady seekTo:" + currentMillis);
        } else if (player != null) {
            AppLog.error("exoPlayer setPlayWhenReady error seekTo:" + currentMillis);
        }
    }

    private class PlayerListener implements a0_2.a_2 {
        @Override
        public void onTimelineChanged(j0_2 timeline, Object obj, int reason) {
            a0_2.a_2.super.onTimelineChanged(timeline, obj, reason);
        }

        @Override
        public void onTracksChanged(f6.j0_2 trackGroups, x6.h_2 trackSelections) {
            a0_2.a_2.super.onTracksChanged(trackGroups, trackSelections);
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            a0_2.a_2.super.onLoadingChanged(isLoading);
        }

        @Override
        public void onPlaybackParametersChanged(j5.x_2 playbackParameters) {
            a0_2.a_2.super.onPlaybackParametersChanged(playbackParameters);
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Stored before any callback runs, so is*() queries made inside the callbacks see the
            // new state.
            PlayerManager.this.playerState = playbackState;
            try {
                if (playWhenReady && playbackState == 3) {
                    //开始播放
                    playingId=currentMedia.getId();
                    // Caches the bean under its id. An existing entry with the same id is
                    // overwritten.
                    mediaCache.put(currentMedia.getId(),currentMedia);
                    // onFirstPlay fires once per play(), and always before onPlay.
                    if(firstReady){
                        if(callback!=null){
                            callback.onFirstPlay(getCurrentMedia());
                        }
                        firstReady=false;
                    }
                    if (callback != null) {
                        callback.onPlay(currentMedia);
                    }
                }else if (!playWhenReady && playbackState == 3) {
                    //暂停
                    if (callback != null) {
                        callback.onPause(getCurrentMedia());
                    }
                } else if (playWhenReady && playbackState == 1) {
                    if (callback != null) {
                        callback.onIdle(getCurrentMedia());
                    }
                } else if (playWhenReady && playbackState == 2) {
                    if (callback != null) {
                        callback.onBuffering(getCurrentMedia());
                    }
                } else if (playbackState == 4) {
                    //播放结束
                    if (callback != null) {
                        callback.onEnded(getCurrentMedia());
                    }
                }
                if (currentMedia != null) {
                    AppLog.info(currentMedia.getUrl() + "---" + playWhenReady + " playbackState: " + playbackState);
                }
                AppLog.error("ExoPlayerEventListener playerState:" + PlayerManager.this.playerState + ", playWhenReady:" + playWhenReady + ", playKey:" + playingId);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            a0_2.a_2.super.onRepeatModeChanged(repeatMode);
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            a0_2.a_2.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
        }

        @Override
        public void onPlayerError(h_2 error) {
            IOException cause;
            AppLog.error("onPlayerError error:" + error.getCause()+", current:"+player.getCurrentPosition());
            // Saves the position keyed by the media URL on every error. This needs currentMedia to
            // be set.
            SpUtils.savePlayPosition(appContext, currentMedia.getUrl(),player.getCurrentPosition());
            // 0: source error
            if (error.a == 0) {
                cause = error.g();
                if (cause instanceof z6.t_2.b_2) {
                    z6.t_2.b_2 parserException = (z6.t_2.b_2) cause;
                    z6.j_2 dataSpec = parserException.b;
                    if(parserException instanceof z6.t_2.c_2){
                        z6.t_2.c_2 parserException2=(z6.t_2.c_2) cause;
                    }
                }
            }
            // onError is sent for every error type, not only source errors.
            if(callback!=null){
                callback.onError(getCurrentMedia());
            }
            AppLog.error("exoplayer - onPlayerError"+error.getMessage());
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            a0_2.a_2.super.onPositionDiscontinuity(reason);
        }

        @Override
        public void onSeekProcessed() {
            a0_2.a_2.super.onSeekProcessed();
        }
    }



    public class PlayerEventLogger extends b7.k_2 {

        public PlayerEventLogger(x6.e_2 trackSelector, String tag) {
            super(trackSelector, tag);
        }
        @Override
        public void onPositionDiscontinuity(k5.c_2.a_2 eventTime, int reason) {
            super.onPositionDiscontinuity(eventTime, reason);
            AppLog.info("exoplayer - MyEventLogger:"+reason);
        }
    }

    /**
     * onPlay receives currentMedia directly, while every other event receives getCurrentMedia().
     * Before the first ready state these can differ or be null.
     */
    public interface PlayerCallback {
        void onBuffering(MediaBean mediaInfo);//播放缓冲中
        void onPlay(MediaBean mediaInfo);//播放开始
        void onFirstPlay(MediaBean mediaInfo);//第一次播放
        void onIdle(MediaBean mediaInfo);//播放空闲状态
        void onEnded(MediaBean mediaInfo);//播放结束
        void onError(MediaBean mediaInfo);//播放错误
        void onPause(MediaBean mediaInfo);//播放暂停
    }
}
