/*
 * Draws a ring made of a full background circle and a progress arc that starts at the top and runs
 * clockwise by sweepAngle degrees. The two- and three-argument constructors read the styled
 * attributes into fields, and then initPaints copies the colours and stroke widths into the two
 * paints and seeds sweepAngle. setProgress turns a percentage into degrees and redraws from a
 * ValueAnimator's update callback. onMeasure uses 100px for any side measured with AT_MOST.
 */
package com.beltenor.xzccparent.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import java.text.DecimalFormat;

import com.beltenor.xzccparent.R;

public class CircleProgressBar extends View {
    private Paint bgPaint = new Paint();//画笔
    private Paint progressPaint = new Paint();

    /**
     * These 100px sides replace any dimension that onMeasure gets as AT_MOST, which is what
     * wrap_content produces.
     */
    private int defaultWidth = 100;//默认宽度
    private int defaultHeight = 100;//默认高度

    private int defaultValue = 50;//默认值

    int textColor;//字体颜色
    float defaultAngle;//默认角度
    int bgColor;//背景颜色
    float bgStrokeWidth;//背景宽度
    int progressColor;//进度条颜色
    float progressStrokeWidth;//进度条宽度
    int initialProgress;//初始进度
    /**
     * This is in degrees: 90 draws a quarter ring and 360 a full one.
     */
    private float sweepAngle;//扫过的角度，用于设置圆弧的长度

    public CircleProgressBar(Context context) {
        super(context);
        initPaints();
    }

    // 初始化画笔以及相关属性
    private void initPaints() {

        //背景
        bgPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        // 设置画笔为空心的
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        // STROKE draws only the outline, and ROUND caps round off the ends of the progress arc.
        bgPaint.setStyle(Paint.Style.STROKE);

        //设置颜色
        bgPaint.setColor(bgColor);
        //设置线宽
        bgPaint.setStrokeWidth(bgStrokeWidth);

        //进度
        progressPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        // 设置画笔为空心的
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStyle(Paint.Style.STROKE);

        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(progressStrokeWidth);


        // initialProgress is taken as degrees as it stands, with no ×3.6 as in setProgress, so an
        // attribute of 90 draws a quarter ring.
        sweepAngle =  initialProgress;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //底色
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        // For a 100×100 view with a 10px stroke the centre is 50 and the radius 40; the stroke
        // straddles the path, so the ring's outer edge reaches 45.
        float radius = Math.min(centerX, centerY) - bgPaint.getStrokeWidth();
        // The arc below uses the same bounding square, starts at 270° (12 o'clock) and sweeps
        // clockwise.
        canvas.drawCircle(centerX, centerY, radius, bgPaint);


        //画进度，从顶部开始，扫过sweepAngle角度
        canvas.drawArc(centerX - radius,
                centerY - radius,
                centerX + radius,
                centerY + radius,
                270,
                sweepAngle,
                false,
                progressPaint);

        new DecimalFormat("0.##");
    }

    //onMeasure就是来衡量/计算当前View的宽高属性的
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //MeasureSpec.getMode获取测量模式
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        //if 宽和高都为wrap_content，则宽和高都设为默认值
        if (widthSpecMode == MeasureSpec.AT_MOST && heightSpecMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(defaultWidth, defaultHeight);

        } else if (widthSpecMode == MeasureSpec.AT_MOST) {
            //if 宽度为wrap_content，则宽度用默认值，高度用原始值
            setMeasuredDimension(defaultWidth, MeasureSpec.getSize(heightMeasureSpec));

        } else if (heightSpecMode == MeasureSpec.AT_MOST) {
            //同上，高度用默认值，宽度用原始值
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), defaultHeight);

        }
    }

    public void setProgress(final int progress){


        // ValueAnimator.start needs a thread with a Looper, so setProgress is meant for the UI
        // thread.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 100);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // 百分比换算成角度
                sweepAngle = (float) (progress * 3.6);
                invalidate();
            }
        });
        valueAnimator.setDuration(3000);
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.start();
    }

    /**
     * 环形进度条
     * @param context
     * @param attrs
     */
    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // readAttributes recycles this TypedArray, so it must not be used again afterwards.
        readAttributes(context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar));
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar, defStyleAttr, 0));
    }

    /**
     * The fields have to be set before initPaints, because the paints take copies of them;
     * changing a field later does not update the paints.
     */
    private void readAttributes(TypedArray typedArray) {
        // The defaults are black text, a transparent
        // background, a magenta arc, 10px strokes and a starting sweep of 0.
        textColor = typedArray.getColor(R.styleable.CircleProgressBar_circleProgressBar_5_textColor, 0xFF000000);
        defaultAngle = typedArray.getFloat(R.styleable.CircleProgressBar_circleProgressBar_6_defaultAngle, 80);
        bgColor = typedArray.getColor(R.styleable.CircleProgressBar_circleProgressBar_2_bgColor, 0x00);
        // Stroke widths are read with getFloat as plain pixel numbers, not as dimension resources.
        bgStrokeWidth = typedArray.getFloat(R.styleable.CircleProgressBar_circleProgressBar_3_bgStrokeWidth, 10);
        progressColor = typedArray.getColor(R.styleable.CircleProgressBar_circleProgressBar_0_progressColor, 0xFFFF00FF);
        progressStrokeWidth = typedArray.getFloat(R.styleable.CircleProgressBar_circleProgressBar_1_progressStrokeWidth, 10);
        initialProgress = typedArray.getInt(R.styleable.CircleProgressBar_circleProgressBar_4_initialProgress, 0);
        typedArray.recycle();
        initPaints();
    }
}
