/*
 * Shows a floating mini-player bar, added to the WindowManager as an application window at a
 * chosen gravity, with the current track's title, subtitle, play/pause state and circular
 * progress. It registers a listener with AudioPlayerManager while binding its views and redraws
 * from that manager's state on each playback event. When a type-1 track completes, it reports the
 * lesson finished, then fetches and starts the next one. A tap opens a screen chosen by the
 * media's metadata type, and a fast upward fling opens the class player. The expected order of
 * calls is create, init, restoreVisibility or showView, and finally release.
 */
package app.audio;

import app.api.ApiClient;
import app.api.ChatManager;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.ChatInBean;
import com.beltenor.xzccparent.model.bean.CurriculumDetailBean;
import com.beltenor.xzccparent.model.bean.JobData;
import com.beltenor.xzccparent.model.bean.MediaBean;
import com.beltenor.xzccparent.model.bean.MuseItemBean;
import com.beltenor.xzccparent.ui.classs.ClassPlayerActivity;
import com.beltenor.xzccparent.ui.im.ChatActivity;
import com.beltenor.xzccparent.ui.main.MeditationActivity;
import com.beltenor.xzccparent.view.CircleProgressBar;

import app.listener.MediaPlayerListener;
import app.util.AppLog;
import app.util.DensityUtil;
import app.util.DensityUtil2;
import app.util.LoginHelper;
import app.util.MediaBeanMapper;
import util.SpUtils;
import app.util.ToastUtil;

public class FloatAudioBar implements View.OnClickListener {
    /**
     * Static, so every bar instance shares it. It is persisted on close, and onPaused and
     * onPlaying reset it to false, so any playback activity makes the bar eligible to show again.
     */
    private static boolean closedByUser;
    private ImageView stateButton;
    private Context context;
    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;
    private DisplayMetrics displayMetrics;
    private View rootView;
    /**
     * Tracks whether rootView is currently in the WindowManager, so each addView is paired with
     * exactly one removeView.
     */
    private boolean attached = false;
    private boolean shouldShow = true;
    private TextView subTitleView;
    private TextView titleView;
    private CircleProgressBar progressBar;
    private GestureDetector gestureDetector;
    private ImageView closeButton;
    private ConstraintLayout contentLayout;

    public static FloatAudioBar create() {
        return new FloatAudioBar();
    }


