/*
 * Adds three features on top of the player: drag gestures over the video, a one-time confirmation
 * before starting on a mobile network, and a menu for switching between CDN sources. init creates
 * a tip TextView centred over the player and a source button in the top bar, and routes touches on
 * the texture container to onGestureTouch. On a drag, ACTION_DOWN records the start point. The
 * first move past the touch slop picks one gesture and keeps it until UP or CANCEL, and each later
 * move computes its value from the start values, not step by step. cloneParams copies the Wi-Fi
 * and CDN state to the fullscreen player, so the confirmation and the source button carry over.
 */
package com.beltenor.xzccparent.widget.video.custom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.beltenor.xzccparent.model.bean.CDNModel;

import java.util.ArrayList;
import java.util.List;

import app.util.NetworkUtil;

/**
 * The app's copy of GSYVideoPlayer's StandardGSYVideoPlayer: on top of the player it adds the
 * touch gestures on the video (horizontal drag seeks, vertical drag on the right half sets the
 * volume, on the left half the screen brightness, each with its tip), the mobile-network tip before
 * a video starts, and the switch between the CDN sources ("线路") of a video.
 */
public abstract class MyStandardGSYVideoPlayer extends MyGSYVideoPlayer {
    /**
     * These codes name both the gesture in progress (mGesture) and the tip being shown
     * (mDialogType).
     */
    private static final int DIALOG_NONE = 0;
    private static final int DIALOG_PROGRESS = 1;
    private static final int DIALOG_VOLUME = 2;
    private static final int DIALOG_BRIGHTNESS = 3;

    protected boolean mNeedShowWifiTip;
    /**
     * Becomes true once the user presses continue in the mobile-network dialog and stays true for
     * this player, so the dialog is shown once per player.
     */
    private boolean mWifiConfirmed;
    /**
     * The source button is visible only when this flag is true and mCDNLists is non-empty.
     */
    private boolean mShowCDNSelect;
    private List<CDNModel> mCDNLists = new ArrayList<>();
    private TextView mCdnView;

    /** One tip view for the gesture in progress (seek position, volume or brightness). */
    private TextView mDialogView;
    /**
     * Records which tip is showing, so dismissing a different type leaves the current tip visible.
     */
    private int mDialogType = DIALOG_NONE;
    private float mDownX;
    private float mDownY;
    private int mGesture = DIALOG_NONE;
    /**
     * Recomputed on every horizontal move and applied as a seek only on UP or CANCEL.
     */
    private long mSeekTimePosition;
    /**
     * Position, volume and brightness are captured when a gesture is chosen. Each move adds the
     * total displacement since DOWN to these values.
     */
    private long mDownPosition;
    private int mDownVolume;
    private float mDownBrightness;

    public MyStandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public MyStandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyStandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mDialogView = new TextView(context);
        mDialogView.setTextColor(Color.WHITE);
        mDialogView.setBackgroundColor(0x99000000);
        mDialogView.setPadding(dp(12), dp(8), dp(12), dp(8));
        mDialogView.setVisibility(GONE);
        addView(mDialogView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mCdnView = new TextView(context);
        mCdnView.setText("线路");
        mCdnView.setTextColor(Color.WHITE);
        mCdnView.setPadding(dp(8), 0, dp(8), 0);
        mCdnView.setVisibility(GONE);
        mCdnView.setOnClickListener(v -> showCdnMenu());
        mTopContainer.addView(mCdnView);

        // The listener's return value tells the view whether onGestureTouch consumed the event.
        mTextureViewContainer.setOnTouchListener((v, event) -> onGestureTouch(event));
    }

    public void setNeedShowWifiTip(boolean needShowWifiTip) {
        mNeedShowWifiTip = needShowWifiTip;
    }

    /** The sources of this video; the "线路" button picks among them. */
    public void setCDNLists(List<CDNModel> cdnLists) {
        // A copy is stored, so later changes to the caller's list cannot shift the menu indices. A
        // null list becomes empty, which hides the button.
        mCDNLists = cdnLists == null ? new ArrayList<>() : new ArrayList<>(cdnLists);
        updateCdnView();
    }

    public void setShowCDNSelect(boolean showCDNSelect) {
        mShowCDNSelect = showCDNSelect;
        updateCdnView();
    }

    private void updateCdnView() {
        mCdnView.setVisibility(mShowCDNSelect && !mCDNLists.isEmpty() ? VISIBLE : GONE);
    }

