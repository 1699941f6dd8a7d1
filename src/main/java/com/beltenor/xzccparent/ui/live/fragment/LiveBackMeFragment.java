/*
 * Shows a user's live-stream replays either as a calendar with a per-day list or as one list
 * grouped by year, and lets a row open a player. On creation it builds both adapters, wires the
 * calendar, then requests the server list, merges it after any cached items, and hands the merged
 * list to indexBeans and groupByYear. Each of those parses times on a background thread and
 * applies its result on the main thread. indexBeans fills dateBeans, the year and month index that
 * showDayData reads whenever a day is picked, while groupByYear builds a flat list of year headers
 * and items. setViewMode toggles which of the two lists is visible and reports the mode to an
 * optional listener.
 */
package com.beltenor.xzccparent.ui.live.fragment;

import app.api.AppExecutors;
import app.api.ApiClient;
import app.api.ChatManager;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.contacts.BaseFragment;

import app.rtc.RtcManager;

import butterknife.BindView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.model.bean.DateEntity;
import com.beltenor.xzccparent.model.bean.NLiveBackBean;
import com.beltenor.xzccparent.ui.live.LiveBackActivity;
import com.beltenor.xzccparent.view.EmptyView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.util.DensityUtil;
import app.util.DateUtils;
import app.util.MediaBeanMapper;
import app.util.ToastUtil;

import cache.CacheManager;

