/*
 * Scrollable calendar that stacks four month grids inside one NestedScrollView, built from
 * DateUtils.getMonthStartDate with offsets -3 to 0 from todayMillis. Each month is an
 * AutoHeightGridView fed by a DateAdapter. currentDate holds the selected day in millis, and the
 * adapter enables only in-month days no later than todayMillis, highlights the day equal to
 * currentDate and records its month index in selectedIndex. Tapping an enabled day moves
 * currentDate, redraws the affected grids and notifies OnDateSelectListener, while setCurrentDate
 * re-renders every month and then scrolls to the one holding the selection.
 */
package com.beltenor.xzccparent.widget;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.collection.SparseArrayCompat;
import androidx.core.widget.NestedScrollView;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.DateEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.AppLog;
import app.util.DateUtils;

public class CalendarView extends FrameLayout {

    private NestedScrollView scrollView;
    /**
     * Read once in initView with the yyyy-MM-dd pattern; later days are disabled, and the cell
     * equal to it shows the today marker.
     */
    private long todayMillis;
    private LinearLayout monthContainer;
    /**
     * Previous selection, kept so onDateClicked can redraw the month that held it.
     */
    private long lastDate;
    private long currentDate;
    /**
     * These maps are keyed by month number alone; four consecutive months never share a number, so
     * the keys of one render do not collide.
     */
    private SparseArrayCompat<DateAdapter> dateAdapters = new SparseArrayCompat<>();
    private SparseArrayCompat<AutoHeightGridView> gridViews = new SparseArrayCompat<>();
    /**
     * Held per instance. getView writes it when the selected day is bound, and the delayed scroll
     * after rendering reads it.
     */
    private int selectedIndex;
    private Map<Integer, Integer> monthPositions = new HashMap<>();
    private Handler handler = new Handler(Looper.getMainLooper());
    private OnDateSelectListener selectListener;

    public CalendarView(Context context) {
        super(context);
        initView();
    }

    public CalendarView(Context context,
                        @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
        initView();
    }

    private void initAttributes(AttributeSet attr) {
    }

