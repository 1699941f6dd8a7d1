/*
 * Player base that picks a landscape or normal layout by fullscreen state and adds touch handling
 * on top of MyStandardGSYVideoPlayer. A gesture detector injected through setmDetector sees each
 * dispatched touch first and can consume it. setLinkScroll makes the view ask its parent not to
 * intercept touches while not fullscreen. Start icon clicks are refused with a toast while
 * RtcManager is connected; otherwise RTC publishing is paused first. Before the normal view is
 * restored, the given player's dialogs are dismissed.
 */
package com.beltenor.xzccparent.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.rtc.RtcManager;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.widget.video.custom.MyGSYVideoPlayer;
import com.beltenor.xzccparent.widget.video.custom.MyStandardGSYVideoPlayer;

import app.util.ToastUtil;

public class StandardLayoutVideo extends MyStandardGSYVideoPlayer {
    private GestureDetector mDetector;//手势识别器
    private boolean isLinkScroll = false;

    public StandardLayoutVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardLayoutVideo(Context context) {
        super(context);
    }

    public StandardLayoutVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        // Fullscreen instances inflate layout_video_land and all others layout_video_normal.
        if (mIfCurrentIsFullscreen) {
            return R.layout.layout_video_land;
        }
        return R.layout.layout_video_normal;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
    }

    @Override
    protected void clickStartIcon() {
        if (RtcManager.getInstance().isConnected()){
            ToastUtil.showToast(getContext(),"当前正在语音通话中");
        }else {
            RtcManager.getInstance().pausePublish();
            super.clickStartIcon();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With link scroll on and not fullscreen, the parent is asked not to intercept, so a
        // scrolling parent does not take the gesture; super's result is still returned.
        if (isLinkScroll && !isIfCurrentIsFullscreen()) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A detector that reports the event handled ends dispatch here with true; with no detector
        // set, every event goes to super.
        if (mDetector != null) {
            boolean flag = mDetector.onTouchEvent(event);
            if (flag) {
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Passing null turns the detector path off again.
     */
    public void setmDetector(GestureDetector mDetector) {
        this.mDetector = mDetector;
    }

    @Override
    protected void updateStartImage() {

        super.updateStartImage();
    }

    @Override
    public int getEnlargeImageRes() {
        return R.drawable.video_my_enlarge;
    }

    @Override
    public int getShrinkImageRes() {
        return R.drawable.video_resize;
    }

    public void setLinkScroll(boolean linkScroll) {
        isLinkScroll = linkScroll;
    }
    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, MyGSYVideoPlayer gsyVideoPlayer) {
        if (gsyVideoPlayer != null) {
            // The given player must be a StandardLayoutVideo or this cast throws
            // ClassCastException; its progress, volume and brightness dialogs are closed before
            // the superclass runs.
            StandardLayoutVideo standardLayoutVideo = (StandardLayoutVideo) gsyVideoPlayer;
            standardLayoutVideo.dismissProgressDialog();
            standardLayoutVideo.dismissVolumeDialog();
            standardLayoutVideo.dismissBrightnessDialog();
        }
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
    }
}
