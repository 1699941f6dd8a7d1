/*
 * Draws a grey full ring with a white round-capped arc on top, starting at the top and sweeping
 * clockwise by progress / maxNum of a turn. updateProgress either sets the value at once or
 * animates it from the current value, redrawing on every frame. setMaxNum changes the scale and
 * redraws. Both paints use a 3dp stroke.
 */
package com.beltenor.xzccparent.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top as an upload goes on: updateProgress(progress, time)
 * against the maximum set with setMaxNum(max). time is the animation length in ms; 0 draws the
 * new value at once.
 */
public class CircleBarView extends View {
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress;
    /**
     * With the default of 100, progress reads as a percent until setMaxNum is called.
     */
    private float maxNum = 100;
    private ValueAnimator animator;

    public CircleBarView(Context context) {
        this(context, null);
    }

    public CircleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 3 * getResources().getDisplayMetrics().density;
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(stroke);
        backPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.WHITE);
    }

    public void setMaxNum(float maxNum) {
        this.maxNum = maxNum;
        invalidate();
    }

    public void updateProgress(float progress, int time) {
        // Stops any running animation so two animators never write progress together; the new one
        // starts from wherever the old one left progress.
        if (animator != null) {
            animator.cancel();
        }
        // A time of 0 or less skips the animator and applies the value in one redraw.
        if (time <= 0) {
            this.progress = progress;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(this.progress, progress);
        animator.setDuration(time);
        animator.addUpdateListener(animation -> {
            this.progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the oval's outline, so insetting by half its width keeps the
        // whole ring inside the padded area; at density 2.0 that is 3 px.
        float inset = backPaint.getStrokeWidth() / 2;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawOval(bounds, backPaint);
        // The fraction is capped at 1, so progress beyond the maximum draws a full ring. For
        // example, 30 of 120 sweeps 90 degrees. A maxNum of 0 or less draws no arc.
        float sweep = maxNum > 0 ? 360 * Math.min(progress / maxNum, 1f) : 0;
        // An angle of 0 points to three o'clock and angles grow clockwise, so starting at -90
        // begins the arc at the top.
        canvas.drawArc(bounds, -90, sweep, false, progressPaint);
    }
}