    private void renderMonths() {
        // Every render first reports currentDate; the listener is not set yet during initView, so
        // only renders started by setCurrentDate reach it.
        if (this.selectListener != null) {
            this.selectListener.onDateSelected(currentDate);
        }
        monthContainer.removeAllViews();

        // i - 4 + 1 gives offsets -3, -2, -1 and 0, so child 0 holds the offset -3 month and child
        // 3 the offset 0 month.
        for (int i = 0; i < 4; i++) {
            List<DateEntity> dates = DateUtils.getCalendarGrid(DateUtils.getMonthStartDate(todayMillis,
                    i - 4 + 1));
            // This local shadows the monthContainer field, which is reached below as
            // this.monthContainer.
            View monthContainer = View.inflate(getContext(), R.layout.item_calendar, null);
            AutoHeightGridView mGridView = monthContainer.findViewById(R.id.gv_grid);
            DateAdapter adapter = new DateAdapter(getContext(), dates);
            mGridView.setAdapter(adapter);
            TextView monthTitle = monthContainer.findViewById(R.id.tv_group_title);
            // Cell 7 serves as the month's sample day; the title and the three month-keyed maps
            // are filled only when that cell is flagged as in the month.
            if (dates != null && dates.get(7).isMonth) {
                monthTitle.setText(dates.get(7).year + "年" + dates.get(7).month + "月");
                gridViews.put(dates.get(7).getMonth(), mGridView);
                dateAdapters.put(dates.get(7).getMonth(), adapter);
                monthPositions.put((dates.get(7).getMonth()), i);
            }
            mGridView.setOnItemClickListener((parent, view, position, id) -> {
                onDateClicked(dates, parent, view, position, id);
            });
            this.monthContainer.addView(monthContainer);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The loop's local is out of scope here, so monthContainer is the field. getTop()
                // is only meaningful after layout, and selectedIndex only after getView has bound
                // the selected day, so this runs after a 300 ms delay.
                View childAt = monthContainer.getChildAt(selectedIndex);
                if (childAt != null) {
                    scrollView.scrollTo(0, childAt.getTop());
                    AppLog.info("current" + selectedIndex + "selectDate" + childAt.getTop());
                } else {
                    scrollView.fullScroll(View.FOCUS_DOWN);
                }
            }
        }, 300);
    }

    private void initView() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.cv_calendar_view,
                this, true);
        scrollView = root.findViewById(R.id.nsv_date_root);
        todayMillis = DateUtils.getNowMillis("yyyy-MM-dd");
        monthContainer = root.findViewById(R.id.ll_date_root);
        currentDate = todayMillis;
        lastDate = currentDate;
        renderMonths();
    }

    private void onDateClicked(List<DateEntity> days, AdapterView<?> parent,
                               View view, int position, long id) {
        for (int i = 0; i < days.size(); i++) {
            // Only the tapped cell matches; disabled cells, which getView sets for days outside
            // the month or after today, are ignored.
            if (position == i && view.isEnabled()) {
                lastDate = currentDate;
                currentDate = days.get(i).million;
                DateEntity monthDays = DateUtils.buildMonthDays(lastDate);
                days.get(i).setSelect(true);
                DateAdapter dateAdapter = dateAdapters.get(days.get(i).getMonth());
                dateAdapter.notifyDataSetChanged();
                // If the old selection lies in another month, that month's adapter is found by
                // month number and invalidated. This drops the old highlight, because getView
                // compares every day with the new currentDate.
                if (days.get(i).getYear() != monthDays.getYear()
                        || days.get(i).getMonth() != monthDays.getMonth()) {
                    dateAdapters.get(monthDays.getMonth()).notifyDataSetInvalidated();
                }
                if (this.selectListener != null) {
                    this.selectListener.onDateSelected(currentDate);
                }
            }
        }
    }

    public long getCurrentDate() {
        return currentDate;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the view is disabled it intercepts every touch, so the grids and the scroll view
        // get no taps or drags.
        if (!isEnabled()) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setCurrentDate(long currentDate) {
        if (currentDate == 0 || currentDate >= System.currentTimeMillis()) {
            return;
        }
        List<DateEntity> dates = DateUtils.getCalendarGrid(DateUtils.getMonthStartDate(System
                .currentTimeMillis(), -3));
        // The first in-month cell whose millis are not after the given date accepts it; if no cell
        // qualifies, the call changes nothing.
        for (DateEntity date : dates) {
            if (dates.size() > 0 && date.isMonth()) {
                if (currentDate >= date.getMillion()) {
                    // Normalized with the same pattern as todayMillis, so the exact == comparison
                    // in getView can match a cell.
                    currentDate = DateUtils.convertToMillis(currentDate, "yyyy-MM-dd");
                    this.currentDate = currentDate;
                    renderMonths();
                    break;
                }
            }
        }
    }

    public void setSelectListener(OnDateSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public class DateAdapter extends BaseAdapter {
        private List<DateEntity> dates = new ArrayList<>();
        private String[] weekNames = {"日", "一", "二", "三", "四", "五", "六"};
        private Context context;

        public DateAdapter(Context context, List<DateEntity> days) {
            this.context = context;
            this.dates.clear();
            // The adapter fills its own list from the given one, but the entities are shared, so
            // setSelect in onDateClicked changes the same objects.
            this.dates.addAll(days);
        }

        @Override
        public DateEntity getItem(int position) {
            return dates.get(position);
        }

        @Override
        public int getCount() {
            return dates.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                DateViewHolder viewHolder;

                if (convertView == null) {
                    viewHolder = new DateViewHolder();
                    convertView = LayoutInflater.from(getContext())
                            .inflate(R.layout.item_calendar_view, parent, false);
                    viewHolder.titleView = convertView.findViewById(R.id.tv_title);
                    viewHolder.todayView = convertView.findViewById(R.id.tv_is_today);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (DateViewHolder) convertView.getTag();
                }
                DateEntity date = getItem(position);
                // A cell is live only if it is in the month and not after today; with today being
                // the 15th, the 16th renders blank and disabled.
                if (date.isMonth && date.getMillion() <= todayMillis) {
                    convertView.setEnabled(true);
                    //对日历填添加对应数据
                    viewHolder.titleView.setText("" + date.day);
                    //设置日期文本显示颜色
                    if (currentDate == date.million) {
                        viewHolder.titleView.setSelected(true);
                        viewHolder.todayView
                                .setTextColor(getResources().getColor(R.color.colorPrimary));
                        selectedIndex = monthPositions.get(date.getMonth());
                    } else {
                        viewHolder.titleView.setSelected(false);
                        viewHolder.todayView
                                .setTextColor(getResources().getColor(R.color.black_1a1));
                    }
                } else {
                    //非当月或晚于今天的日期不可选
                    convertView.setEnabled(false);
                    viewHolder.titleView.setText("");
                    viewHolder.titleView.setSelected(false);
                }
                // The today marker's visibility is decided for every cell, whether in the month or
                // not.
                viewHolder.todayView.setVisibility(date.million == todayMillis ? VISIBLE : GONE);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
            return convertView;
        }

        private class DateViewHolder {
            TextView titleView;
            TextView todayView;
        }
    }

    public interface OnDateSelectListener {
        void onDateSelected(long currentData);
    }
}
