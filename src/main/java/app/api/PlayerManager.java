/*
 * Plays one MediaBean at a time through a single static ExoPlayer and reports its state changes to
 * one PlayerCallback. init must run first, since play uses the player and context it stores
 * without a null check. play records the bean in currentMedia; the PlayerListener moves it into
 * mediaCache and playingId only when playback reaches ready with playWhenReady set, so
 * getCurrentMedia, getMedia and setSpeedForUrl see a media only after it has started. ExoPlayer's
 * numeric state is mirrored in playerState for the is-queries, apart from the PlayerState enum set
 * by play, pause and stop. release clears the cache and drops the player.
 */
package app.api;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.Util;

import com.beltenor.xzccparent.model.bean.MediaBean;

import com.google.android.exoplayer2.BasePlayer;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RendererConfiguration;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import com.google.android.exoplayer2.audio.AudioAttributes;

import app.util.AppLog;
import util.SpUtils;

import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;

public class PlayerManager {
    /**
     * Keyed by MediaBean id and filled only by the listener when playback starts; entries stay
     * until clearMediaCache or release, and a bean played again replaces the cached one with the
     * same id.
     */
    private  Map<String, MediaBean> mediaCache = new HashMap<>();
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance; the
     * second null check inside the lock stops two racing threads from each creating one.
     */
    private volatile static PlayerManager instance;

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
     * Reset to true by each play and cleared after the first ready state, so onFirstPlay fires
     * once per play call, not again after a pause and resume.
     */
    protected boolean firstReady=true;
    /**
     * Read only by play, so a new repeat mode takes effect on the next play, not on the media
     * already playing.
     */
    private int repeatMode=0;
    private PlayerListener playerListener;
    private PlayerCallback callback;
    /**
     * The bean most recently passed to play; it can differ from getCurrentMedia, which returns the
     * last bean that actually reached ready.
     */
    private MediaBean currentMedia;
    public void setPlayerCallback(PlayerCallback callback){
        this.callback=callback;
    }


