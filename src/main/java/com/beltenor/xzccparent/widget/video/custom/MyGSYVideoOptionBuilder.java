/*
 * Holds a video's playback options in fields set through chainable setters, each of which returns
 * this, and copies them onto a MyGSYBaseVideoPlayer in build(). build first applies the thumbnail,
 * touch, lock, tag, position, speed and listener options, then the mobile-network tip if the
 * player supports it, and calls setUp with the url, cache flag and title last. build only reads
 * the fields, so one builder can be applied to several players.
 */
package com.beltenor.xzccparent.widget.video.custom;

import android.view.View;

import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * Collects the options of a video (GSYVideoPlayer's GSYVideoOptionBuilder) and applies them to a
 * player with build(). The rotation, fullscreen-animation, auto-fullscreen and audio-focus options
 * are kept for the caller's intent only: rotation is driven by CustomOrientationUtils and the
 * fullscreen window opens without animation.
 */
public class MyGSYVideoOptionBuilder {
    /**
     * No default: if setUrl is never called, build passes null to setUp.
     */
    private String url;
    /**
     * Title and tag default to empty strings, so build passes non-null values unless a setter was
     * given null.
     */
    private String videoTitle = "";
    private String playTag = "";
    /**
     * This is used as is when setPlayPosition is not called.
     */
    private int playPosition = -22;
    /**
     * 1f is normal rate, handed to the player's setSpeed.
     */
    private float speed = 1f;
    private boolean cacheWithPlay;
    /**
     * This only takes effect on a MyStandardGSYVideoPlayer, where it decides whether
     * clickStartIcon asks before starting on a mobile network.
     */
    private boolean needShowWifiTip;
    /**
     * When true, the standard player's drag gestures on the video run; onGestureTouch returns
     * early when its touch flag is off.
     */
    private boolean isTouchWiget = true;
    private boolean needLockFull;
    private boolean rotateViewAuto = true;
    private boolean lockLand;
    private boolean autoFullWithSize;
    private boolean showFullAnimation = true;
    private boolean releaseWhenLossAudio = true;
    private View thumbImageView;
    private VideoAllCallBack videoAllCallBack;
    private LockClickListener lockClickListener;
    private GSYVideoProgressListener progressListener;

    public MyGSYVideoOptionBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public MyGSYVideoOptionBuilder setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
        return this;
    }

    public MyGSYVideoOptionBuilder setPlayTag(String playTag) {
        this.playTag = playTag;
        return this;
    }

    public MyGSYVideoOptionBuilder setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
        return this;
    }

    public MyGSYVideoOptionBuilder setSpeed(float speed) {
        this.speed = speed;
        return this;
    }

    public MyGSYVideoOptionBuilder setCacheWithPlay(boolean cacheWithPlay) {
        this.cacheWithPlay = cacheWithPlay;
        return this;
    }

    public MyGSYVideoOptionBuilder setNeedShowWifiTip(boolean needShowWifiTip) {
        this.needShowWifiTip = needShowWifiTip;
        return this;
    }

    public MyGSYVideoOptionBuilder setIsTouchWiget(boolean isTouchWiget) {
        this.isTouchWiget = isTouchWiget;
        return this;
    }

    public MyGSYVideoOptionBuilder setNeedLockFull(boolean needLockFull) {
        this.needLockFull = needLockFull;
        return this;
    }

    public MyGSYVideoOptionBuilder setRotateViewAuto(boolean rotateViewAuto) {
        this.rotateViewAuto = rotateViewAuto;
        return this;
    }

    public MyGSYVideoOptionBuilder setLockLand(boolean lockLand) {
        this.lockLand = lockLand;
        return this;
    }

    public MyGSYVideoOptionBuilder setAutoFullWithSize(boolean autoFullWithSize) {
        this.autoFullWithSize = autoFullWithSize;
        return this;
    }

    public MyGSYVideoOptionBuilder setShowFullAnimation(boolean showFullAnimation) {
        this.showFullAnimation = showFullAnimation;
        return this;
    }

    public MyGSYVideoOptionBuilder setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
        this.releaseWhenLossAudio = releaseWhenLossAudio;
        return this;
    }

    public MyGSYVideoOptionBuilder setThumbImageView(View thumbImageView) {
        this.thumbImageView = thumbImageView;
        return this;
    }

    public MyGSYVideoOptionBuilder setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        this.videoAllCallBack = videoAllCallBack;
        return this;
    }

    public MyGSYVideoOptionBuilder setLockClickListener(LockClickListener lockClickListener) {
        this.lockClickListener = lockClickListener;
        return this;
    }

    public MyGSYVideoOptionBuilder setGSYVideoProgressListener(GSYVideoProgressListener progressListener) {
        this.progressListener = progressListener;
        return this;
    }

    /** Applies the options and the video to the player (which then waits for a start). */
    public void build(MyGSYBaseVideoPlayer player) {
        player.setThumbImageView(thumbImageView);
        player.setIsTouchWiget(isTouchWiget);
        player.setNeedLockFull(needLockFull);
        player.setPlayTag(playTag);
        player.setPlayPosition(playPosition);
        player.setSpeed(speed);
        player.setVideoAllCallBack(videoAllCallBack);
        player.setLockClickListener(lockClickListener);
        player.setGSYVideoProgressListener(progressListener);
        // Only the standard player has the Wi-Fi tip setter, so other players skip this option.
        if (player instanceof MyStandardGSYVideoPlayer) {
            ((MyStandardGSYVideoPlayer) player).setNeedShowWifiTip(needShowWifiTip);
        }
        // Runs after every other option and listener has been applied, so setUp runs with them
        // already in place.
        player.setUp(url, cacheWithPlay, videoTitle);
    }
}
