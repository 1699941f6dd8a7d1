/*
 * A SurfaceView video player around a MediaPlayer that also implements
 * MediaController.MediaPlayerControl, so a MediaController can drive it. A player is opened only
 * when both a uri and a live surface exist: setVideoURI and surfaceCreated each call openVideo,
 * which starts an asynchronous prepare. handlePrepared then applies any pending seek, sizes the
 * surface and starts playback. While playing, a main-thread Handler reports progress to the
 * MediaPlayerListener every 300 ms; pause, completion, error, stopPlayback and release remove that
 * callback. Destroying the surface releases the player, so playback reopens from the uri when a
 * surface is created again.
 */
package com.beltenor.xzccparent.widget;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.MediaController;

import java.io.File;
import java.io.IOException;

import player.MediaPlayerListener;

public class VideoView extends SurfaceView implements MediaController.MediaPlayerControl {


    private Uri uri;

    private String path;

    private SurfaceHolder surfaceHolder;
    private int videoWidth;
    private int videoHeight;
    private MediaController mediaController;
    /**
     * A position in ms that seekTo stores while no prepared player exists; seekToSavedPosition
     * applies it and sets it back to 0, and 0 means nothing is pending.
     */
    private int seekWhenPrepared;
    private boolean isPrepared;
    private int bufferPercentage;
    private MediaPlayer mediaPlayer;
    /**
     * -1 means unknown. Once getDuration reads a positive value it is cached until the player
     * leaves the playback state.
     */
    private int duration = -1;
    private int surfaceHeight;
    private int surfaceWidth;
    public MediaPlayerListener playerEventListener;
    /**
     * Bound to the main looper, so progressRunnable, and the onProgress calls it makes, run on the
     * UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public interface SizeChangedListener {

    }

    public void setOnSizeChanged(SizeChangedListener sizeChangedListener) {
    }

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();

        getHolder().addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                // The surface size is stored for handlePrepared, which compares it with the video
                // size.
                surfaceHeight = height;
                surfaceWidth = width;

                // When a prepared player's surface changes size, any pending seek is applied and
                // the controller is shown.
                if (mediaPlayer != null && isPrepared) {

                    seekToSavedPosition();
                    showController();
                }
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {

                surfaceHolder = holder;


                // If no uri has been set yet, openVideo returns at once, and setVideoURI opens the
                // video later.
                openVideo();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

                // Clearing the holder makes later openVideo calls return until a new surface is
                // created.
                surfaceHolder = null;


                hideController();

                release();
            }
        });
    }


    public void setVideoPath(String path) {
        // The path is turned into a file uri and passed to setVideoURI, so both ways of setting a
        // source go through the same opening steps.
        uri = Uri.fromFile(new File(path));
        this.path = path;
        setVideoURI(uri);
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        // A new source drops the cached duration and any pending seek from the previous one.
        duration = -1;
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }


    public void stopPlayback() {
        handler.removeCallbacks(progressRunnable);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            if (playerEventListener != null) {
                playerEventListener.onStop(null);
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void openVideo() {
        // Nothing opens until both a source and a surface exist; whichever of the two arrives
        // second triggers the open.
        if (uri == null || surfaceHolder == null)
            return;

        isPrepared = false;
        // Any earlier player is released first, so at most one MediaPlayer is held.
        release();

        mediaPlayer = new MediaPlayer();

        try {
            mediaPlayer.setDataSource(getContext(), uri);
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.prepareAsync();

            attachMediaController();
        } catch (IOException e) {
            e.printStackTrace();
            // On an IOException the listener is given the player with MEDIA_ERROR_UNKNOWN and
            // extra 0, and only then is the player released.
            handleError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            release();
            return;
        }
        // Listeners are attached only when setDataSource succeeded. prepareAsync has then been
        // called, so handlePrepared will run.
        mediaPlayer.setOnPreparedListener(this::handlePrepared);
        mediaPlayer.setOnVideoSizeChangedListener(this::handleVideoSizeChanged);
        mediaPlayer.setOnCompletionListener(this::handleCompletion);
        mediaPlayer.setOnErrorListener(this::handleError);
        mediaPlayer.setOnBufferingUpdateListener(this::handleBufferingUpdate);

    }


    private void release() {
        // The progress callback is removed first, so it stops querying the player about to be
        // released.
        handler.removeCallbacks(progressRunnable);
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void setMediaController(MediaController controller) {
        if (mediaController != null) {
            // The old controller is hidden before it is replaced, so it does not stay on screen
            // unattached.
            hideController();
        }
        mediaController = controller;
        attachMediaController();
    }

    private void hideController() {
        if (mediaController != null) {
            mediaController.hide();
        }
    }

    private void showController() {
        if (mediaController != null) {
            mediaController.show();
        }
    }

    /**
     * This assumes mediaController is non-null; its only caller, onTouchEvent, checks that first.
     */
    private void toggleController() {
        if (mediaController.isShowing()) {
            mediaController.hide();
        } else {
            mediaController.show();
        }
    }

