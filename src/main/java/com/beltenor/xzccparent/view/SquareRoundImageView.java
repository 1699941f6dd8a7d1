/*
 * Shows an image clipped to a rectangle whose corners can each have their own radius, and strokes
 * a thin border along the same outline. setRadii converts dp values to pixels and rebuilds the
 * clip path, and onSizeChanged rebuilds it for the new bounds. onDraw clips the image drawing to
 * that path, then strokes a border path built from the same radii. Measuring reuses one
 * dimension's spec for both sides, so the view comes out square.
 */
package com.beltenor.xzccparent.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.beltenor.xzccparent.R;

import app.util.DensityUtil2;

public class SquareRoundImageView extends AppCompatImageView {

    public SquareRoundImageView(Context context) {
        super(context);
        initAttrs(null);
    }

    public SquareRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public SquareRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private Path clipPath = new Path();
    private RectF bounds = new RectF();
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float topLeftRadius = 0;
    private float topRightRadius = 0;
    private float bottomRightRadius = 0;
    private float bottomLeftRadius = 0;
    private float borderWidth = 0;
    private int borderColor = 0;
    /**
     * 0 makes the side follow the width spec, and any other value makes it follow the height spec.
     */
    private int depends = 0;

    private void initAttrs(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SquareRoundImageView);
            depends = typedArray.getInteger(R.styleable.SquareRoundImageView_squareRoundImageView_0_depends, 0);
            typedArray.recycle();
        }
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderWidth = DensityUtil2.dp2px(getContext(),0.7f);
        // Draws in a software layer, where Canvas.clipPath is supported on every API level.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        borderColor = getResources().getColor(R.color.black_a10);
    }

    /**
     * The path follows bounds, so it stays empty until onSizeChanged has set them. The radii array
     * holds an x and a y radius for each corner, clockwise from top-left.
     */
    private void updatePath() {
        clipPath.reset();
        float[] radii = {
                topLeftRadius, topLeftRadius,
                topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius,
                bottomLeftRadius, bottomLeftRadius
        };
        // 使用圆角矩形填充路径
        clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
        clipPath.close();
    }

    /**
     * Arguments are in dp and each is converted to pixels before the path is rebuilt.
     */
    public void setRadii(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        topLeftRadius = DensityUtil2.dp2px(getContext(),topLeft);
        topRightRadius = DensityUtil2.dp2px(getContext(),topRight);
        bottomRightRadius = DensityUtil2.dp2px(getContext(),bottomRight);
        bottomLeftRadius = DensityUtil2.dp2px(getContext(),bottomLeft);
        updatePath();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 裁剪画布
        canvas.save();
        // restore undoes the clip before the border is drawn, so the stroke is not cut off at the
        // corners.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();

        if (borderWidth > 0) {
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            float halfBorderWidth = borderWidth / 2;
            // Inset by half the stroke because a stroke is centred on its path. Without the inset,
            // the outer half would fall outside the view and be cut off.
            RectF borderBounds = new RectF(
                    halfBorderWidth,
                    halfBorderWidth,
                    getWidth() - halfBorderWidth,
                    getHeight() - halfBorderWidth
            );
            // 创建圆角矩形路径
            float[] radii = {
                    topLeftRadius, topLeftRadius,
                    topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius,
                    bottomLeftRadius, bottomLeftRadius
            };
            Path borderPath = new Path();
            borderPath.addRoundRect(borderBounds, radii, Path.Direction.CW);
            // 绘制边框
            canvas.drawPath(borderPath, borderPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (depends == 0) {
            // Passing one spec for both dimensions makes the default measurement square.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        } else {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(0, 0, w, h);
        updatePath();
    }

    /**
     * Takes effect at the next measure pass and does not request one.
     */
    public void setDepends(int depends) {
        this.depends = depends;
    }
}
