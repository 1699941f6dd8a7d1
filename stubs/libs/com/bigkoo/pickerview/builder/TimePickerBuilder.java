/* Stand-in for Android-PickerView's TimePickerBuilder (not served by any registry). Without setRangDate the range is
 * 1900-2100, as in the library. */
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {

    private final Context context;
    private final OnTimeSelectListener listener;
    private String cancelText = "取消";
    private String submitText = "确定";
    private String titleText = "";
    private Calendar startDate;
    private Calendar endDate;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setCancelText(String text) {
        cancelText = text;
        return this;
    }

    public TimePickerBuilder setSubmitText(String text) {
        submitText = text;
        return this;
    }

    public TimePickerBuilder setTitleText(String text) {
        titleText = text;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public TimePickerView build() {
        Calendar start = startDate;
        Calendar end = endDate;
        if (start == null) {
            start = Calendar.getInstance();
            start.set(1900, Calendar.JANUARY, 1);
        }
        if (end == null) {
            end = Calendar.getInstance();
            end.set(2100, Calendar.DECEMBER, 31);
        }
        return new TimePickerView(context, listener, start, end, cancelText, titleText, submitText);
    }
}
