/*
 * Plays one video through the shared engine object and keeps a control overlay built in code in
 * step with the playback state. Every state change goes through setStateAndUi, which sets the
 * thumbnail, loading spinner and start button, and in the playing state starts a main-thread
 * progress tick and an auto-hide timer for the bars. Engine events reach only the player
 * registered as the engine's listener: prepareVideo registers this view, and the fullscreen path
 * hands that registration to a second instance of the same class placed in the activity's content
 * view under FULLSCREEN_ID, then takes it back on leaving. Queries such as getDuration and
 * getCurrentPositionWhenPlaying return 0 unless this view holds the listener, so a player that
 * gave the listener away reads as idle.
 */
package com.beltenor.xzccparent.widget.video.custom;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.widget.video.CustomOrientationUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

import java.lang.reflect.Constructor;
import java.util.Locale;

import moe.codeest.enviews.ENPlayView;

/**
 * The app's copy of GSYVideoPlayer's base player view: the playback state of one video (driven by
 * the shared GSYVideoManager engine), its controls (start button, seek bar with times, fullscreen
 * and back buttons, title, thumbnail, lock) built in code, the progress ticks for the
 * GSYVideoProgressListener, the VideoAllCallBack events, and the fullscreen window (a second player
 * of the same class laid over the activity's content, see startWindowFullscreen).
 * States are GSY's: 0 normal, 1 preparing, 2 playing, 5 paused, 6 completed, 7 error.
 */
public abstract class MyGSYBaseVideoPlayer extends FrameLayout implements GSYMediaPlayerListener {
    /**
     * State codes are compared with == everywhere; a state outside these six matches no branch of
     * setStateAndUi, so it hides the thumbnail and spinner, shows the start button and starts no
     * timer.
     */
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;
    /** Id of the fullscreen player in the activity's content view (outside the aapt id range). */
    protected static final int FULLSCREEN_ID = View.generateViewId();
    /**
     * Period of mProgressTask: the seek bar, both time labels and the progress listener refresh
     * about three times a second.
     */
    private static final int PROGRESS_TICK_MS = 300;
    /**
     * Delay before mHideBarsTask hides the top and bottom bars and the lock icon; it restarts on
     * each entry to the playing state and on each tap that shows the bars.
     */
    private static final int HIDE_BARS_MS = 2500;

    protected Context mContext;
    /**
     * Written only by setStateAndUi and cloneParams; setting it anywhere else would leave the
     * controls and timers out of step with it.
     */
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    /**
     * True for the overlay instance: it picks the shrink icon at build time, routes pause and
     * resume taps to the fullscreen callback methods, and allows the lock icon.
     */
    protected boolean mIfCurrentIsFullscreen;

    protected String mUrl;
    protected String mTitle = "";
    protected String mPlayTag = "";
    /**
     * cloneParams carries this value to the overlay and back again.
     */
    protected int mPlayPosition = -22;
    /**
     * Consumed once by onPrepared and reset to 0 after the seek, so a later prepare starts from
     * the beginning unless it is set again.
     */
    protected long mSeekOnStart;
    protected float mSpeed = 1f;
    protected boolean mCache;
    protected boolean mIsTouchWiget = true;
    /**
     * toggleBars shows the lock icon only when this is true and the player is also the fullscreen
     * instance.
     */
    protected boolean mNeedLockFull;
    /**
     * While true, a tap on the video only toggles the lock icon; the bars and start button stay
     * hidden until unlocked.
     */
    protected boolean mLockCurScreen;

    protected VideoAllCallBack mVideoAllCallBack;
    protected GSYVideoProgressListener mGSYVideoProgressListener;
    protected LockClickListener mLockClickListener;

    protected ViewGroup mTextureViewContainer;
    protected ViewGroup mThumbImageViewLayout;
    protected View mThumbImageView;
    protected ViewGroup mTopContainer;
    protected ViewGroup mBottomContainer;
    protected View mStartButton;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;
    protected ImageView mLockScreen;
    protected TextView mTitleTextView;
    protected TextView mCurrentTimeTextView;
    protected TextView mTotalTimeTextView;
    protected SeekBar mProgressBar;
    protected ProgressBar mLoadingProgressBar;

