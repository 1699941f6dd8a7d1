/*
 * Builds the home screen: a header with avatar, name and a message badge, a horizontal shortcut
 * strip with a scroll indicator, a live-broadcast list, and one study-task block per class, plus
 * an optional report block. Almost all data comes from one index request in loadMainIndex. Its
 * success callback updates the badge and the live list, then renders the class blocks into
 * taskContainer after a 400 ms delay. Each index load also fires loadUserInfo in parallel. Shared
 * state ties the pieces together: indexBean gates two shortcuts, classList lets click handlers
 * re-resolve a class by ID, and refreshing stops pull-to-refresh from overlapping. The index
 * reloads on pull-to-refresh, the live refresh button, several EventBus codes, the report
 * repository's LiveData, survey completion and a live-status mismatch.
 */
package com.beltenor.xzccparent.ui.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.ActionUserManager;
import app.api.ApiClient;
import app.api.ChatManager;
import app.api.WebRouteManager;

import app.ui.contacts.BaseFragment;

import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.N2MainTopAdapter;
import com.beltenor.xzccparent.adapter.N2StudyTaskAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.model.bean.CardCoachInfo;
import com.beltenor.xzccparent.model.bean.CardFooter;
import com.beltenor.xzccparent.model.bean.CardSurveyInfo;
import com.beltenor.xzccparent.model.bean.CardTipInfo;
import com.beltenor.xzccparent.model.bean.GroupListBean;
import com.beltenor.xzccparent.model.bean.HomeClassItem;
import com.beltenor.xzccparent.model.bean.Job;
import com.beltenor.xzccparent.model.bean.JoinCampEvalBean;
import com.beltenor.xzccparent.model.bean.MainIndex202312Bean;
import com.beltenor.xzccparent.model.bean.MainIndex202312ClassBean;
import com.beltenor.xzccparent.model.bean.MainTopBean;
import com.beltenor.xzccparent.model.bean.NLiveBean;
import com.beltenor.xzccparent.model.bean.Report;
import com.beltenor.xzccparent.model.bean.UserInfo;
import com.beltenor.xzccparent.model.bean.WebParamBean;
import com.beltenor.xzccparent.model.live.LiveDetailBean;
import com.beltenor.xzccparent.ui.common.ScanActivity;
import com.beltenor.xzccparent.ui.conedu.NewQAndAActivity;
import com.beltenor.xzccparent.ui.im.ChatActivity;
import com.beltenor.xzccparent.ui.msg.MsgMainActivity;
import com.beltenor.xzccparent.ui.report.CampEvalActivity;
import com.beltenor.xzccparent.ui.report.GrowthPlanActivity;
import com.beltenor.xzccparent.ui.teacher.CoachInfoActivity;
import com.beltenor.xzccparent.ui.web.WebActivity;
import com.beltenor.xzccparent.view.EmptyView;

import constants.AppType;

import event.EventMessage;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import listener.OnItemChildClickListener;
import listener.OnItemClickListener;

import app.study.adapter.LiveListAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

import repository.ReportRepository;

import app.rtc.CallRouter;
import app.rtc.RtcManager;

import ui.ids.StatusBarUtils;

import app.util.AppLog;
import app.util.DensityUtil;
import app.util.DateUtils;
import app.util.DensityUtil;
import app.util.GsonUtil;
import app.util.QuestionRecord;
import util.SpUtils;
import app.util.ToastUtil;

public class MainFragment3 extends BaseFragment {

    NestedScrollView scrollView;
    SwipeRefreshLayout refreshLayout; //下拉刷新
    ImageView avatarView;
    TextView nameView;
    ImageView msgView;
    ImageView scanView;

    TextView goodClassTitle;
    ImageView newsView;
    TextView newsTitle;

    TextView liveTitle;
    RecyclerView topRecycler;
    N2MainTopAdapter topAdapter;
    RecyclerView liveRecycler;
    LiveListAdapter liveAdapter;
    LinearLayout taskContainer;
    RelativeLayout topIndicator;
    View indicatorLine;

    /**
     * Set true only by onRefresh and cleared by both index callbacks and by onClassesLoaded; other
     * callers of loadMainIndex ignore it, so only pull-to-refresh is de-duplicated.
     */
    private boolean refreshing;

    /**
     * Filled once per initTopBar call; it is cleared first so a second call does not duplicate the
     * shortcuts.
     */
    private List<MainTopBean> topItems = new ArrayList<>();
    private List<NLiveBean> liveItems = new ArrayList<>();

    /**
     * Last successful index response. It stays null until the first success, so shortcut ids 0 and
     * 6 show the "not opened" toast until data arrives.
     */
    MainIndex202312Bean indexBean;

