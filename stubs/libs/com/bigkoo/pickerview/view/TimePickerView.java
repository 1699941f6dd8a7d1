/* Stand-in for Android-PickerView's TimePickerView (not served by any registry): year, month and day wheels kept
 * inside the range; submit reports the chosen day (00:00). */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {

    private final OnTimeSelectListener listener;
    private final Calendar start;
    private final Calendar end;
    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;
    private int monthMin;
    private int dayMin;

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar start, Calendar end,
                          String cancelText, String titleText, String submitText) {
        super(context, cancelText, titleText, submitText);
        this.listener = listener;
        this.start = start;
        this.end = end;
        yearWheel = addWheel();
        monthWheel = addWheel();
        dayWheel = addWheel();
        yearWheel.setAdapter(new ArrayWheelAdapter<>(labels(start.get(Calendar.YEAR), end.get(Calendar.YEAR), "年")));
        yearWheel.setOnItemSelectedListener(index -> showMonthDay(year(), month(), day()));
        monthWheel.setOnItemSelectedListener(index -> showMonthDay(year(), month(), day()));
        setDate(Calendar.getInstance());
    }

    public void setDate(Calendar date) {
        int year = Math.max(start.get(Calendar.YEAR), Math.min(end.get(Calendar.YEAR), date.get(Calendar.YEAR)));
        yearWheel.setCurrentItem(year - start.get(Calendar.YEAR));
        showMonthDay(year, date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH));
    }

    /** Refills the month and day wheels for the year (and month) chosen, keeping the choice inside the range. */
    private void showMonthDay(int year, int month, int day) {
        boolean startYear = year == start.get(Calendar.YEAR);
        boolean endYear = year == end.get(Calendar.YEAR);
        monthMin = startYear ? start.get(Calendar.MONTH) + 1 : 1;
        int monthMax = endYear ? end.get(Calendar.MONTH) + 1 : 12;
        month = Math.max(monthMin, Math.min(monthMax, month));
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        dayMin = startYear && month == monthMin ? start.get(Calendar.DAY_OF_MONTH) : 1;
        int dayMax = endYear && month == monthMax ? end.get(Calendar.DAY_OF_MONTH) : first.getActualMaximum(Calendar.DAY_OF_MONTH);
        day = Math.max(dayMin, Math.min(dayMax, day));
        monthWheel.setAdapter(new ArrayWheelAdapter<>(labels(monthMin, monthMax, "月")));
        monthWheel.setCurrentItem(month - monthMin);
        dayWheel.setAdapter(new ArrayWheelAdapter<>(labels(dayMin, dayMax, "日")));
        dayWheel.setCurrentItem(day - dayMin);
    }

    private static List<String> labels(int from, int to, String unit) {
        List<String> labels = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            labels.add(i + unit);
        }
        return labels;
    }

    private int year() {
        return start.get(Calendar.YEAR) + yearWheel.getCurrentItem();
    }

    private int month() {
        return monthMin + monthWheel.getCurrentItem();
    }

    private int day() {
        return dayMin + dayWheel.getCurrentItem();
    }

    @Override
    protected void returnData(View v) {
        Calendar chosen = Calendar.getInstance();
        // Clearing leaves the time at midnight, unlike the library's year, month and day picker,
        // which keeps the hour, minute and second of the date it was set to.
        chosen.clear();
        chosen.set(year(), month() - 1, day());
        listener.onTimeSelect(chosen.getTime(), v);
    }
}