    /**
     * Bound to the main looper, so both tasks run on the UI thread; setStateAndUi removes both on
     * every state change so no stale task survives it.
     */
    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mTouchingProgressBar;
    /**
     * Keeps itself alive by reposting; setStateAndUi removes it on every change and posts it again
     * only for the playing state, so ticks run while playing.
     */
    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
                publishProgress();
                mHandler.postDelayed(this, PROGRESS_TICK_MS);
            }
        }
    };
    /**
     * toggleBars posts this in any state; the state check leaves the bars up when the video is
     * paused, completed or idle by the time it runs.
     */
    private final Runnable mHideBarsTask = () -> {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            setViewShowState(mTopContainer, INVISIBLE);
            setViewShowState(mBottomContainer, INVISIBLE);
            setViewShowState(mLockScreen, GONE);
        }
    };

    public MyGSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public MyGSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** fullFlag true builds the fullscreen variant (its layout may differ, see getLayoutId). */
    public MyGSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        // A null Boolean counts as false. The flag is set before init because init picks the
        // fullscreen button icon from it.
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
        init(context);
    }

    /** Extra layout inflated over the controls; 0 for none. */
    public int getLayoutId() {
        // Called from init inside the superclass constructor, before a subclass's own field
        // initializers run, so an override must not depend on fields the subclass sets in its
        // constructor.
        return 0;
    }

    public int getEnlargeImageRes() {
        return R.drawable.video_my_enlarge;
    }

    public int getShrinkImageRes() {
        return R.drawable.video_resize;
    }

    /**
     * Children are added in z-order: texture, thumbnail, top bar, bottom bar, then start button,
     * spinner and lock icon on top; a FrameLayout offers touches to later children first where
     * they overlap.
     */
    protected void init(Context context) {
        mContext = context;
        setBackgroundColor(Color.BLACK);

        // Texture and thumbnail layers fill the player; the thumbnail sits above the texture until
        // setStateAndUi hides it during playback.
        FrameLayout texture = new FrameLayout(context);
        addView(texture, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTextureViewContainer = texture;
        mThumbImageViewLayout = new FrameLayout(context);
        addView(mThumbImageViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout top = new LinearLayout(context);
        top.setOrientation(LinearLayout.HORIZONTAL);
        top.setGravity(Gravity.CENTER_VERTICAL);
        mBackButton = new ImageView(context);
        mBackButton.setImageResource(R.drawable.class_video_back);
        top.addView(mBackButton, new LinearLayout.LayoutParams(dp(40), dp(40)));
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        mTitleTextView.setSingleLine(true);
        // Zero width with weight 1 lets the title take whatever width the back button leaves.
        top.addView(mTitleTextView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mTopContainer = top;
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44), Gravity.TOP));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        mCurrentTimeTextView = new TextView(context);
        mCurrentTimeTextView.setTextColor(Color.WHITE);
        mCurrentTimeTextView.setText(formatTime(0));
        bottom.addView(mCurrentTimeTextView);
        mProgressBar = new SeekBar(context);
        // Progress is kept in percent, 0 to 100, not in ms; the seek handlers and publishProgress
        // convert using getDuration.
        mProgressBar.setMax(100);
        bottom.addView(mProgressBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mTotalTimeTextView = new TextView(context);
        mTotalTimeTextView.setTextColor(Color.WHITE);
        mTotalTimeTextView.setText(formatTime(0));
        bottom.addView(mTotalTimeTextView);
        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageResource(mIfCurrentIsFullscreen ? getShrinkImageRes() : getEnlargeImageRes());
        bottom.addView(mFullscreenButton, new LinearLayout.LayoutParams(dp(40), dp(40)));
        mBottomContainer = bottom;
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44), Gravity.BOTTOM));

        ENPlayView start = new ENPlayView(context);
        // the id the GSY player layouts give their play button
        start.setId(R.id.start);
        mStartButton = start;
        addView(start, new LayoutParams(dp(60), dp(60), Gravity.CENTER));
        mLoadingProgressBar = new ProgressBar(context);
        mLoadingProgressBar.setVisibility(GONE);
        addView(mLoadingProgressBar, new LayoutParams(dp(40), dp(40), Gravity.CENTER));
        mLockScreen = new ImageView(context);
        mLockScreen.setImageResource(android.R.drawable.ic_lock_lock);
        mLockScreen.setVisibility(GONE);
        addView(mLockScreen, new LayoutParams(dp(40), dp(40), Gravity.CENTER_VERTICAL | Gravity.START));

        // Inflated into this view after the built-in children, so the extra layout draws above
        // them.
        if (getLayoutId() != 0) {
            LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        }

        mStartButton.setOnClickListener(v -> clickStartIcon());
        // The normal player opens fullscreen hiding both action bar and status bar; on the overlay
        // startWindowFullscreen replaces this listener.
        mFullscreenButton.setOnClickListener(v -> startWindowFullscreen(getContext(), true, true));
        // Taps on the video area toggle the bars; setSmallVideoTextureView removes this listener.
        mTextureViewContainer.setOnClickListener(v -> toggleBars());
        mLockScreen.setOnClickListener(v -> lockTouchLogic());
        mProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the label, turning percent into ms: progress 25 of a
                // 200000 ms video gives 50000 ms, shown as 00:50. The long cast keeps progress
                // times duration from overflowing int.
                if (fromUser && getDuration() > 0) {
                    mCurrentTimeTextView.setText(formatTime((long) progress * getDuration() / 100));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops publishProgress from moving the thumb or the time label under the user's
                // finger.
                mTouchingProgressBar = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mTouchingProgressBar = false;
                // The seek happens only on release, and only when preparing, playing or paused
                // with a known duration; otherwise the drag just moves the thumb.
                if (isInPlayingState() && getDuration() > 0) {
                    getGSYVideoManager().seekTo((long) seekBar.getProgress() * getDuration() / 100);
                }
            }
        });
        // Gives the start button its paused look for the initial normal state.
        updateStartImage();
    }

    // ---------------------------------------------------------------- setup (used by the builder)

    /** The video to play; playback starts with startPlayLogic or the start button. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        // Does not touch the engine. A playing or paused video keeps its state and controls; any
        // other state is reset to normal with the thumbnail shown. Always returns true.
        mUrl = url;
        mCache = cacheWithPlay;
        mTitle = title == null ? "" : title;
        mTitleTextView.setText(mTitle);
        if (mCurrentState != CURRENT_STATE_PLAYING && mCurrentState != CURRENT_STATE_PAUSE) {
            setStateAndUi(CURRENT_STATE_NORMAL);
        }
        return true;
    }

    public void setThumbImageView(View view) {
        // Removing the view from any earlier parent first avoids the IllegalStateException addView
        // throws for a child that already has one; a null view leaves the thumbnail area empty.
        mThumbImageViewLayout.removeAllViews();
        mThumbImageView = view;
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            mThumbImageViewLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    /** The list position this video was set up for (-22 when not in a list). */
    public int getPlayPosition() {
        return mPlayPosition;
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public void setLockClickListener(LockClickListener listener) {
        mLockClickListener = listener;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        mGSYVideoProgressListener = listener;
    }

    /** Where the next playback starts, in ms (applied right after the prepared callback). */
    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    // ---------------------------------------------------------------- playback

    public GSYVideoViewBridge getGSYVideoManager() {
        // All instances talk to this same engine object; which of them receives its events is
        // decided by the engine's listener slot.
        return GSYVideoManager.instance();
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public boolean isInPlayingState() {
        // Preparing, playing and paused count as playing; normal, completed and error do not.
        return mCurrentState != CURRENT_STATE_NORMAL && mCurrentState != CURRENT_STATE_AUTO_COMPLETE
                && mCurrentState != CURRENT_STATE_ERROR;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    public Context getActivityContext() {
        return mContext;
    }

    /** Starts preparing the video; the engine reports prepared or error back to this view. */
    public void startPlayLogic() {
        prepareVideo();
    }

    protected void prepareVideo() {
        GSYVideoViewBridge manager = getGSYVideoManager();
        // The engine reports to one listener; a different player holding it is told onCompletion
        // first, which for an instance of this class resets it to normal, before this view takes
        // over.
        if (manager.listener() != null && manager.listener() != this) {
            manager.listener().onCompletion();
        }
        manager.setListener(this);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onStartPrepared(mUrl, mTitle, this);
        }
        setStateAndUi(CURRENT_STATE_PREPAREING);
        // The state moves to preparing before prepare is called so that onPrepared, which ignores
        // calls outside that state, accepts the engine's answer.
        manager.prepare(mUrl, null, false, mSpeed, mCache, null, null);
    }

    /** The start button: start, pause or resume by state. */
    protected void clickStartIcon() {
        // Without a url a tap only reports onClickStartError.
        if (TextUtils.isEmpty(mUrl)) {
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onClickStartError(mUrl, mTitle, this);
            }
            return;
        }
        // Normal and error prepare afresh, completed does too; a tap while preparing matches no
        // branch and is ignored.
        if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR) {
            startButtonLogic();
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            getGSYVideoManager().pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
            if (mVideoAllCallBack != null) {
                if (mIfCurrentIsFullscreen) {
                    mVideoAllCallBack.onClickStopFullscreen(mUrl, mTitle, this);
                } else {
                    mVideoAllCallBack.onClickStop(mUrl, mTitle, this);
                }
            }
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            // The resume callback fires before the engine starts, whereas the pause callback fires
            // after the engine pauses.
            if (mVideoAllCallBack != null) {
                if (mIfCurrentIsFullscreen) {
                    mVideoAllCallBack.onClickResumeFullscreen(mUrl, mTitle, this);
                } else {
                    mVideoAllCallBack.onClickResume(mUrl, mTitle, this);
                }
            }
            getGSYVideoManager().start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            startButtonLogic();
        }
    }

    protected void startButtonLogic() {
        // onClickStartIcon fires only for a first start from normal; a retry after error or a
        // replay after completion goes straight to prepareVideo.
        if (mVideoAllCallBack != null && mCurrentState == CURRENT_STATE_NORMAL) {
            mVideoAllCallBack.onClickStartIcon(mUrl, mTitle, this);
        }
        prepareVideo();
    }

    /** Resumes a paused video, as a tap on the start button would. */
    public void clickStartBehavior() {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            clickStartIcon();
        }
    }

    /** Pauses a playing video, as a tap on the start button would. */
    public void clickPauseBehavior() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            clickStartIcon();
        }
    }

    public void onVideoPause() {
        // Acts only when this view holds the engine listener, so a player that handed playback to
        // the overlay leaves it alone; unlike the start button, no callback fires.
        if (mCurrentState == CURRENT_STATE_PLAYING && isCurrentMediaListener()) {
            getGSYVideoManager().pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    /** Resumes after onVideoPause; seek is ignored (the engine keeps the position). */
    public void onVideoResume(boolean seek) {
        if (mCurrentState == CURRENT_STATE_PAUSE && isCurrentMediaListener()) {
            getGSYVideoManager().start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    public void setSpeedPlaying(float speed, boolean soundTouch) {
        // The speed is stored even when this view is not the listener, so the next prepareVideo
        // uses it.
        mSpeed = speed;
        if (isCurrentMediaListener()) {
            getGSYVideoManager().setSpeedPlaying(speed, soundTouch);
        }
    }

    /** Ends this player's playback and frees the engine (if it plays this video). */
    public void release() {
        // A player that is not the listener leaves the engine untouched but is still reset to
        // normal.
        if (isCurrentMediaListener()) {
            getGSYVideoManager().releaseMediaPlayer();
            getGSYVideoManager().setListener(null);
        }
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    /** Position in ms while playing or paused, else 0. */
    public int getCurrentPositionWhenPlaying() {
        if ((mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) && isCurrentMediaListener()) {
            // The engine's position is cast to int; in ms that holds about 24 days.
            return (int) getGSYVideoManager().getCurrentPosition();
        }
        return 0;
    }

    public int getDuration() {
        return isCurrentMediaListener() ? (int) getGSYVideoManager().getDuration() : 0;
    }

    protected boolean isCurrentMediaListener() {
        // Reference comparison on the engine's single listener slot; every engine query and
        // control call here is gated on it.
        return getGSYVideoManager().listener() == this;
    }

    @Override
    public void onPrepared() {
        // Drops a prepared event that arrives after the state moved on, for example after release
        // reset this view to normal.
        if (mCurrentState != CURRENT_STATE_PREPAREING) {
            return;
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
        }
        // Starts, then seeks: with mSeekOnStart at 90000 playback starts and jumps to 01:30, then
        // the field is cleared so a replay starts at 0.
        getGSYVideoManager().start();
        if (mSeekOnStart > 0) {
            getGSYVideoManager().seekTo(mSeekOnStart);
            mSeekOnStart = 0;
        }
        setStateAndUi(CURRENT_STATE_PLAYING);
    }

    @Override
    public void onAutoCompletion() {
        // State is set before the callback, so a listener reading getCurrentState sees completed.
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onAutoComplete(mUrl, mTitle, this);
        }
    }

    @Override
    public void onCompletion() {
        // Called by the engine or by another player's prepareVideo taking the engine over; it
        // returns this view to normal without releasing anything.
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    @Override
    public void onError(int what, int extra) {
        // what and extra are not read; the error state makes the next start tap prepare again.
        setStateAndUi(CURRENT_STATE_ERROR);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPlayError(mUrl, mTitle, this);
        }
    }

    // ---------------------------------------------------------------- UI

    protected void setStateAndUi(int state) {
        // Every change clears both timers first, so only the timers of the new state run.
        mCurrentState = state;
        mHandler.removeCallbacks(mProgressTask);
        mHandler.removeCallbacks(mHideBarsTask);
        // The thumbnail covers the video for normal, preparing, completed and error, and is hidden
        // for playing and paused.
        boolean showThumb = state == CURRENT_STATE_NORMAL || state == CURRENT_STATE_AUTO_COMPLETE
                || state == CURRENT_STATE_ERROR || state == CURRENT_STATE_PREPAREING;
        setViewShowState(mThumbImageViewLayout, showThumb ? VISIBLE : INVISIBLE);
        setViewShowState(mLoadingProgressBar, state == CURRENT_STATE_PREPAREING ? VISIBLE : GONE);
        setViewShowState(mStartButton, state == CURRENT_STATE_PREPAREING ? INVISIBLE : VISIBLE);
        // Only playing starts timers: the progress tick runs at once, and the bars hide after
        // HIDE_BARS_MS.
        if (state == CURRENT_STATE_PLAYING) {
            mHandler.post(mProgressTask);
            mHandler.postDelayed(mHideBarsTask, HIDE_BARS_MS);
        } else if (state == CURRENT_STATE_NORMAL) {
            // Normal resets the seek bar and current time and brings both bars back.
            mProgressBar.setProgress(0);
            mCurrentTimeTextView.setText(formatTime(0));
            setViewShowState(mTopContainer, VISIBLE);
            setViewShowState(mBottomContainer, VISIBLE);
        } else if (state == CURRENT_STATE_AUTO_COMPLETE) {
            // Completed fills the bar and copies the total into the current time, since the last
            // tick may have published a position up to 300 ms short of the end.
            mProgressBar.setProgress(100);
            mCurrentTimeTextView.setText(mTotalTimeTextView.getText());
            setViewShowState(mBottomContainer, VISIBLE);
        }
        updateStartImage();
    }

    /** Play/pause look of the start button for the current state. */
    protected void updateStartImage() {
        // ENPlayView animates between its play and pause shapes; a start button that is a plain
        // ImageView gets the system play and pause icons instead.
        if (mStartButton instanceof ENPlayView) {
            ENPlayView playView = (ENPlayView) mStartButton;
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                playView.play();
            } else {
                playView.pause();
            }
        } else if (mStartButton instanceof ImageView) {
            ((ImageView) mStartButton).setImageResource(mCurrentState == CURRENT_STATE_PLAYING
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    }

    protected void setViewShowState(View view, int visibility) {
        // Skips null views, so a control a subclass sets to null is ignored.
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    private void toggleBars() {
        // When locked, a tap only shows or hides the lock icon so the user can reach it to unlock;
        // the bars stay hidden.
        if (mLockCurScreen) {
            setViewShowState(mLockScreen, mLockScreen.getVisibility() == VISIBLE ? GONE : VISIBLE);
            return;
        }
        // Show or hide is decided from the bottom bar alone; the top bar and lock icon follow it.
        boolean show = mBottomContainer.getVisibility() != VISIBLE;
        setViewShowState(mTopContainer, show ? VISIBLE : INVISIBLE);
        setViewShowState(mBottomContainer, show ? VISIBLE : INVISIBLE);
        // The lock icon appears only in fullscreen with mNeedLockFull set; the hide timer restarts
        // only when the bars were just shown.
        setViewShowState(mLockScreen, show && mIfCurrentIsFullscreen && mNeedLockFull ? VISIBLE : GONE);
        mHandler.removeCallbacks(mHideBarsTask);
        if (show) {
            mHandler.postDelayed(mHideBarsTask, HIDE_BARS_MS);
        }
    }

    private void lockTouchLogic() {
        // Locking hides both bars and the start button; unlocking shows them again without
        // starting the hide timer.
        mLockCurScreen = !mLockCurScreen;
        mLockScreen.setImageResource(mLockCurScreen ? android.R.drawable.ic_lock_lock : android.R.drawable.ic_lock_idle_lock);
        setViewShowState(mTopContainer, mLockCurScreen ? INVISIBLE : VISIBLE);
        setViewShowState(mBottomContainer, mLockCurScreen ? INVISIBLE : VISIBLE);
        setViewShowState(mStartButton, mLockCurScreen ? INVISIBLE : VISIBLE);
        if (mLockClickListener != null) {
            mLockClickListener.onClick(mLockScreen, mLockCurScreen);
        }
    }

    private void publishProgress() {
        // Example: position 45000 of duration 180000 gives 45000 * 100 / 180000 = 25 percent,
        // shown as 00:45 and 03:00. The long multiply avoids int overflow for positions past about
        // six hours.
        int duration = getDuration();
        int position = getCurrentPositionWhenPlaying();
        int progress = duration > 0 ? (int) ((long) position * 100 / duration) : 0;
        if (!mTouchingProgressBar) {
            mProgressBar.setProgress(progress);
            mCurrentTimeTextView.setText(formatTime(position));
        }
        // The total label refreshes on every tick, even while the user drags the thumb.
        mTotalTimeTextView.setText(formatTime(duration));
        if (mGSYVideoProgressListener != null && mCurrentState == CURRENT_STATE_PLAYING) {
            // The listener gets percent, a fixed 0, then position and duration in ms, and only
            // while playing.
            mGSYVideoProgressListener.onProgress(progress, 0, position, duration);
        }
    }

    protected static String formatTime(long ms) {
        // Truncates to whole seconds; hours appear only when nonzero: 3725000 ms gives 1:02:05,
        // 65000 ms gives 01:05. Locale.US keeps the digits ASCII.
        long seconds = ms / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    protected int dp(int value) {
        // Rounds to the nearest pixel: 60 dp at density 1.33 is 79.8, plus 0.5 gives 80.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    /** Hook of the small floating window; the texture area takes no taps there. */
    protected void setSmallVideoTextureView() {
        mTextureViewContainer.setOnClickListener(null);
    }

    // ---------------------------------------------------------------- fullscreen

    protected static Activity scanForActivity(Context context) {
        // Unwraps ContextWrapper layers until an Activity turns up; returns null for an
        // application context or any other base that is not an activity.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private ViewGroup getViewGroup() {
        Activity activity = scanForActivity(mContext);
        // The activity's content frame holds the overlay; null when no activity backs this
        // player's context.
        return activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
    }

    /**
     * Opens this video in a second player of the same class over the whole activity: the playback
     * moves to it (the engine keeps playing), its fullscreen and back buttons come back here. The
     * status bar and action bar are hidden as asked.
     */
    public MyGSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // Returns null without changing anything when no activity or content frame is found.
        Activity activity = scanForActivity(context);
        ViewGroup vp = getViewGroup();
        if (activity == null || vp == null) {
            return null;
        }
        // A leftover overlay carrying the shared id is removed before a new one is added.
        View old = vp.findViewById(FULLSCREEN_ID);
        if (old != null) {
            vp.removeView(old);
        }
        if (statusBar) {
            // FLAG_FULLSCREEN hides the status bar; resolveNormalVideoShow clears it again.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (actionBar && activity instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null) {
                bar.hide();
            }
        }
        MyGSYBaseVideoPlayer full;
        try {
            // Reflection builds the overlay from the runtime subclass, so every subclass needs a
            // public (Context, Boolean) constructor; getConstructor sees public ones only, and any
            // failure becomes an IllegalStateException.
            Constructor<? extends MyGSYBaseVideoPlayer> constructor = getClass().getConstructor(Context.class, Boolean.class);
            constructor.setAccessible(true);
            full = constructor.newInstance(activity, true);
        } catch (Exception e) {
            throw new IllegalStateException("player needs a (Context, Boolean) constructor", e);
        }
        // The shared id is how isFullState, backFromWindowFull and getFullWindowPlayer find this
        // overlay.
        full.setId(FULLSCREEN_ID);
        // cloneParams also copies the state, callback and listeners, so the overlay reports to the
        // same VideoAllCallBack as this player.
        cloneParams(this, full);
        full.mIfCurrentIsFullscreen = true;
        full.mFullscreenButton.setImageResource(full.getShrinkImageRes());
        // Both overlay buttons run this player's clearFullscreenLayout, since the lambdas capture
        // this, so the normal player takes the playback back.
        full.mFullscreenButton.setOnClickListener(v -> clearFullscreenLayout());
        full.mBackButton.setVisibility(VISIBLE);
        full.mBackButton.setOnClickListener(v -> clearFullscreenLayout());
        vp.addView(full, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The listener is handed over only if this view held it; otherwise the overlay shows the
        // copied state but gets no engine events.
        if (isCurrentMediaListener()) {
            getGSYVideoManager().setListener(full);
        }
        // Rebuilds the overlay's controls for the copied state, starting its tick when playing;
        // this player's tick is stopped so only the visible player updates.
        full.setStateAndUi(mCurrentState);
        mHandler.removeCallbacks(mProgressTask);
        if (mVideoAllCallBack != null) {
            // The callback receives the overlay, not this player.
            mVideoAllCallBack.onEnterFullscreen(mUrl, mTitle, full);
        }
        return full;
    }

    /** True when the activity shows a video in fullscreen. */
    public static boolean isFullState(Activity activity) {
        // A null activity or missing content frame counts as not fullscreen.
        ViewGroup vp = activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
        return vp != null && vp.findViewById(FULLSCREEN_ID) != null;
    }

    /** Leaves the activity's video fullscreen, if one is open (e.g. on back); true when it did. */
    public static boolean backFromWindowFull(Context context) {
        Activity activity = scanForActivity(context);
        if (!isFullState(activity)) {
            return false;
        }
        // Closing goes through the overlay's back button, so it runs the clearFullscreenLayout of
        // the player that opened the overlay.
        MyGSYBaseVideoPlayer full = activity.findViewById(android.R.id.content).findViewById(FULLSCREEN_ID);
        full.getBackButton().performClick();
        return true;
    }

    /** The fullscreen player of this activity, or null. */
    public MyGSYVideoPlayer getFullWindowPlayer() {
        ViewGroup vp = getViewGroup();
        View full = vp == null ? null : vp.findViewById(FULLSCREEN_ID);
        // A view with the shared id that is not a MyGSYVideoPlayer counts as no overlay.
        return full instanceof MyGSYVideoPlayer ? (MyGSYVideoPlayer) full : null;
    }

    /** The player the user sees: the fullscreen one if open, else this one. */
    public MyGSYVideoPlayer getCurrentPlayer() {
        MyGSYVideoPlayer full = getFullWindowPlayer();
        return full != null ? full : (MyGSYVideoPlayer) this;
    }

    /** Leaves fullscreen (when open) back to this player. */
    public void onBackFullscreen() {
        if (getFullWindowPlayer() != null) {
            clearFullscreenLayout();
        }
    }

    protected void clearFullscreenLayout() {
        // The overlay's flag is cleared first; its state is read later in resolveNormalVideoShow.
        MyGSYVideoPlayer full = getFullWindowPlayer();
        if (full != null) {
            full.mIfCurrentIsFullscreen = false;
        }
        backToNormal();
    }

    protected void backToNormal() {
        ViewGroup vp = getViewGroup();
        View oldF = vp == null ? null : vp.findViewById(FULLSCREEN_ID);
        resolveNormalVideoShow(oldF, vp, oldF instanceof MyGSYVideoPlayer ? (MyGSYVideoPlayer) oldF : null);
    }

    /** Takes the playback back from the fullscreen player, removes it and restores the window. */
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, MyGSYVideoPlayer gsyVideoPlayer) {
        // Without an overlay this player keeps its own state and only restores the window and
        // bars.
        int state = mCurrentState;
        if (gsyVideoPlayer != null) {
            state = gsyVideoPlayer.mCurrentState;
            // Copying back brings any setting changed on the overlay, such as speed or
            // seek-on-start, and its current state.
            cloneParams(gsyVideoPlayer, this);
            // Clearing all of the overlay's handler work stops its progress tick and hide timer,
            // which would otherwise keep running on a detached view.
            gsyVideoPlayer.mHandler.removeCallbacksAndMessages(null);
            // The engine is taken back only from the overlay; if some other player took it
            // meanwhile, it stays with that player.
            if (getGSYVideoManager().listener() == gsyVideoPlayer) {
                getGSYVideoManager().setListener(this);
            }
        }
        if (oldF != null && vp != null) {
            vp.removeView(oldF);
        }
        Activity activity = scanForActivity(mContext);
        if (activity != null) {
            // Status bar and action bar are restored whether or not startWindowFullscreen was
            // asked to hide them.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
                ((AppCompatActivity) activity).getSupportActionBar().show();
            }
        }
        mIfCurrentIsFullscreen = false;
        // Applying the overlay's state here restarts this player's progress tick when playback
        // goes on.
        setStateAndUi(state);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mUrl, mTitle, this);
        }
    }

    /** Copies the video and listener settings from one player to another. */
    protected void cloneParams(MyGSYBaseVideoPlayer from, MyGSYBaseVideoPlayer to) {
        // Only fields change and no engine call is made; apart from the title the target's
        // controls are not refreshed, so both callers follow with setStateAndUi.
        to.mUrl = from.mUrl;
        to.mTitle = from.mTitle;
        to.mTitleTextView.setText(from.mTitle);
        to.mPlayTag = from.mPlayTag;
        to.mPlayPosition = from.mPlayPosition;
        to.mSeekOnStart = from.mSeekOnStart;
        to.mSpeed = from.mSpeed;
        to.mCache = from.mCache;
        to.mIsTouchWiget = from.mIsTouchWiget;
        to.mNeedLockFull = from.mNeedLockFull;
        to.mVideoAllCallBack = from.mVideoAllCallBack;
        to.mGSYVideoProgressListener = from.mGSYVideoProgressListener;
        to.mLockClickListener = from.mLockClickListener;
        to.mCurrentState = from.mCurrentState;
    }

    /**
     * Follows a rotation of the activity: landscape opens fullscreen, portrait closes it and lets
     * the orientation helper rotate automatically again.
     */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, CustomOrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        // Only landscape opens fullscreen; portrait, square or undefined orientation closes it.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Skips building a second overlay when the configuration changes again while already
            // in landscape.
            if (getFullWindowPlayer() == null) {
                startWindowFullscreen(activity, hideActionBar, hideStatusBar);
            }
        } else {
            if (getFullWindowPlayer() != null) {
                clearFullscreenLayout();
            }
            if (orientationUtils != null) {
                orientationUtils.setEnable(true);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the hide timer is cancelled here; the progress tick is removed by setStateAndUi or
        // by resolveNormalVideoShow.
        mHandler.removeCallbacks(mHideBarsTask);
    }
}