    @Override
    protected int getLayoutId() {
        return R.layout.frg_main3;
    }


    /*****************************
     * 生命周期
     *******************************/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The lookups below assume the returned view contains every one of these IDs; a missing ID
        // leaves its field null and the init step that uses it throws.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        scrollView = root.findViewById(R.id.my_nest);
        refreshLayout = root.findViewById(R.id.sfl_plan_refresh);
        avatarView = root.findViewById(R.id.iv_avatar);
        nameView = root.findViewById(R.id.tv_name);
        msgView = root.findViewById(R.id.iv_msg);
        scanView = root.findViewById(R.id.iv_scan);
        liveRecycler = root.findViewById(R.id.rv_live);
        liveTitle = root.findViewById(R.id.tv_live_title);
        topRecycler = root.findViewById(R.id.main_top_vp);
        taskContainer = root.findViewById(R.id.ll_task_content);
        goodClassTitle = root.findViewById(R.id.tv_good_class_title);
        newsView = root.findViewById(R.id.iv_news);
        newsTitle = root.findViewById(R.id.tv_news_title);
        topIndicator = root.findViewById(R.id.main_top_indicator);
        indicatorLine = root.findViewById(R.id.main_line);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated so getView() is non-null for the padding set in
        // onFragmentReady.
        onFragmentReady();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must come first because the index success callback writes into liveAdapter,
        // which initLiveList creates.
        initView();
        // If the repository LiveData already holds a value, the observer added in initView also
        // fires once the view lifecycle becomes active, so a second load can follow this one.
        loadMainIndex();
    }

    /**
     * Fetches the user, caches the JSON under "sp_user_info", then shows the avatar and name; this
     * runs after every loadMainIndex call and again from onRefresh.
     */
    private void loadUserInfo() {
        ApiClient.getUserInfo(new ChatManager.UserInfoCallback<UserInfo>() {
            @Override
            public void success(UserInfo userInfo) {
                // The callback can arrive after the host activity is finishing or gone; Glide.with
                // refuses destroyed activities, so the update is dropped instead.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                //缓存用户信息
                SpUtils.put(BaseApp.getContext(), "sp_user_info", GsonUtil.getInstance().toJson(userInfo));
                //成功获取才执行后面的操作
                Glide.with(getActivity())
                        .load(userInfo.getUserImage())
                        .placeholder(R.drawable.ic_default_03)
                        .into(avatarView);
                nameView.setText(userInfo.getName());
            }

            @Override
            public void fail(String message) {
                // On failure the header keeps whatever avatar and name it showed before.
                AppLog.error(message);
            }
        });
    }


    private void onFragmentReady() {
        // The status bar is made transparent so content could draw under it; the top padding equal
        // to its height keeps the page below it.
        StatusBarUtils.setTransparent(getActivity());
        getView().setPadding(0, DensityUtil.getStatusBarHeight(BaseApp.getContext()), 0, 0);
    }

    private void initView() {
        initRefresh();
        initTopBar();
        initLiveList();
        // Any emission reloads the index; the emitted bean itself is unused. Observing with the
        // view lifecycle removes the observer when the view is destroyed.
        ReportRepository.Companion.getInstance().getJoinCampEvalData().observe(getViewLifecycleOwner(), new Observer<JoinCampEvalBean>() {
            @Override
            public void onChanged(JoinCampEvalBean joinCampEvalBean) {
                loadMainIndex();
            }
        });
    }

    /**
     * A null list leaves the existing blocks untouched; otherwise every block is rebuilt in list
     * order and the list is kept for findClassBean.
     */
    private void renderClasses(List<MainIndex202312ClassBean> classBeans) {
        if (classBeans == null) {
            return;
        }
        // Clearing first makes each load replace the class blocks rather than append to them.
        taskContainer.removeAllViews();
        this.classList = classBeans;
        for (int i = 0; i < classBeans.size(); i++) {
            MainIndex202312ClassBean classBean = classBeans.get(i);
            addClassItem(i, classBean);
        }
    }


    /**
     * Latest class list passed to renderClasses; findClassBean searches it when a job card is
     * tapped.
     */
    private List<MainIndex202312ClassBean> classList;

    /**
     * Builds one class block: inflates item_task, picks one of three colour styles, then sets the
     * title, the status tag, the click listeners and the cards, and optionally a second block for
     * reports.
     */
    private void addClassItem(int index, MainIndex202312ClassBean classBean) {
        // Protects the delayed render from showClassesDelayed, which can run after the fragment
        // has detached.
        if (getContext() == null) {
            return;
        }
        // Inflating with the container as parent but unattached, then adding it, gives the block
        // taskContainer's layout params.
        View itemTask = LayoutInflater.from(BaseApp.getContext()).inflate(R.layout.item_task, taskContainer, false);
        taskContainer.addView(itemTask);
        RecyclerView rvList = itemTask.findViewById(R.id.rv_list);
        TextView title = itemTask.findViewById(R.id.tv_task_title);
        ImageView arrow = itemTask.findViewById(R.id.iv_task_title);
        TextView tip = itemTask.findViewById(R.id.tv_tip_task_status);
        ImageView topBg = itemTask.findViewById(R.id.v_top_bg);
        // The inner list does not scroll on its own, so the whole page scrolls as one inside the
        // NestedScrollView.
        rvList.setNestedScrollingEnabled(false);
        N2StudyTaskAdapter taskAdapter = new N2StudyTaskAdapter(getContext());
        // Styles cycle by position: indexes 0, 1 and 2 use styles 0, 1 and 2, and index 3 wraps
        // back to style 0. The same value is passed to bindTaskCards for the tip and footer cards.
        int itemType = index % 3;
        taskAdapter.setStyleType(itemType);
        if (itemType == 0) {
            title.setTextColor(Color.parseColor("#ff695da9"));
            arrow.setImageResource(R.drawable.main_study_task_right_arrow_1);
            tip.setBackgroundResource(R.drawable.shape_radius_4_color_ffe4e2fa);
            tip.setTextColor(Color.parseColor("#ff756f95"));
            topBg.setImageResource(R.drawable.bg_main_item_top1);
            // Empty view height is 109 dp converted to pixels for this device.
            taskAdapter.setEmptyView(new EmptyView(getHostActivity(), (ViewGroup) liveRecycler.getRootView(), -1, DensityUtil.dp2px(BaseApp.getContext(), 109.0F), "本周暂无学习任务", "#FFAC9AD1", R.drawable.main_study_task_empty_1));
        } else if (itemType == 1) {
            title.setTextColor(Color.parseColor("#FFFF5C55"));
            arrow.setImageResource(R.drawable.main_study_task_right_arrow_2);
            tip.setBackgroundResource(R.drawable.shape_radius_4_color_ffffe8dc);
            tip.setTextColor(Color.parseColor("#FFDB7874"));
            topBg.setImageResource(R.drawable.bg_main_item_top2);
            taskAdapter.setEmptyView(new EmptyView(getHostActivity(), (ViewGroup) liveRecycler.getRootView(), -1, DensityUtil.dp2px(BaseApp.getContext(), 109.0F), "本周暂无学习任务", "#FFFF5C55", R.drawable.main_study_task_empty_2));
        } else if (itemType == 2) {
            title.setTextColor(Color.parseColor("#FF4861B8"));
            arrow.setImageResource(R.drawable.main_study_task_right_arrow_3);
            tip.setBackgroundResource(R.drawable.shape_radius_4_color_ffd3e7f6);
            tip.setTextColor(Color.parseColor("#FF6075A9"));
            topBg.setImageResource(R.drawable.bg_main_item_top3);
            taskAdapter.setEmptyView(new EmptyView(getHostActivity(), (ViewGroup) liveRecycler.getRootView(), -1, DensityUtil.dp2px(BaseApp.getContext(), 109.0F), "本周暂无学习任务", "#FF4861B8", R.drawable.main_study_task_empty_3));
        }
        // Title is the stage name followed by the task label, for example "<stage>学习任务".
        title.setText(classBean.getStageName() + "学习任务");
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectWeek is zero-based, so a currentWeekNum of 3 opens week index 2; the
                // footer card uses the same route and arguments.
                ARouter.getInstance().build("/xzjy/study_task")
                        .withString("classId", String.valueOf(classBean.getClassId()))
                        .withInt("selectWeek", classBean.getCurrentWeekNum() - 1)
                        .navigation();
            }
        });
        String tipStr = "";
        // Status values 0 to 3 map to the four labels; any other value leaves the tag empty.
        int stageStatus = classBean.getStageStatus();
        switch (stageStatus) {
            case 0:
                tipStr = "未开营";
                break;
            case 1:
                tipStr = "在营";
                break;
            case 2:
                tipStr = "结营";
                break;
            case 3:
                tipStr = "终止";
                break;
        }
        tip.setText(tipStr);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(taskAdapter);

        taskAdapter.setOnItemClickListener(new OnItemClickListener<HomeClassItem>() {
            @Override
            public void onItemClick(ViewHolder2 viewHolder, HomeClassItem classItem, int position) {
                if (classItem instanceof Job) {
                    Job item = (Job) classItem;

                    // Re-resolves the class by ID from classList; findClassBean falls back to the
                    // first class when no ID matches.
                    MainIndex202312ClassBean classBeanIn = findClassBean(classBean.getClassId());
                    if (classBeanIn != null) {
                        // Status 0 blocks every job. Statuses 1, 2 and 3 open the chat only when
                        // jobStatus is non-zero. Other status values do nothing.
                        if (classBeanIn.getStageStatus() == 0) {
                            ToastUtil.showToast(getHostActivity(), "未到开营时间");
                        } else if (classBeanIn.getStageStatus() == 1) {
                            if (item.getJobStatus() == 0) {
                                ToastUtil.showToast(getHostActivity(), "课程暂未开启呢");
                            } else {
                                // The 500 ms fast-click check on the item view keeps a double tap
                                // from opening two chats.
                                if (!DensityUtil.isFastClick(viewHolder.itemView, 500L)) {
                                    // The week index passed here is zero-based; openClassChat adds
                                    // one back before launching.
                                    openClassChat(item, classBeanIn, classBean.getCurrentWeekNum() - 1);
                                }
                            }
                        } else if (classBeanIn.getStageStatus() == 2 || classBeanIn.getStageStatus() == 3) {
                            if (item.getJobStatus() == 0) {
                                ToastUtil.showToast(getHostActivity(), "课程暂未开启呢");
                            } else {
                                if (!DensityUtil.isFastClick(viewHolder.itemView, 500L)) {
                                    openClassChat(item, classBeanIn, classBean.getCurrentWeekNum() - 1);
                                }
                            }
                        }
                    }
                }
                if (classItem instanceof CardCoachInfo) {
                    CardCoachInfo item = (CardCoachInfo) classItem;
                    // Coach cards without a card URL ignore taps.
                    if (!TextUtils.isEmpty(item.getCoachCardUrl())) {
                        WebActivity.startWithData(requireContext(), CoachInfoActivity.class, item.getCoachCardUrl(), "指导师资料", item);
                    }
                }
                if (classItem instanceof CardSurveyInfo) {
                    CardSurveyInfo item = (CardSurveyInfo) classItem;
                    if (!TextUtils.isEmpty(item.getSurveyId()) && !TextUtils.isEmpty(item.getSurveyUrl())) {
                        // Completing the survey page reloads the index so the task cards are
                        // rebuilt from fresh data.
                        WebRouteManager.getInstance().openWeb(getContext(), new WebParamBean(item.getSurveyUrl(), ""), new WebRouteManager.RouteCallback() {
                            @Override
                            public void onComplete() {
                                loadMainIndex();
                            }
                        });
                        // This stored count is what bindTaskCards reads to decide whether the
                        // survey card is still shown; it is recorded as soon as the page is
                        // opened, not on completion.
                        QuestionRecord.incrementQuestionCount(getContext(), item.getSurveyId(), item.getSurveyUrl());

                    } else {
                        liveAdapter.remove(position);
                    }
                }
                if (classItem instanceof CardFooter) {
                    ARouter.getInstance().build("/xzjy/study_task")
                            .withString("classId", String.valueOf(classBean.getClassId()))
                            .withInt("selectWeek", classBean.getCurrentWeekNum() - 1)
                            .navigation();
                }
            }
        });
        // The cast assumes the coachChat child view appears only in coach cards. Tapping it opens
        // a RongIM private chat titled with the coach name plus "(指导师)".
        taskAdapter.setOnItemChildClickListener(R.id.coachChat, new OnItemChildClickListener<HomeClassItem>() {
            @Override
            public void onItemChildClick(ViewHolder2 viewHolder, HomeClassItem classItem, int position) {
                //聊天
                CardCoachInfo item = (CardCoachInfo) classItem;
                RongIM.getInstance().startPrivateChat(requireContext(), item.getServiceCoachId(), item.getServiceCoachName() + "(指导师)");
            }
        });
        // The empty view is shown first; bindTaskCards replaces it with cards when the class has
        // jobs.
        taskAdapter.showEmptyView();
        bindTaskCards(classBean, taskAdapter, itemType);
        // A report block is added only when reportList is non-empty. It reuses item_task with the
        // status tag hidden, the title drawables cleared and a 14 dp start margin.
        if (classBean.getReportList() != null && !classBean.getReportList().isEmpty()) {
            //报告
            View itemReport = LayoutInflater.from(BaseApp.getContext()).inflate(R.layout.item_task, taskContainer, false);
            taskContainer.addView(itemReport);
            TextView tip2 = itemReport.findViewById(R.id.tv_tip_task_status);
            tip2.setVisibility(View.GONE);

            TextView title2 = itemReport.findViewById(R.id.tv_task_title);
            title2.setText(classBean.getStageName() + "报告");
            title2.setCompoundDrawables(null, null, null, null);
            ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams) title2.getLayoutParams();
            param.setMarginStart(DensityUtil.dp2px(getContext(), 14.0F));

            RecyclerView rvList2 = itemReport.findViewById(R.id.rv_list);
            ReportAdapter reportAdapter = new ReportAdapter(getContext(), 0);
            rvList2.setAdapter(reportAdapter);
            reportAdapter.setData(classBean.getReportList());
            reportAdapter.setOnItemClickListener((viewHolder, report, position) -> {
                openReport(viewHolder, report, position);
            });
        }
    }

    /**
     * A report with a URL opens as a web page and is marked received if isReceived is 0. Without a
     * URL, type 1 opens GrowthPlanActivity, type 2 opens CampEvalActivity, and any other type goes
     * to WebActivity with the report's URL and name.
     */
    private void openReport(ViewHolder2 viewHolder, Report report, int position) {
        if (!TextUtils.isEmpty(report.getReportUrl())) {
            WebActivity.startWeb(getContext(), report.getReportUrl(), report.getReportName());
            if (report.getIsReceived() == 0) {
                // Marking runs after the page is launched, with no callback, so the list label is
                // not updated here.
                ReportRepository.Companion.getInstance().markReceived(report.getId(), null);
            }
        } else {
            if (report.getReportType() == 1) {
                Intent intent = new Intent(getContext(), GrowthPlanActivity.class);
                intent.putExtra(GrowthPlanActivity.EXTRA_DATA, report);
                getContext().startActivity(intent);
            }
            else if (report.getReportType() == 2) {
                Intent intent = new Intent(getContext(), CampEvalActivity.class);
                intent.putExtra(CampEvalActivity.EXTRA_DATA, report);
                getContext().startActivity(intent);
            } else {
                WebActivity.startWeb(getContext(), report.getReportUrl(), report.getReportName());
            }
        }

    }

    /**
     * Requests the class week data first because the chat title comes from the response's class
     * name. weekIndex is turned back into a one-based week, so index 2 becomes week 3. A failed
     * request only shows a toast.
     */
    private void openClassChat(Job job, MainIndex202312ClassBean classBean, int weekIndex) {
        ApiClient.showClassWeeks(classBean.getClassId(), new ChatManager.UserInfoCallback<GroupListBean>() {
            @Override
            public void success(GroupListBean data) {
                ChatActivity.launchWithTitle(BaseApp.getContext(), job.getId(), classBean.getClassId(), data.getClassName(), weekIndex + 1);
            }

            @Override
            public void fail(String message) {
                ToastUtil.showToast(getActivity(), "请求班级周数数据失败");
            }
        });
    }

    /**
     * One request drives the badge, the live list and title, the delayed class render and the end
     * of refresh/loading. loadUserInfo is started right after the request, not from its callback.
     */
    private void loadMainIndex() {
        ApiClient.getMainIndex202312(new ChatManager.UserInfoCallback<MainIndex202312Bean>() {
            @Override
            public void success(MainIndex202312Bean data) {
                indexBean = data;
                // The badge is cached in msgView's tag under R.id.id_page, so it is created and
                // bound once; later loads only change its text.
                Badge badgeView = (Badge) msgView.getTag(R.id.id_page);
                if (badgeView == null) {
                    badgeView = new QBadgeView(BaseApp.getContext()).setShowShadow(false)
                            .setBadgeBackgroundColor(BaseApp.getContext().getResources().getColor(R.color.red_fa5))
                            .setBadgeGravity(Gravity.END | Gravity.TOP)
                            .bindTarget(msgView)
                            .setBadgeText(data.getMailNum());
                    msgView.setTag(R.id.id_page, badgeView);
                } else {
                    badgeView.setBadgeText(data.getMailNum());
                }

                if (data.getLiveList() != null && data.getLiveList().size() > 0) {
                    liveItems.clear();
                    liveItems.addAll(data.getLiveList());
                    liveAdapter.setData(liveItems);

                    // Converts the first live's time from the "yyyy-MM-dd HH:mm" pattern to
                    // "MM月dd日 HH:mm" and appends it to the title.
                    String date = DateUtils.formatDate(DateUtils.parseDate(data.getLiveList().get(0).getLiveTimeStr(), "yyyy-MM-dd HH:mm").getTime(), "MM月dd日 HH:mm");
                    liveTitle.setText("直播·" + date);
                } else {
                    liveTitle.setText("直播");
                    // With no lives the title drops its time part and the adapter shows its empty
                    // view.
                    liveAdapter.showEmptyView();
                }

                // A null or empty class list skips rendering, so the blocks from the previous load
                // stay on screen.
                if (data.getClassList() != null && data.getClassList().size() > 0) {
                    showClassesDelayed(data.getClassList());
                }
                // The refresh indicator is stopped here and again when the delayed class render
                // runs.
                refreshing = false;
                refreshLayout.setRefreshing(false);
                dismissLoading();
            }

            @Override
            public void fail(String message) {
                refreshing = false;
                refreshLayout.setRefreshing(false);
                dismissLoading();
            }
        });
        loadUserInfo();
    }

    /**
     * Returns null only when classList is null or empty. Otherwise it returns the first ID match,
     * or the first class when nothing matches; for classes [A, B] and ID "C" it returns A.
     */
    private MainIndex202312ClassBean findClassBean(String classId) {
        if (classList == null || classList.size() <= 0) {
            return null;
        }
        for (MainIndex202312ClassBean classBean : classList) {
            if (TextUtils.equals(classBean.getClassId(), classId)) {
                return classBean;
            }
        }
        return classList.get(0);
    }

    private void initLiveList() {
        liveRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        liveAdapter = new LiveListAdapter(getContext(), null, false);
        // The empty view stays until a load delivers at least one live.
        liveAdapter.setEmptyView(new EmptyView(getHostActivity(), (ViewGroup) liveRecycler.getRootView(), "暂无直播，敬请期待", "#FFAC9AD1", R.drawable.main_live_empty));
        liveRecycler.setAdapter(liveAdapter);
        liveAdapter.showEmptyView();
        liveAdapter.setOnItemClickListener(new OnItemClickListener<NLiveBean>() {
            @Override
            public void onItemClick(ViewHolder2 viewHolder, NLiveBean item, int position) {
                // Joining is refused while a voice call is active.
                if (RtcManager.getInstance().isVoipOnline()) {
                    ToastUtil.showToast(getHostActivity(), "进入直播前请结束语音通话");
                    return;
                }
                CallRouter.joinLive(getContext(), item.getId(), new ChatManager.UserInfoCallback<LiveDetailBean>() {
                    @Override
                    public void success(LiveDetailBean data) {
                        // If the live's detail status differs from the status in the list, the
                        // list is stale, so the index is reloaded; a failed join does nothing.
                        if (item.getLiveStatus() != data.getLiveStatus()) {
                            loadMainIndex();
                        }
                    }

                    @Override
                    public void fail(String message) {

                    }
                });
            }
        });
    }

    private void initRefresh() {
        // Nested scrolling is turned off on the scroll view, and a pull on the refresh layout
        // routes to onRefresh.
        scrollView.setNestedScrollingEnabled(false);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        refreshLayout.setOnRefreshListener(() -> onRefresh());
    }

    private void initTopBar() {
        // For the JG app type, the news entry and the shortcut strip with its indicator are
        // hidden; every other type shows them.
        int type = BaseApp.loadClassType();
        if (type == AppType.JG.getValue()) {
            goodClassTitle.setText("圆一公开课");
            newsTitle.setVisibility(View.GONE);
            newsView.setVisibility(View.GONE);
            topRecycler.setVisibility(View.GONE);
            topIndicator.setVisibility(View.GONE);
        } else {
            goodClassTitle.setText("精品课程");
            newsTitle.setVisibility(View.VISIBLE);
            newsView.setVisibility(View.VISIBLE);
            topRecycler.setVisibility(View.VISIBLE);
            topIndicator.setVisibility(View.VISIBLE);
        }
        topItems.clear();
        // The first argument is the id read by the click switch below, not the display position;
        // for example the third shortcut has id 1.
        topItems.add(new MainTopBean(0, "幸福专区", R.drawable.main_nicetime));
        topItems.add(new MainTopBean(6, "疗愈专区", R.drawable.main_huixin));
        topItems.add(new MainTopBean(1, "个案咨询", R.drawable.main_case));
        topItems.add(new MainTopBean(3, "工作坊报名", R.drawable.main_workshop));
        topItems.add(new MainTopBean(5, "精选话题", R.drawable.main_topic));
        topItems.add(new MainTopBean(2, "守护计划", R.drawable.main_shouhu));

        topAdapter = new N2MainTopAdapter(getContext());
        topRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        topRecycler.setAdapter(topAdapter);
        topRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Holds the largest horizontal range seen so far, so the divisor below never shrinks
            // while items are measured.
            int maxScrollRange;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // While the strip is being dragged or settling, the refresh layout and scroll view
                // are disabled so the drag is not taken as a pull or a vertical scroll; both are
                // re-enabled at idle.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    refreshLayout.setEnabled(false);
                    scrollView.setEnabled(false);
                } else {
                    refreshLayout.setEnabled(true);
                    scrollView.setEnabled(true);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int realMaxScrollRange = recyclerView.computeHorizontalScrollRange();
                if (realMaxScrollRange > maxScrollRange) {
                    maxScrollRange = realMaxScrollRange;
                }
                // 获取已经滚动的距离
                int scrollX = recyclerView.computeHorizontalScrollOffset();
                // 获取当前RecyclerView显示的区域
                int currentRange = recyclerView.computeHorizontalScrollExtent();
                // 计算监测比例
                float percent = (float) (1.0 * scrollX / (maxScrollRange - currentRange));
                float indicatorRange = topIndicator.getWidth() - indicatorLine.getWidth();
                indicatorLine.setTranslationX(indicatorRange * percent);
            }
        });
        topAdapter.setData(topItems);
        topAdapter.setOnItemClickListener(new OnItemClickListener<MainTopBean>() {
            @Override
            public void onItemClick(ViewHolder2 viewHolder, MainTopBean item, int position) {
                // Ids 0 and 6 open only when the matching indexBean flag equals 1; the others
                // navigate directly by route.
                switch (item.getId()) {
                    case 0:
                        if (indexBean != null && indexBean.getContStatus() == 1) {
                            startActivity(new Intent(getHostActivity(), NewQAndAActivity.class));
                        } else {
                            ToastUtil.showCenterToast(getHostActivity(), "您暂未开通此课程");
                        }
                        break;
                    case 1:
                        ARouter.getInstance().build("/xzjy/contract_case").navigation();
                        break;
                    case 2:
                        ARouter.getInstance().build("/xzjy/contract_guardian").navigation();
                        break;
                    case 3:
                        ARouter.getInstance().build("/xzjy/workshop_list").navigation();
                        break;
                    case 4:
                        ARouter.getInstance().build("/xzjy/survey").navigation();
                        break;
                    case 5:
                        ARouter.getInstance().build("/xzjy/topic_list").navigation();
                        break;
                    case 6:
                        if (indexBean != null && indexBean.getWisdomStatus() == 1) {
                            ARouter.getInstance().build("/xzjy/huixin").navigation();
                        } else {
                            ToastUtil.showCenterToast(getHostActivity(), "您暂未开通此课程");
                        }
                        break;
                }
            }
        });
    }


    public void showClassesDelayed(List<MainIndex202312ClassBean> classBeans) {
        // The class render runs 400 ms later with the list captured now; addClassItem's context
        // check covers a fragment detached in between.
        handler.postDelayed(() -> onClassesLoaded(classBeans), 400L);
    }

    private void onClassesLoaded(List<MainIndex202312ClassBean> classBeans) {
        // Clears the refresh state before rendering so the indicator stops even if rendering is
        // slow.
        refreshing = false;
        refreshLayout.setRefreshing(false);
        renderClasses(classBeans);
    }

    private void reloadAll() {
        // The loading dialog is dismissed by loadMainIndex's success or fail callback.
        showLoading();
        loadMainIndex();
    }

    private void onRefresh() {
        // Ignored while a pull refresh is still pending. Besides the index, it reports the user
        // action and reloads user info.
        if (!refreshing) {
            refreshing = true;
            loadMainIndex();
            ActionUserManager.getInstance().actionUserAwaken();
            loadUserInfo();
        }
    }

    @OnClick({R.id.live_reback, R.id.live_refresh, R.id.iv_scan, R.id.iv_msg, R.id.iv_avatar, R.id.iv_news, R.id.iv_good_case, R.id.iv_ming, R.id.iv_good_class})
    protected void clickEvent(View view) {
        // Each bound ID maps to one action: a route, an activity, a reload, or, for the avatar,
        // posting event code 10030 for some subscriber to handle.
        switch (view.getId()) {
            case R.id.live_reback:
                //点击查看历史直播
                ARouter.getInstance().build("/xzjy/live_more").navigation();
                break;
            case R.id.live_refresh:
                reloadAll();
                break;
            case R.id.iv_scan:
                startActivity(new Intent(getHostActivity(), ScanActivity.class));
                break;
            case R.id.iv_news:
                startActivity(new Intent(getHostActivity(), NewsActivity.class));
                break;
            case R.id.iv_msg:
                startActivity(new Intent(getHostActivity(), MsgMainActivity.class));
                break;
            case R.id.iv_avatar:
                EventBus.getDefault().post(new EventMessage<>(10030));
                break;
            case R.id.iv_good_case:
                ARouter.getInstance().build("/xzjy/good_case").navigation();
                break;
            case R.id.iv_ming:
                startActivity(new Intent(getHostActivity(), MeditationActivity.class));
                break;
            case R.id.iv_good_class:
                ARouter.getInstance().build("/xzjy/course").navigation();
                break;
        }
    }

    /**
     * The third parameter is the style index, passed to the tip and footer cards. A null job list,
     * an empty one, or one holding a single null entry shows the empty view. Otherwise the card
     * order is: coach card if fromClassBean returns one, survey card if its ID and URL are set and
     * the stored count is at least 0, tip card, at most three jobs, then the footer.
     */
    private void bindTaskCards(MainIndex202312ClassBean classBean, N2StudyTaskAdapter adapter, int position) {
        if (classBean.getJobList() == null || classBean.getJobList().size() == 0 || (classBean.getJobList().size() == 1 && classBean.getJobList().get(0) == null)) {
            adapter.showEmptyView();
        } else {
            List<HomeClassItem> cards = new ArrayList<>();
            //指导师
            CardCoachInfo coachInfo = CardCoachInfo.fromClassBean(classBean);
            if (coachInfo != null) {
                cards.add(coachInfo);
            }
            //调研问卷
            if (!TextUtils.isEmpty(classBean.getSurveyId()) && !TextUtils.isEmpty(classBean.getSurveyUrl()) && QuestionRecord.getQuestionCount(getContext(), classBean.getSurveyId(), classBean.getSurveyUrl()) >= 0) {
                CardSurveyInfo surveyInfo = new CardSurveyInfo(classBean.getSurveyId(), classBean.getSurveyUrl());
                cards.add(surveyInfo);
            }
            //学习任务
            List<Job> jobList = classBean.getJobList();
            // Counts jobs with jobStatus 2. For five jobs where two have status 2, the tip card
            // gets 2 and 5, and jobs 0 to 2 are listed.
            int todoNum = 0;
            for (Job job : jobList) {
                if (job.getJobStatus() == 2) {
                    todoNum++;
                }
            }
            // The tip card also carries the name of the first job.
            CardTipInfo tipInfo = new CardTipInfo(todoNum, jobList.size(), position, classBean.getJobList().get(0).getName());
            cards.add(tipInfo);
            //限制展示的作业数量
            if (jobList.size() > 3) {
                cards.addAll(jobList.subList(0, 3));
            } else {
                cards.addAll(jobList);
            }
            //footer
            cards.add(new CardFooter(position));

            adapter.setData(cards);
        }
    }


    /**
     * Lists report rows in the study-task row layout, showing the name and a received tag coloured
     * by reportType 0 to 2; any other type keeps the layout's default colours.
     */
    private class ReportAdapter extends CommonBaseAdapter<Report> {
        private int reportType;

        public ReportAdapter(Context context, int reportType) {
            super(context);
            this.reportType = reportType;
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_n2_study_task;
        }

        @Override
        protected void convert(ViewHolder2 holder, Report itemData, int position) {
            TextView tipStatus = holder.getView(R.id.tv_status);
            holder.setText(R.id.tv_content, itemData.getReportName());
            // Only isReceived equal to 1 reads "已查收"; every other value reads "待查收".
            tipStatus.setText(itemData.getIsReceived() == 1 ? "已查收" : "待查收");
            //要动态配置样式
            switch (reportType) {
                case 0:
                    tipStatus.setTextColor(Color.parseColor("#695DA9"));
                    tipStatus.setBackgroundResource(R.drawable.shape_radius_100_color_fff0eefb);
                    break;
                case 1:
                    tipStatus.setTextColor(Color.parseColor("#FF5C55"));
                    tipStatus.setBackgroundResource(R.drawable.shape_radius_100_color_fff2f2);
                    break;
                case 2:
                    tipStatus.setTextColor(Color.parseColor("#4861B8"));
                    tipStatus.setBackgroundResource(R.drawable.shape_radius_100_color_ecf6ff);
                    break;
            }
        }
    }

    /*****************************
     * EventBus 事件处理
     *******************************/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenBus(EventMessage event) {
        // Runs on the main thread. Codes 4, 10001 and 100103 reload the index. Code 10041 reloads
        // user info after 500 ms. Code 100102 shows the loading dialog for one second. Any other
        // code is ignored.
        switch (event.getCode()) {
            case 4:
            case 10001:
                loadMainIndex();
                break;
            case 10041:
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadUserInfo();
                    }
                }, 500L);
                break;
            case 100102:
                showLoading();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                    }
                }, 1000L);
                break;
            case 100103:
                loadMainIndex();
                break;
            default:
                break;
        }
    }
}
