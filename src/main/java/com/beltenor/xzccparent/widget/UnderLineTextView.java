/*
 * A text view that draws one underline under each laid-out line of its text, using a stroke paint
 * whose color and width come from XML attributes or the setters. Every constructor ends in
 * initAttributes, which reads the attributes and builds the paint once. The setters update the
 * field and the paint, then invalidate. onDraw draws all the lines first and then lets the text
 * paint over them.
 */
package com.beltenor.xzccparent.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.beltenor.xzccparent.R;

public class UnderLineTextView extends AppCompatTextView {

    private Paint paint;

    private int underLineColor;
    private float underlineWidth;
    private float density;
    private Rect bounds;

    public UnderLineTextView(Context context) {
        this(context, null);
    }

    public UnderLineTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnderLineTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        density = context.getResources().getDisplayMetrics().density;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UnderlinedTextView, defStyleAttr, 0);
        // Defaults: opaque red for the color, and 2 dp for the width (6 px at density 3).
        underLineColor = typedArray.getColor(R.styleable.UnderlinedTextView_underlinedTextView_0_underLineColor, 0xffff0000);
        underlineWidth = typedArray.getDimension(R.styleable.UnderlinedTextView_underlinedTextView_1_underlineWidth, 2 * density);
        // The TypedArray is recycled only after both values have been read; it must not be used
        // after this.
        typedArray.recycle();

        bounds = new Rect();
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(underLineColor);
        paint.setStrokeWidth(underlineWidth);
    }

    public int getUnderLineColor() {
        return underLineColor;
    }

    public float getUnderlineWidth() {
        return underlineWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getLineCount();
        Layout layout = getLayout();
        for (int i = 0; i < count; i++) {
            // getLineBounds fills bounds with line i's rectangle and returns that line's baseline
            // y.
            int baseline = getLineBounds(i, bounds);
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            float startX = layout.getPrimaryHorizontal(lineStart);
            // The line's right end is the x of its last character plus the first character's
            // width, used as an estimate of the last character's width. For example, first
            // character at 0, second at 20, last at 180 gives endX = 200.
            float firstCharWidth = layout.getPrimaryHorizontal(lineStart + 1) - startX;
            float endX = firstCharWidth + layout.getPrimaryHorizontal(lineEnd - 1);
            // The line sits below the baseline by the stroke width plus 3 px, so thicker strokes
            // are pushed further down.
            float startY = baseline + underlineWidth + 3;
            canvas.drawLine(startX,startY,endX,startY,paint);
        }
        // Calling super last puts the text on top of the underlines.
        super.onDraw(canvas);
    }

    public void setUnderLineColor(int underlineColor) {
        this.underLineColor = underlineColor;
        paint.setColor(underlineColor);
        invalidate();
    }

    public void setUnderlineWidth(float underlineWidth) {
        this.underlineWidth = underlineWidth;
        paint.setStrokeWidth(underlineWidth);
        invalidate();
    }
}
