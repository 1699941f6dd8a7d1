/*
 * Draws a level indicator: a thumb drawable carrying the current level's label sits above a
 * fixed-width track drawable, with the first and second-to-last labels drawn at the track's ends.
 * Levels run 1 to 4 against a fixed max of 4. Progress 0 shows the last label over the first
 * segment with a grey thumb. The size comes only from the drawables' intrinsic dimensions and the
 * offset.
 */
package com.beltenor.xzccparent.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.beltenor.xzccparent.R;

public class RodHoriztalProgressBar extends ProgressBar {

    protected int strokeColor = 0xFF24F569;
    protected int disabledColor = 0xffc0c0c0;
    protected int strokeWidth = dpToPx(2);
    protected int disabledStrokeWidth = dpToPx(2);
    protected int textColor = 0xffffffff;
    protected int textSize = spToPx(12);
    protected int defaultOffset = dpToPx(5);
    protected Paint paint = new Paint();
    private String[] levelLabels = new String[]{"正常", "一般", "较严重", "严重", "无数据"};
    /**
     * maxLevel is 4: the last label is kept for progress 0, so real levels run from 1 to 4.
     */
    private int maxLevel = levelLabels.length - 1;
    private final int topOffset;
    private final Drawable trackDrawable;
    private final Drawable thumbDrawable;

    private int thumbWidth;
    private int thumbHeight;
    private String leftLabel;
    private String rightLabel;

    private int trackHeight;
    private final int barWidth;

    public RodHoriztalProgressBar(Context context) {
        this(context, null);
    }

