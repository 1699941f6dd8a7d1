/*
 * Plays back a local video whose file path arrives in the "path" intent extra, and lets the user
 * confirm it. initData2 first validates the path, then setupPlayer shows the file's length and a
 * thumbnail and wires the player and seek bar listeners. The player's callbacks then drive the
 * play button icon, the elapsed time and the seek bar. Tapping the play button passes the path to
 * the player, and the confirm button posts the path on MessageBus as event 10005 and opens
 * ChatCommentActivity.
 */
package com.beltenor.xzccparent.ui.common;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.MediaBean;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.ui.im.ChatCommentActivity;
import com.beltenor.xzccparent.widget.VideoView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import bus.MessageBus;
import event.EventMessage;
import player.MediaPlayerListener;
import ui.ids.StatusBarUtils;
import app.util.BitmapUtils;
import app.util.DateUtils;
import app.util.DensityUtil;
import app.util.ToastUtil;

public class RecordCheckActivity extends BaseActivity {
    @BindView(R.id.iv_back) ImageView ivBack;
    @BindView(R.id.tv_ok) TextView tvOk;
    @BindView(R.id.vv_player) VideoView vvPlayer;
    @BindView(R.id.rl_bottom_panel) RelativeLayout rlBottomPanel;
    @BindView(R.id.rl_top_panel) RelativeLayout rlTopPanel;
    @BindView(R.id.fl_root) FrameLayout fl_root;
    @BindView(R.id.tv_start_time) TextView tvStartTime;
    @BindView(R.id.tv_end_time) TextView tvEndTime;
    @BindView(R.id.sb_progress) SeekBar sbProgress;
    @BindView(R.id.iv_player) ImageView iv_player;
    @BindView(R.id.iv_bg) ImageView ivBg;

    /**
     * Empty until checkPath reads the extra; every later use depends on that read.
     */
    private String path = "";

    /**
     * onBackPressed does not stop initData2, so setupPlayer runs right after and has to check the
     * path again.
     */
    private void checkPath() {
        path = getIntent().getStringExtra("path");
        if (TextUtils.isEmpty(path)) {
            ToastUtil.showToast(this, "播放地址为空");
            onBackPressed();
        }
    }

    private void setupPlayer() {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // The length shown before playback comes from the file itself; onPlay replaces it with the
        // player's own duration.
        tvEndTime.setText(DateUtils.formatClock(BitmapUtils.getVideoDuration(path)));
        // The thumbnail covers the player until onPlay hides it.
        Glide.with(this).load(Uri.fromFile(new File(path))).centerCrop().into(ivBg);
        vvPlayer.setOnPlayerEventListener(new MediaPlayerListener() {

            @Override
            public void onPrepare(MediaBean data) {

            }

            @Override
            public void onProgress(int progress) {
                sbProgress.setProgress(progress);
                tvStartTime.setText(DateUtils.formatClock(progress));
            }

            @Override
            public void onPause(MediaBean data) {
                iv_player.setVisibility(View.VISIBLE);
                iv_player.setBackgroundResource(R.drawable.record_player_play);
            }

            @Override
            public void onResume(MediaBean mediaBean) {

            }

            @Override
            public void onStop(MediaBean data) {
                iv_player.setVisibility(View.VISIBLE);
                iv_player.setBackgroundResource(R.drawable.record_player_play);
            }

            @Override
            public void onPlay(MediaBean data) {
                // Progress and duration are used in the same unit, so the seek bar's max, its
                // progress and both clock labels stay in line.
                tvEndTime.setText(DateUtils.formatClock(vvPlayer.getDuration()));
                iv_player.setBackgroundResource(R.drawable.record_player_stop);
                // The stop icon stays visible for one second after playback begins, then the
                // button is hidden.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iv_player.setVisibility(View.GONE);
                    }
                }, 1000);
                ivBg.setVisibility(View.GONE);
                sbProgress.setMax(vvPlayer.getDuration());
            }

            @Override
            public void onBufferingUpdate(int percent) {
                // Percent is widened to long before multiplying so a large max cannot overflow
                // int; with a max of 200000 and 50 percent, 50 × 200000 / 100 gives a secondary
                // progress of 100000.
                sbProgress.setSecondaryProgress((int) ((long) percent * sbProgress.getMax() / 100));
            }

            @Override
            public void onCompletion(MediaPlayer mp) {
                iv_player.setVisibility(View.VISIBLE);
                iv_player.setBackgroundResource(R.drawable.record_player_play);
            }

            @Override
            public void onError(MediaPlayer mp, int what, int extra) {
                iv_player.setVisibility(View.VISIBLE);
                iv_player.setBackgroundResource(R.drawable.record_player_play);
            }
        });

        sbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            boolean isTracking = false;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isTracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The player seeks only once, when the drag ends, to the position where the thumb
                // was released.
                isTracking = false;
                vvPlayer.seekTo(seekBar.getProgress());
            }
        });
    }


    private void hideControls() {
        hidePanels();
    }

    private Runnable progressTask = () -> {
        hideControls();
    };

    public static void start(Context context, String path) {
        Intent intent = new Intent(context, RecordCheckActivity.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    @OnClick({R.id.iv_back, R.id.tv_ok, R.id.fl_root, R.id.iv_player})
    protected void clickEvent(View view) {
        // Handles the four views that the binding class wires to this method, told apart by id.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_ok:
                // The path is posted under the key "url" before ChatCommentActivity opens; this
                // activity is not finished and stays underneath.
                EventMessage eventMessage = new EventMessage(10005);
                Map<String, Object> stringObjectMap = new HashMap<>();
                stringObjectMap.put("url", path);
                eventMessage.setData(stringObjectMap);
                MessageBus.getDefault().post(eventMessage);
                startActivity(new Intent(this, ChatCommentActivity.class));
                break;
            case R.id.fl_root:
                // Pauses and shows the play button only when isDoubleClick(fl_root, 500) returns
                // true; other taps on the root do nothing.
                if (DensityUtil.isDoubleClick(fl_root, 500)) {
                    vvPlayer.pause();
                    iv_player.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_player:
                // Playback is started from this button rather than on entry, and the same path is
                // set again on each tap.
                vvPlayer.setVideoPath(path);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped before the base class tears the activity down.
        vvPlayer.stopPlayback();
        super.onDestroy();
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
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Hides both panels and the play button together.
     */
    protected void hidePanels() {
        rlTopPanel.setVisibility(View.GONE);
        iv_player.setVisibility(View.GONE);
        rlBottomPanel.setVisibility(View.GONE);
    }

    @Override
    public void initData2() {
        // Order matters: setupPlayer reads the path that checkPath stores.
        checkPath();
        setupPlayer();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_record_check;
    }


    @Override
    public void setStatusIcons() {
        // Makes the status bar transparent and applies the light status bar style.
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setLightStatusBar(this);
    }
}