public class LiveBackMeFragment extends BaseFragment {
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.cv_date_select)
    CalendarView cv_date_select;
    @BindView(R.id.cl_layout)
    CalendarLayout cl_layout;
    @BindView(R.id.iv_left)
    ImageView iv_left;
    @BindView(R.id.tv_content)
    TextView tv_date;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.ll_list)
    LinearLayout ll_list;
    private GroupedAdapter groupedAdapter;
    @BindView(R.id.rv_list2)
    RecyclerView rv_list2;
    @BindView(R.id.csl_root)
    ConstraintLayout csl_root;
    /**
     * Created in onActivityCreated before showDayData first runs and before loading starts, so the
     * later setData and empty-view calls find it set.
     */
    DailyAdapter dailyAdapter;
    /**
     * Which container is visible: 0 shows ll_list, 1 shows rv_list2; it starts at 1, so the
     * year-grouped list is visible first.
     */
    private int viewMode = 1;
    /**
     * 用于存储数据
     */
    HashMap<Integer, HashMap<Integer, List<NLiveBackBean>>> dateBeans = new HashMap<>();
    private List<NLiveBackBean> allBeans = new ArrayList<>();

    /**
     * Indexes beans into a new map that replaces dateBeans, and collects one scheme mark per day.
     * Then it shows the selected day's videos and marks the calendar on the main thread.
     */
    private void indexBeans(List<NLiveBackBean> datas) {
        allBeans.clear();
        allBeans.addAll(datas);
        // Filled on the background thread and read by the main-thread runnable only after the loop
        // ends. Keys are the calendar's toString(), so several replays on one day leave a single
        // mark: two replays on one day and one on the next give two entries.
        Map<String, Calendar> dateMap = new HashMap<>();
        AppExecutors.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                // Built off the main thread and published only by the assignment to dateBeans
                // below, so showDayData never sees a half-built index.
                HashMap<Integer, HashMap<Integer, List<NLiveBackBean>>> indexed = new HashMap<>();
                for (NLiveBackBean bean : datas) {
                    // Each bean's time string must match this pattern; the parsed instant feeds
                    // the index keys, the stored millis and the display text.
                    Date date = DateUtils.parseDate(bean.getLiveTimeStr(), "yyyy-MM-dd HH:mm");
                    DateEntity dateEntity = DateUtils.buildMonthDays(date.getTime());
                    Calendar calendar = buildSchemeDate(dateEntity.getYear(),dateEntity.getMonth(),dateEntity.getDay());
                    dateMap.put(calendar.toString(), calendar);
                    // Daily rows show only the time of day, because the list is already limited to
                    // one day.
                    bean.setTrLiveTimeStr(DateUtils.formatDate(date.getTime(), "HH:mm"));
                    HashMap<Integer, List<NLiveBackBean>> monthListHashMap = indexed.get(dateEntity.getYear());
                    if (monthListHashMap == null) {
                        monthListHashMap = new HashMap<>();
                        indexed.put(dateEntity.getYear(), monthListHashMap);
                    }
                    List<NLiveBackBean> backBeans = monthListHashMap.get(dateEntity.getMonth());
                    // Stored so the main-thread filter and showDayData can compare days with
                    // isSameDay without parsing the string again.
                    bean.setLiveTimeLong(dateEntity.getMillion());
                    if (backBeans == null) {
                        backBeans = new ArrayList<>();
                        monthListHashMap.put(dateEntity.getMonth(), backBeans);
                    }
                    backBeans.add(bean);
                }
                AppExecutors.getInstance().runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        // Right after loading, only beans that fall on the selected day are listed.
                        dateBeans = indexed;
                        // The index is matched against the day selected when indexing finishes, so
                        // a day picked while the background work was running is the one shown.
                        Calendar selected = cv_date_select.getSelectedCalendar();
                        int currentYear = selected.getYear();
                        // Lookups succeed only when DateEntity.getMonth() and Calendar.getMonth()
                        // use the same numbering, since one fills the map keys and the other reads
                        // them.
                        int currentMonth = selected.getMonth();
                        List<NLiveBackBean> currentShowBeans = new ArrayList<>();
                        HashMap<Integer, List<NLiveBackBean>> monthBeans = dateBeans.get(currentYear);
                        if (monthBeans != null) {
                            List<NLiveBackBean> dayBeans = monthBeans.get(currentMonth);
                            if (dayBeans != null) {
                                for (NLiveBackBean dayBean : dayBeans) {
                                    // A month list holds every day of that month, so each bean is
                                    // checked against the selected day's millis.
                                    if (DateUtils.isSameDay(dayBean.getLiveTimeLong(), selected.getTimeInMillis())) {
                                        currentShowBeans.add(dayBean);
                                    }
                                }
                            }
                        }
                        if (currentShowBeans.size() > 0) {
                            dailyAdapter.setData(currentShowBeans);
                        } else {
                            dailyAdapter.showEmptyView();
                        }
                        // Passes the calendar one marked entry for each day that has at least one
                        // replay, after the list itself is updated.
                        cv_date_select.setSchemeDate(dateMap);
                        // groupByYear also dismisses the loading indicator when it finishes, so
                        // whichever of the two finishes first hides it.
                        dismissLoading();
                    }
                });
            }});
    }

    /**
     * 加载处理好的内容
     */
    private void loadLiveBackList() {
        // Both callbacks touch dailyAdapter and groupedAdapter, so this may only be called after
        // onActivityCreated has created them.
        ApiClient.listLiveHistory("good", new ChatManager.UserInfoCallback<List<NLiveBackBean>>() {
            @Override
            public void fail(String errorMessage) {
                // On failure neither list gets data, so both show their empty views; the cache is
                // not read on this path.
                dailyAdapter.showEmptyView();
                groupedAdapter.showEmptyView();
            }

            @Override
            public void success(List<NLiveBackBean> bean) {
                // Cached items come first in the merged list, followed by the server's items;
                // either side may be null and is then skipped.
                CacheManager.getInstance().queryCache(new CacheManager.CacheCallback() {
                    @Override
                    public void onCacheLoaded(List<NLiveBackBean> data) {
                        List<NLiveBackBean> datas = new ArrayList<>();
                        if (data != null) {
                            datas.addAll(data);
                        }
                        if (bean != null) {
                            datas.addAll(bean);
                        }
                        // Posted to the main thread because the empty-view calls below update
                        // views and indexBeans changes allBeans before starting its own background
                        // work.
                        AppExecutors.getInstance().runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                indexBeans(datas);
                                groupByYear(datas);
                                // With an empty list both workers still run and end in their own
                                // empty views; these calls show the same state right away.
                                if (datas.isEmpty()) {
                                    dailyAdapter.showEmptyView();
                                    groupedAdapter.showEmptyView();
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Builds a library calendar day with only year, month and day set and one default scheme
     * attached, so the day carries a mark entry for setSchemeDate.
     */
    final Calendar buildSchemeDate(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.addScheme(new Calendar.Scheme());
        return calendar;
    }

    /**
     * Attaches an empty argument bundle; nothing in this class reads it.
     */
    public static LiveBackMeFragment newInstance() {
        Bundle args = new Bundle();
        LiveBackMeFragment fragment = new LiveBackMeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 更新标题
     */
    private void updateDateTitle(Calendar calendar) {
        // Both the host title and tv_date change only when the host is LiveBackActivity; otherwise
        // nothing is updated. tv_date joins year and month with a hyphen and no zero padding, so
        // month 3 ends in -3.
        if (getActivity() instanceof LiveBackActivity) {
            ((LiveBackActivity) getActivity()).showDate(calendar);
            tv_date.setText(calendar.getYear() + "-" + calendar.getMonth());
        }
    }

    /**
     * 显示某一天的数据
     */
    private void showDayData(Calendar calendar) {
        int year = calendar.getYear();
        int month = calendar.getMonth();
        int day = calendar.getDay();
        int week = calendar.getWeek();
        // The title follows every selection, including days with no replays.
        updateDateTitle(calendar);
        // Before the first load dateBeans is empty, so any day falls through to the empty view
        // here.
        if (dateBeans == null || dateBeans.get(year) == null || dateBeans.get(year).get(month) == null) {
            dailyAdapter.showEmptyView();
            return;
        }
        List<NLiveBackBean> backBeans = dateBeans.get(year).get(month);
        List<NLiveBackBean> currentShowBeans = new ArrayList<>();
        if (backBeans != null) {
            for (NLiveBackBean backBean : backBeans) {
                if (DateUtils.isSameDay(backBean.getLiveTimeLong(), calendar.getTimeInMillis())) {
                    currentShowBeans.add(backBean);
                }
            }
        }
        if (currentShowBeans.size() > 0) {
            dailyAdapter.setData(currentShowBeans);
        } else {
            dailyAdapter.showEmptyView();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frg_live_back_me;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs before the adapters exist; setViewMode touches only the two containers and the
        // listener.
        setViewMode(viewMode);
        //配置视频列表
        rv_list.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        // Starts with no data; rows arrive through setData once indexing finishes.
        dailyAdapter = new DailyAdapter(getHostActivity(), null, false);
        rv_list.setAdapter(dailyAdapter);
        EmptyView emptyView = new EmptyView(getHostActivity(), (ViewGroup) rv_list.getRootView(), "没有发现直播回放", R.drawable.empty_live_back);
        dailyAdapter.setEmptyView(emptyView);
        View view = LayoutInflater.from(getHostActivity()).inflate(R.layout.common_list_footer_end, (ViewGroup) rv_list.getRootView(), false);
        TextView loading_text = view.findViewById(R.id.loading_text);
        loading_text.setText("— 已加载全部内容 —");
        dailyAdapter.addFooterView(view);

        //更新标题
        updateDateTitle(cv_date_select.getSelectedCalendar());
        // dateBeans is still empty at this point, so this only sets the title and shows the empty
        // view; real rows come from indexBeans.
        showDayData(cv_date_select.getSelectedCalendar());

        rv_list2.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        groupedAdapter = new GroupedAdapter(getHostActivity(), null, false);
        rv_list2.setAdapter(groupedAdapter);
        EmptyView emptyView2 = new EmptyView(getHostActivity(), (ViewGroup) rv_list2.getRootView(), "没有发现直播回放", R.drawable.empty_live_back);
        groupedAdapter.setEmptyView(emptyView2);
        View groupedFooter = LayoutInflater.from(getHostActivity()).inflate(R.layout.common_list_footer_end, (ViewGroup) rv_list2.getRootView(), false);
        TextView loading_text2 = groupedFooter.findViewById(R.id.loading_text);
        loading_text2.setText("— 已加载全部内容 —");
        groupedAdapter.addFooterView(groupedFooter);
        // setViewMode already notified the listener above; this reports the current mode again
        // once both lists are set up.
        if (modeListener != null) {
            modeListener.onViewModeChanged(viewMode);
        }
        //操作日历
        iv_left.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Moves the calendar one page back with animation; the right arrow below moves one
                // page forward.
                cv_date_select.scrollToPre(true);
            }
        });
        iv_right.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                cv_date_select.scrollToNext(true);
            }
        });
        cv_date_select.setOnViewChangeListener(new CalendarView.OnViewChangeListener() {
            @Override
            public void onViewChange(boolean isMonthView) {
                Log.i("TAG", "onViewChange: " + isMonthView);
                // csl_root is shown only in month view and hidden in week view.
                csl_root.setVisibility(isMonthView ? View.VISIBLE : View.GONE);
            }
        });
        cv_date_select.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                Log.i("TAG", "onCalendarSelect: " + calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay());
                // Only user taps collapse the calendar, 200 ms later; every selection, tapped or
                // not, still refreshes the day list below.
                if (isClick) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            cl_layout.shrink();
                        }
                    }, 200);
                }
                showDayData(calendar);
            }

            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
                Log.i("TAG", "onCalendarOutOfRange: " + calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay());
            }
        });
        // Started last so both adapters and the calendar listeners exist before any callback can
        // arrive.
        loadLiveBackList();
    }


    //<editor-fold desc="分组数据">

    /**
     * 分组
     */
    private void groupByYear(List<NLiveBackBean> beans) {
        // Runs as its own background task next to indexBeans; both read the same merged list.
        AppExecutors.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                DateEntity dateEntity = DateUtils.buildMonthDays(System.currentTimeMillis());
                int year = dateEntity.getYear();
                Map<String, List<NLiveBackBean>> beansByYear = new LinkedHashMap<>();
                List<NLiveBackBean> groupedItems = new ArrayList<>();
                for (NLiveBackBean bean : beans) {
                    // Each bean is wrapped in a new NLiveBackBean, so the grouped time text set
                    // below goes onto that object and not onto the one indexBeans updates.
                    NLiveBackBean nLiveBackBean = new NLiveBackBean(bean);
                    Date date = DateUtils.parseDate(nLiveBackBean.getLiveTimeStr(), "yyyy-MM-dd HH:mm");
                    DateEntity liveDate = DateUtils.buildMonthDays(date.getTime());
                    // Grouped rows show month, day and time on two lines, since the items of one
                    // year span many days.
                    nLiveBackBean.setTrLiveTimeStr(DateUtils.formatDate(date.getTime(), "M月dd日 \n HH:mm"));
                    // Keys are year strings; LinkedHashMap keeps first-seen order, which the sort
                    // below replaces.
                    List<NLiveBackBean> backBeans = beansByYear.get(liveDate.getYear() + "");
                    if (backBeans == null) {
                        backBeans = new ArrayList<>();
                        beansByYear.put(liveDate.getYear() + "", backBeans);
                    }
                    backBeans.add(nLiveBackBean);
                }
                // 年份由大到小排列
                List<Map.Entry<String, List<NLiveBackBean>>> entryList = new ArrayList<>(beansByYear.entrySet());
                // Keys are parsed back to ints so years compare numerically; comparing year2 to
                // year1 puts the newest year first.
                Collections.sort(entryList, new Comparator<Map.Entry<String, List<NLiveBackBean>>>() {
                    @Override
                    public int compare(Map.Entry<String, List<NLiveBackBean>> o1, Map.Entry<String, List<NLiveBackBean>> o2) {
                        int year1 = Integer.parseInt(o1.getKey());
                        int year2 = Integer.parseInt(o2.getKey());
                        return Integer.compare(year2, year1); // 降序排列
                    }
                });
                Map<String, List<NLiveBackBean>> sortedMap = new LinkedHashMap<>();
                for (Map.Entry<String, List<NLiveBackBean>> entry : entryList) {
                    sortedMap.put(entry.getKey(), entry.getValue());
                }
                // 遍历输出结果
                for (Map.Entry<String, List<NLiveBackBean>> entry : sortedMap.entrySet()) {
                    List<NLiveBackBean> values = entry.getValue();
                    NLiveBackBean header = new NLiveBackBean();
                    // Type 1 is the value GroupedAdapter.getViewType turns into the header view
                    // type; the year goes into the time-line text and the count into the name.
                    header.setType(1);
                    header.setTrLiveTimeStr(entry.getKey());
                    header.setName("共" + values.size() + "个视频");
                    groupedItems.add(header);
                    // Within a year, items keep the merged input order; only the years are sorted.
                    for (NLiveBackBean value : values) {
                        groupedItems.add(value);
                    }
                }
                AppExecutors.getInstance().runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        // An empty input yields no headers, so the empty view is shown instead.
                        if (groupedItems.size() > 0) {
                            groupedAdapter.setData(groupedItems);
                        } else {
                            groupedAdapter.showEmptyView();
                        }
                        dismissLoading();
                    }
                });
            }
        });
    }
    //</editor-fold>
    //<editor-fold desc="视图样式">
    public interface OnViewModeListener {
        void onViewModeChanged(int mode);
    }

    /**
     * 0 shows ll_list and hides rv_list2, 1 does the reverse; any other value changes no
     * visibility but is still stored and reported. It reads bound views, so it must not run before
     * view binding.
     */
    public void setViewMode(int mode) {
        if (mode == 0) {
            ll_list.setVisibility(View.VISIBLE);
            rv_list2.setVisibility(View.GONE);
        } else if (mode == 1) {
            rv_list2.setVisibility(View.VISIBLE);
            ll_list.setVisibility(View.GONE);
        }
        viewMode = mode;
        if (modeListener != null) {
            modeListener.onViewModeChanged(mode);
        }
    }

    public int getViewMode() {
        return viewMode;
    }

    /**
     * Optional; notified from setViewMode and once more at the end of onActivityCreated.
     */
    OnViewModeListener modeListener;

    public void setViewModeListener(OnViewModeListener modeListener) {
        this.modeListener = modeListener;
    }
    //</editor-fold>

    class DailyAdapter extends CommonBaseAdapter<NLiveBackBean> {

        public DailyAdapter(Context context, List<NLiveBackBean> datas, boolean useItemAnimation) {
            super(context, datas, useItemAnimation);
        }

        @Override
        protected int getItemLayoutId(int position) {
            return R.layout.item_live_back;
        }

        @Override
        protected void convert(ViewHolder2 holder, NLiveBackBean bean, int position) {
            // Margins are written on every bind, in both branches, because a recycled row keeps
            // the margins of its previous position; only the first row gets a 10dp top gap, and a
            // layout without v_line skips this step.
            View view = holder.getView(R.id.v_line);
            if (view != null) {
                ConstraintLayout.LayoutParams constrainParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
                if (position == 0) {
                    constrainParams.setMargins(constrainParams.leftMargin, DensityUtil.dp2px(mContext, 10), constrainParams.rightMargin, constrainParams.bottomMargin);
                } else {
                    constrainParams.setMargins(constrainParams.leftMargin, 0, constrainParams.rightMargin, constrainParams.bottomMargin);
                }
            }
            holder.setText(R.id.tv_timeline, bean.getTrLiveTimeStr());
            holder.setText(R.id.tv_title, bean.getName());
            // Set on each bind so the listener captures this row's bean. While a voice call is
            // active, a toast is shown instead of opening the player.
            holder.setOnClickListener(R.id.clickView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (RtcManager.getInstance().isVoipOnline()) {
                        ToastUtil.showToast(getHostActivity(), "当前正在进行语音通话，无法查看直播回放");
                    } else {
                        // Opens the player route, passing the bean converted by MediaBeanMapper
                        // under route_data.
                        com.alibaba.android.arouter.launcher.ARouter.getInstance()
                                .build("/xzjy/SIMPLE_player")
                                .withObject("route_data", MediaBeanMapper.fromNLiveBack(bean))
                                .navigation();
                    }
                }
            });
        }
    }

    /**
     * Displays the flat list from groupByYear, giving header beans (type 1) their own view type
     * and layout while ordinary rows use item_live_back.
     */
    class GroupedAdapter extends CommonBaseAdapter<NLiveBackBean> {

        public GroupedAdapter(Context context, List<NLiveBackBean> datas, boolean useItemAnimation) {
            super(context, datas, useItemAnimation);
        }

        @Override
        protected int getViewType(int position, NLiveBackBean bean) {
            // Header beans map to 200002, a value this class picks; every other row keeps the base
            // class's type.
            if (bean.getType() == 1) {
                return 200002;
            }
            return super.getViewType(position, bean);
        }

        @Override
        protected int getItemLayoutId(int position) {
            return R.layout.item_live_back;
        }

        @Override
        protected void convert(ViewHolder2 holder, NLiveBackBean bean, int position) {
            int type = holder.getItemViewType();
            // Every row, header or not, needs a v_line view, since its layout params are read
            // without a null check. The left margin is always 81dp; the first row also gets 22dp
            // on top and the rest 0, so a recycled row loses any earlier top gap.
            ConstraintLayout.LayoutParams lineParams = (ConstraintLayout.LayoutParams) holder.getView(R.id.v_line).getLayoutParams();
            if(position == 0) {
                lineParams.setMargins(DensityUtil.dp2px(LiveBackMeFragment.this.getContext(),81),DensityUtil.dp2px(LiveBackMeFragment.this.getContext(),22),0, 0);
            }else{
                lineParams.setMargins(DensityUtil.dp2px(LiveBackMeFragment.this.getContext(),81),0, 0, 0);
            }
            TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
            // Header rows use 13sp bold text and get no click listener.
            if (type == 200002) {
                holder.setText(R.id.tv_timeline, bean.getTrLiveTimeStr());
                holder.setText(R.id.tv_title, bean.getName());
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                tvTitle.setTypeface(null, Typeface.BOLD);
            } else if (type == 100001) {
                holder.setText(R.id.tv_timeline, bean.getTrLiveTimeStr());
                holder.setText(R.id.tv_title, bean.getName());
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                tvTitle.setTypeface(null, Typeface.NORMAL);
                holder.setOnClickListener(R.id.clickView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (RtcManager.getInstance().isVoipOnline()) {
                            ToastUtil.showToast(getHostActivity(), "当前正在进行语音通话，无法查看直播回放");
                        } else {
                            com.alibaba.android.arouter.launcher.ARouter.getInstance()
                                    .build("/xzjy/SIMPLE_player")
                                    .withObject("route_data", MediaBeanMapper.fromNLiveBack(bean))
                                    .navigation();
                        }
                    }
                });
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int itemViewType = holder.getItemViewType();
            // year header rows are bound like ordinary items
            if (itemViewType == 200002 || isCommonItemView(itemViewType)) {
                // Adapter positions count header views, so getHeaderCount() is subtracted to index
                // the data list; rows of any other type are not bound here.
                bindCommonItem(holder, position - getHeaderCount());
            }
        }

        @Override
        public ViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
            // Headers inflate item_live_back_type; ordinary rows pass the view type to
            // getItemLayoutId, which ignores it and returns item_live_back; every other type falls
            // back to the base class.
            if (viewType == 200002) {
                return ViewHolder2.createViewHolder(mContext, R.layout.item_live_back_type, parent);
            } else if (isCommonItemView(viewType)) {
                return ViewHolder2.createViewHolder(mContext, getItemLayoutId(viewType), parent);
            }
            return super.onCreateViewHolder(parent, viewType);
        }
    }
}