    /**
     * The player is touched only while buffering (2) or ready (3); in idle or ended the request is
     * just logged. Audio routing to normal mode with the speakerphone on is applied in every case,
     * and if init has not run appContext is null and the resulting exception is printed.
     */
    public void setPlayWhenReady(boolean isPlay){
        if(player!=null && (playerState==2||playerState==3)){
            player.setPlayWhenReady(isPlay);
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

    /**
     * Changes the live player only; unlike setSpeedForUrl it stores the speed in no MediaBean.
     */
    public void setPlaybackSpeed(float playbackSpeed) {
        if (player != null) {
            player.setPlaybackParameters(new PlaybackParameters(playbackSpeed));
        }
    }
    /**
     * 设置指定媒体的播放速度
     */
    public void setSpeedForUrl(String url, float speed) {
        AppLog.info("url:"+url+"-speed:"+speed);
        // Only media already in the cache, that is, media that has reached playback at least once,
        // can take a speed; an unknown key changes nothing apart from the log lines.
        MediaBean mediaBean = getMedia(url);
        if(mediaBean!=null){
            mediaBean.setSpeed(speed);
            if (player != null) {
                MediaBean currentMedia = getCurrentMedia();
                // The url argument is compared with getId(), the same key mediaCache uses, so the
                // speed is applied live only when it names the media that last reached ready.
                if (currentMedia != null && TextUtils.equals(url, currentMedia.getId())) {
                    player.setPlaybackParameters(new PlaybackParameters(speed));
                }
            }
        }
        AppLog.error("exoPlayer speed:" + speed);
    }

    /**
     * 播放停止状态
     */
    public void stop() {
        // Reads the static player once into a local, so the null check and the stop call use the
        // same reference.
        BasePlayer current = player;
        if (current != null) {
            current.stop();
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
        // playingId stays null until a media first reaches ready, and HashMap.get(null) then
        // returns null, so this is null before the first start.
        return mediaCache.get(playingId);
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    // 1 idle, 2 buffering, 3 ready, 4 ended
    private int playerState = 1;
    public enum PlayerState {
        IDLE, STARTED, PAUSED, STOP, END
    }
    private PlayerState state = PlayerState.IDLE;

    /**
     * Set by init and shared by all instances; used for audio routing, the data source and saving
     * the position on error.
     */
    private static Context appContext;

    private TrackSelector trackSelector;
    private TrackSelection.Factory trackSelectionFactory;

    /**
     * Static, so every PlayerManager shares it; init replaces it and release sets it to null.
     */
    private static SimpleExoPlayer player;
    /**
     * Builds an adaptive track selector, then releases any existing player with its listener
     * before creating the new one, so calling init again does not leave an old player running. Any
     * exception is printed and the field is returned as it stands, which may be null or an already
     * released player.
     */
    public SimpleExoPlayer init(Context context){
        try {
            appContext=context;
            trackSelectionFactory=new AdaptiveTrackSelection.Factory();
            DefaultTrackSelector defaultTrackSelector = new DefaultTrackSelector(trackSelectionFactory);
            trackSelector = defaultTrackSelector;
            if (player != null) {
                if(playerListener!=null){
                    player.removeListener(playerListener);
                }
                player.release();
            }
            player = ExoPlayerFactory.newSimpleInstance(appContext, defaultTrackSelector);

            // The listener is kept in a field so init and release can remove it later.
            player.addListener(playerListener=new PlayerListener());


            // Adds ExoPlayer's event logging, extended by PlayerEventLogger, over the same track
            // selector.
            player.addAnalyticsListener(new PlayerEventLogger(defaultTrackSelector, "exoplayer-EventLogger:"));

            player.addMetadataOutput(new MetadataOutput() {
                @Override
                public void onMetadata(Metadata meta) {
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
     * Both this and isPlaying require state 3 and split only on player.getPlayWhenReady(). So
     * buffering, idle and ended count as neither.
     */
    public boolean isPaused() {
        return player != null  && playerState == 3 &&  !player.getPlayWhenReady();
    }

    public boolean isPlaying() {
        return player != null&&playerState == 3&& player.getPlayWhenReady();
    }


    /**
     * Goes through setPlayWhenReady, so the player pauses only while buffering or ready, yet state
     * becomes PAUSED whenever a player exists.
     */
    public void pause() {
        if (player != null) {
            setPlayWhenReady(false);
            this.state = PlayerState.PAUSED;
            AppLog.error("exoPlayer setPlayWhenReady pause:" + PlayerManager.this.state);
        }
    }

    public void play(MediaBean bean){
        if (bean != null && !TextUtils.isEmpty(bean.getUrl())) {
            // The previous media is stopped before the new source is prepared.
            stop();
            // The true flag hands audio focus handling to ExoPlayer. The player is used unchecked
            // here, so init must have run.
            player.setAudioAttributes(new AudioAttributes.Builder().setContentType(2).setUsage(1).build(), true);
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(appContext,
                    Util.getUserAgent(appContext, "xzccparent"));
            ExtractorMediaSource audioSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(bean.getUrl()));
            player.setRepeatMode(repeatMode);
            // playWhenReady is set before prepare so playback starts as soon as the source is
            // ready, and firstReady is reset so that moment fires onFirstPlay.
            player.setPlayWhenReady(true);
            firstReady=true;
            player.prepare(audioSource);
            this.state = PlayerState.STARTED;
            // This is the bean the listener will cache when the new source reaches ready.
            currentMedia=bean;
        } else {
            AppLog.error("exo_player url为空");
        }
    }

    /**
     * Clears the cache and releases the player; currentMedia and playingId are left as they are,
     * and play will throw until init is called again.
     */
    public void release() {
        clearMediaCache();
        try {
            if (player != null) {
                if(playerListener!=null){
                    player.removeListener(playerListener);
                }
                player.release();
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
        // A seek runs only when the target is below the duration: with a 60000 ms duration, 59999
        // seeks and 60000 is refused. While the duration is unknown ExoPlayer reports
        // C.TIME_UNSET, a large negative value, so every seek is refused. Negative targets pass
        // the check.
        if (player != null && currentMillis < getDuration()) {
            player.seekTo(currentMillis);
            AppLog.error("exoPlayer setPlayWhenReady seekTo:" + currentMillis);
        } else if (player != null) {
            AppLog.error("exoPlayer setPlayWhenReady error seekTo:" + currentMillis);
        }
    }

    /**
     * Only onPlayerStateChanged and onPlayerError do work; the other overrides just call the
     * interface defaults.
     */
    private class PlayerListener implements Player.EventListener {
        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            Player.EventListener.super.onTimelineChanged(timeline, manifest, reason);
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            Player.EventListener.super.onTracksChanged(trackGroups, trackSelections);
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            Player.EventListener.super.onLoadingChanged(isLoading);
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            Player.EventListener.super.onPlaybackParametersChanged(playbackParameters);
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // The state is stored before any callback runs, so the is-queries already reflect it
            // inside the callbacks.
            PlayerManager.this.playerState = playbackState;
            try {
                // Ready with playWhenReady means playing and ready without it means paused; idle
                // and buffering are reported only while playWhenReady is set, and ended is
                // reported either way.
                if (playWhenReady && playbackState == 3) {
                    //开始播放
                    playingId=currentMedia.getId();
                    // The bean is cached under its id right after playingId was set to it; if play
                    // never set currentMedia, the dereference above throws and the catch skips
                    // every callback.
                    mediaCache.put(currentMedia.getId(),currentMedia);
                    if(firstReady){
                        if(callback!=null){
                            // On the first ready after play, onFirstPlay and then onPlay both fire
                            // for the same transition.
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
            Player.EventListener.super.onRepeatModeChanged(repeatMode);
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            Player.EventListener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            IOException cause;
            // player and currentMedia are used without null checks, and the position is saved
            // under the media URL before the callback is told.
            AppLog.error("onPlayerError error:" + error.getCause()+", current:"+player.getCurrentPosition());
            SpUtils.savePlayPosition(appContext, currentMedia.getUrl(),player.getCurrentPosition());
            // 0: source error
            if (error.type == 0) {
                cause = error.getSourceException();
                if (cause instanceof HttpDataSource.HttpDataSourceException) {
                    HttpDataSource.HttpDataSourceException httpException = (HttpDataSource.HttpDataSourceException) cause;
                    DataSpec dataSpec = httpException.dataSpec;
                    if(httpException instanceof HttpDataSource.InvalidResponseCodeException){
                        HttpDataSource.InvalidResponseCodeException responseCodeException=(HttpDataSource.InvalidResponseCodeException) cause;
                    }
                }
            }
            if(callback!=null){
                // The callback gets getCurrentMedia, the last media that reached ready, which is
                // not the failing bean if that one never started.
                callback.onError(getCurrentMedia());
            }
            AppLog.error("exoplayer - onPlayerError"+error.getMessage());
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            Player.EventListener.super.onPositionDiscontinuity(reason);
        }

        @Override
        public void onSeekProcessed() {
            Player.EventListener.super.onSeekProcessed();
        }
    }



    /**
     * ExoPlayer's EventLogger with one extra log line for position discontinuities.
     */
    public class PlayerEventLogger extends EventLogger {

        public PlayerEventLogger(MappingTrackSelector trackSelector, String tag) {
            super(trackSelector, tag);
        }
        @Override
        public void onPositionDiscontinuity(AnalyticsListener.EventTime eventTime, int reason) {
            super.onPositionDiscontinuity(eventTime, reason);
            AppLog.info("exoplayer - MyEventLogger:"+reason);
        }
    }

    /**
     * Each method receives getCurrentMedia except onPlay, which receives currentMedia; on a start
     * they are the same bean, since the listener caches currentMedia just before.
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
