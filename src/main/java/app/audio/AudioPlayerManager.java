/*
 * Acts as a process-wide singleton between the app's screens and PlayerManager. It refuses
 * playback during an RTC call and decides whether a play request starts, pauses, switches or
 * resumes a track. It forwards PlayerManager's state callbacks to every registered
 * MediaPlayerListener. While a track plays, a main-looper Runnable fires about every half second:
 * it pushes progress to listeners, saves the position per media, writes a MediaTimeRecorder row
 * keyed by URL at most once a second, and reports seconds to ActionUserManager. init must run
 * before any playback call, because it creates the handler and installs the player callback.
 */
package app.audio;

import app.api.ActionUserManager;
import app.api.PlayerManager;
import app.rtc.RtcManager;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.db.MediaTimeRecorder;
import com.beltenor.xzccparent.model.bean.MediaBean;
import com.beltenor.xzccparent.model.bean.ReplyData;
import com.beltenor.xzccparent.view.audioplayer.service.AudioFocusManager;

import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.listener.MediaPlayerListener;
import media.AudioHelper;
import app.util.AppLog;
import app.util.PlayPositionUtils;
import util.SpUtils;
import app.util.ToastUtil;

public class AudioPlayerManager {
    /**
     * Declared volatile so the double-checked locking in getInstance never publishes a partly
     * built instance to another thread.
     */
    private static volatile AudioPlayerManager instance;
    /**
     * addListener refuses duplicates, so each listener receives each event once; the tick and all
     * player callbacks iterate this list.
     */
    private final List<MediaPlayerListener> listeners = new ArrayList<>();
    private long lastPosition;
    private Handler handler;
    private UrlTask progressTask;
    private AudioFocusManager focusManager;
    private IntentFilter noisyFilter;
    private Context context;
    /**
     * When true, the tick saves positions and onFirstPlay seeks to the saved position;
     * FloatAudioBar sets it to true when it binds its views.
     */
    private boolean autoResume = true;
    private Map<String, String> stringCache = new HashMap<>();
    private Map<String, Long> longCache = new HashMap<>();
    /**
     * One record object is reused: recordProgress overwrites url, start and max before every put,
     * so each put carries the current track's values.
     */
    MediaTimeRecorder timeRecorder = new MediaTimeRecorder(null, "", 0L, 0L);
    /**
     * Wall-clock millis of the last recorder write, used to throttle writes to one per second.
     */
    Long lastRecordTime = 0L;
    /**
     * Set by play before it chooses a branch, so a tick started for an earlier track stops
     * publishing as soon as a new URL is requested.
     */
    private String currentUrl;
    private String playKey;
    private List<ReplyData> playList;

    private AudioPlayerManager() {
        this.lastPosition = 0;
    }

    /**
     * The position always goes to PlayPositionUtils, but the recorder table is written only when
     * more than 1000 ms have passed since the last write, or when the position is 0. With 499 ms
     * ticks, writes land at about t=0, 1497, 2994, so roughly every third tick.
     */
    private void recordProgress(MediaBean mediaBean, int position) {
        PlayPositionUtils.savePlayPosition(mediaBean, position);
        if (System.currentTimeMillis() - lastRecordTime > 1000 || position == 0) {
            lastRecordTime = System.currentTimeMillis();
            timeRecorder.setUrl(mediaBean.getUrl());
            // A position of 0 stores start 0, so a finished track (onEnded passes 0) starts from
            // the beginning next time. Any other value stores the player's live position instead
            // of the argument; getPosition returns 0 unless the player is playing or paused.
            if (position == 0) {
                timeRecorder.setStart(0L);
            } else {
                timeRecorder.setStart(AudioPlayerManager.getInstance().getPosition());
            }
            timeRecorder.setMax(getDuration());
            MediaTimeRecorder.put(timeRecorder);
        }

    }

