/*
 * Shows a class's weekly study plan. loadPlan fetches PlanData for a class id, and onPlanLoaded
 * waits 400 ms before showPlanData fills the header, week label, toolbar title and job list.
 * Picking a week in DateSelectDialog calls jumpToWeek, and its response reaches showJumpWeek 200
 * ms later, which replaces the list and the tab badge count. planData, selectedWeek and classId
 * are shared by all these callbacks, and jumpToWeek returns early until a plan has loaded.
 * initPage must install the toolbar before initView wires the listeners that write toolbarTitle.
 * Event bus messages either reload the plan for another class or re-request the selected week.
 */
package com.beltenor.xzccparent.ui.main;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import butterknife.BindView;
import butterknife.OnClick;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.listener.OnJobItemClickListener;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.BaseViewHolder;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.common.net.HttpManager;
import com.beltenor.xzccparent.common.net.ResponseCallback;
import com.beltenor.xzccparent.configs.App;
import com.beltenor.baselib.utils.LogUtil;
import com.beltenor.xzccparent.utils.ScreenUtils;
import util.SpUtils;
import com.beltenor.xzccparent.utils.ToastUtil;
import event.EventMessage;
import com.beltenor.xzccparent.model.bean.Job;
import com.beltenor.xzccparent.model.bean.JumpWeek;
import com.beltenor.xzccparent.model.bean.PlanData;
import com.beltenor.xzccparent.model.request.JumpWeekRequest;
import com.beltenor.xzccparent.model.request.PlanRequest;
import com.beltenor.xzccparent.model.response.CommonResponse;
import com.beltenor.xzccparent.ui.base.BaseFragment;
import com.beltenor.xzccparent.ui.im.ChatActivity;
import com.beltenor.xzccparent.widget.DateSelectDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also acts as a plain View.OnClickListener, and onClick forwards to the same clickEvent handler
 * that the bound more button uses.
 */