    private void attachMediaController() {
        if (mediaPlayer != null && mediaController != null) {
            mediaController.setMediaPlayer(this);
            // The controller is anchored to the parent view when there is one, otherwise to this
            // view.
            View anchorView = this.getParent() instanceof View ? (View) this.getParent() : this;
            mediaController.setAnchorView(anchorView);
            mediaController.setEnabled(true);
        }
    }

    private boolean isInPlaybackState() {
        return (mediaPlayer != null && isPrepared);
    }





    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public int getBufferPercentage() {
        // bufferPercentage is the last value handleBufferingUpdate reported; it reads 0 outside
        // the playback state.
        if (isInPlaybackState()) {
            return bufferPercentage;
        }
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        if (isInPlaybackState()) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public int getDuration() {
        // For example, the first call after prepare reads 120000 from the player and caches it, so
        // later calls return that value without asking the player. A non-positive reading is not
        // cached, so the player is asked again on the next call.
        if (isInPlaybackState()) {
            if (duration > 0) {
                return duration;
            }
            duration = mediaPlayer.getDuration();
            return duration;
        }
        duration = -1;
        return duration;
    }

    @Override
    public boolean isPlaying() {
        if (isInPlaybackState()) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    private void seekToSavedPosition() {
        // Because 0 marks "nothing pending", seekTo(0) before prepare stores nothing.
        if (seekWhenPrepared != 0) {
            mediaPlayer.seekTo(seekWhenPrepared);
            seekWhenPrepared = 0;
        }
    }

    private void handlePrepared(MediaPlayer mp) {
        // isPrepared is set first so that isInPlaybackState, used by isPlaying and
        // getCurrentPosition below, is true.
        isPrepared = true;

        if (mediaController != null) {
            mediaController.setEnabled(true);
        }


        videoWidth = mp.getVideoWidth();
        videoHeight = mp.getVideoHeight();


        seekToSavedPosition();

        if (videoWidth != 0 && videoHeight != 0) {
            // The surface buffer is sized to the video's pixels; a size of 0 means the size is not
            // known yet and is skipped.
            getHolder().setFixedSize(videoWidth, videoHeight);


            if (surfaceWidth == videoWidth && surfaceHeight == videoHeight) {
                if ((!isPlaying() && seekWhenPrepared != 0)
                        || getCurrentPosition() > 0) {
                    if (mediaController != null) {

                        // A timeout of 0 keeps the controller visible until it is hidden
                        // explicitly.
                        mediaController.show(0);
                    }
                }

            }
        }
        // Playback starts on every successful prepare, with no separate start call needed.
        mediaPlayer.start();
        // Progress ticks every 300 ms until pause, completion, error or release removes the callback.
        handler.post(progressRunnable);
        if (playerEventListener != null) {
            playerEventListener.onStart(null);
        }
    }

    /**
     * Reschedules itself every 300 ms whatever the state, and reports a position only while
     * playing with a listener set. For this reason every stop path must remove it.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (isPlaying() && playerEventListener != null) {
                if (mediaPlayer != null)
                    playerEventListener.onProgress(mediaPlayer.getCurrentPosition());
            }

            handler.postDelayed(this, 300);
        }
    };

    private void handleVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // The sizes are read back from the player instead of the callback parameters; zero values
        // leave the surface size unchanged.
        videoWidth = mp.getVideoWidth();
        videoHeight = mp.getVideoHeight();
        if (videoWidth != 0 && videoHeight != 0) {
            getHolder().setFixedSize(videoWidth, videoHeight);
        }
    }

    private void handleCompletion(MediaPlayer mp) {
        handler.removeCallbacks(progressRunnable);
        hideController();
        if (playerEventListener != null) {
            playerEventListener.onCompletion(mp);
        }
    }

    private boolean handleError(MediaPlayer mp, int what, int extra) {
        handler.removeCallbacks(progressRunnable);
        hideController();
        if (playerEventListener != null) {
            playerEventListener.onError(mp, what, extra);
        }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
        return true;
    }

    private void handleBufferingUpdate(MediaPlayer mp, int percent) {
        bufferPercentage = percent;
        if (playerEventListener != null) {
            playerEventListener.onBufferingUpdate(percent);
        }
    }

    @Override
    public void pause() {
        // Only a prepared player that is playing is paused; the progress callback stops with it.
        if (isInPlaybackState()) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                if (playerEventListener != null)
                    playerEventListener.onPause(null);
                handler.removeCallbacks(progressRunnable);
            }
        }
    }

    @Override
    public void seekTo(int pos) {
        // A prepared player seeks at once; otherwise the position waits in seekWhenPrepared.
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(pos);
            return;
        }
        seekWhenPrepared = pos;
    }

    @Override
    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            // The callback is removed before being posted, so repeated start calls never leave two
            // progress loops running.
            handler.removeCallbacks(progressRunnable);
            handler.post(progressRunnable);
            if (playerEventListener != null)
                playerEventListener.onStart(null);


        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The controller is toggled only once a player is prepared. Returning false leaves the
        // event unconsumed, so the rest of that gesture is not delivered here.
        if (isPrepared && mediaController != null && mediaPlayer != null) {

            toggleController();
        }
        return false;
    }

    public void setOnPlayerEventListener(MediaPlayerListener playerEventListener) {
        this.playerEventListener = playerEventListener;
    }
}