    protected int dpToPx(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Adds each glyph width rounded up, so the result can exceed the exact string width; null or
     * empty text gives 0.
     */
    public int measureTextWidth(String text) {
        int totalWidth = 0;
        if (text != null && text.length() > 0) {
            int len = text.length();
            float[] widths = new float[len];
            paint.getTextWidths(text, widths);
            for (int j = 0; j < len; j++) {
                totalWidth += (int) Math.ceil(widths[j]);
            }
        }
        return totalWidth;
    }

    protected int spToPx(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    /**
     * Fixed at the level count, whatever setMax was given.
     */
    @Override
    public int getMax() {
        return maxLevel;
    }

    @Override
    public synchronized int getProgress() {
        int progress = super.getProgress();
        if (progress > getMax()) {
            progress = getMax();
        }
        return progress;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        int progress = getProgress();
        // Progress 0 maps to the last label, index 4; otherwise level p uses index p-1, so level 2
        // uses the second label.
        if (progress == 0) {
            progress = levelLabels.length;
        }
        String label = levelLabels[progress - 1];
        boolean intercepted = false;
        // Level p ends at p/4 of the bar, and progress 0 is placed like level 1. With barWidth 400
        // and level 2, enabledLineX is 200.
        float percentage = 1f * (getProgress() == 0 ? 1 : progress) / getMax();
        float enabledLineX = barWidth * percentage;
        if (enabledLineX > barWidth) {
            enabledLineX = barWidth;
            intercepted = true;
        }

        if (thumbDrawable != null) {
            // Centres the thumb on the middle of its segment and widens it by half a textSize per
            // side for each label character past two. With barWidth 400, level 2, thumbWidth 60
            // and a three-character label at textSize 36, left is 200 - 30 - 50 - 18 = 102 and
            // right is 200 + 30 - 50 + 18 = 198.
            float thumbLeft = (int) enabledLineX - thumbWidth / 2 - ((barWidth * (1F / getMax())) / 2) -  (label.length() - 2) * textSize / 2;
            float thumbRight = enabledLineX + thumbWidth / 2 - ((barWidth * (1F / getMax())) / 2) + (label.length() - 2) * textSize / 2;
            if (thumbLeft >= barWidth - thumbWidth) {
                thumbLeft = barWidth - thumbWidth;
            }
            if (thumbRight >= barWidth) {
                thumbRight = barWidth;
            }
            if (thumbRight < thumbWidth) {
                thumbRight = thumbWidth;
            }
            if (thumbLeft <= 0) {
                thumbLeft = 0;
                // Pinning the left edge at 0 adds the extra half width back on the right, so a
                // long label still fits.
                thumbRight = thumbRight + ((label.length() - 2) * textSize / 2);
            }
            if (getProgress() == 0) {
                // A grey thumb marks progress 0.
                thumbDrawable.setColorFilter(Color.parseColor("#A8A8B3"), PorterDuff.Mode.SRC_IN);
            } else {
                thumbDrawable.clearColorFilter();
            }
            thumbDrawable.setBounds((int) thumbLeft, 0, (int) thumbRight, thumbHeight);
            thumbDrawable.draw(canvas);
            int middle = measureTextWidth(label) / 2;
            int thumbMiddle = thumbWidth / 2;
            // This offset centres the measured label within the plain thumb width; labelX then
            // shifts it by the same extra half width as the thumb.
            float thumbX = thumbMiddle - middle;
            float labelX = thumbLeft + thumbX + (label.length() - 2) * textSize / 2;
            // Integer arithmetic puts the baseline five eighths down the thumb, for example 40 for
            // a 64px thumb.
            float labelY = thumbHeight * 5/8;
            if (labelX >= barWidth - thumbMiddle) {
                labelX = barWidth - thumbMiddle - middle;
            }
            if (labelX <= thumbX) {
                labelX = thumbX;
            }
            paint.setColor(textColor);
            canvas.drawText(label, labelX, labelY, paint);
        }

        canvas.save();
        // Everything below is drawn relative to a point under the thumb row, lowered by topOffset.
        canvas.translate(getPaddingLeft(), thumbHeight + topOffset);

        paint.setColor(strokeColor);
        paint.setStrokeWidth(strokeWidth);
        if (trackDrawable != null) {
            trackDrawable.setBounds(0, 0, barWidth - getPaddingRight(), trackHeight);
            trackDrawable.draw(canvas);
        }

        if (!intercepted) {
            paint.setColor(disabledColor);
            paint.setStrokeWidth(disabledStrokeWidth);
        }
        paint.setColor(0xFFC0C0CC);
        canvas.drawText(leftLabel, 0, trackHeight + thumbHeight, paint);
        // The right label is placed by treating each character as textSize wide.
        canvas.drawText(rightLabel, barWidth - textSize * rightLabel.length(), trackHeight + thumbHeight, paint);
        canvas.restore();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The second thumbHeight makes room for the edge labels, whose baseline sits trackHeight +
        // thumbHeight below the track top; strokeWidth adds a margin under it. The measure specs
        // are ignored.
        int height = topOffset + (thumbHeight * 2) + strokeWidth + trackHeight;
        setMeasuredDimension(barWidth, height);
    }

    public RodHoriztalProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RodHoriztalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RodHoriztalProgressBar);

        strokeColor = a.getColor(R.styleable.RodHoriztalProgressBar_rodHoriztalProgressBar_0_strokeColor, strokeColor);
        disabledColor = a.getColor(R.styleable.RodHoriztalProgressBar_rodHoriztalProgressBar_8_disabledColor, disabledColor);
        strokeWidth = (int) a.getDimension(R.styleable.RodHoriztalProgressBar_rodHoriztalProgressBar_1, strokeWidth);
        disabledStrokeWidth = (int) a.getDimension(R.styleable.RodHoriztalProgressBar_rodHoriztalProgressBar_9, disabledStrokeWidth);
        textColor = a.getColor(R.styleable.RodHoriztalProgressBar_rodHoriztalProgressBar_4_textColor, textColor);
        textSize = (int) a.getDimension(R.styleable.RodHoriztalProgressBar_rodHoriztalProgressBar_7, textSize);
        // The offset attribute sets both topOffset and defaultOffset.
        topOffset = defaultOffset = (int) a.getDimension(R.styleable.RodHoriztalProgressBar_rodHoriztalProgressBar_5, defaultOffset);
        trackDrawable = a.getDrawable(R.styleable.RodHoriztalProgressBar_rodHoriztalProgressBar_2_trackDrawable);
        thumbDrawable = a.getDrawable(R.styleable.RodHoriztalProgressBar_rodHoriztalProgressBar_3_thumbDrawable);
        a.recycle();

        // Without a thumb drawable, the thumb size stays 0 and neither the thumb nor the level
        // label is drawn.
        if (thumbDrawable != null) {
            thumbWidth = thumbDrawable.getIntrinsicWidth();
            thumbHeight = thumbDrawable.getIntrinsicHeight();
        }
        if (trackDrawable != null) {
            trackHeight = trackDrawable.getIntrinsicHeight();
        }

        // The track drawable attribute is required: its intrinsic width becomes barWidth, which
        // sizes the view and scales every position in onDraw.
        barWidth = trackDrawable.getIntrinsicWidth();
        paint.setTextSize(textSize);
        leftLabel = levelLabels[0];
        // This is the second-to-last label, since the last one is kept for progress 0.
        rightLabel = levelLabels[levelLabels.length - 2];
    }
}
