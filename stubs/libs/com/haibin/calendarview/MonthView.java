/* Stand-in for haibin CalendarView's MonthView (com.haibin:calendarview, not served by any registry): six weeks of
 * days around the shown month, drawn row by row through the subclass's hooks. */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class MonthView extends BaseView {

    public MonthView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        prepare();
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            int x = (i % 7) * mItemWidth;
            int y = (i / 7) * mItemHeight;
            onLoopStart(x, y);
            boolean hasScheme = calendar.hasScheme();
            boolean selected = isSelected(calendar);
            if (hasScheme) {
                boolean drawn = selected && onDrawSelected(canvas, calendar, x, y, true);
                if (drawn || !selected) {
                    onDrawScheme(canvas, calendar, x, y);
                }
            } else if (selected) {
                onDrawSelected(canvas, calendar, x, y, false);
            }
            onDrawText(canvas, calendar, x, y, hasScheme, selected);
        }
    }

    protected void onLoopStart(int x, int y) {
    }

    /** Draws the selected day's background; true lets the scheme be drawn over it. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);
}
