/* Stand-in for SVGAPlayer's SVGAImageView (not served by any registry). It plays the timeline of a
 * parsed movie (frames at its fps, with a ValueAnimator like the library) and reports onStep /
 * onRepeat / onFinished to the callback; it does not draw the sprites (a blank drawable of the
 * movie's view box stands in). The loop count comes from the layout attribute "loopCount"
 * (0 = forever, the library's default). */
package com.opensource.svgaplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private int loops;
    private SVGACallback callback;
    private SVGAVideoEntity videoItem;
    private ValueAnimator animator;

    public SVGAImageView(Context context) {
        this(context, null);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("loopCount".equals(attrs.getAttributeName(i))) {
                    loops = attrs.getAttributeIntValue(i, 0);
                }
            }
        }
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
        setImageDrawable(videoItem == null ? null : new MovieDrawable(videoItem));
    }

    /** Plays the movie set with setVideoItem from its first frame. */
    public void startAnimation() {
        stopAnimation();
        if (videoItem == null || videoItem.frames <= 0) {
            return;
        }
        final int frames = videoItem.frames;
        animator = ValueAnimator.ofInt(0, frames - 1);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(frames * 1000L / Math.max(1, videoItem.fps));
        animator.setRepeatCount(loops <= 0 ? ValueAnimator.INFINITE : loops - 1);
        animator.addUpdateListener(a -> {
            int frame = (int) a.getAnimatedValue();
            if (callback != null) {
                callback.onStep(frame, (frame + 1) / (double) frames);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator a) {
                if (callback != null) {
                    callback.onRepeat();
                }
            }

            @Override
            public void onAnimationEnd(Animator a) {
                if (callback != null) {
                    callback.onFinished();
                }
            }
        });
        animator.start();
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    /** Blank stand-in for the library's SVGADrawable, sized to the movie's view box. */
    private static final class MovieDrawable extends Drawable {
        private final SVGAVideoEntity movie;

        MovieDrawable(SVGAVideoEntity movie) {
            this.movie = movie;
        }

        @Override
        public int getIntrinsicWidth() {
            return (int) movie.width;
        }

        @Override
        public int getIntrinsicHeight() {
            return (int) movie.height;
        }

        @Override
        public void draw(Canvas canvas) {
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSPARENT;
        }
    }
}
