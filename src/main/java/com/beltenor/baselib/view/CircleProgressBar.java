/*
 * A circular progress view: a full background ring plus an arc starting at the top and running
 * clockwise. The AttributeSet constructor reads ring and arc colours, stroke widths and an initial
 * sweep into fields, and initPaints then copies them into the two paints, so those fields must be
 * set before initPaints runs. onDraw sizes both shapes from the smaller half-dimension of the
 * view, onMeasure falls back to 100 px sides under wrap_content, and setProgress turns a
 * percentage into the arc's sweep angle.
 */
package com.beltenor.baselib.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.beltenor.xzccparent.R;

import java.text.DecimalFormat;

public class CircleProgressBar extends View {

    /**
     * Paints the background ring: initPaints gives it circleColor and circleWidth.
     */
    private Paint progressPaint = new Paint();

    /**
     * Paints the progress arc with arcColor and arcWidth.
     */
    private Paint arcPaint = new Paint();

    /**
     * Arc length in degrees, clockwise from the top; 360 draws a full ring.
     */
    private float sweepAngle;


    /**
     * Side in px that onMeasure uses for any dimension measured AT_MOST, together with
     * defaultHeight.
     */
    private int defaultWidth = 100;

    private int defaultHeight = 100;

    int circleColor;

    float circleWidth;

    int arcColor;

    float arcWidth;

    int initProgress;

    public CircleProgressBar(Context context) {
        super(context);
        initPaints();
    }

    public CircleProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
        int textColor = typedArray.getColor(R.styleable.CircleProgressBar_circleProgressBar_5_textColor, Color.BLACK);
        float defaultAngle = typedArray.getFloat(R.styleable.CircleProgressBar_circleProgressBar_6_defaultAngle, 80);
        // A missing background colour reads as 0, which is fully transparent, so only the arc
        // shows.
        circleColor = typedArray.getColor(R.styleable.CircleProgressBar_circleProgressBar_2_bgColor, 0);
        circleWidth = typedArray.getFloat(R.styleable.CircleProgressBar_circleProgressBar_3_bgStrokeWidth, 10);
        arcColor = typedArray.getColor(R.styleable.CircleProgressBar_circleProgressBar_0_progressColor, 0xffff00ff);
        arcWidth = typedArray.getFloat(R.styleable.CircleProgressBar_circleProgressBar_1_progressStrokeWidth, 10);
        // Copied straight into sweepAngle by initPaints, so this value acts as degrees rather than
        // a percentage.
        initProgress = typedArray.getInt(R.styleable.CircleProgressBar_circleProgressBar_4_initialProgress, 0);

        typedArray.recycle();
        initPaints();
    }

    public CircleProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        progressPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(circleColor);
        progressPaint.setStrokeWidth(circleWidth);

        arcPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(arcColor);
        arcPaint.setStrokeWidth(arcWidth);

        sweepAngle = initProgress;

    }

    /**
     * The float-rectangle drawArc overload used below needs API 21.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;

        // Insetting by the ring's stroke width keeps the stroke inside the view. Example: a 100×80
        // view gives centre (50, 40) and, with a 10 px stroke, radius 40 − 10 = 30.
        float radius = Math.min(centerX, centerY) - progressPaint.getStrokeWidth();

        canvas.drawCircle(centerX, centerY, radius, progressPaint);

        // 270 degrees is the top of the circle in canvas angles, so the arc starts at twelve
        // o'clock and a positive sweep grows clockwise.
        canvas.drawArc(centerX - radius, centerY - radius, centerX + radius, centerY + radius, 270, sweepAngle, false, arcPaint);

        DecimalFormat format = new DecimalFormat("0.##");


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int mWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int mHeightMode = MeasureSpec.getMode(heightMeasureSpec);


        // Only AT_MOST modes are replaced; EXACTLY and UNSPECIFIED keep the size super.onMeasure
        // chose. Example: wrap_content width with an exact 200 px height measures 100×200.
        if (mWidthMode == MeasureSpec.AT_MOST && mHeightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(defaultWidth, defaultHeight);
        } else if (mWidthMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(defaultWidth, MeasureSpec.getSize(heightMeasureSpec));
        } else if (mHeightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), defaultHeight);
        }


    }

    /**
     * Takes a percentage: progress 25 becomes 25 × 3.6 = 90 degrees, a quarter ring.
     */
    public void setProgress(final int progress) {


        ValueAnimator animator = ValueAnimator.ofFloat(0, 100);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();

                // The sweep is computed from progress alone; invalidate then schedules onDraw with
                // the new angle.
                sweepAngle = (float) (progress * 3.6);
                invalidate();


            }
        });

        animator.setDuration(3000);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();


    }

}
