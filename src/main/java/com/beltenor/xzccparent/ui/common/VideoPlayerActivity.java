/*
 * Plays a plain video URL and resumes from a position stored for that URL. The URL comes from the
 * "url" extra set by start() or from the "route_data" extra. initData2 seeks and builds the
 * player, the progress listener saves the position under the URL, and completion resets a stored
 * position to 0. onPause and onResume pause and resume the current player and keep isPaused, which
 * together with isPrepared decides whether rotation changes reach the player.
 */
package com.beltenor.xzccparent.ui.common;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.widget.video.CustomOrientationUtils;
import com.beltenor.xzccparent.widget.video.SpeedVideoPlayer;
import com.beltenor.xzccparent.widget.video.custom.MyGSYVideoOptionBuilder;

import app.audio.AudioPlayerManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import media.AudioHelper;
import router.Router;
import app.util.NetworkUtil;
import app.util.PlayPositionUtils;
import app.util.ToastUtil;

@Route(path = "/xzjy/video_player")
public class VideoPlayerActivity extends BaseActivity {

    /**
     * initData2 replaces this with the "url" extra when one is present, so the value passed by
     * start() takes precedence.
     */
    @Autowired(name = "route_data")
    String url;
    CustomOrientationUtils orientationUtils;
    private SpeedVideoPlayer videoPlayer;
    private boolean isPrepared;
    /**
     * True between onPause and onResume. While it is set, rotation changes are not passed on.
     */
    private boolean isPaused;

    /**
     * Locking the screen (lock is true) disables rotation, and unlocking enables it again.
     */
    private void onLockClick(View view, boolean lock) {
        if (orientationUtils != null) {
            orientationUtils.setEnable(!lock);
        }
    }


    private void onProgressChanged(int progress, int secProgress, int currentPosition, int totalDuration) {
        // Only positive positions are saved, so the early zero reports do not overwrite a stored
        // resume point.
        if (currentPosition > 0) {
            PlayPositionUtils.savePlayPositionByKey(url, currentPosition);
        }
    }


    private void onFullscreenClick(View view) {
        orientationUtils.resolveByClick();
        videoPlayer.startWindowFullscreen(getHostActivity(), true, true);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_simple_player;
    }

    /**
     * Puts the URL under "url", which initData2 prefers over the injected field.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        if (orientationUtils != null) {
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
        if (isPrepared && !isPaused) {
            videoPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        // videoPlayer is assigned in initData2 before the empty-URL check, so it is set here even
        // after an early finish.
        videoPlayer.release();
        videoPlayer = null;
    }

    @Override
    protected void onPause() {
        // Pauses getCurrentPlayer(), so the player that is currently showing is the one paused.
        videoPlayer.getCurrentPlayer().onVideoPause();
        super.onPause();
        isPaused = true;
    }

    @Override
    protected void onResume() {
        videoPlayer.getCurrentPlayer().onVideoResume(false);
        super.onResume();
        isPaused = false;
    }

    @Override
    public void initData2() {
        Router.getInstance().inject(this);
        // A non-null "url" extra overrides the injected value, but an empty one also overrides and
        // then fails the check below.
        String extraUrl = getIntent().getStringExtra("url");
        if (extraUrl != null) {
            url = extraUrl;
        }
        videoPlayer = findViewById(R.id.video_player);
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showToast(getHostActivity(), "地址为空");
            finish();
            return;
        }

        // A null or zero stored position means no seek, so the video starts from the beginning.
        Integer seek = PlayPositionUtils.getPlayPositionByUrl(url);

        if (seek != null && seek != 0) {
            videoPlayer.setSeekOnStart(seek);
        }

        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER);

        // The title and back button are hidden.
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);

        //外部辅助的旋转，帮助全屏
        orientationUtils = new CustomOrientationUtils(this, videoPlayer);
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);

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
                .setUrl(url)
                .setPlayTag(url)
                .setVideoTitle("")
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onAutoComplete(String tag, Object... args) {
                        super.onAutoComplete(tag, args);
                        try {
                            // Resets the stored position under the callback's tag, so a finished
                            // video does not resume near its end.
                            PlayPositionUtils.savePlayPositionByKey(tag, 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onQuitFullscreen(String tag, Object... args) {
                        super.onQuitFullscreen(tag, args);
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }

                    @Override
                    public void onPrepared(String tag, Object... args) {//onPrepared 准备完成
                        super.onPrepared(tag, args);
                        // Rotation is turned on only now that the video is prepared, matching the
                        // setEnable(false) above.
                        orientationUtils.setEnable(true);

                        AudioPlayerManager.getInstance().stopIfIdle();
                        isPrepared = true;
                    }

                })
                .setLockClickListener(this::onLockClick)
                .setGSYVideoProgressListener(this::onProgressChanged)
                .build(videoPlayer);

        // The fullscreen button is pointed at onFullscreenClick, which turns the screen through
        // orientationUtils before going fullscreen.
        videoPlayer.getFullscreenButton().setOnClickListener(this::onFullscreenClick);
    }


}
