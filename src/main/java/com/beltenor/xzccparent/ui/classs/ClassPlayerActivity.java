/*
 * Shows one lesson's cover, name, author and times, and drives the shared AudioPlayerManager for
 * it. launch and start put the lesson and a play flag in the intent. initData2 wires the buttons
 * and seek bar, registers playerListener and, when asked, plays the lesson unless the player
 * already holds it. Player callbacks go through refreshState, which moves the button, bar and
 * times only while the player's media matches the bean field. Previous and next replace bean with
 * a fetched lesson and play it.
 */
package com.beltenor.xzccparent.ui.classs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.CurriculumDetailBean;
import com.beltenor.xzccparent.model.bean.MediaBean;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.bumptech.glide.Glide;

import java.util.Locale;

import app.api.ApiClient;
import app.api.ChatManager;
import app.audio.AudioPlayerManager;
import app.listener.MediaPlayerListener;
import app.util.MediaBeanMapper;
import app.util.ToastUtil;

/* Missing own class (the class catalogue and the floating audio bar open it): the audio player of
 * one course lesson. It shows the lesson's cover, name and author and plays it through
 * AudioPlayerManager, with play / pause, a seek bar and the previous and next lessons. */
public class ClassPlayerActivity extends BaseActivity {
    private static final String KEY_BEAN = "class_bean";
    private static final String KEY_PLAY = "class_play";

    private ImageView coverView;
    private TextView titleView;
    private TextView authorView;
    private TextView positionView;
    private TextView durationView;
    private SeekBar seekBar;
    private ImageView stateButton;
    private CurriculumDetailBean bean;
    /**
     * True while the user drags the seek bar; updatePosition then leaves the bar and time alone,
     * so player progress does not pull the thumb back.
     */
    private boolean seeking;

    /** Opens the player on the lesson the audio bar is playing; playback is left as it is. */
    public static void launch(Context context, CurriculumDetailBean bean) {
        open(context, bean, false);
    }

    /** Opens the player and plays the lesson (unless it is the one playing already). */
    public static void start(Context context, CurriculumDetailBean bean) {
        open(context, bean, true);
    }

    private static void open(Context context, CurriculumDetailBean bean, boolean play) {
        Intent intent = new Intent(context, ClassPlayerActivity.class);
        intent.putExtra(KEY_BEAN, bean);
        intent.putExtra(KEY_PLAY, play);
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_class_player;
    }

