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

    /**
     * paint is already built here: Java runs field initializers before the constructor body, even
     * though the field is declared below.
     */
    public SimpleMonthView(Context context) {
        super(context);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.RED);

        dotRadius = dpToPx(context, 2f);
        dotOffset = dpToPx(getContext(), 3);
    }

    private static int dpToPx(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel. At density 2.75, 2dp gives 5.5 + 0.5 = 6 and 3dp
        // gives 8.25 + 0.5 = 8.75, which truncates to 8.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void o(int x, int y) {
    }

    @Override
    protected void p() {
        // Integer division runs before the multiply: a minimum of 104 gives 104 / 5 = 20, times 2
        // = 40, not 41.6.
        radius = Math.min(q, p) / 5 * 2;
        h.setStyle(Paint.Style.STROKE);
    }

    private Paint paint = new Paint();
    private float dotRadius;
    private int dotOffset;
    @Override
    protected void t(Canvas canvas, Calendar calendar, int x, int y) {
        if (e(calendar)) {
            paint.setColor(Color.WHITE);
        } else {
            paint.setColor(Color.parseColor("#FA5151"));
        }
        // dotOffset * 4 is subtracted from y + p. With dotOffset 8, that is 32 px.
        canvas.drawCircle(x + q / 2, y + p - dotOffset * 4, dotRadius, paint);
    }

    @Override
    protected boolean u(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        int centerX = x + q / 2;
        int centerY = y + p / 2;

        // today is highlighted in red
        if (DateUtils.isToday(calendar.getTimeInMillis())){
            i.setColor(Color.parseColor("#FA5151"));
        }else {
            i.setColor(Color.parseColor("#3D496B"));
        }

        // The dot is drawn over this circle, and only for days with a scheme. This always returns
        // false.
        canvas.drawCircle(centerX, centerY, radius, i);
        if (hasScheme){
            t(canvas,calendar,x,y);
        }
        return false;
    }

    @Override
    protected void v(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        float baselineY = r + y;
        int cx = x + q / 2;

            // Selection wins over the scheme state when picking the text paint.
            if (isSelected) {
                canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, k);
            } else if (hasScheme) {
                canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? l : calendar.isCurrentMonth() ? b : c);
            } else {
                canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? l : calendar.isCurrentMonth() ? b : c);
            }

    }
}
