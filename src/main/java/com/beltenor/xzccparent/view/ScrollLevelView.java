/*
 * Draws a horizontal bar of equal cells, one per item, each labelled with the item's name, and
 * lets the user drag a cell-wide selection window along it. Touches set selectRect. onDraw and
 * onTouchEvent both rebuild each cell's rectangle from itemWidth and contentRect, and treat a cell
 * as selected when it contains the window's centre. itemWidth must be set by onSizeChanged or
 * setDigits before the cells line up with the view. The listener receives the id of each matching
 * cell on every down or move event.
 */
package com.beltenor.xzccparent.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.beltenor.xzccparent.model.bean.ClassShowBean;

import java.util.ArrayList;
import java.util.List;

import app.util.AppLog;

public class ScrollLevelView extends View {
    private List<ClassShowBean.ClassShowItemItemBean> items = new ArrayList<>();

    private float itemWidth;

    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Field initializers run after the View constructor, so getContext() is already usable here.
     * The size follows the user's font scale because dp2px uses scaledDensity.
     */
    private float textSize = dp2px(getContext(), 14);

    private RectF contentRect = new RectF();
    private RectF itemRect = new RectF();
    private RectF selectRect = new RectF();
    private float strokeWidth = 0.5f;

    public ScrollLevelView(Context context) {
        this(context, null);
    }

    public ScrollLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * Measures the tight bounds of the glyphs, so the height depends on the characters passed in.
     * onDraw passes the cell's one-based index, not its name.
     */
    private int getTextHeight(String str, Paint paint) {
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        return rect.height();
    }

    private void initPaints() {
        borderPaint.setColor(Color.DKGRAY);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setTextSize(textSize);
        borderPaint.setStrokeWidth(strokeWidth);
        textPaint.setColor(Color.BLACK);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);
        textPaint.setStrokeWidth(strokeWidth);
        // Parks the selection off-screen so its centre, (-200, -200), lies in no cell and nothing
        // is highlighted until the first touch.
        selectRect.set(-200, -200, -200, -200);
    }

    /**
     * Uses the spec size directly only for EXACTLY. Otherwise it takes the padding plus the larger
     * of the default and one line of text, capped by the spec size under AT_MOST. Example: default
     * 106, no padding and a 40 px text line under AT_MOST 80 gives min(106, 80) = 80.
     */
    private int measureHeight(int defaultHeight, int measureSpec) {
        int height = defaultHeight;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            height = specSize;
        } else {
            float textHeight = borderPaint.descent() - borderPaint.ascent();
            int contentHeight = (int) (getPaddingTop() + getPaddingBottom() + Math.max(defaultHeight, Math.abs(textHeight)));
            if (specMode == MeasureSpec.AT_MOST) {
                height = Math.min(contentHeight, specSize);
            } else {
                height = contentHeight;
            }
        }
        return height;
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel, e.g. 14 × 2.75 = 38.5, plus 0.5
     * gives 39.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Style and colour are reset each frame because the highlight fill below leaves the paint
        // filled and purple.
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.DKGRAY);
        canvas.drawRoundRect(contentRect, 10, 10, borderPaint);
        for (int i = 0; i < items.size(); i++) {
            // Cells start at x = itemWidth × i, and (int) contentRect.left truncates the default
            // 0.5 stroke to 0, so each cell spans exactly itemWidth. Highlights are all drawn
            // before any text so the labels sit on top.
            itemRect.set(itemWidth * i, 0 + (int) contentRect.top, itemWidth * (i + 1) + (int) contentRect.left * 2, (int) contentRect.bottom + 1);
            if (itemRect.contains(selectRect.centerX(), selectRect.centerY())) {
                borderPaint.setStyle(Paint.Style.FILL);
                borderPaint.setColor(Color.parseColor("#874C99"));
                canvas.drawRoundRect(itemRect, 10, 10, borderPaint);
            }
        }
        for (int i = 0; i < items.size(); i++) {
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(Color.BLACK);
            itemRect.set(itemWidth * i, 0 + (int) contentRect.top, itemWidth * (i + 1) + (int) contentRect.left, (int) contentRect.bottom + 1);
            if (itemRect.contains(selectRect.centerX(), selectRect.centerY())) {
                textPaint.setStyle(Paint.Style.FILL);
                textPaint.setColor(Color.WHITE);
            }
            // Centres the name horizontally in its cell and puts the baseline half the text height
            // below the cell's middle, which makes the glyphs appear vertically centred.
            canvas.drawText("" + items.get(i).getName(), (itemRect.width() - textPaint.measureText("" + items.get(i).getName())) / 2 + itemWidth * i, (itemRect.height() + getTextHeight("" + (i + 1), textPaint)) / 2, textPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The default height is a tenth of the width plus 6 px, e.g. a 1000 px width gives 106
        // before measureHeight adjusts it.
        int height = width / 10 + 6;
        setMeasuredDimension(width, measureHeight(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // This is recomputed on size change and whenever the items are replaced. With an empty
        // list the float division yields Infinity or NaN, not an exception.
        itemWidth = (1.0f * w) / items.size();
        contentRect.top = strokeWidth;
        contentRect.left = strokeWidth;
        // The border's height is a tenth of the width using integer division, the same as
        // onMeasure's default height less its extra 6 px.
        contentRect.bottom = strokeWidth + (w / 10);
        contentRect.right = w - strokeWidth;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (action == MotionEvent.ACTION_MOVE) {
                    // While dragging, asks ancestors not to intercept, so a scrolling parent does
                    // not take over the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Centres the window on the finger and clamps it to the bar. Example: width 1000
                // and 4 items give itemWidth 250 and content width 999. x = 900 gives left 775,
                // clamped to 749, whose centre 874 falls in cell 3. x = 50 gives left 0 and cell
                // 0.
                float left = (x - (itemWidth / 2) > 0) ? (x - (itemWidth / 2)) : 0;
                if (left > contentRect.width() - itemWidth) {
                    left = contentRect.width() - itemWidth;
                }
                selectRect.set(left, 0, left + itemWidth, contentRect.bottom);
                // Reports each cell containing the window's centre on every down and move event,
                // so one drag can report the same id many times.
                for (int i = 0; i < items.size(); i++) {
                    itemRect.set(itemWidth * i, 0 + (int) contentRect.top, itemWidth * (i + 1) + (int) contentRect.left * 2, (int) contentRect.bottom + 1);
                    if (itemRect.contains(selectRect.centerX(), selectRect.centerY())) {
                        if (null != selectListener) {
                            selectListener.onSelect(items.get(i).getId());
                        }
                    }
                }
                invalidate();
                break;
            // Lifting or cancelling keeps the last selection and only redraws.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                invalidate();
                break;
        }
        AppLog.infoWithTag("level", "action" + event.getAction());
        // Consuming every event keeps the later move and up events coming to this view.
        return true;
    }

    /**
     * Replaces the list by reference and recomputes the cell width from the current view width.
     */
    public void setDigits(List<ClassShowBean.ClassShowItemItemBean> digits) {
        items = digits;
        // Before layout getWidth() is 0, so itemWidth stays 0 until onSizeChanged runs. After
        // layout, this keeps the cells fitted to the new item count.
        itemWidth = (1.0f * getWidth()) / items.size();
        invalidate();
    }

    /**
     * Public and may be null. onTouchEvent checks it before each call.
     */
    public OnLevelSelectListener selectListener;

    public void setSelectListener(OnLevelSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnLevelSelectListener {
        /**
         * Receives the id of the item under the selection window.
         */
        void onSelect(String id);
    }
}
