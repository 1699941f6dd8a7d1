/* Stand-in for haibin CalendarView's BaseView (com.haibin:calendarview, not served by any registry): the drawn grid
 * of days shared by MonthView and WeekView. Subclasses draw each day with the paints and cell sizes given here; a
 * tap selects the day under it. */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseView extends View {

    protected Paint mCurMonthTextPaint = new Paint();
    protected Paint mOtherMonthTextPaint = new Paint();
    protected Paint mSchemePaint = new Paint();
    protected Paint mSelectedPaint = new Paint();
    protected Paint mSchemeTextPaint = new Paint();
    protected Paint mSelectTextPaint = new Paint();
    protected Paint mCurDayTextPaint = new Paint();
    protected int mItemHeight;
    protected int mItemWidth;
    protected float mTextBaseLine;

    CalendarView calendarView;
    List<Calendar> mItems = new ArrayList<>();

    public BaseView(Context context) {
        super(context);
        // Colours and sizes are fixed here, while the library reads them from CalendarView's XML
        // attributes.
        float textSize = 14 * context.getResources().getDisplayMetrics().scaledDensity;
        initTextPaint(mCurMonthTextPaint, 0xff333333, textSize);
        initTextPaint(mOtherMonthTextPaint, 0xffe1e1e1, textSize);
        initTextPaint(mSchemeTextPaint, 0xff333333, textSize);
        initTextPaint(mSelectTextPaint, Color.WHITE, textSize);
        initTextPaint(mCurDayTextPaint, Color.RED, textSize);
        mSchemePaint.setAntiAlias(true);
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setColor(0xffefefef);
        mSelectedPaint.setAntiAlias(true);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setColor(0xff046cea);
        mItemHeight = (int) (56 * context.getResources().getDisplayMetrics().density);
    }

    private static void initTextPaint(Paint paint, int color, float textSize) {
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(color);
        paint.setTextSize(textSize);
    }

    /** Called before the days are drawn, once the cell sizes are known. */
    protected void onPreviewHook() {
    }

    protected boolean isSelected(Calendar calendar) {
        return calendar.equals(calendarView.getSelectedCalendar());
    }

    /** Works out cell sizes and the text baseline for the current width. */
    void prepare() {
        mItemWidth = getWidth() / 7;
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - metrics.descent + (metrics.bottom - metrics.top) / 2;
        onPreviewHook();
    }

    void setItems(List<Calendar> items) {
        mItems = items;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rows = (mItems.size() + 6) / 7;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(rows * mItemHeight, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && mItemWidth > 0) {
            int index = (int) (event.getY() / mItemHeight) * 7 + Math.min(6, (int) (event.getX() / mItemWidth));
            if (index >= 0 && index < mItems.size()) {
                calendarView.select(mItems.get(index), true);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