    // Progress runnable bound to the url it was started for
    private abstract static class UrlTask implements Runnable {
        /**
         * The URL this task was started for. The run method compares it with currentUrl so that a
         * task left over from an earlier track does not publish.
         */
        private String url;

        public String getUrl2() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Each call builds a new instance and replaces the field. handler.removeCallbacks matches by
     * instance, so startPlayback removes the old task before it calls this.
     */
    private void createProgressTask() {
        progressTask = new UrlTask() {
            @Override
            public void run() {
                // Publishes only while playing and while the task's URL equals currentUrl.
                // Otherwise it logs, and the loop keeps rescheduling until removeCallbacks stops
                // it.
                if (isPlaying() && getUrl2() != null && getUrl2().equals(getCurrentUrl())) {
                    long progress = PlayerManager.getInstance().getCurrentPosition();
                    for (MediaPlayerListener listener : listeners) {
                        listener.onProgress((int) progress);
                    }
                    // The position is saved only when it does not exceed the reported duration.
                    if (autoResume && AudioPlayerManager.getInstance().getCurrentMedia() != null && progress <= getDuration()) {
                        Log.i("==>audio", "[" + AudioPlayerManager.getInstance().getCurrentMedia().getUrl() + "]-Put:" + progress);
                        recordProgress(AudioPlayerManager.getInstance().getCurrentMedia(), (int) progress);
                    }

                    // Millis are converted to whole seconds by integer division: 65,999 ms becomes
                    // 65.
                    ActionUserManager.getInstance().updateActionUser(getCurrentMedia(), getDuration() / 1000, progress / 1000, false, false);
                    lastPosition = progress;
                } else {
                    Log.i("==>audio", "publish-Not");
                }
                // Reposts itself on both branches, so the loop runs until removeCallbacks is
                // called with this same instance.
                handler.postDelayed(this, 499);
            }
        };
    }

    public static AudioPlayerManager getInstance() {
        if (instance == null) {
            synchronized (AudioPlayerManager.class) {
                if (instance == null) {
                    instance = new AudioPlayerManager();
                }
            }
        }
        return instance;
    }