    @Override
    public void initData2() {
        coverView = findViewById(R.id.iv_class_player_cover);
        titleView = findViewById(R.id.tv_class_player_title);
        authorView = findViewById(R.id.tv_class_player_author);
        positionView = findViewById(R.id.tv_class_player_position);
        durationView = findViewById(R.id.tv_class_player_duration);
        seekBar = findViewById(R.id.sb_class_player_progress);
        stateButton = findViewById(R.id.iv_class_player_state);

        // play toggles between pause and resume for the current media, and starts any other
        stateButton.setOnClickListener(v -> AudioPlayerManager.getInstance().play(MediaBeanMapper.fromCurriculumDetail(bean)));
        // The lambdas read the bean field when clicked, so after openLesson swaps it the buttons
        // follow the new lesson's previous and next ids.
        findViewById(R.id.tv_class_player_prev).setOnClickListener(v -> openLesson(bean.getPrevId(), "暂无上一节"));
        findViewById(R.id.tv_class_player_next).setOnClickListener(v -> openLesson(bean.getNextId(), "暂无下一节"));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the time label follows the drag; the player seeks once, when the touch
                // ends.
                if (fromUser) {
                    positionView.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seeking = false;
                AudioPlayerManager.getInstance().seekTo(seekBar.getProgress());
            }
        });
        // Registered before the bean check, so if the bean is missing the screen finishes and
        // onDestroy removes the listener again. playerListener is a field initializer and already
        // exists here.
        AudioPlayerManager.getInstance().addListener(playerListener);

        bean = (CurriculumDetailBean) getIntent().getSerializableExtra(KEY_BEAN);
        if (bean == null) {
            finish();
            return;
        }
        showLesson();
        MediaBean media = MediaBeanMapper.fromCurriculumDetail(bean);
        // Plays only when opened through start and only if the player does not already hold this
        // lesson, so reopening the playing lesson keeps its position.
        if (getIntent().getBooleanExtra(KEY_PLAY, false) && !AudioPlayerManager.getInstance().isSameMedia(media)) {
            AudioPlayerManager.getInstance().play(media);
        }
        refreshState();
    }

    private void openLesson(String id, String emptyTip) {
        // An empty id means there is no such lesson, so the given tip is shown and nothing is
        // fetched.
        if (TextUtils.isEmpty(id)) {
            ToastUtil.showToast(this, emptyTip);
            return;
        }
        ApiClient.showCurriculum(id, new ChatManager.UserInfoCallback<CurriculumDetailBean>() {
            @Override
            public void success(CurriculumDetailBean lesson) {
                // A null lesson or a closing screen drops the result. Otherwise the lesson becomes
                // bean and plays at once, without the same-media check that initData2 makes.
                if (lesson == null || isFinishing()) {
                    return;
                }
                bean = lesson;
                showLesson();
                AudioPlayerManager.getInstance().play(MediaBeanMapper.fromCurriculumDetail(lesson));
            }

            @Override
            public void fail(String msg) {
                ToastUtil.showToast(ClassPlayerActivity.this, "获取数据失败");
            }
        });
    }

    private void showLesson() {
        titleView.setText(bean.getName());
        // The author shows as the name alone when the title is empty, and otherwise as name, a bar
        // and title.
        authorView.setText(TextUtils.isEmpty(bean.getAuthorTitle()) ? bean.getAuthorName()
                : bean.getAuthorName() + " | " + bean.getAuthorTitle());
        Glide.with(this).load(bean.getShowImage()).placeholder(R.drawable.ic_load_img_default).into(coverView);
        // Position and bar restart at zero, and the duration label shows the lesson's own time
        // text until the player reports a duration.
        positionView.setText(formatTime(0));
        durationView.setText(bean.getMideaTime());
        seekBar.setProgress(0);
    }

    /** Button and seek bar follow the player while it holds this lesson. */
    private void refreshState() {
        boolean current = AudioPlayerManager.getInstance().isSameMedia(MediaBeanMapper.fromCurriculumDetail(bean));
        boolean playing = current && AudioPlayerManager.getInstance().isPlaying();
        stateButton.setImageResource(playing ? R.drawable.class_playing : R.drawable.class_play);
        if (current) {
            long duration = AudioPlayerManager.getInstance().getDuration();
            // A duration of zero or less leaves the max and label as they are. The bar's max is
            // otherwise the player's duration, in the same units that getPosition returns and
            // seekTo takes.
            if (duration > 0) {
                seekBar.setMax((int) duration);
                durationView.setText(formatTime(duration));
            }
            updatePosition((int) AudioPlayerManager.getInstance().getPosition());
        }
    }

    private void updatePosition(int position) {
        if (!seeking) {
            seekBar.setProgress(position);
            positionView.setText(formatTime(position));
        }
    }

    private static String formatTime(long ms) {
        // Negative input counts as zero and minutes are not wrapped into hours: 125000 gives 02:05
        // and 3725000 gives 62:05. The fixed locale keeps the output independent of the device
        // language.
        long seconds = Math.max(ms, 0) / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Every state callback re-reads the player through refreshState instead of using the media it
     * is given.
     */
    private final MediaPlayerListener playerListener = new MediaPlayerListener() {
        @Override
        public void onBuffering(MediaBean mediaBean) {
            refreshState();
        }

        @Override
        public void onPrepared(MediaBean mediaBean) {
            refreshState();
        }

        @Override
        public void onPlaying(MediaBean mediaBean) {
            refreshState();
        }

        @Override
        public void onPaused(MediaBean mediaBean) {
            refreshState();
        }

        @Override
        public void onStop(MediaBean mediaBean) {
            refreshState();
        }

        @Override
        public void onProgress(int progress) {
            // Progress ticks of other media are ignored, so the bar only moves for this lesson.
            if (AudioPlayerManager.getInstance().isSameMedia(MediaBeanMapper.fromCurriculumDetail(bean))) {
                updatePosition(progress);
            }
        }

        @Override
        public void onBufferingUpdate(int percent) {
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            refreshState();
        }

        @Override
        public void onError(MediaPlayer mp, int what, int extra) {
            refreshState();
        }
    };

    @Override
    protected void onDestroy() {
        // The player instance is shared by all screens, so without removal it would keep calling
        // into this destroyed activity's views.
        AudioPlayerManager.getInstance().removeListener(playerListener);
        super.onDestroy();
    }
}
