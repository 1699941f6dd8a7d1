/*
 * Plays the video of a MediaBean, resumes it from the stored position and reports viewing progress
 * to ActionUserManager. initData2 injects the bean, checks its URL and builds the player together
 * with its callbacks. onPrepared turns on rotation, seeks and starts tracking, the progress
 * listener saves the position and sends updates, and onDestroy sends a final update before
 * releasing the player. mediaBean, videoPlayer and orientationUtils are shared by these callbacks,
 * and all of them depend on initData2 having run first.
 */
package com.beltenor.xzccparent.ui.common;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.MediaBean;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.widget.VideoView;
import com.beltenor.xzccparent.widget.video.CustomOrientationUtils;
import com.beltenor.xzccparent.widget.video.SpeedVideoPlayer;
import com.beltenor.xzccparent.widget.video.custom.MyGSYVideoOptionBuilder;

import app.api.ActionUserManager;
import app.audio.AudioPlayerManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import media.AudioHelper;
import router.Router;
import app.util.AppLog;
import app.util.NetworkUtil;
import app.util.PlayPositionUtils;
import app.util.ToastUtil;
import ui.ids.StatusBarUtils;

@Route(path = "/xzjy/SIMPLE_player")
public class SimplePlayerActivity extends BaseActivity {

    /**
     * Filled only by the inject call in initData2. A null bean or empty URL finishes the activity
     * there, so the player callbacks may assume it is set.
     */
    @Autowired(name = "route_data")
    MediaBean mediaBean;
    /**
     * Created in initData2 with rotation off. onPrepared turns it on and the lock button turns it
     * off again. It stays null if initData2 returns early, which is why callers check it.
     */
    CustomOrientationUtils orientationUtils;
    private SpeedVideoPlayer videoPlayer;
    /**
     * Set by onPrepared. Until then, rotation changes are not passed to the player.
     */
    private boolean isPrepared;

    /**
     * Locking the screen (lock is true) disables rotation, and unlocking enables it again.
     */
    private void onLockClick(View view, boolean lock) {
        if (orientationUtils != null) {
            orientationUtils.setEnable(!lock);
        }
    }


    /**
     * orientationUtils is not checked for null here, because this listener is only attached at the
     * end of initData2, after the object is created.
     */
    private void onFullscreenClick(View view) {
        orientationUtils.resolveByClick();
        videoPlayer.startWindowFullscreen(getHostActivity(), true, true);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_simple_player;
    }