    /**
     * byUser=true also gives up audio focus. An IllegalStateException from the player is
     * swallowed, and the steps after the throwing call are skipped. The handler comes from init,
     * so init must have run first.
     */
    public void pauseInternal(boolean byUser) {
        try {
            PlayerManager.getInstance().pause();
            handler.removeCallbacks(progressTask);
            if (byUser && focusManager != null) {
                focusManager.abandonFocus();
            }
            for (MediaPlayerListener listener : listeners) {
                listener.onPaused(getCurrentMedia());
            }

        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }


    /**
     * Starts a track from scratch. It refuses during a call or when the URL is empty, then plays.
     * If a recorder row exists for the URL, it seeks to the stored start; otherwise it creates a
     * row with start 0. Finally it restarts the progress loop and reports the start to
     * ActionUserManager.
     */
    public void startPlayback(MediaBean mediaBean) {
        try {
            if (RtcManager.getInstance().isCalling()) {
                ToastUtil.showToast(context, "当前正在语音通话中");
                return;
            }
            if (mediaBean == null || TextUtils.isEmpty(mediaBean.getUrl())) {
                ToastUtil.showToast(context, "播放地址为空");
                return;
            }
            RtcManager.getInstance().releaseCall();
            PlayerManager.getInstance().play(mediaBean);


            MediaTimeRecorder past = MediaTimeRecorder.getProductsByUrl(mediaBean.getUrl());
            if (past != null) {
                // Math.toIntExact throws ArithmeticException for starts outside the int range; the
                // catch below turns that into the failure toast.
                seekTo(Math.toIntExact(past.getStart()));
            } else {
                MediaTimeRecorder timeRecorder = new MediaTimeRecorder(null, mediaBean.getUrl(), 0L, 0L);
                timeRecorder.setMax(getDuration());
                MediaTimeRecorder.put(timeRecorder);
            }
            handler.removeCallbacks(progressTask);
            createProgressTask();
            progressTask.setUrl(mediaBean.getUrl());
            handler.post(progressTask);

            // The saved position is in millis, so dividing by 1000 gives seconds: 42,500 ms is
            // reported as 42.
            ActionUserManager.getInstance().startActionUser(mediaBean, getSavedPosition(mediaBean) / 1000);


        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(context, "当前歌曲无法播放");

        }

    }

    /**
     * Works as a toggle. If idle or ended it starts the track. If playing, it pauses, then starts
     * the new track only when it differs. If paused, it resumes the same track or starts a
     * different one. Sameness comes from isSameMedia: by id when the new bean has one, otherwise
     * by URL.
     */
    public void play(MediaBean mediaBean) {
        if (RtcManager.getInstance().isCalling()) {
            ToastUtil.showToast(context, "当前正在语音通话中");
            return;
        }
        if (mediaBean != null && !TextUtils.isEmpty(mediaBean.getUrl())) {
            Log.i("==>audio", "[" + mediaBean.getUrl() + "]-Play");
            RtcManager.getInstance().releaseCall();
            AudioHelper.stop();
            currentUrl = mediaBean.getUrl();
            if (!isPlaying() && !isPaused()) {
                startPlayback(mediaBean);
            } else if (isPlaying()) {//正在播放
                // pause() passes byUser=true, so audio focus is given up even when a different
                // track starts right after.
                pause();
                if (!isSameMedia(mediaBean)) {
                    startPlayback(mediaBean);
                }
            } else if (isPaused()) {
                if (isSameMedia(mediaBean)) {//当前暂停的与播放的是同一首
                    resume();
                } else {
                    startPlayback(mediaBean);
                }

            }
        } else {
            ToastUtil.showToast(context, "播放地址为空，无法播放");
        }
    }

    /**
     * Sends a final ActionUserManager report when the saved position is at least one second, stops
     * the tick, releases the player and drops the focus manager. After this, pauseInternal skips
     * the focus step until init builds a new focus manager.
     */
    public void release() {
        MediaBean mediaBean = getCurrentMedia();
        if (mediaBean != null) {
            // Saved positions under 1000 ms divide to 0 and skip the final report.
            int position = getSavedPosition(mediaBean) / 1000;
            if (position != 0) {
                ActionUserManager.getInstance().updateActionUser(getCurrentMedia(), getDuration() / 1000, position, true, true);
            }
        }

        if (handler != null) {
            handler.removeCallbacks(progressTask);
        }
        PlayerManager.getInstance().release();
        if (focusManager != null) {
            focusManager.abandonFocus();
            focusManager = null;
        }
        setPlayList(null);
        playKey = null;
    }

    public void removeListener(MediaPlayerListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * Errors thrown by the player's seek are ignored. The position is recorded and sent to
     * listeners only when the player is playing or paused, so a seek in any other state updates
     * neither the store nor the UI.
     */
    public void seekTo(int ms) {
        try {
            PlayerManager.getInstance().seekTo(ms);
        } catch (Throwable ignored) {
        }

        if (isPlaying() || isPaused()) {
            AudioPlayerManager.getInstance().recordProgress(getCurrentMedia(), ms);
            for (MediaPlayerListener listener : listeners) {
                listener.onProgress(ms);
            }
        }
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    public void setPlayList(List<ReplyData> playList) {
        this.playList = playList;
    }

    public void setPlayKey(String playKey) {
        this.playKey = playKey;
    }


    public void setRepeatMode(int repeatMode) {
        PlayerManager.getInstance().setRepeatMode(repeatMode);
    }

    public void setSpeed(float speed) {
        PlayerManager.getInstance().setPlaybackSpeed(speed);
    }

    public void setParam(String id, float speed) {
        PlayerManager.getInstance().setSpeedForUrl(id, speed);
    }

    /**
     * Restarts playback and builds a fresh progress task tagged with currentUrl. It then reports
     * the saved position in seconds as a new start.
     */
    public void resume() {
        PlayerManager.getInstance().setPlayWhenReady(true);
        createProgressTask();
        progressTask.setUrl(getCurrentUrl());
        handler.post(progressTask);
        MediaBean mediaBean = AudioPlayerManager.getInstance().getCurrentMedia();
        if (mediaBean != null) {
            int position = getSavedPosition(mediaBean);
            ActionUserManager.getInstance().startActionUser(AudioPlayerManager.getInstance().getCurrentMedia(), position / 1000);
        }
    }

    /**
     * isLoading reports PlayerManager's idle state and isStopped its ended state, so the stop runs
     * only when the player reports neither. The play list and key are cleared only in that case.
     */
    public void stopIfIdle() {
        if (!isLoading() && !isStopped()) {
            PlayerManager.getInstance().stop();
            setPlayList(null);
            playKey = null;
        }
    }

    public void addListener(MediaPlayerListener listener) {
        if (!listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    /**
     * Stops playback, clears the player's media cache, and resets the persisted play list and
     * position so they are not restored later.
     */
    public void clearPlayback() {
        stopIfIdle();
        stopPlayer();
        SpUtils.put(BaseApp.getContext(), "play_music_list", "");
        SpUtils.put(BaseApp.getContext(), "play_position", 0);
    }

    public void stopPlayer() {
        PlayerManager.getInstance().clearMediaCache();
    }

    /**
     * Returns 0 unless the player is playing or paused. recordProgress and the onPlay and onError
     * reports read this value.
     */
    public long getPosition() {
        if (isPlaying() || isPaused()) {
            return PlayerManager.getInstance().getCurrentPosition();
        }
        return 0;
    }

    public List<ReplyData> getPlayList() {
        return playList;
    }

    public String getPlayKey() {
        return playKey;
    }

    public long getDuration() {
        return PlayerManager.getInstance().getDuration();
    }

    public SimpleExoPlayer getPlayerSource() {
        return PlayerManager.getInstance().getPlayer();
    }

    public MediaBean getCurrentMedia() {
        return PlayerManager.getInstance().getCurrentMedia();
    }

    /**
     * The value is in milliseconds; callers divide by 1000 when they need seconds for
     * ActionUserManager.
     */
    public int getSavedPosition(MediaBean mediaBean) {
        return PlayPositionUtils.getPlayPosition(mediaBean);
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    /**
     * Keeps only the application context, so the singleton holds no Activity. The handler is bound
     * to the main looper, so the tick and listener calls run on the UI thread. PlayerManager is
     * initialised before its callback is installed.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        focusManager = new AudioFocusManager(this.context);
        this.handler = new Handler(Looper.getMainLooper());
        noisyFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        PlayerManager.getInstance().init(this.context);
        PlayerManager.getInstance().setPlayerCallback(new PlayerManager.PlayerCallback() {
            @Override
            public void onBuffering(MediaBean source) {
                // Listeners are notified only for a non-null source; the log line runs in every
                // case.
                if (source != null) {
                    for (MediaPlayerListener l : listeners) {
                        l.onBuffering(source);
                    }
                }
                AppLog.info("setEventListener buffering");
            }

            @Override
            public void onPlay(MediaBean source) {
                AppLog.info("setEventListener start");
                if (source != null) {
                    for (MediaPlayerListener l : listeners) {
                        l.onPlaying(source);
                    }
                    ChatClient.getInstance().onPlayStart(source);

                    // Reports the live position, in seconds, with the third flag set and the
                    // fourth cleared.
                    ActionUserManager.getInstance().updateActionUser(source, getDuration() / 1000, getPosition() / 1000, true, false);
                }
            }

            @Override
            public void onFirstPlay(MediaBean source) {
                AppLog.info("setEventListener prepared");
                if (source != null) {
                    for (MediaPlayerListener l : listeners) {
                        l.onPrepared(source);
                    }
                    // Seeks to the saved position only when it lies strictly between 0 and the
                    // duration. For example, 30,000 of 180,000 seeks, while 0 or 180,000 does not.
                    if (autoResume) {
                        int position = getSavedPosition(source);
                        if (position > 0 && position < AudioPlayerManager.getInstance().getDuration()) {
                            AudioPlayerManager.getInstance().seekTo(position);
                        }
                    }
                }
            }

            @Override
            public void onIdle(MediaBean source) {
                if (source != null) {
                    for (MediaPlayerListener l : listeners) {
                        l.onStop(source);
                    }
                    ChatClient.getInstance().onPlayStop(source);

                    // Sends the final report only when the saved position is at least one second;
                    // onPause follows the same rule.
                    int position = getSavedPosition(source) / 1000;
                    if (position != 0) {
                        ActionUserManager.getInstance().updateActionUser(source, getDuration() / 1000, position, true, true);
                    }
                }
                AppLog.info("setEventListener stop");
            }

            @Override
            public void onEnded(MediaBean source) {
                if (source != null) {
                    for (MediaPlayerListener l : listeners) {
                        // Listeners get a null MediaPlayer, because the interface takes one and
                        // this player does not supply it.
                        l.onCompletion(null);
                    }
                    // Reports the full duration as the position, then stores 0 so the next start
                    // of this URL begins at the beginning.
                    ActionUserManager.getInstance().updateActionUser(source, getDuration() / 1000, getDuration() / 1000, true, true);
                    ChatClient.getInstance().onPlayStop(source);
                    AudioPlayerManager.getInstance().recordProgress(source, 0);
                }
                AppLog.info("setEventListener end");
            }

            @Override
            public void onError(MediaBean mediaBean) {
                // Runs even without a source: listeners get null and zero codes, and the report
                // uses whatever media the player currently holds.
                for (MediaPlayerListener l : listeners) {
                    l.onError(null, 0, 0);
                }
                ActionUserManager.getInstance().updateActionUser(AudioPlayerManager.getInstance().getCurrentMedia(), getDuration() / 1000, getPosition() / 1000, true, true);
                AppLog.info("setEventListener error");
            }

            @Override
            public void onPause(MediaBean source) {
                if (source != null) {
                    for (MediaPlayerListener l : listeners) {
                        l.onPaused(source);
                    }
                    ChatClient.getInstance().onPlayStop(source);

                    int position = getSavedPosition(source) / 1000;
                    if (position != 0) {
                        ActionUserManager.getInstance().updateActionUser(source, getDuration() / 1000, position, true, true);
                    }
                }
                AppLog.info("setEventListener pause");
            }
        });
    }

    public boolean isBuffering() {
        return PlayerManager.getInstance().isBuffering();
    }

    public boolean isStopped() {
        return PlayerManager.getInstance().isEnded();
    }

    public boolean isLoading() {
        return PlayerManager.getInstance().isIdle();
    }

    public boolean isPaused() {
        return PlayerManager.getInstance().isPaused();
    }

    /**
     * Returns false if either the current media or the argument is null. When the argument has no
     * id, the URLs are compared instead. For example, an empty id with an equal URL gives true,
     * and a non-empty id that differs gives false even when the URLs match.
     */
    public boolean isSameMedia(MediaBean bean) {
        MediaBean currentMedia = PlayerManager.getInstance().getCurrentMedia();
        if (currentMedia == null) {
            return false;
        } else if (bean == null) {
            return false;
        } else if (TextUtils.isEmpty(bean.getId())) {
            if (TextUtils.equals(currentMedia.getUrl(), bean.getUrl())) {
                return true;
            } else {
                return false;
            }
        } else if (TextUtils.equals(currentMedia.getId(), bean.getId())) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isPlaying() {
        return PlayerManager.getInstance().isPlaying();
    }

    public void pause() {
        pauseInternal(true);
    }
}
