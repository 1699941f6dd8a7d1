/*
 * Shows a tip with an icon and text that slides up 40dp on an elastic curve over 1500 ms. If
 * auto-hide is set, it then waits 3 s and fades out over 500 ms before going GONE. The slide
 * animator and the fade share one main-thread handler: a new slide clears any pending fade, and
 * hide() clears it and hides at once. showError and showPrompt set the icon, text, tag and
 * auto-hide flag before starting the slide.
 */
package com.beltenor.xzccparent.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltenor.xzccparent.R;

import app.util.DensityUtil;

public class NotifyTipView extends FrameLayout {

    ImageView iconView;
    TextView contentView;

    private AnimatorSet animatorSet;
    /**
     * The main looper makes the delayed fade run on the UI thread;
     * removeCallbacksAndMessages(null) clears every pending fade at once.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Read when the slide ends, so the most recent show call decides whether the tip fades.
     */
    private boolean autoHide = true;
    private Animation fadeOutAnimation;

    public NotifyTipView(Context context) {
        this(context, null);
    }

    public NotifyTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        initAnimations();
    }

    private void initViews() {
        inflate(getContext(), R.layout.view_notify_tip, this);
        iconView = (ImageView) findViewById(R.id.iv_tip_icon);
        contentView = (TextView) findViewById(R.id.tv_tip_content);
    }

    private void initAnimations() {
        float y = getTranslationY();
        animatorSet = new AnimatorSet();

        // Explicit start and end values make each run restart from the translation captured at
        // construction, for example from 0 to -40dp.
        ObjectAnimator upAnimator = ObjectAnimator.ofFloat(this, "translationY",
                y, y - DensityUtil.dp2px(getContext(), 40.0F));
        animatorSet.playTogether(upAnimator);
        animatorSet.setDuration(1500);
        upAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                handler.removeCallbacksAndMessages(null);
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // If hide() ran during the slide, the view is GONE and no fade is queued.
                if (autoHide && getVisibility() == VISIBLE) {
                    handler.postDelayed(() -> startFadeOut(), 3000L);
                }
            }

            private void startFadeOut() {
                startAnimation(fadeOutAnimation);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animatorSet.setInterpolator(new ElasticInterpolator(.4f));

        // This is a view Animation, not an animator; its end listener sets the tip GONE.
        fadeOutAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
        fadeOutAnimation.setDuration(500);
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }

    public void hide() {
        handler.removeCallbacksAndMessages(null);
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
        }
    }

    public void showError(String errorStr) {
        showError(errorStr, true);
    }

    public void showError(String errorStr, boolean isAutoHide) {
        setTag("error");
        this.autoHide = isAutoHide;
        iconView.setImageResource(R.drawable.live_room_tip_err);
        contentView.setText(errorStr);
        // Starts only when idle and hidden, so a visible error tip just swaps its icon and text.
        if (!animatorSet.isStarted() && getVisibility() != VISIBLE) {
            animatorSet.start();
        }
    }

    public void showPrompt(String text) {
        showPrompt(text, true);
    }

    /**
     * Private, so prompts shown from outside always auto-hide.
     */
    private void showPrompt(String text, boolean isAutoHide) {
        setTag("prompt");

        this.autoHide = isAutoHide;
        iconView.setImageResource(R.drawable.live_room_tip_prompt);
        contentView.setText(text);
        // Unlike showError, a prompt that is visible but idle slides again from the start.
        if (!animatorSet.isStarted()) {
            animatorSet.start();
        }
    }
}
