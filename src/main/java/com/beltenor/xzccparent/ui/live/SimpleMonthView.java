/*
 * Draws each day cell of a month calendar. A selected day gets a filled circle, red for today and
 * another colour otherwise. A day with a scheme gets a small dot near the cell's bottom, and every
 * day prints its number centred on the text baseline. onPreviewHook sizes the circle from the cell
 * size before drawing, and onDrawSelected draws the scheme dot itself, on top of the circle.
 */
package com.beltenor.xzccparent.ui.live;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

import app.util.DateUtils;

public class SimpleMonthView extends MonthView {

    private int radius;

    public SimpleMonthView(Context context) {
        super(context);
        // paint is already usable here because field initializers run before the rest of the
        // constructor body, even though they appear later in the source.
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.RED);

        dotRadius = dpToPx(context, 2f);
        dotOffset = dpToPx(getContext(), 3);
    }

    private static int dpToPx(Context context, float dp) {
        // Adds 0.5 before truncating to round to the nearest pixel: 2 dp at density 3 gives 6.5,
        // which truncates to 6.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onLoopStart(int x, int y) {
    }

    @Override
    protected void onPreviewHook() {
        // Integer division runs before the multiply, so a 52 px cell gives 52 / 5 = 10 and then
        // 20, not 20.8.
        radius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    private Paint paint = new Paint();
    private float dotRadius;
    private int dotOffset;
    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        if (isSelected(calendar)) {
            // White keeps the dot visible on the filled selection circle.
            paint.setColor(Color.WHITE);
        } else {
            paint.setColor(Color.parseColor("#FA5151"));
        }
        // dotOffset * 4 is subtracted from y + mItemHeight. With dotOffset 8, that is 32 px.
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight - dotOffset * 4, dotRadius, paint);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        int centerX = x + mItemWidth / 2;
        int centerY = y + mItemHeight / 2;

        // today is highlighted in red
        if (DateUtils.isToday(calendar.getTimeInMillis())){
            mSelectedPaint.setColor(Color.parseColor("#FA5151"));
        }else {
            mSelectedPaint.setColor(Color.parseColor("#3D496B"));
        }

        // The circle is drawn first so the scheme dot drawn next lands on top of it.
        canvas.drawCircle(centerX, centerY, radius, mSelectedPaint);
        if (hasScheme){
            onDrawScheme(canvas,calendar,x,y);
        }
        return false;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        float baselineY = mTextBaseLine + y;
        int cx = x + mItemWidth / 2;

            if (isSelected) {
                canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSelectTextPaint);
            } else if (hasScheme) {
                // Today's date takes mCurDayTextPaint, other days of the shown month take
                // mCurMonthTextPaint, and days outside it take mOtherMonthTextPaint.
                canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
            } else {
                canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
            }

    }
}