    @Override
    public void onBackPressed() {
        if (orientationUtils != null) {
            // The player is returned to portrait before AudioHelper may take the back press, so
            // the orientation resets even when the activity stays open.
            orientationUtils.backToProtVideo();
        }
        if (AudioHelper.handleBackPressed(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isPrepared) {
            videoPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The stored position is read before the player is released. Both it and the duration are
        // in milliseconds and are reported as whole seconds, so for example 95400 ms becomes 95.
        int position = PlayPositionUtils.getPlayPosition(mediaBean);
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        // videoPlayer is null when initData2 finished early, and then no final report is sent.
        if (videoPlayer != null) {
            ActionUserManager.getInstance().updateActionUser(this.mediaBean, videoPlayer.getDuration() / 1000, position / 1000, true, true);
            videoPlayer.release();
            videoPlayer = null;
        }
    }



    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }


    @Override
    public void setStatusIcons() {

    }

    @Override
    public void initData2() {

        // Injection must come before the check below, because mediaBean has no other source.
        Router.getInstance().inject(this);
        // Returning here leaves videoPlayer and orientationUtils null, and onDestroy and
        // onBackPressed allow for that.
        if (mediaBean == null || TextUtils.isEmpty(mediaBean.getUrl())) {
            ToastUtil.showToast(getHostActivity(), "播放地址为空");
            finish();
            return;
        }
        videoPlayer = findViewById(R.id.video_player);
        VideoView videoView = findViewById(R.id.vv_player);
        // The thumbnail is a centred default background image that shows until playback starts.
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        Glide.with(this).load(R.drawable.live_default_bg).fitCenter().placeholder(R.drawable.live_default_bg).into(imageView);

        orientationUtils = new CustomOrientationUtils(this, videoPlayer);

        // Rotation stays off until the video is prepared, so the screen cannot turn before there
        // is anything to show.
        orientationUtils.setEnable(false);


        // The Wi-Fi warning is asked for only when the device is not on Wi-Fi. The URL is also
        // used as the play tag.
        new MyGSYVideoOptionBuilder()
                .setNeedShowWifiTip(!NetworkUtil.isWifi(this))
                .setCacheWithPlay(false)
                .setThumbImageView(imageView)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(false)
                .setUrl(mediaBean.getUrl())
                .setPlayTag(mediaBean.getUrl())
                .setVideoTitle(mediaBean.getSuTitle())
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onClickResumeFullscreen(String tag, Object... objects) {//onClickResumeFullscreen
                        super.onClickResumeFullscreen(tag, objects);
                        AppLog.info("setVideoAllCallBack onClickResumeFullscreen");
                        // The position from the video manager is in milliseconds. It is divided by
                        // 1000 and cast to int to give seconds.
                        ActionUserManager.getInstance().startActionUser(mediaBean, (int) (videoPlayer.getGSYVideoManager().getCurrentPosition() / 1000));
                    }

                    @Override
                    public void onStartPrepared(String tag, Object... objects) {
                        super.onStartPrepared(tag, objects);
                        AppLog.info("setVideoAllCallBack onStartPrepared");

                    }

                    @Override
                    public void onClickResume(String tag, Object... objects) {//onClickResume
                        super.onClickResume(tag, objects);
                        AppLog.info("setVideoAllCallBack onClickResume");
                        ActionUserManager.getInstance().startActionUser(mediaBean, (int) (videoPlayer.getGSYVideoManager().getCurrentPosition() / 1000));
                    }

                    @Override
                    public void onClickStop(String tag, Object... objects) {//onClickStop
                        super.onClickStop(tag, objects);
                        AppLog.info("setVideoAllCallBack onClickStopFullscreen");

                        // Reports the position reached when the user stops, in seconds, with both
                        // flags set to true, the same as the final update in onDestroy.
                        ActionUserManager.getInstance().updateActionUser(mediaBean, videoPlayer.getDuration() / 1000, videoPlayer.getCurrentPositionWhenPlaying() / 1000, true, true);
                    }

                    @Override
                    public void onAutoComplete(String tag, Object... objects) {//onAutoComplete 完成
                        super.onAutoComplete(tag, objects);
                        try {

                            AppLog.info("setVideoAllCallBack onAutoComplete");

                            // On completion the reported position equals the duration. The stored
                            // position is then reset to 0, so the next open starts from the
                            // beginning.
                            ActionUserManager.getInstance().updateActionUser(mediaBean, videoPlayer.getDuration() / 1000, videoPlayer.getDuration() / 1000, true, true);
                            PlayPositionUtils.savePlayPosition(mediaBean, 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onPlayError(String tag, Object... objects) {//onPlayError 播放错误
                        super.onPlayError(tag, objects);
                        AppLog.info("setVideoAllCallBack onPlayError");
                    }

                    @Override
                    public void onClickStartError(String tag, Object... objects) {//onClickStartError 开始播放错误
                        super.onClickStartError(tag, objects);
                        AppLog.info("setVideoAllCallBack onClickStartError");
                    }

                    @Override
                    public void onQuitFullscreen(String tag, Object... objects) {
                        super.onQuitFullscreen(tag, objects);
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                        // After leaving fullscreen, the status bar is set back to black and its
                        // style is applied again.
                        StatusBarUtils.setStatusBarColor(getHostActivity(), getResources().getColor(R.color.black));
                        StatusBarUtils.applyStatusBarStyle(getHostActivity());


                    }

                    @Override
                    public void onPrepared(String tag, Object... objects) {//onPrepared 准备完成
                        super.onPrepared(tag, objects);
                        // Rotation is turned on here, matching the setEnable(false) in initData2.
                        orientationUtils.setEnable(true);

                        AudioPlayerManager.getInstance().stopIfIdle();
                        // From now on onConfigurationChanged passes rotation changes to the
                        // player.
                        isPrepared = true;

                        AppLog.info("setVideoAllCallBack onPrepared");

                        // A negative stored value is clamped to 0, so -1 becomes 0. The seek uses
                        // milliseconds and the tracking start uses seconds, so 12000 gives a seek
                        // of 12000 and a start of 12.
                        int position = PlayPositionUtils.getPlayPosition(mediaBean);
                        if (position < 0) {
                            position = 0;
                        }
                        if (videoPlayer != null) {
                            videoPlayer.setSeekOnStart(position);
                            ActionUserManager.getInstance().startActionUser(mediaBean, position / 1000);
                        }
                    }

                    @Override
                    public void onClickStopFullscreen(String tag, Object... objects) {//onClickStopFullscreen
                        super.onClickStopFullscreen(tag, objects);
                        AppLog.info("setVideoAllCallBack onClickStopFullscreen");
                        ActionUserManager.getInstance().updateActionUser(mediaBean, videoPlayer.getDuration() / 1000, videoPlayer.getCurrentPositionWhenPlaying() / 1000, true, true);
                    }
                })
                .setLockClickListener(this::onLockClick)
                .setGSYVideoProgressListener(new GSYVideoProgressListener() {
                    // Starts at -1, so the first report counts as a jump once progress is 5 or
                    // more, since |-1 - 5| = 6 > 5.
                    int preProgress = -1;

                    @Override
                    public void onProgress(int progress, int secProgress, int currentPosition, int totalDuration) {
                        AppLog.info("setGSYVideoProgressListener progress:" + progress + "-secProgress:" + secProgress + "-preProgress:" + preProgress + "-currentPosition:" + currentPosition);

                        // Reports at position 0 are skipped, so neither an update nor a saved
                        // position of 0 happens before playback starts.
                        if (currentPosition > 0) {
                            // A change of more than 5 progress units between two reports, such as
                            // a seek from 10 to 40, passes true as the fourth argument. Normal
                            // steps pass false.
                            if (Math.abs(preProgress - progress) > 5) {
                                ActionUserManager.getInstance().updateActionUser(mediaBean, videoPlayer.getDuration() / 1000, videoPlayer.getCurrentPositionWhenPlaying() / 1000, true, false);
                            } else {
                                ActionUserManager.getInstance().updateActionUser(mediaBean, videoPlayer.getDuration() / 1000, videoPlayer.getCurrentPositionWhenPlaying() / 1000, false, false);
                            }
                            preProgress = progress;
                            // The saved millisecond position is what onPrepared reads back on the
                            // next open.
                            PlayPositionUtils.savePlayPosition(mediaBean, currentPosition);
                        }
                    }
                })
                .build(videoPlayer);

        // The fullscreen button is pointed at onFullscreenClick, which turns the screen through
        // orientationUtils before going fullscreen.
        videoPlayer.getFullscreenButton().setOnClickListener(this::onFullscreenClick);
    }



}