    /** Switches to another source of the video and goes on from the same position. */
    private void showCdnMenu() {
        PopupMenu menu = new PopupMenu(getContext(), mCdnView);
        for (int i = 0; i < mCDNLists.size(); i++) {
            // Each item's id is its list index, which the click handler uses to look the source
            // back up.
            menu.getMenu().add(0, i, i, mCDNLists.get(i).getName());
        }
        menu.setOnMenuItemClickListener(item -> {
            CDNModel cdn = mCDNLists.get(item.getItemId());
            // A null url, or the url already playing, does nothing, but the click is still
            // reported as handled.
            if (cdn.getUrl() != null && !cdn.getUrl().equals(mUrl)) {
                // Position and playing state are read before setUp replaces the source, because
                // they are needed to resume on the new url.
                long position = getCurrentPositionWhenPlaying();
                boolean wasPlaying = isInPlayingState();
                setUp(cdn.getUrl(), mCache, mTitle);
                // If the video was not playing, only the source changes: it is not started and no
                // seek is queued.
                if (wasPlaying) {
                    setSeekOnStart(position);
                    startPlayLogic();
                }
            }
            return true;
        });
        menu.show();
    }

    @Override
    public MyStandardGSYVideoPlayer getFullWindowPlayer() {
        MyGSYVideoPlayer full = super.getFullWindowPlayer();
        // Returns null when the fullscreen player is not a standard player, so callers must check
        // for null.
        return full instanceof MyStandardGSYVideoPlayer ? (MyStandardGSYVideoPlayer) full : null;
    }

    @Override
    protected void cloneParams(MyGSYBaseVideoPlayer from, MyGSYBaseVideoPlayer to) {
        super.cloneParams(from, to);
        if (from instanceof MyStandardGSYVideoPlayer && to instanceof MyStandardGSYVideoPlayer) {
            MyStandardGSYVideoPlayer f = (MyStandardGSYVideoPlayer) from;
            MyStandardGSYVideoPlayer t = (MyStandardGSYVideoPlayer) to;
            t.mNeedShowWifiTip = f.mNeedShowWifiTip;
            t.mWifiConfirmed = f.mWifiConfirmed;
            // Goes through the setters so the target copies the list and updates its own button
            // visibility.
            t.setCDNLists(f.mCDNLists);
            t.setShowCDNSelect(f.mShowCDNSelect);
        }
    }

    /** Before a video starts on a mobile network, the user confirms the data use once. */
    @Override
    protected void clickStartIcon() {
        // Only a start from the normal or error state counts, so resuming a paused video never
        // shows the dialog.
        boolean starting = mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR;
        // Local urls starting with "file" and Wi-Fi connections skip the dialog. For example, an
        // http url on mobile data with the tip enabled and not yet confirmed opens the dialog and
        // does not start playback.
        if (starting && mNeedShowWifiTip && !mWifiConfirmed && mUrl != null && !mUrl.startsWith("file")
                && !NetworkUtil.isWifi(getContext())) {
            showWifiDialog();
            return;
        }
        super.clickStartIcon();
    }

    protected void showWifiDialog() {
        // With no activity, or one that is finishing, no dialog appears and the start is simply
        // dropped.
        Activity activity = scanForActivity(getActivityContext());
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("您当前正在使用移动网络，继续播放将消耗流量")
                .setPositiveButton("继续播放", (dialog, which) -> {
                    // The flag is set before starting, so later starts on this player skip the
                    // dialog. The negative button only closes the dialog and leaves the video
                    // unstarted.
                    mWifiConfirmed = true;
                    startButtonLogic();
                })
                .setNegativeButton("停止播放", null)
                .show();
    }

    // ---------------------------------------------------------------- gestures

