/*
 * Builds a home screen that shows a banner, the selected class's weekly study tasks, live
 * sessions, topics, good cases, courses, meditation tabs, a continuing-education pager and a
 * survey entry. The view is built in a fixed order: onCreateView finds the views, onViewCreated
 * pads for the status bar and wires every adapter in initView, and only then does loadMainContent
 * run. loadMainContent fills most sections from one response and also starts loadGroups, whose
 * result goes through onGroupsReceived, onGroupsLoaded, selectGroup and applyWeek to fill the
 * study-task pager. The shared state is the loading flag, the current class id, the week index and
 * the fetched week, and EventBus messages re-enter that same chain.
 */
package com.beltenor.xzccparent.ui.main;

import app.api.ApiClient;
import app.api.ChatManager;
import app.api.WebRouteManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import app.rtc.CallRouter;
import app.rtc.RtcManager;

import app.study.adapter.ClassBannerAdapter;
import app.study.adapter.ContinueBannerAdapter;
import app.study.adapter.CaseAdapter;
import app.study.adapter.LiveBannerAdapter;
import app.study.adapter.MuseContentAdapter;
import app.study.adapter.OnItemClickListener;
import app.study.adapter.StudyTaskPagerAdapter;
import app.study.adapter.TopicAdapter;

import app.ui.contacts.BaseFragment;

import app.util.AppLog;
import app.util.DensityUtil;
import app.util.DensityUtil2;
import app.util.GsonUtil;
import app.util.MediaBeanMapper;
import app.util.QuestionRecord;
import util.SpUtils;
import app.util.ToastUtil;

import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.DividerDecoration;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.RecyclerViewHolder;
import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.model.bean.BannerBean;
import com.beltenor.xzccparent.model.bean.ClassItemBean;
import com.beltenor.xzccparent.model.bean.ContinueBean;
import com.beltenor.xzccparent.model.bean.GroupListBean;
import com.beltenor.xzccparent.model.bean.Job;
import com.beltenor.xzccparent.model.bean.JumpWeek;
import com.beltenor.xzccparent.model.bean.LiveGoodBean;
import com.beltenor.xzccparent.model.bean.MuseListBean;
import com.beltenor.xzccparent.model.bean.NLiveBean;
import com.beltenor.xzccparent.model.bean.NMainContentBean;
import com.beltenor.xzccparent.model.bean.SwitchData;
import com.beltenor.xzccparent.model.bean.TopicBean;
import com.beltenor.xzccparent.model.bean.UserInfo;
import com.beltenor.xzccparent.model.bean.WebParamBean;
import com.beltenor.xzccparent.model.live.LiveDetailBean;
import com.beltenor.xzccparent.ui.classs.ClassDetailActivity;
import com.beltenor.xzccparent.ui.common.ScanActivity;
import com.beltenor.xzccparent.ui.conedu.NewQAndAActivity;
import com.beltenor.xzccparent.ui.im.ChatActivity;
import com.beltenor.xzccparent.ui.msg.MsgMainActivity;
import com.beltenor.xzccparent.widget.CustomAlertDialog;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import transform.RoundedCornersTransform;

import router.Router;

import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

import event.EventMessage;

import listener.OnRecyclerItemClickListener;

import constants.AppType;

import ui.ids.StatusBarUtils;

import q.rorbin.badgeview.Badge;

/**
 * Every section is filled by asynchronous callbacks that write into the fields below, so each
 * section shows whatever the latest response left there.
 */
public class MainFragment2 extends BaseFragment {

    /**
     * Zero-based index of the shown week, and -1 until selectGroup sets it. It is sent as
     * currentWeekIndex + 1 to the week request and to ChatActivity, but is passed unchanged to the
     * study_task route.
     */
    private int currentWeekIndex = -1;
    /**
     * Holds the last selected meditation tab position, which is used as an index into
     * mainContent's meditation type list.
     */
    private int currentTabIndex = 0;

    ViewPager studyTaskPager;

    ContinueBannerAdapter continueAdapter;

    StudyTaskPagerAdapter studyTaskAdapter;

    SwipeRefreshLayout refreshLayout;

    RelativeLayout topicLayout;

    RecyclerView topicList;

    TopicAdapter topicAdapter;

    ViewPager livePager;

    LiveBannerAdapter liveAdapter;

    RecyclerView goodCaseList;

    CaseAdapter goodCaseAdapter;

    RelativeLayout goodCaseLayout;

    ViewPager coursePager;

    ClassBannerAdapter courseAdapter;

    ImageView avatarView;

    TextView nameView;

    TextView classNameView;

    TextView goodClassView;

    Banner banner;

    ImageView msgIcon;

    TabLayout museTypeTabs;

    RecyclerView museList;

    MuseContentAdapter museAdapter;

    RelativeLayout museLayout;

    RelativeLayout qandaLayout;

    ViewPager coneduPager;

    LinearLayout askLayout;

    ConstraintLayout workshopLayout;

    FrameLayout questionLayout;

    ImageView scanIcon;