public class PlanFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_name)
    TextView headerName;
    @BindView(R.id.iv_more)
    ImageView headerMore;
    @BindView(R.id.tv_class)
    TextView headerClass;
    @BindView(R.id.tv_class_icon)
    TextView headerClassIcon;
    @BindView(R.id.sfl_plan_refresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.rv_plan_list)
    RecyclerView list;
    @BindView(R.id.tv_study_plan_group_title_time)
    TextView currentWeek;
    /**
     * Created once in initView and kept across reloads; showPlanData passes it the whole plan as
     * arguments and its 0-based selected position.
     */
    private DateSelectDialog weekDialog;
    /**
     * Not bound from the layout; setupToolbar looks it up inside the toolbar, so it stays null
     * until applyStatusBarInset has run.
     */
    TextView toolbarTitle;
    @BindView(R.id.nsv_scroll_root)
    NestedScrollView scrollView;
    @BindView(R.id.ll_header)
    ConstraintLayout lvHeader;
    @BindView(R.id.v_status_height)
    View vStatusHeight;
    @BindView(R.id.iv_top_bg)
    ImageView topBg;

    /**
     * Starts empty and is replaced by the loaded plan's class id in onPlanLoaded, so a
     * pull-to-refresh reloads the class last shown.
     */
    private String classId = "";
    /**
     * Fraction of the header scrolled away, clamped to at most 1; the toolbar menu only opens the
     * week dialog once it reaches 0.8.
     */
    private float scrollFraction;
    /**
     * Time of the last accepted job tap, used for a 500 ms debounce before opening the chat
     * screen.
     */
    private long lastJobClickTime = 0;
    /**
     * Guards pull-to-refresh against overlapping loads; cleared on network error, in loadPlan's
     * finally block and again in onPlanLoaded's delayed task.
     */
    private boolean refreshing;
    private PlanAdapter adapter;
    /**
     * 1-based week number, so the matching entry in getWeekNumList is at index selectedWeek - 1.
     */
    private int selectedWeek = 1;
    private PlanData planData;
    /**
     * Set when the user picks a week and read and cleared by the dialog's dismiss listener, which
     * uses it to tell a real pick from a plain close.
     */
    private boolean weekPickedByUser;
    private View emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_plan;
    }

    /**
     * 初始化布局
     */
    private void initView() {
        /** 创建选周对话框 */
        if (weekDialog == null) {
            weekDialog = new DateSelectDialog();
        }
        // Receives a 1-based week; picking week 3 sets selectedWeek to 3 and reads the week name
        // at index 2. The flag is set before the dismiss listener runs, so it will not revert the
        // choice.
        weekDialog.setOnWeekSelectListener(integer -> {
            selectedWeek = integer;
            weekPickedByUser = true;
            jumpToWeek(integer);
            toolbarTitle.setText(planData.getWeekNumList().get(integer - 1).getWeekName());
        });
        weekDialog.setOnWeekDialogDismissListener(new DateSelectDialog.OnWeekDialogDismissListener() {
            @Override
            protected void onDismissed() {
                super.onDismissed();
                // 用户未选择且当前选中的周不是本周，则切换回本周
                if (!weekPickedByUser && selectedWeek != planData.getCurrentWeekNum()) {
                    selectedWeek = planData.getCurrentWeekNum();
                    jumpToWeek(planData.getCurrentWeekNum());
                    toolbarTitle.setText(planData.getWeekNumList().get(planData.getCurrentWeekNum() - 1).getWeekName());
                    weekDialog.setSelectedPosition(planData.getCurrentWeekNum() - 1);
                }
                // Cleared on every dismiss so the next opening of the dialog starts without a pick
                // recorded.
                weekPickedByUser = false;
            }
        });
        srlRefresh.setOnRefreshListener(() -> {
            // Ignores a second pull while a load started here is still outstanding.
            if (!refreshing) {
                refreshing = true;
                loadPlan(classId);
            }
        });
        srlRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent));

        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // Empty view, click listener and footer are added only when the adapter is first created,
        // so a repeated initView does not add a second footer.
        if (adapter == null) {
            adapter = new PlanAdapter(getContext(), null, true);
            emptyView = LayoutInflater.from(getHostActivity()).inflate(R.layout.list_empty,
                    (ViewGroup) list.getRootView(), false);
            // Tapping the empty view retries the load for the current classId.
            emptyView.setOnClickListener(view1 -> loadPlan(classId));
            adapter.setEmptyView(emptyView);

            adapter.setOnItemClickListener(new OnJobItemClickListener<Job>() {
                @Override
                public void onItemClick(BaseViewHolder holder, Job data, int position) {
                    // Null items and jobs with status 0 are not opened; the toast text depends on
                    // whether the plan's current week is week 1.
                    if (data == null || data.getJobStatus() == 0) {
                        if (planData.getCurrentWeekNum() == 1) {
                            ToastUtil.show(getHostActivity(), "未到开营时间");
                        } else {
                            ToastUtil.show(getHostActivity(), "课程暂未开启呢");
                        }
                        return;
                    }
                    long nowTime = System.currentTimeMillis();
                    // A second tap 300 ms after an accepted one is ignored; lastJobClickTime only
                    // moves when the chat screen is actually started.
                    if (nowTime - lastJobClickTime > 500) {
                        ChatActivity.start(getContext(), data.getId(), data.getJobStatus(), classId,
                                selectedWeek, data.getName());
                        lastJobClickTime = nowTime;
                    }
                }
            });
            // Fixed end-of-list footer whose text replaces the layout's default loading text.
            final View footer = LayoutInflater.from(getHostActivity())
                    .inflate(R.layout.common_list_footer_end, (ViewGroup) list.getRootView(), false);
            ((TextView) footer.findViewById(R.id.loading_text)).setText("— 我也是有底线的 —");
            adapter.addFooterView(footer);
        }
        list.setAdapter(adapter);

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            private float scrollRange;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Range is header height minus toolbar height; with a 600 px header and a 150 px
                // toolbar the range is 450, so scrollY 225 gives fraction 0.5 and alpha 127 (127.5
                // truncated), and scrollY 900 clamps to 1 and alpha 255.
                scrollRange = (float) (lvHeader.getHeight() - toolbar.getHeight());
                scrollFraction = scrollY / scrollRange;
                scrollFraction = (scrollFraction > 1) ? 1 : scrollFraction;
                int toolAlpha = Float.valueOf(scrollFraction * 255).intValue();
                // toolbar 随滚动渐变
                toolbar.setVisibility(scrollFraction == 0 ? View.GONE : View.VISIBLE);
                toolbar.getBackground().setAlpha(toolAlpha);
                vStatusHeight.setAlpha(scrollFraction);
                System.out.println("toolbar" + toolAlpha);
            }

        });

    }

    /**
     * Only the more button is handled; it reaches here both through the bound click listener and
     * through onClick.
     */
    @OnClick(R.id.iv_more)
    protected void clickEvent(View btn) {
        switch (btn.getId()) {
            case R.id.iv_more:
                MoreActivity.start(getHostActivity());
                break;
        }
    }

    /**
     * Delivered on the main thread. The first code carries a map whose classId, when non-empty,
     * triggers a reload for that class; the second re-requests selectedWeek, which does nothing if
     * no plan has loaded yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenBus(EventMessage<Map<String, String>> bus) {
        if (bus.getCode() == 0x00010001) {
            String cId = bus.getData().get("classId");
            if (!TextUtils.isEmpty(cId)) {
                // 按事件携带的班级重新加载
                loadPlan(cId);
            }
        } else if (bus.getCode() == 0x00010004) {
            // 刷新当前选中周
            jumpToWeek(selectedWeek);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the host activity exists, which setupToolbar needs to install the toolbar as
        // the action bar.
        initPage();
    }

    @Override
    public void onClick(View view) {
        clickEvent(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events reach the fragment for
        // its whole life rather than only while its view is shown.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_main_plan_toolbar, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 显示学习计划
     *
     * @param planData 列表详情
     */
    private void showPlanData(PlanData planData) {
        // Any exception in this method is only logged, so a failure partway can leave the header
        // or list partly updated. A null plan shows the empty view and keeps the previous
        // planData.
        try {
            if (planData == null) {
                adapter.showEmptyView();
                return;
            }
            this.planData = planData;
            updateMsgBadge(planData.getUnReadCount());

            // set up week selection dialog
            Bundle data = new Bundle();
            data.putSerializable("data", planData);
            // The dialog position is 0-based, so current week 4 selects position 3.
            weekDialog.setSelectedPosition(planData.getCurrentWeekNum() - 1);
            weekDialog.setArguments(data);

            // Each load resets the selection to the server's current week, dropping any week
            // picked before the refresh.
            selectedWeek = planData.getCurrentWeekNum();
            currentWeek.setText(planData.getWeekNumList().get(selectedWeek - 1).getWeekName());
            toolbarTitle.setText(planData.getWeekNumList().get(selectedWeek - 1).getWeekName());
            // The week label's click listener is set again on every load; it opens the same dialog
            // instance.
            currentWeek.setOnClickListener(view -> weekDialog.show(getChildFragmentManager(),
                    weekDialog.getClass().getName()));

            headerName.setText(planData.getName());
            headerClass.setText(planData.getClassName());
            // A non-empty class name is drawn in one colour with its icon enabled; an empty one
            // gets a grey colour and a disabled icon.
            if (!TextUtils.isEmpty(planData.getClassName())) {
                headerClass.setTextColor(Color.parseColor("#FFB25A"));
                headerClassIcon.setEnabled(true);
            } else {
                headerClass.setTextColor(Color.parseColor("#A2A7B3"));
                headerClassIcon.setEnabled(false);
            }
            // Has its own catch so an image failure does not stop the job list from being filled;
            // the error drawable covers a failed load and a 300 ms cross-fade softens the swap.
            try {  // 加载背景图
                ((RequestBuilder) Glide.with(getHostActivity()).load(planData.getStageImage()).error(R.drawable.ic_test_more_group_default))
                        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))
                        .into(topBg);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A null list, an empty list and a list holding a single null entry all count as
            // empty, and the method returns before setting any data.
            if (planData.getJobList() == null || planData.getJobList().size() == 0
                    || (planData.getJobList().size() == 1 && planData.getJobList().get(0) == null)) {
                adapter.showEmptyView();
                return;
            }
            // set up job list
            List<Job> jobList = new ArrayList<>();
            jobList.addAll(this.planData.getJobList());
            adapter.setData(jobList);
        } catch (Exception e) {
            LogUtil.error(e.getMessage());
        }
    }

    /**
     * Pushes the toolbar below the status bar with a top margin and sizes vStatusHeight to the
     * status bar height. Both casts require FrameLayout parents, and the final setupToolbar call
     * is what sets toolbarTitle.
     */
    private void applyStatusBarInset() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) toolbar.getLayoutParams();
        layoutParams.setMargins(0, ScreenUtils.getStatusBarHeight(getContext()), 0, 0);
        toolbar.setLayoutParams(layoutParams);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) vStatusHeight.getLayoutParams();
        params.height = ScreenUtils.getStatusBarHeight(getContext());
        vStatusHeight.setLayoutParams(params);

        setupToolbar(toolbar, false);
    }

    private void initPage() {
        // Order matters: the inset step sets toolbarTitle, initView installs the listeners that
        // use it, and loadPlan needs the adapter that initView creates.
        applyStatusBarInset();
        initView();
        loadPlan(classId);
    }

    /**
     * Requests the jobs of one week using the loaded plan's class id. Status 1 shows the data and
     * closes the dialog after 200 ms; any other status shows the server message; a null response
     * is ignored; a network error shows a toast and the empty view.
     */
    private void jumpToWeek(int week) {
        if (planData == null) {
            return;
        }
        JumpWeekRequest request = new JumpWeekRequest();
        request.setClassId(planData.getClassId());
        request.setWeekNum(week);

        HttpManager.getInstance(App.instance).execute(request, new ResponseCallback<CommonResponse<JumpWeek>>(App.appContext, request.getUrl()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.error(e.getMessage());
                ToastUtil.show(getHostActivity(), getResources().getString(R.string.http_error)); //加载失败
                adapter.showEmptyView();
            }

            @Override
            public void parseNetworkResponse(CommonResponse<JumpWeek> response, int id) {
                if (response != null) {
                    if (response.getStatus() == 1) {
                        LogUtil.debug(tag, response.getMessage());
                        handler.postDelayed(() -> {
                            showJumpWeek(response.getData());
                            if (weekDialog.isVisible()) {
                                weekDialog.dismiss();
                            }
                        }, 200);
                    } else if (response != null) {
                        ToastUtil.show(getHostActivity(), response.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Makes the given toolbar the activity's action bar. Its menu item opens the week dialog only
     * when the item is main_plan, the dialog is not showing, a plan is loaded and at least 80% of
     * the header has scrolled away; the listener returns false in every case.
     */
    public void setupToolbar(Toolbar mToolbar, boolean showHomeAsUp) {
        AppCompatActivity activity = (AppCompatActivity) getHostActivity();
        activity.setSupportActionBar(mToolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
        }

        mToolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.main_plan && !weekDialog.isVisible() && planData != null
                    && scrollFraction >= 0.8) {
                weekDialog.show(getChildFragmentManager(), weekDialog.getClass().getName());
                return false;
            }

            return false;
        });
        this.toolbarTitle = mToolbar.findViewById(R.id.tv_toolbar_title);
    }

    /**
     * Stores the class id right away so later refreshes target this class, then resets the dialog.
     * After 400 ms it stops the spinner and shows the plan; loadPlan's finally block has already
     * cleared refreshing, so the delayed clear repeats it.
     */
    public void onPlanLoaded(PlanData planData) {
        // save class id loaded
        classId = planData.getClassId();
        weekDialog.reset();

        handler.postDelayed(() -> {
            refreshing = false;
            srlRefresh.setRefreshing(false);
            showPlanData(planData);
        }, 400);
    }

    /**
     * Only called from jumpToWeek's success path, where planData is already set. The week number
     * is also stored in preferences under "sp_select_week".
     */
    private void showJumpWeek(JumpWeek data) {
        currentWeek.setText(planData.getWeekNumList().get(data.getWeekNum() - 1).getWeekName());
        SpUtils.putInt(getHostActivity(), "sp_select_week", data.getWeekNum());
        try {
            if (data.getJobList() == null || data.getJobList().size() == 0
                    || (data.getJobList().size() == 1 && data.getJobList().get(0) == null)) {
                adapter.showEmptyView();
                return;
            }

            // The badge shows the sum of per-job message counts: jobs with 2, 0 and 5 messages
            // give 7. On an empty list the method returns first and the badge keeps its old value.
            int msgCount = 0;
            adapter.setData(data.getJobList());
            for (Job job : data.getJobList()) {
                msgCount += job.getMsgCount();
            }

            updateMsgBadge(msgCount);
        } catch (Exception e) {
            LogUtil.error(e.getMessage());
        }
    }

    /**
     * Shows the spinner and fetches the plan. Status 1 with data goes to onPlanLoaded; status 1
     * without data, or any other status, shows the empty view, with a toast of the server message
     * when a response exists. The finally block stops the spinner and clears refreshing for every
     * parsed response, including one that throws.
     */
    public void loadPlan(String classId) {
        PlanRequest request = new PlanRequest();
        request.setClassId(classId);
        srlRefresh.setRefreshing(true);

        HttpManager.getInstance(App.instance).execute(request, new ResponseCallback<CommonResponse<PlanData>>(App.getAppContext(), request.getUrl()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.error(e.getMessage());
                ToastUtil.show(getHostActivity(), getResources().getString(R.string.http_error)); //加载失败
                adapter.showEmptyView();
                srlRefresh.setRefreshing(false);
                PlanFragment.this.refreshing = false;
            }

            @Override
            public void parseNetworkResponse(CommonResponse<PlanData> response, int id) {
                try {
                    if (response != null && response.getStatus() == 1) {
                        LogUtil.debug(tag, response.getMessage());
                        // show plan after refresh layout stopped
                        if (response.getData() != null) {
                            onPlanLoaded(response.getData());
                        } else {
                            adapter.showEmptyView();
                        }
                    } else {
                        if (response != null) {
                            ToastUtil.show(getHostActivity(), response.getMessage());
                        }
                        adapter.showEmptyView();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    PlanFragment.this.refreshing = false;
                    srlRefresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Requires the host to be MainActivity and sets the badge on tab 0; it is skipped when the
     * fragment has no host activity.
     */
    private void updateMsgBadge(int msgNum) {
        if (getHostActivity() != null) {
            ((MainActivity) getHostActivity()).setTabBadge(0, msgNum);
        }
    }

    /**
     * Binds Job rows to list_item_study_plan; the constructor's flag goes to the base adapter as
     * hasLoadMore.
     */
    private class PlanAdapter extends CommonBaseAdapter<Job> {
        public PlanAdapter(Context context, List<Job> data, boolean hasLoadMore) {
            super(context, data, hasLoadMore);
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.list_item_study_plan;
        }

        @Override
        protected void bindItem(BaseViewHolder holder, Job data, int position) {
            // Null entries leave the row as inflated.
            if (data == null) {
                return;
            }
            try {
                ImageView icon = (ImageView) holder.findView(R.id.iv_plan_list_item_icon);

                holder.setText2(R.id.tv_plan_list_item_title, data.getName());
                String content = data.getFinishCount() + "人学过";

                // 未读消息数
                TextView unread = (TextView) holder.findView(R.id.tv_plan_list_item_unread);
                if (data.getMsgCount() > 0) {
                    // Counts above 99 are capped, so 150 displays "99"; a count of 0 or less hides
                    // the badge.
                    unread.setText((data.getMsgCount() > 99 ? "99" : data.getMsgCount()) + "");
                    unread.setVisibility(View.VISIBLE);
                } else {
                    unread.setVisibility(View.GONE);
                }

                // Status 0 to 3 appends a status label after the finished count; any other value
                // leaves the text without one.
                switch (data.getJobStatus()) {
                    case 1:
                        content += " | 进行中";
                        break;
                    case 0:
                        content += " | 未开启";
                        break;
                    case 2:
                        content += " | 已完成";
                        break;
                    case 3:
                        content += " | 未完成";
                        break;
                }

                holder.setText2(R.id.tv_plan_list_item_content, content);
                // The icon is loaded only for a non-empty image address; otherwise the ImageView
                // is left unchanged.
                if (!TextUtils.isEmpty(data.getJobImage())) {
                    Glide.with(App.getAppContext()).load(data.getJobImage()).into(icon);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