    /**
     * A fling counts only when its vertical travel exceeds its horizontal travel. Screen y grows
     * downward, so y1 > y2 means upward. Upward with more than 2500 px/s opens the class player
     * for curriculum metadata. For example, y 300 to 100 at -3000 opens it. Any vertical-dominant
     * fling returns false; other flings fall through to the default handling.
     */
    private void initGestureDetector() {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                try {
                    float y1 = e1.getY(); // 起始点Y坐标
                    float y2 = e2.getY(); // 终点Y坐标
                    float x1 = e1.getX(); // 起始点X坐标
                    float x2 = e2.getX(); // 终点X坐标
                    if (Math.abs(y1 - y2) > Math.abs(x1 - x2)) {
                        AppLog.info("y1" + y1 + "y2" + y2 + "x1" + x1 + "x2" + x2 + "vx" + velocityX + "vy" + velocityY);
                        // 当纵向滑动距离大于横向滑动距离时，才检查速度
                        if (y1 > y2 && Math.abs(velocityY) > 2500) {
                            MediaBean mediaBean = AudioPlayerManager.getInstance().getCurrentMedia();
                            if (mediaBean != null) {
                                Object obj = mediaBean.getMetaData();
                                if (obj != null && obj instanceof CurriculumDetailBean) {
                                    CurriculumDetailBean classBean = (CurriculumDetailBean) obj;
                                    ClassPlayerActivity.launch(context, classBean);
                                }
                            }
                        }
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return super.onFling(e1, e2, velocityX, velocityY);

            }
        });
    }

    /**
     * The view starts GONE and becomes visible only through showView. The touch listener returns
     * false, so clicks still reach onClick after the gesture detector sees the event. The detector
     * is created after the listener is set; this works because the listener reads the field only
     * when a touch arrives.
     */
    private void bindViews(View view) {
        view.setVisibility(View.GONE);
        contentLayout = view.findViewById(R.id.ctl_audio_action_bar_content);
        closeButton = view.findViewById(R.id.iv_audio_action_bar_close);
        titleView = view.findViewById(R.id.tv_audio_action_bar_title);
        subTitleView = view.findViewById(R.id.tv_audio_action_bar_subTitle);
        stateButton = view.findViewById(R.id.iv_audio_action_bar_state_action);
        progressBar = view.findViewById(R.id.pv_audio_action_bar_progress);
        stateButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        view.setOnClickListener(this);
        AudioPlayerManager.getInstance().setAutoResume(true);
        AudioPlayerManager.getInstance().addListener(playerListener);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 将触摸事件传递给手势检测器
                gestureDetector.onTouchEvent(event);
                return false; // 如果你想继续传递事件，返回false，否则返回true
            }
        });
        initGestureDetector();
        refreshUi();
    }

    /**
     * Created with the bar and registered in bindViews. Each callback changes only this bar's
     * views or the shared closed flag.
     */
    private MediaPlayerListener playerListener = new MediaPlayerListener() {
        @Override
        public void onBuffering(MediaBean mediaBean) {

        }

        @Override
        public void onProgress(int progress) {

            // Converts millis into a whole percentage by truncation: 45,000 of 180,000 gives 25.
            progressBar.setProgress((int) ((progress / (float) AudioPlayerManager.getInstance().getDuration()) * 100));
        }

        // A stop redraws from the manager's state rather than from the argument.
        @Override
        public void onStop(MediaBean mediaBean) {
            FloatAudioBar.this.refreshUi();
        }

        @Override
        public void onPrepared(MediaBean mediaBean) {


        }

        // Pausing clears the closed flag and persists that, so the next restoreVisibility will not
        // hide the bar.
        @Override
        public void onPaused(MediaBean mediaBean) {
            stateButton.setSelected(false);
            closedByUser = false;

            SpUtils.put(context, "audio_float_action_bar_is_close", closedByUser);

        }

        @Override
        public void onPlaying(MediaBean mediaBean) {
            refreshUi();

            closedByUser = false;
            SpUtils.put(context, "audio_float_action_bar_is_close", closedByUser);

            stateButton.setSelected(true);

        }

        @Override
        public void onBufferingUpdate(int percent) {
            AppLog.info("audio__onBufferingUpdate");
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // Redraws the finished track, then tries to continue with the next lesson.
            refreshUi();
            playNextLesson();
        }

        @Override
        public void onError(MediaPlayer mediaPlayer, int what, int extra) {
            stateButton.setSelected(false);
        }
    };

    /**
     * Returns without action when there is no media, no next id, or type 0; among the other types
     * only 1 is handled. For type 1 it reports the lesson finished without waiting for or using
     * the result. It then fetches the next curriculum and starts it through startPlayback, so the
     * toggle logic in play is not applied.
     */
    private void playNextLesson() {
        MediaBean mediaBean = AudioPlayerManager.getInstance().getCurrentMedia();
        if (mediaBean == null) {
            return;
        }
        //课程
        int type = mediaBean.getType();

        if (TextUtils.isEmpty(mediaBean.getNextId()) || type == 0) {
            return;
        }
        switch (type) {
            case 1:
                ApiClient.finishClass(mediaBean.getId(), new ChatManager.UserInfoCallback<String>() {
                    @Override
                    public void success(String model) {
                    }

                    @Override
                    public void fail(String error) {

                    }
                });
                if (TextUtils.isEmpty(mediaBean.getNextId())) {
                    ToastUtil.showToast(context, "暂无下一首");
                    return;
                }
                ApiClient.showCurriculum(mediaBean.getNextId(), new ChatManager.UserInfoCallback<CurriculumDetailBean>() {
                    @Override
                    public void success(CurriculumDetailBean curriculumDetailBean) {
                        AudioPlayerManager.getInstance().startPlayback(MediaBeanMapper.fromCurriculumDetail(curriculumDetailBean));
                    }

                    @Override
                    public void fail(String error) {

                    }
                });

                break;
        }
    }


    /**
     * Does nothing when no media is current. Otherwise it fills in the texts, shows either the
     * spinning, disabled button while buffering or the play state, and sets progress from the
     * manager's position; that position is 0 unless the player is playing or paused.
     */
    private void refreshUi() {

        MediaBean mediaBean = AudioPlayerManager.getInstance().getCurrentMedia();
        if (mediaBean != null) {
            titleView.setText(mediaBean.getTitle());
            subTitleView.setText(mediaBean.getSuTitle());
            // While buffering the button is disabled and spins; otherwise its selected state
            // follows isPlaying.
            if (AudioPlayerManager.getInstance().isBuffering()) {
                stateButton.setEnabled(false);
                stateButton.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate_voice_loading));
            } else {
                stateButton.setEnabled(true);
                stateButton.clearAnimation();
                stateButton.setSelected(AudioPlayerManager.getInstance().isPlaying());
            }
            progressBar.setProgress((int) ((AudioPlayerManager.getInstance().getPosition() / (float) AudioPlayerManager.getInstance().getDuration()) * 100));
        }
    }

    /**
     * Failures from addView are logged and leave attached false, so a later call will try again.
     */
    public void attachView() {
        try {
            if (!attached) {
                windowManager.addView(rootView, layoutParams);
                attached = true;
            }
        } catch (Exception e) {
            AppLog.info(e.getMessage());
        }
    }

    /**
     * Removes the bar from the window as well as hiding it, so a hidden bar takes no touches.
     */
    public void hideView() {
        if (rootView != null) {
            detachView();
            rootView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns this for chaining and swallows exceptions, so a failed init leaves some fields null.
     * The fixed 76 dp height replaces the WRAP_CONTENT in the constructor. The BOTTOM gravity set
     * here is replaced by the gravity argument at the end.
     */
    public FloatAudioBar init(Context context, int layoutId, int gravity) {
        try {
            this.context = context;
            layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,

                    PixelFormat.TRANSPARENT);

            layoutParams.gravity = Gravity.BOTTOM;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            }
            layoutParams.format = PixelFormat.RGBA_8888;

            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            displayMetrics = new DisplayMetrics();

            layoutParams.height = DensityUtil.dpToPx(context, 76);

            windowManager.getDefaultDisplay().getMetrics(displayMetrics);

            // Zero or negative ids fall back to the default bar layout.
            if (layoutId <= 0) {
                layoutId = R.layout.view_audio_action_bar;
            }
            rootView = LayoutInflater.from(context).inflate(layoutId, null, false);
            bindViews(rootView);
            layoutParams.gravity = gravity;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return this;
    }

    public void restoreVisibility() {
        // When nothing is stored, the default of true keeps the bar hidden until onPlaying or
        // onPaused persists false.
        closedByUser = (boolean) SpUtils.get(context, "audio_float_action_bar_is_close", true);
        if (LoginHelper.isLoggedIn()) {

            // Acts only for a logged-in user with a track playing; otherwise it leaves the bar as
            // it is.
            if (AudioPlayerManager.getInstance().getCurrentMedia() != null && AudioPlayerManager.getInstance().isPlaying()) {
                if (closedByUser) {
                    hideView();
                } else {
                    showView();
                }
            }
        }

    }


    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.iv_audio_action_bar_close:
                // Closing persists true, detaches the bar, stops the player when it is neither
                // idle nor ended, and clears ChatClient state.
                closedByUser = true;
                SpUtils.put(context, "audio_float_action_bar_is_close", true);
                hideView();
                AudioPlayerManager.getInstance().stopIfIdle();
                ChatClient.getInstance().clear();
                break;
            case R.id.iv_audio_action_bar_state_action:
                // Sends the current media back through play, which pauses it if it is playing and
                // resumes it if it is paused, because isSameMedia matches.
                AudioPlayerManager.getInstance().play(AudioPlayerManager.getInstance().getCurrentMedia());
                break;

            default:
                // A tap on the bar itself opens the screen for the metadata type: curriculum opens
                // the class player, a job with a chat bean opens the chat, and a meditation item
                // opens MeditationActivity. Any other metadata does nothing.
                MediaBean mediaBean = AudioPlayerManager.getInstance().getCurrentMedia();
                if (mediaBean != null) {
                    Object obj = mediaBean.getMetaData();
                    if (obj != null && obj instanceof CurriculumDetailBean) {
                        CurriculumDetailBean classBean = (CurriculumDetailBean) obj;

                        ClassPlayerActivity.launch(context, classBean);
                    } else if (obj != null && obj instanceof JobData) {
                        ChatInBean bean = ((JobData) obj).getChatInBean();
                        if (bean != null) {
                            ChatActivity.launchWithBean(context, bean);
                        }
                    } else if (obj != null && obj instanceof MuseItemBean) {
                        context.startActivity(new Intent(context, MeditationActivity.class));
                    }
                }
                break;
        }
    }

    /**
     * Unregisters the listener so the singleton manager stops updating this bar's views.
     */
    public void release() {
        this.hideView();
        AudioPlayerManager.getInstance().removeListener(playerListener);

    }

    public void detachView() {
        try {
            if (attached) {
                windowManager.removeView(rootView);
                attached = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * With isTopLeft false, x and y are treated as the bottom-right corner and the view's measured
     * size is subtracted. For example, x=1080 with a width of 1080 gives 0. The width and height
     * are 0 before the view is laid out.
     */
    public FloatAudioBar setPosition(int x, int y, boolean isTopLeft) {
        if (!isTopLeft) {
            x = x - rootView.getWidth();
            y = y - rootView.getHeight();
        }
        layoutParams.x = x;
        layoutParams.y = y;
        return this;
    }

    /**
     * Attaches the window even when the user closed the bar, but it becomes VISIBLE only when
     * closedByUser is false. The 100 dp Z translation keeps the bar drawn above sibling views.
     */
    public void showView() {
        attachView();
        if (!closedByUser && rootView != null) {
            rootView.setTranslationZ(DensityUtil2.dpToPx(context, 100));
            rootView.setVisibility(View.VISIBLE);
        }


    }


}
