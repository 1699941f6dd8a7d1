/* Stand-in for haibin CalendarView's CalendarLayout (com.haibin:calendarview, not served by any registry): holds a
 * CalendarView and the content under it; shrink() folds the calendar to its week row, a swipe down on the calendar
 * unfolds it again (a swipe up folds it). */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {

    private final int touchSlop;
    private float downY;
    private boolean downOnCalendar;

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void shrink() {
        CalendarView calendarView = calendarView();
        if (calendarView != null) {
            calendarView.setWeekMode(true);
        }
    }

    private CalendarView calendarView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CalendarView) {
                return (CalendarView) getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        CalendarView calendarView = calendarView();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            downOnCalendar = calendarView != null && downY >= calendarView.getTop() && downY < calendarView.getBottom();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && downOnCalendar
                && Math.abs(ev.getY() - downY) > touchSlop) {
            downOnCalendar = false;
            calendarView.setWeekMode(ev.getY() < downY);
            return true;
        }
        return false;
    }
}