    /**
     * Latest home-content response. The meditation tab listener reads it, and loadLiveList patches
     * its live list so it matches what the pager shows.
     */
    NMainContentBean mainContent;

    /**
     * Class groups from the last successful group load. It stays null until then, so the class
     * switcher and the task click handler do nothing before it is filled.
     */
    private List<GroupListBean> groupList;

    /**
     * Id of the selected class. selectGroup overwrites it with the group it actually chose, and
     * the class-switch event sets it before the group lookup.
     */
    private String currentClassId;

    /**
     * Set by refresh and cleared by any content or group callback, so a second pull-to-refresh is
     * ignored while a load is still running.
     */
    private boolean loading;

    private CustomAlertDialog surveyDialog;
    /**
     * Backing list for the live pager, shared with its adapter. A NLiveBean(-1) entry is always
     * appended after the real lives.
     */
    private List<NLiveBean> liveList;
    /**
     * Week data from the last applyWeek, read by the survey entry and the survey dialog callbacks.
     */
    private JumpWeek currentWeek;

    /**
     * Returns null only when no groups are loaded. If no group matches, it falls back to the first
     * group instead of null. For example, with a null class id and groups A and B, it returns A
     * unless a group's class id is also null, because TextUtils.equals treats two nulls as equal.
     */
    private GroupListBean findGroupByClassId(String classId) {
        if (groupList == null || groupList.size() <= 0) {
            return null;
        }
        for (GroupListBean group : groupList) {
            if (TextUtils.equals(group.getClassId(), classId)) {
                return group;
            }
        }
        return groupList.get(0);
    }

    /**
     * On failure it clears the loading flag and the refresh spinner itself, because
     * onGroupsLoaded, which normally does this, is never reached.
     */
    private void loadGroups() {
        ApiClient.listGroups(new ChatManager.UserInfoCallback<List<GroupListBean>>() {
            @Override
            public void success(List<GroupListBean> data) {
                // The result is passed on with a 400 ms delay and is not applied here.
                onGroupsReceived(data);
            }

            @Override
            public void fail(String errMsg) {
                loading = false;
                refreshLayout.setRefreshing(false);
                studyTaskAdapter.showEmpty();
            }
        });
    }

    /**
     * The pager is made 30dp narrower than the screen. Keeping three pages offscreen keeps the
     * neighbouring cards built while swiping.
     */
    private void initCoursePager() {
        courseAdapter = new ClassBannerAdapter(getContext(), null);
        coursePager.setAdapter(courseAdapter);
        coursePager.getLayoutParams().width = DensityUtil2.getScreenWidth(getContext()) - DensityUtil.dp2px(getContext(), 30);
        coursePager.setOffscreenPageLimit(3);

        // Opens the class detail screen with the tapped class's id and name.
        courseAdapter.setOnItemClickListener(new OnItemClickListener<ClassItemBean>() {
            @Override
            public void onItemClick(View v, int position, ClassItemBean data) {
                Intent intent = new Intent(getHostActivity(), ClassDetailActivity.class);
                intent.putExtra("id", data.getId());
                intent.putExtra("title", data.getName());
                startActivity(intent);
            }
        });
    }

    /**
     * Good cases scroll horizontally. Playback is refused while a voice call is online, so the two
     * cannot overlap.
     */
    private void initGoodCaseList() {
        goodCaseList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        goodCaseAdapter = new CaseAdapter(getContext(), null, false);
        goodCaseList.setAdapter(goodCaseAdapter);
        goodCaseAdapter.setOnItemClickListener(new OnRecyclerItemClickListener<LiveGoodBean>() {
            @Override
            public void onItemClick(RecyclerViewHolder holder, LiveGoodBean data, int position) {
                if (RtcManager.getInstance().isVoipOnline()) {
                    ToastUtil.showToast(getHostActivity(), "当前正在进行语音通话，无法查看精品案例会");
                    return;

                }
                Router.create()
                        .route("/xzjy/SIMPLE_player")
                        .withObject("route_data", MediaBeanMapper.fromLiveGood(data))
                        .navigation();
            }
        });
    }

