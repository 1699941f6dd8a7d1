/*
 * Lets the user pick a date on a calendar and hands it back to the caller. launch sends the
 * current time under select_date_time and starts the screen for result with request code 1, so the
 * context must be an Activity. initData2 reads that extra, defaulting to 0, to preset the
 * calendar. A selection disables the calendar, waits 300 ms on mainHandler, then returns the time
 * under the same key with result code 1 and finishes.
 */
package com.beltenor.xzccparent.ui.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import butterknife.BindView;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.widget.CalendarView;

/**
 * 选择日期界面
 */

public class SelectDateActivity extends BaseActivity {
    @BindView(R.id.cv_date_select)
    CalendarView cvDateSelect;

    private long selectedDate;

    /**
     * 传递选中数据并退出
     */
    private void setResultAndFinish(long selectedTime) {
        selectedDate = selectedTime;
        Intent intent = new Intent();
        intent.putExtra("select_date_time", selectedDate);
        this.setResult(1, intent);
        this.finish();
    }

    private void onDateSelected(long time) {
        cvDateSelect.setEnabled(false);
        mainHandler.postDelayed(() -> setResultAndFinish(time), 300);

    }

    public static void launch(Context context, long time) {
        Intent intent = new Intent(context, SelectDateActivity.class);
        intent.putExtra("select_date_time", time);
        ((Activity) context).startActivityForResult(intent, 1);
    }

    @Override
    public void initData2() {
        selectedDate = getIntent().getLongExtra("select_date_time", 0);
        cvDateSelect.setCurrentDate(selectedDate);
        cvDateSelect.setSelectListener(this::onDateSelected);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_date;
    }

}