    private boolean onGestureTouch(MotionEvent event) {
        // Gestures are off when the touch flag is cleared or the screen is locked. Returning false
        // leaves the event to other handlers.
        if (!mIsTouchWiget || mLockCurScreen) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                // Each new touch starts with no gesture, so one drag can never continue the
                // previous one.
                mGesture = DIALOG_NONE;
                return false;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getX() - mDownX;
                float dy = event.getY() - mDownY;
                if (mGesture == DIALOG_NONE) {
                    // Nothing is chosen until the finger passes the system touch slop. For
                    // example, with a slop of 16 px, a move of dx 10, dy 4 still selects nothing.
                    int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    // A horizontal seek needs a playing video with a positive duration. Otherwise
                    // a mostly horizontal drag selects nothing, since the vertical branch requires
                    // |dy| > |dx|.
                    if (Math.abs(dx) > slop && Math.abs(dx) > Math.abs(dy) && isInPlayingState() && getDuration() > 0) {
                        mGesture = DIALOG_PROGRESS;
                        mDownPosition = getCurrentPositionWhenPlaying();
                    } else if (Math.abs(dy) > slop && Math.abs(dy) > Math.abs(dx)) {
                        // The side is chosen by where the finger went down: the right half
                        // controls volume, the left half brightness.
                        if (mDownX > getWidth() / 2f) {
                            mGesture = DIALOG_VOLUME;
                            mDownVolume = audioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
                        } else {
                            mGesture = DIALOG_BRIGHTNESS;
                            mDownBrightness = currentBrightness();
                        }
                    }
                }
                if (mGesture == DIALOG_PROGRESS) {
                    int duration = getDuration();
                    // The full view width spans the whole duration. For example, with duration
                    // 600000, width 1000 and dx 250, the target is the start position plus 150000,
                    // clamped to [0, duration].
                    mSeekTimePosition = Math.max(0, Math.min(duration, mDownPosition + (long) (dx * duration / getWidth())));
                    showDialog(DIALOG_PROGRESS, formatTime(mSeekTimePosition) + "/" + formatTime(duration));
                } else if (mGesture == DIALOG_VOLUME) {
                    int max = audioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    // Dragging up (negative dy) raises the volume, and a third of the view height
                    // covers the full range. For example, with max 15, height 900 and dy -300, 15
                    // is added; the int cast truncates partial steps.
                    int volume = Math.max(0, Math.min(max, mDownVolume - (int) (dy * 3 * max / getHeight())));
                    audioManager().setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                    // When the max is 0, the percentage is shown as 0 instead of dividing by zero.
                    showDialog(DIALOG_VOLUME, "音量 " + (max == 0 ? 0 : volume * 100 / max) + "%");
                } else if (mGesture == DIALOG_BRIGHTNESS) {
                    // This uses the same scale as volume: a third of the height changes brightness
                    // by 1.0. It is clamped to [0.01, 1], so the screen never goes fully dark. For
                    // example, starting at 0.5, dy -150 on height 900 gives 1.0.
                    float brightness = Math.max(0.01f, Math.min(1f, mDownBrightness - dy * 3 / getHeight()));
                    setBrightness(brightness);
                    showDialog(DIALOG_BRIGHTNESS, "亮度 " + (int) (brightness * 100) + "%");
                }
                // A move is consumed only once a gesture has been chosen; small or undecided moves
                // pass through.
                return mGesture != DIALOG_NONE;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean handled = mGesture != DIALOG_NONE;
                // The seek goes to the shared manager only while this player is its current media
                // listener.
                if (mGesture == DIALOG_PROGRESS && isCurrentMediaListener()) {
                    getGSYVideoManager().seekTo(mSeekTimePosition);
                }
                mGesture = DIALOG_NONE;
                // All three dismiss calls are safe to make, since only the one matching
                // mDialogType hides the tip.
                dismissProgressDialog();
                dismissVolumeDialog();
                dismissBrightnessDialog();
                // Reports true only when a gesture actually ran during this touch.
                return handled;
            default:
                return false;
        }
    }

    private AudioManager audioManager() {
        return (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    private float currentBrightness() {
        Activity activity = scanForActivity(getActivityContext());
        // A negative window brightness means the window follows the system setting. In that case,
        // and when there is no activity, the gesture starts from 0.5.
        float brightness = activity == null ? -1 : activity.getWindow().getAttributes().screenBrightness;
        return brightness < 0 ? 0.5f : brightness;
    }

    private void setBrightness(float brightness) {
        Activity activity = scanForActivity(getActivityContext());
        if (activity != null) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.screenBrightness = brightness;
            // The changed attributes must be set back on the window for the new brightness to
            // apply.
            activity.getWindow().setAttributes(lp);
        }
    }

    private void showDialog(int type, String text) {
        mDialogType = type;
        mDialogView.setText(text);
        mDialogView.setVisibility(VISIBLE);
    }

    private void dismissDialog(int type) {
        // This does nothing if a different tip type, or none, is showing.
        if (mDialogType == type) {
            mDialogType = DIALOG_NONE;
            mDialogView.setVisibility(GONE);
        }
    }

    public void dismissProgressDialog() {
        dismissDialog(DIALOG_PROGRESS);
    }

    public void dismissVolumeDialog() {
        dismissDialog(DIALOG_VOLUME);
    }

    public void dismissBrightnessDialog() {
        dismissDialog(DIALOG_BRIGHTNESS);
    }
}