    /**
     * The pager is seeded with only the -1 entry, so a card is shown before any live data arrives.
     * Items whose live status is -1 open the live list page instead of joining a live.
     */
    private void initLivePager() {
        liveAdapter = new LiveBannerAdapter(getContext(), null);
        livePager.setAdapter(liveAdapter);
        livePager.getLayoutParams().width = DensityUtil2.getScreenWidth(getContext()) - DensityUtil.dp2px(getContext(), 30);
        livePager.setOffscreenPageLimit(3);

        // liveList is created here, so loadMainContent and loadLiveList, which clear and refill
        // it, depend on this running first.
        liveList = new ArrayList<>();
        liveList.add(new NLiveBean(-1));
        liveAdapter.setData(liveList);

        liveAdapter.setOnItemClickListener(new OnItemClickListener<NLiveBean>() {
            @Override
            public void onItemClick(View v, int position, NLiveBean liveBean) {

                if (liveBean.getLiveStatus() == -1) {
                    Router.create()
                            .route("/xzjy/live_more")
                            .navigation();
                } else {
                    // 当前正在通话中，无法进入到直播间
                    if (RtcManager.getInstance().isVoipOnline()) {
                        ToastUtil.showToast(getHostActivity(), "进入直播前请结束语音通话");
                        return;
                    }
                    CallRouter.joinLive(getContext(), liveBean.getId(), new ChatManager.UserInfoCallback<LiveDetailBean>() {
                        @Override
                        public void success(LiveDetailBean data) {
                            // If the live's status on the server differs from the one the card
                            // showed, for example a card built as upcoming that has since started,
                            // the home content is reloaded after 500 ms so the cards show the
                            // current state. A failed join is ignored.
                            if (liveBean.getLiveStatus() != data.getLiveStatus()) {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadMainContent();
                                    }
                                }, 500);
                            }
                        }

                        @Override
                        public void fail(String errMsg) {
                        }
                    });
                }
            }
        });
    }

    /**
     * The listener is attached before museAdapter exists. This works because tabs are added only
     * later, in loadMainContent, which runs after initView.
     */
    private void initMuseTabs() {
        museTypeTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                currentTabIndex = tab.getPosition();
                if (mainContent == null || mainContent.getMuseTypeList() == null) {
                    return;
                }
                // Tab positions line up with the meditation type list because loadMainContent adds
                // one tab per type in list order.
                MuseListBean bean = mainContent.getMuseTypeList().get(currentTabIndex);
                if (bean != null) {
                    museAdapter.setKeywordData(bean.getMuseList(), "冥想 | " + bean.getName());
                } else {
                    // A null type entry clears the list and leaves the heading empty.
                    museAdapter.setKeywordData(new ArrayList<>(), "");

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        museAdapter = new MuseContentAdapter(getContext(), null, false);
        museList.setLayoutManager(new LinearLayoutManager(getContext()));
        museList.setAdapter(museAdapter);
    }

    /**
     * Same sizing as the course pager. Tapping a card passes the whole ContinueBean to the
     * continuing-education list route.
     */
    private void initContinuePager() {
        continueAdapter = new ContinueBannerAdapter(getContext(), null);
        coneduPager.setAdapter(continueAdapter);
        coneduPager.getLayoutParams().width = DensityUtil2.getScreenWidth(getContext()) - DensityUtil.dp2px(getContext(), 30);
        coneduPager.setOffscreenPageLimit(3);
        continueAdapter.setOnItemClickListener(new OnItemClickListener<ContinueBean>() {
            @Override
            public void onItemClick(View v, int position, ContinueBean data) {
                Router.create()
                        .route("/xzjy/CONEDU_LIST")
                        .withObject("route_data", data)
                        .navigation();
            }
        });
    }

    /**
     * The adapter is given the pager itself as well as its data. A job click is handled by the
     * stage status of the current group: 0 shows a not-yet-open toast, 1, 2 and 3 open the job if
     * its own status is not 0, and any other stage does nothing.
     */
    private void initStudyTaskPager() {
        studyTaskAdapter = new StudyTaskPagerAdapter(getContext(), null, studyTaskPager);
        studyTaskAdapter.setOnItemClickListener(new OnItemClickListener<Job>() {
            @Override
            public void onItemClick(View v, int position, Job job) {
                if (job == null) {
                    return;
                }
                // findGroupByClassId returns null only when no groups are loaded, so this check
                // stops clicks made before the group list arrives.
                if (findGroupByClassId(currentClassId) == null) return;
                //作业未到时间
                if (findGroupByClassId(currentClassId).getStageStatus() == 0) {
                    ToastUtil.showToast(getHostActivity(), "未到开营时间");
                } else if (findGroupByClassId(currentClassId).getStageStatus() == 1) {
                    if (job.getJobStatus() == 0) {
                        ToastUtil.showToast(getHostActivity(), "课程暂未开启呢");
                    } else {
                        // The 500 ms fast-click check drops repeated taps. The launch is then
                        // delayed another 500 ms and looks the group up again at run time, so a
                        // class switch inside that delay sends the new class id.
                        if (!DensityUtil.isFastClick(v, 500)) {

                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ChatActivity.launch(getContext(), job.getId(), findGroupByClassId(currentClassId).getClassId(), currentWeekIndex + 1);
                                }
                            }, 500);
                        }

                    }
                } else if (findGroupByClassId(currentClassId).getStageStatus() == 2 || findGroupByClassId(currentClassId).getStageStatus() == 3) {
                    if (job.getJobStatus() == 0) {
                        ToastUtil.showToast(getHostActivity(), "课程暂未开启呢");
                    } else {
                        if (!DensityUtil.isFastClick(v, 500)) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ChatActivity.launch(getContext(), job.getId(), findGroupByClassId(currentClassId).getClassId(), currentWeekIndex + 1);
                                }
                            }, 500);


                        }
                    }
                }
            }
        });

        studyTaskPager.setOffscreenPageLimit(3);
        studyTaskPager.setAdapter(studyTaskAdapter);
    }

    /**
     * Topics scroll horizontally with a 16dp divider. A tap passes the topic id to the topic
     * content route.
     */
    private void initTopicList() {
        topicList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        topicList.addItemDecoration(new DividerDecoration(getContext(), 0, 0, DensityUtil.dp2px(getHostActivity(), 16)));
        topicAdapter = new TopicAdapter(getContext(), null, false);
        topicAdapter.setOnItemClickListener(new OnRecyclerItemClickListener<TopicBean>() {
            @Override
            public void onItemClick(RecyclerViewHolder holder, TopicBean data, int position) {
                Router.create()
                        .route("/xzjy/topic_content")
                        .withString("topicId", data.getId())
                        .navigation();
            }
        });
        topicList.setAdapter(topicAdapter);
    }

    /**
     * Sets up pull-to-refresh as well as the survey dialog. The dialog's tag tells confirm which
     * state it was opened in: "1" when the survey page was already opened before, and "0" right
     * after returning from the survey page.
     */
    private void initSurveyDialog() {
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        refreshLayout.setOnRefreshListener(() -> {
            refresh();
        });

        surveyDialog = new CustomAlertDialog();
        surveyDialog.setContentText(getResources().getString(R.string.main_question));
        surveyDialog.setCancelText("是");
        surveyDialog.setConfirmText("否");
        // The dialog uses its close callback to submit the survey. Success clears the stored count
        // and hides the entry, and nothing is submitted without a survey id and URL.
        surveyDialog.setListener(new CustomAlertDialog.AlertListener() {
            @Override
            public void close() {
                if (currentWeek == null) return;
                if (TextUtils.isEmpty(currentWeek.getSurveyId()) ||
                        TextUtils.isEmpty(currentWeek.getSurveyUrl())) {
                    return;
                }
                //提交
                ApiClient.submitSurvey(currentWeek.getSurveyId(), new ChatManager.UserInfoCallback<String>() {
                    @Override
                    public void success(String data) {
                        ToastUtil.showToast(getActivity(), "提交成功");
                        QuestionRecord.clearQuestionCount(getContext(), currentWeek.getSurveyId(), currentWeek.getSurveyUrl());
                        questionLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void fail(String errMsg) {
                        ToastUtil.showToast(getActivity(), "提交失败");
                    }
                });
            }

            @Override
            public void confirm() {
                // With tag "0", the survey entry was just visited, and confirm only clears the
                // stored count.
                if (TextUtils.equals("0", surveyDialog.getTag())) {
                    QuestionRecord.clearQuestionCount(getContext(), currentWeek.getSurveyId(), currentWeek.getSurveyUrl());
                } else if (TextUtils.equals("1", surveyDialog.getTag())) {
                    // With tag "1", the survey page is reopened. When it returns, the dialog is
                    // shown again with tag "0", and the stored count is incremented at once rather
                    // than after the page returns.
                    WebRouteManager.getInstance().openWeb(getContext(), new WebParamBean(currentWeek.getSurveyUrl(), "问卷调查"), new WebRouteManager.RouteCallback() {
                        @Override
                        public void onComplete() {
                            surveyDialog.showDialog(getChildFragmentManager(), false, "0");
                        }
                    });

                    QuestionRecord.incrementQuestionCount(getContext(), currentWeek.getSurveyId(), currentWeek.getSurveyUrl());

                }
            }
        });
    }

    /**
     * The callback is ignored if the host activity is gone or finishing, so Glide is never given a
     * dead activity. The user info is saved as JSON under "sp_user_info" before the header is
     * updated.
     */
    private void loadUserInfo() {
        ApiClient.getUserInfo(new ChatManager.UserInfoCallback<UserInfo>() {
            @Override
            public void success(UserInfo data) {
                if (getActivity() == null || getActivity().isFinishing()) return;
                SpUtils.put(BaseApp.getContext(), "sp_user_info", GsonUtil.getInstance().toJson(data));
                Glide.with(getActivity())
                        .load(data.getUserImage())
                        .placeholder(R.drawable.ic_info_default_avatar)
                        .into(avatarView);
                nameView.setText(data.getName());
            }

            @Override
            public void fail(String errMsg) {
                AppLog.error(errMsg);
            }
        });
    }

    /**
     * User info is reloaded along with the content. The loading flag that guards this is cleared
     * by the content and group callbacks and not by loadUserInfo.
     */
    private void refresh() {
        if (loading) {
            return;
        }
        loading = true;
        loadMainContent();
        loadUserInfo();
    }

    /**
     * Runs after the 400 ms delay from onGroupsReceived. It ends the refresh state, then picks the
     * group matching currentClassId, or the first group when none matches.
     */
    private void onGroupsLoaded(List<GroupListBean> result) {
        loading = false;
        refreshLayout.setRefreshing(false);
        // A null list shows an empty-data toast. An empty list instead reaches selectGroup with a
        // null group, which shows the same toast.
        if (result == null) {
            ToastUtil.showCenterToast(getActivity(), "学习任务数据为空");
            if (studyTaskAdapter != null) {
                studyTaskAdapter.showEmpty();
            }
            return;
        }
        groupList = result;
        selectGroup(findGroupByClassId(currentClassId));
    }

    /**
     * Reloads the home content only while the fragment is visible. Calls made while it is hidden
     * are dropped, not queued.
     */
    public void refreshIfVisible() {
        if (isVisible()) {
            loadMainContent();
        }
    }


    /**
     * Each tab uses the tab_win_item layout at a fixed 26dp height, with its label set on that
     * layout's tab_text view.
     */
    public TabLayout.Tab createMuseTab(String tabName) {
        //正常的item布局
        View view_item = getLayoutInflater().inflate(R.layout.tab_win_item, null, false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(getContext(), 26));
        view_item.setLayoutParams(params);
        TabLayout.Tab tab = museTypeTabs.newTab().setCustomView(view_item);


        TextView tabNameTv = tab.getCustomView().findViewById(R.id.tab_text);
        tabNameTv.setText(tabName);
        return tab;
    }

    /**
     * Click handler for the header icons, the "more" links, the class name, the avatar and the
     * survey entry.
     */
    @OnClick({R.id.iv_scan, R.id.iv_msg, R.id.tv_select_qanda, R.id.tv_select_week,
            R.id.iv_workshop, R.id.tv_course_more,
            R.id.tv_good_case_more, R.id.tv_live_more,
            R.id.tv_class_name, R.id.tv_topic_more,
            R.id.iv_avatar, R.id.fl_question})
    protected void clickEvent(View v) {
        switch (v.getId()) {

            case R.id.fl_question:
                // Without a survey id and URL for the current week, tapping only hides the entry.
                if (this.currentWeek == null ||
                        TextUtils.isEmpty(this.currentWeek.getSurveyId()) ||
                        TextUtils.isEmpty(this.currentWeek.getSurveyUrl())) {
                    questionLayout.setVisibility(View.GONE);
                } else {
                    // A count above 0 means the survey page was opened before, so the dialog asks
                    // with tag "1". A count of 0 opens the page and records the visit. A negative
                    // count hides the entry, matching applyWeek, which shows the entry only for
                    // counts of 0 or more.
                    int questionCount = QuestionRecord.getQuestionCount(getContext(), this.currentWeek.getSurveyId(), this.currentWeek.getSurveyUrl());
                    if (questionCount > 0) {
                        surveyDialog.showDialog(getChildFragmentManager(), false, "1");
                    } else if (questionCount == 0) {
                        WebRouteManager.getInstance().openWeb(getContext(), new WebParamBean(currentWeek.getSurveyUrl(), "问卷调查"), new WebRouteManager.RouteCallback() {
                            @Override
                            public void onComplete() {
                                surveyDialog.showDialog(getChildFragmentManager(), false, "0");
                            }
                        });

                        QuestionRecord.incrementQuestionCount(getContext(), this.currentWeek.getSurveyId(), this.currentWeek.getSurveyUrl());

                    } else {
                        questionLayout.setVisibility(View.GONE);
                    }
                }

                break;
            case R.id.iv_avatar:
                // The avatar tap is handled elsewhere, through an EventBus message with code
                // 10030.
                org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage<>(10030));
                break;
            case R.id.iv_msg:
                startActivity(new Intent(getHostActivity(), MsgMainActivity.class));
                break;
            case R.id.iv_scan:
                startActivity(new Intent(getHostActivity(), ScanActivity.class));
                break;
            case R.id.iv_workshop:
                Router.create()
                        .route("/xzjy/workshop_list")
                        .navigation();
                break;
            // The class id is passed through String.valueOf, so an unset id arrives as the text
            // "null". The week is passed zero-based, without the +1 used elsewhere.
            case R.id.tv_select_week:
                Router.create()
                        .route("/xzjy/study_task")
                        .withString("classId", String.valueOf(currentClassId))
                        .withInt("selectWeek", currentWeekIndex)
                        .navigation();

                break;

            case R.id.tv_select_qanda:
                startActivity(new Intent(getHostActivity(), NewQAndAActivity.class));
                break;
            case R.id.tv_course_more:
                Router.create()
                        .route("/xzjy/course")
                        .navigation();
                break;
            case R.id.tv_good_case_more:
                Router.create()
                        .route("/xzjy/good_case")
                        .navigation();
                break;
            // This "more" link does not navigate. It reloads the live list in place.
            case R.id.tv_live_more:
                loadLiveList();

                break;
            case R.id.tv_class_name:
                // The class switcher opens only after groups have loaded, and it receives the
                // whole group list and the current class id.
                if (groupList != null) {
                    Router.create()
                            .route("/xzjy/switch_class")
                            .withString("title", "切换班级")
                            .withObject("classDatas", groupList)
                            .withString("switchClassId", currentClassId)
                            .withString("switchType", "switch_class")
                            .navigation();
                }
                break;
            case R.id.tv_topic_more:
                Router.create()
                        .route("/xzjy/topic_list")
                        .navigation();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frg_main2;
    }

    /**
     * Looks up every view from the view the base class returns. These fields must be set before
     * onViewCreated runs initView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret = super.onCreateView(inflater, container, savedInstanceState);
        studyTaskPager = (ViewPager) ret.findViewById(R.id.ahvp_study_task);
        refreshLayout = (SwipeRefreshLayout) ret.findViewById(R.id.sfl_plan_refresh);
        topicLayout = (RelativeLayout) ret.findViewById(R.id.rl_topic);
        topicList = (RecyclerView) ret.findViewById(R.id.rv_topic);
        livePager = (ViewPager) ret.findViewById(R.id.ahvp_live);
        goodCaseList = (RecyclerView) ret.findViewById(R.id.rv_good_case);
        goodCaseLayout = (RelativeLayout) ret.findViewById(R.id.rl_good_case);
        coursePager = (ViewPager) ret.findViewById(R.id.ahvp_course);
        avatarView = (ImageView) ret.findViewById(R.id.iv_avatar);
        nameView = (TextView) ret.findViewById(R.id.tv_name);
        classNameView = (TextView) ret.findViewById(R.id.tv_class_name);
        goodClassView = (TextView) ret.findViewById(R.id.tv_good_class);
        banner = (Banner) ret.findViewById(R.id.br_banner);
        msgIcon = (ImageView) ret.findViewById(R.id.iv_msg);
        museTypeTabs = (TabLayout) ret.findViewById(R.id.tb_muse_type_tab);
        museList = (RecyclerView) ret.findViewById(R.id.rv_muse_list);
        museLayout = (RelativeLayout) ret.findViewById(R.id.rl_muse);
        qandaLayout = (RelativeLayout) ret.findViewById(R.id.rl_root_qanda);
        coneduPager = (ViewPager) ret.findViewById(R.id.ahvp_study_conedu);
        askLayout = (LinearLayout) ret.findViewById(R.id.ll_ask_root);
        workshopLayout = (ConstraintLayout) ret.findViewById(R.id.cl_workshop);
        questionLayout = (FrameLayout) ret.findViewById(R.id.fl_question);
        scanIcon = (ImageView) ret.findViewById(R.id.iv_scan);

        return ret;
    }

    /**
     * Banner autoplay runs only between onStart and onStop, so it pauses while the fragment is not
     * visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    /**
     * The order matters: initView creates the adapters and liveList that the loadMainContent
     * callbacks write into.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onFragmentReady();

        initView();

        loadMainContent();

    }

    /**
     * Makes the status bar transparent and pads the root view down by the status bar height, so
     * content starts below it.
     */
    private void onFragmentReady() {
        StatusBarUtils.setTransparent(this.getActivity());
        getView().setPadding(0, DensityUtil2.getStatusBarHeight(getContext()), 0, 0);
    }

    /**
     * initSurveyDialog runs first because it also attaches the refresh listener. User info is
     * loaded here once, and refresh loads it again on each pull.
     */
    private void initView() {
        initSurveyDialog();
        loadUserInfo();
        initContinuePager();
        initStudyTaskPager();
        initTopicList();
        initLivePager();
        initGoodCaseList();
        initCoursePager();
        initMuseTabs();
    }

    /**
     * loadGroups is started right after this request is sent, so groups and content load in
     * parallel and either can finish first.
     */
    private void loadMainContent() {
        ApiClient.getMainContent(new ChatManager.UserInfoCallback<NMainContentBean>() {
            @Override
            public void success(NMainContentBean bean) {
                mainContent = bean;

                // The badge is stored on the icon's tag under R.id.id_page, so reloads update the
                // same badge instead of binding a new one each time.
                Badge badge = (Badge) msgIcon.getTag(R.id.id_page);
                if (badge == null) {
                    badge = new QBadgeView(BaseApp.getContext())
                            .setShowShadow(false)
                            .setBadgeBackgroundColor(BaseApp.getContext().getResources().getColor(R.color.red_fa5))
                            .setBadgeGravity(Gravity.TOP | Gravity.END)
                            .bindTarget(msgIcon)
                            .setBadgeNumber(Integer.valueOf(bean.getMailNum()));
                    msgIcon.setTag(R.id.id_page, badge);

                } else {
                    badge.setBadgeNumber(Integer.valueOf(bean.getMailNum()));
                }


                //banner图
                final List<BannerBean> banners = bean.getBannerList();


                // Each banner item is itself the path object given to the loader, so it is cast
                // back to BannerBean and loaded with 6dp rounded corners.
                banner.setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, final ImageView imageView) {
                        final BannerBean item = (BannerBean) path;
                        //Glide 加载图片简单用法
                        Glide.with(BaseApp.getContext())
                                .load(item.getImageUrl())
                                .placeholder(R.drawable.shape_item_camp_question_txt)
                                .error(R.drawable.shape_item_camp_question_txt)
                                .transform(new RoundedCornersTransform(DensityUtil.dp2px(BaseApp.getContext(), 6), 0, RoundedCornersTransform.CornerType.ALL))
                                .into(imageView);
                    }

                });


                // The listener captures this response's banner list, and click positions index
                // into it. A banner with an empty jump URL shows a toast instead of navigating.
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(final int position) {
                        BannerBean banner = banners.get(position);
                        if (!TextUtils.isEmpty(banner.getJumpUrl())) {
                            Router.create()
                                    .route("/xzjy/web_common")
                                    .withObject("route_data", new WebParamBean(banner.getJumpUrl(), banner.getName()))
                                    .navigation();
                        } else {
                            ToastUtil.showToast(getActivity(), "地址为空");
                        }
                    }
                });

                banner.setImages(banners);
                //设置自动轮播
                banner.isAutoPlay(true);
                //设置指示器位置（当banner模式中有指示器时）
                banner.setIndicatorGravity(6);
                //设置banner动画效果
                banner.setBannerAnimation(Transformer.Default);
                //banner设置方法全部调用完毕时最后调用
                banner.start();


                // The live list is rebuilt in place, so the -1 entry stays last after each reload.
                liveList.clear();
                liveList.addAll(bean.getLiveList());
                liveList.add(new NLiveBean(-1));
                liveAdapter.setData(liveList);


                // Continue items are replaced only when the list is present, and a null list keeps
                // the previous items.
                if (mainContent.getContinueList() != null) {
                    continueAdapter.setItems(bean.getContinueList());
                }


                // The tabs are rebuilt from scratch on each load, and the first type's list is
                // shown directly. When no types come back, the whole section is hidden.
                if (bean.getMuseTypeList() != null && bean.getMuseTypeList().size() > 0) {
                    museLayout.setVisibility(View.VISIBLE);
                    museTypeTabs.removeAllTabs();
                    for (int i = 0; i < bean.getMuseTypeList().size(); i++) {
                        MuseListBean muse = bean.getMuseTypeList().get(i);
                        museTypeTabs.addTab(createMuseTab(muse.getName()));
                    }
                    museAdapter.setKeywordData(bean.getMuseTypeList().get(0).getMuseList(), "冥想 | " + bean.getMuseTypeList().get(0).getName());
                } else {
                    museLayout.setVisibility(View.GONE);
                }

                // Sections depend on the stored class type. CC shows good cases, the workshop and
                // topics, and shows the continuing-education block only when its list is
                // non-empty. JG hides all of them. Any other type leaves visibility as it was.
                if (BaseApp.loadClassType() == AppType.CC.getCode()) {
                    //精品课才进行加载
                    List<LiveGoodBean> lives = bean.getLiveGoodList();
                    goodCaseAdapter.setData(lives);
                    goodCaseLayout.setVisibility(View.VISIBLE);
                    goodCaseList.setVisibility(View.VISIBLE);
                    workshopLayout.setVisibility(View.VISIBLE);
                    List<TopicBean> topics = bean.getTopicList();
                    topicAdapter.setData(topics);
                    topicLayout.setVisibility(View.VISIBLE);
                    topicList.setVisibility(View.VISIBLE);
                    if (bean.getContinueList() != null && bean.getContinueList().size() > 0) {
                        qandaLayout.setVisibility(View.VISIBLE);
                        coneduPager.setVisibility(View.VISIBLE);
                    } else {
                        qandaLayout.setVisibility(View.GONE);
                        coneduPager.setVisibility(View.GONE);

                    }
                } else if (BaseApp.loadClassType() == AppType.JG.getCode()) {
                    goodCaseLayout.setVisibility(View.GONE);
                    goodCaseList.setVisibility(View.GONE);
                    topicLayout.setVisibility(View.GONE);
                    topicList.setVisibility(View.GONE);
                    qandaLayout.setVisibility(View.GONE);
                    coneduPager.setVisibility(View.GONE);
                    workshopLayout.setVisibility(View.GONE);
                }


                List<ClassItemBean> courses = bean.getCurriculumList();
                courseAdapter.setData(courses);

                // The refresh state is cleared here even though the group load may still be
                // running, and that load clears it again when it ends.
                loading = false;
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void fail(String errMsg) {
                loading = false;
                refreshLayout.setRefreshing(false);
            }
        });

        loadGroups();

    }

    /**
     * Shows a loading indicator around the request. On success it updates mainContent's copy,
     * rebuilds liveList with the trailing -1 entry, and returns the pager to the first card.
     */
    private void loadLiveList() {
        showLoading();
        ApiClient.listLives(new ChatManager.UserInfoCallback<List<NLiveBean>>() {
            @Override
            public void success(List<NLiveBean> data) {
                if (mainContent != null) {
                    mainContent.setLiveList(data);
                }

                liveList.clear();
                liveList.addAll(data);
                liveList.add(new NLiveBean(-1));
                liveAdapter.setData(liveList);
                livePager.setCurrentItem(0);
                dismissLoading();
            }

            @Override
            public void fail(String errMsg) {
                dismissLoading();
            }
        });
    }

    /**
     * Runs on the main thread because of ThreadMode.MAIN. Each code starts one of the reload paths
     * above, and unknown codes are ignored.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void evenBus(EventMessage event) {
        switch (event.getCode()) {
            case 4: {
                loadGroups();
            }
            break;
            case 10001:
                loadMainContent();
                break;
            case 10108: {
                // The message's data is cast to SwitchData, so this code must carry one. Its id is
                // stored before the lookup, so selectGroup receives the matching group, or the
                // first group when none matches.
                SwitchData switchData = (SwitchData) event.getData();
                currentClassId = switchData.getId();
                classNameView.setText(switchData.getTitle());
                selectGroup(findGroupByClassId(currentClassId));
            }
            break;
            // Shows the loading indicator for one second and nothing else.
            case 100102: {
                showLoading();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                    }
                }, 1000);

            }
            break;

            // Reloads the live list after 500 ms.
            case 100103: {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadLiveList();
                    }
                }, 500);

            }
            break;

            // Reloads user info after 500 ms.
            case 10041: {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadUserInfo();
                    }
                }, 500);
            }
            break;
        }
    }

    /**
     * With no group, it shows the empty state. Otherwise it stores the group's class id, sets the
     * header texts for the class type, picks the week, and requests that week's jobs and survey.
     */
    private void selectGroup(GroupListBean group) {
        if (group == null) {
            ToastUtil.showCenterToast(getActivity(), "学习任务数据为空");
            if (studyTaskAdapter != null) {
                studyTaskAdapter.showEmpty();
            }
            return;
        }

        currentClassId = group.getClassId();
        // CC shows the group name, and any other type shows the class name with its own label.
        if (BaseApp.loadClassType() == AppType.CC.getCode()) {
            classNameView.setText(group.getGroupName());
            goodClassView.setText("精品课程");
        } else {
            classNameView.setText(group.getClassName());
            goodClassView.setText("圆一公开课");
        }

        currentWeekIndex = -1;
        // 判断当前班级的状态
        if (group.getStageStatus() == 0) {
            currentWeekIndex = 0;
            studyTaskAdapter.showEmpty();
        } else {
            if (currentWeekIndex == -1) {
                // The zero-based index comes from the group's current week number. For example,
                // week 5 gives index 4, and week 0 or less gives index 0.
                currentWeekIndex = group.getCurrentWeekNum() > 0 ? group.getCurrentWeekNum() - 1 : 0;
                // 获取当前的周数
            }

            if (currentWeekIndex > group.getCurrentWeekNum()) {
                currentWeekIndex = group.getCurrentWeekNum() - 1;
            }

            // An index past the week list is reset to the first week. For example, index 4 with
            // only 3 listed weeks becomes 0.
            if (currentWeekIndex >= group.getWeekNumList().size()) {
                currentWeekIndex = 0;
            }

            // The week is requested by its one-based number, so index 4 asks for week 5.
            ApiClient.getNewJumpWeek(String.valueOf(currentClassId), currentWeekIndex + 1, new ChatManager.UserInfoCallback<JumpWeek>() {
                @Override
                public void success(JumpWeek data) {
                    applyWeek(data);
                }

                @Override
                public void fail(String errMsg) {
                    studyTaskAdapter.showEmpty();
                }
            });
        }
    }

    /**
     * Stores the week for the survey handlers and saves its number under "sp_select_week". It then
     * fills the pager and sets whether the survey entry is shown.
     */
    private void applyWeek(JumpWeek jw) {
        currentWeek = jw;
        SpUtils.put(getHostActivity(), "sp_select_week", jw.getWeekNum());

        // A null list, an empty list, or a list holding a single null job counts as empty.
        if (jw.getJobList() != null && jw.getJobList().size() != 0 && !(jw.getJobList().size() == 1 && jw.getJobList().get(0) == null)) {
            List<List<Job>> pageJobs = new ArrayList<>();
            List<Job> subJobs = new ArrayList<>();
            List<Job> jobList = jw.getJobList();
            // Jobs are split into pages of three, starting a new page at each index divisible by
            // 3. For example, 7 jobs become pages of 3, 3 and 1.
            for (int i = 0; i < jobList.size(); i++) {
                if (i % 3 == 0) {
                    subJobs = new ArrayList<>();
                    pageJobs.add(subJobs);
                }
                subJobs.add(jobList.get(i));
            }
            studyTaskAdapter.setData(pageJobs);
        } else {
            studyTaskAdapter.showEmpty();
        }

        if (TextUtils.isEmpty(jw.getSurveyId()) || TextUtils.isEmpty(jw.getSurveyUrl())) {
            questionLayout.setVisibility(View.GONE);

        } else {
            // The entry is shown for a stored count of 0 or more and hidden for a negative count,
            // which matches the survey-entry click handling.
            if (QuestionRecord.getQuestionCount(getContext(), jw.getSurveyId(), jw.getSurveyUrl()) >= 0) {
                questionLayout.setVisibility(View.VISIBLE);
            } else {
                questionLayout.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Delays applying the group list by 400 ms. Because of this, the content callback usually ends
     * before selectGroup runs.
     */
    private void onGroupsReceived(List<GroupListBean> groups) {
        handler.postDelayed(() -> onGroupsLoaded(groups), 400);
    }
}
