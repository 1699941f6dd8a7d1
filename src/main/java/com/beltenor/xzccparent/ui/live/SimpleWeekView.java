package com.beltenor.xzccparent.ui.live;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

import app.util.DateUtils;

public class SimpleWeekView extends WeekView {

    /**
     * paint is already built here, because field initializers run before this constructor body.
     */
    public SimpleWeekView(Context context) {
        super(context);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.RED);

        dotRadius = dpToPx(context, 2f);
        dotOffset = dpToPx(getContext(), 3);
    }

    private static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel. At density 3, 2dp becomes 6 and 3dp becomes 9.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onPreviewHook() {
        // Integer division first: a minimum of 99 gives 99 / 5 = 19, times 2 = 38.
        radius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    private Paint paint = new Paint();
    private float dotRadius;
    private int dotOffset;
    private int radius;

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        if (isSelected(calendar)) {
            paint.setColor(Color.WHITE);
        } else {
            paint.setColor(Color.parseColor("#FA5151"));
        }
        // A week row has no y parameter, so the dot's height uses mItemHeight minus dotOffset * 4
        // with no row offset.
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight - dotOffset * 4, dotRadius, paint);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        int centerX = x + mItemWidth / 2;
        // today is highlighted in red
        if (DateUtils.isToday(calendar.getTimeInMillis())){
            mSelectedPaint.setColor(Color.parseColor("#FA5151"));
        }else {
            mSelectedPaint.setColor(Color.parseColor("#3D496B"));
        }
        // The circle is centred at mItemHeight / 2 with no row offset, the same as the dot.
        canvas.drawCircle(centerX,mItemHeight/2,radius,mSelectedPaint);
        if (hasScheme){
            onDrawScheme(canvas,calendar,x);
        }
        return false;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        // The baseline is mTextBaseLine alone, because week rows take no y.
        float baselineY = mTextBaseLine;
        int cx = x + mItemWidth / 2;

            // Selection wins over the scheme state. Days with a scheme that are not today use
            // mSchemeTextPaint, the rest use mCurMonthTextPaint.
            if (isSelected) {
                canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSelectTextPaint);
            } else if (hasScheme) {
                canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? mCurDayTextPaint : mSchemeTextPaint);
            } else {
                canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? mCurDayTextPaint : mCurMonthTextPaint);
            }


    }
}
