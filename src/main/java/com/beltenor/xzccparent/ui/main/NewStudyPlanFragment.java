/*
 * Shows the weekly study plan of the user's classes. It loads the class list, picks a class and a
 * week, fetches that week's jobs and fills a refreshable list. Data flows loadGroupList →
 * postGroupList → onPlansLoaded → showGroup → ApiClient.getJumpWeek → showWeekJobs. classId,
 * currentGroup, selectedGroupIndex and selectedWeekIndex are shared by these steps, by the item
 * clicks and by the selection popup. One popup serves both the class choice and the week choice,
 * and the type of the tapped item decides which path runs. initView must run before the first
 * load, because every load callback writes to the adapter and views it sets up.
 */
package com.beltenor.xzccparent.ui.main;

import app.api.ApiClient;
import app.api.ChatManager.UserInfoCallback;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.contacts.BaseFragment;

import app.study.adapter.StudyPlanAdapter2;

import app.util.AppLog;
import app.util.DensityUtil;
import util.SpUtils;
import app.util.ToastUtil;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.model.bean.GroupListBean;
import com.beltenor.xzccparent.model.bean.Job;
import com.beltenor.xzccparent.model.bean.JumpWeek;
import com.beltenor.xzccparent.model.bean.WebParamBean;
import com.beltenor.xzccparent.model.bean.WeekNumBean;
import com.beltenor.xzccparent.ui.im.ChatActivity;
import com.beltenor.xzccparent.ui.me.CampQuestionActivity;

import constants.ApiUrls;
import prefs.PrefKey;

import event.EventMessage;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import picker.PopupHelper;

import router.Router;

import constants.AppType;

import listener.OnItemClickListener;

public class NewStudyPlanFragment extends BaseFragment {


    @BindView(R.id.rv_plan_list)
    RecyclerView list;
    @BindView(R.id.sfl_plan_refresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_class_week)
    TextView tvClassWeek;
    @BindView(R.id.ll_select_root)
    LinearLayout llSelectRoot;
    @BindView(R.id.ll_question)
    LinearLayout llQuestion;
    /**
     * Null until the first successful load. onPlansLoaded replaces it with each new list, and
     * resetFilters empties it in place.
     */
    private List<GroupListBean> groupList;
    /**
     * Set only by showGroup, and only for a non-null group. showWeekJobs reads its week list to
     * name the week, and item clicks read its stage status.
     */
    private GroupListBean currentGroup;
    private boolean isClassPopupShown;//班级选择弹框是否显示
    private boolean isWeekPopupShown;//周选择弹框是否显示

    private boolean isLoading;//是否加载中
    private StudyPlanAdapter2 adapter;
    private View emptyView;
    private PopupHelper selectPopup;
    @BindView(R.id.abl_tab)
    AppBarLayout abl_tab;

    /**
     * 下拉刷新数据
     */
    private void refreshIfIdle() {
        // The flag stops a second swipe refresh while a load is running. onPlansLoaded or the
        // load's fail callback clears it. Only this path sets it.
        if (!isLoading) {
            isLoading = true;
            loadGroupList(classId);
        }
    }

    /**
     * 空页面 点击刷新
     */
    private void onEmptyViewClick(View v) {
        // Unlike the swipe refresh, this reload neither checks nor sets isLoading.
        loadGroupList(classId);
    }

    /**
     * 初始化全部数据
     */
    private void onPlansLoaded(List<GroupListBean> groupList) {
        // Runs on the handler 400 ms after the list arrives. It stops the spinner and clears the
        // loading flag before choosing a group.
        isLoading = false;
        srlRefresh.setRefreshing(false);
        this.groupList = groupList;
        // This local shadows the field. It stays null for a null or empty list, so showGroup shows
        // the empty view. For example, with selectedGroupIndex 3 and a new list of 2 groups, the
        // index drops to 0 and group 0 is shown.
        GroupListBean currentGroup = null;
        if (groupList != null) {
            if (groupList.size() > 0) {
                // selectedGroupIndex is kept from the previous selection. It falls back to the
                // first group when the new list is shorter.
                if (selectedGroupIndex >= groupList.size()) {
                    selectedGroupIndex = 0;
                }
                currentGroup = groupList.get(selectedGroupIndex);
            }
        }
        showGroup(currentGroup);
    }

    /**
     * 重置切换班级
     */
    private void resetFilters() {
        // groupList is still null until a load has succeeded. The selected
        // group and week indexes are kept, so the reload reselects by position.
        srlRefresh.setRefreshing(true);
        // The header labels return to the placeholder text until showGroup sets them again from
        // the reloaded list.
        classId = "";
        if (groupList != null) {
            groupList.clear();
        }
        adapter.clearData();
        tvClass.setText("请选择");
        tvClassWeek.setText("请选择");
        loadGroupList(classId);
    }

    /**
     * 切换班级弹框
     *
     * @param parent           展示弹框的位置
     * @param groupList        显示的班级或周数据集合
     * @param selectGroupIndex 默认选中哪个班级
     * @param selectWeekIndex  默认选中第几周
     */
    private void showSelectPopup(View parent, List groupList, int selectGroupIndex, int selectWeekIndex
    ) {
        // The helper is fetched again on every opening and kept in selectPopup. The item listener
        // dismisses it through this field, and the header clicks query it through isShowing.
        selectPopup = PopupHelper.from(getHostActivity());
        selectPopup.showStudyListPopup(getHostActivity(), parent, groupList, selectGroupIndex, selectWeekIndex,
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(ViewHolder2 holder, Object item, int position) {
                        selectPopup.dismissPopup();
                        if (item instanceof GroupListBean) {
                            GroupListBean bean = (GroupListBean) item;
                            // Choosing a class moves the week to that class's current week, stored
                            // 0-based. A current week of 5 gives index 4, and showGroup then
                            // clamps it if it is out of range.
                            selectedGroupIndex = position;
                            selectedWeekIndex = (bean.getCurrentWeekNum()) - 1;
                            showGroup(bean);
                        } else if (item instanceof WeekNumBean) {
                            // Popup positions are 0-based and the request is 1-based, so position
                            // 2 asks for week 3. selectedWeekIndex changes only after a non-null
                            // reply.
                            ApiClient.getJumpWeek(classId, (position + 1), new UserInfoCallback<JumpWeek>() {
                                @Override
                                public void success(JumpWeek jumpWeek) {
                                    if (jumpWeek == null) {
                                        adapter.showEmptyView();
                                        return;
                                    }
                                    selectedWeekIndex = position;
                                    showWeekJobs(jumpWeek);
                                }

                                @Override
                                public void fail(String msg) {
                                    adapter.showEmptyView();
                                }
                            });
                        }
                    }
                }
        ).setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Both header arrows point down again and both flags clear, so either header can
                // open the popup next time.
                Drawable drawable = getResources().getDrawable(R.drawable.bottom_arrow);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvClass.setCompoundDrawables(null, null, drawable, null);
                tvClassWeek.setCompoundDrawables(null, null, drawable, null);
                isClassPopupShown = false;
                isWeekPopupShown = false;
            }
        });
        selectPopup.updateStudyList(parent, groupList, selectGroupIndex, selectWeekIndex);
    }

    /**
     * 显示一周的课程
     */
    private void showWeekJobs(JumpWeek jumpWeek) {
        // The week number is saved before the list is filled, even when the week turns out to have
        // no jobs.
        SpUtils.put(getHostActivity(), "sp_select_week", jumpWeek.getWeekNum());
        try {
            // A list that holds a single null element is treated like an empty one.
            if (jumpWeek.getJobList() == null || jumpWeek.getJobList().size() == 0 || (jumpWeek.getJobList().size() == 1 && jumpWeek.getJobList().get(0) == null)) {
                adapter.showEmptyView();
            } else {
                adapter.setData(jumpWeek.getJobList());
                // Expanding the app bar brings the class and week headers back into view with the
                // new list.
                abl_tab.setExpanded(true);
                for (Job job : jumpWeek.getJobList()) {
                    int count = job.getMsgCount();
                }
            }
            // The label is looked up by the reply's 1-based week number, so week 3 reads element 2
            // of currentGroup's list. Any exception here is only logged, and the list keeps what
            // was set above.
            String weekName = currentGroup.getWeekNumList().get(jumpWeek.getWeekNum() - 1).getWeekName();
            // Text from the first '(' onward is dropped, so "W2(x)" shows as "W2".
            if (weekName.indexOf("(") != -1) {
                weekName = weekName.substring(0, weekName.indexOf("("));
            }
            tvClassWeek.setText(weekName);
        } catch (Exception e) {
            AppLog.error(e.getMessage());
        }
    }

    /**
     * 展示班级数据
     *
     * @param group 班级和获取到的当前周的课程数据
     */
    private void showGroup(GroupListBean group) {
        try {
            if (group == null) {
                adapter.showEmptyView();
                return;
            }
            // classId and currentGroup are set before the request, so later week picks, item
            // clicks and the questionnaire row all use this class.
            classId = group.getClassId();
            currentGroup = group;
            //修正选中周索引
            if (selectedWeekIndex == -1) {//防止预上课时 当前周返回0
                selectedWeekIndex = group.getCurrentWeekNum() > 0 ? group.getCurrentWeekNum() - 1 : 0;
            }
            // An index past the current week is pulled back to it. With current week 4, index 6
            // becomes 3, while index 4 is kept because it is not greater than 4.
            if (selectedWeekIndex > group.getCurrentWeekNum()) {
                selectedWeekIndex = group.getCurrentWeekNum() - 1;
            }
            if (group.getWeekNumList() == null || selectedWeekIndex >= group.getWeekNumList().size()) {//防止selectedWeekIndex 大于 weekList最大索引
                selectedWeekIndex = 0;
            }
            if (BaseApp.loadClassType() == AppType.CC.getValue()) {
                tvClass.setText(group.getGroupName());
            } else {
                tvClass.setText(group.getClassName());
            }
            // The week label is set from the group's own list without waiting for the reply.
            // showWeekJobs sets it again from the week number in the reply.
            String weekName = group.getWeekNumList().get(selectedWeekIndex).getWeekName();
            if (weekName.indexOf("(") != -1) {
                weekName = weekName.substring(0, weekName.indexOf("("));
            }
            tvClassWeek.setText(weekName);
            //上课中可以填问卷 并且问卷没有填写过
            if (BaseApp.loadClassType() == AppType.JG.getValue()) {
                if (group.getStageStatus() == 2 && group.getQuestionStatus2() == 1) {
                    llQuestion.setVisibility(View.VISIBLE);
                } else {
                    llQuestion.setVisibility(View.GONE);
                }
            } else if (BaseApp.loadClassType() == AppType.CC.getValue()) {
                if (group.getStageStatus() == 2 && group.getQuestionStatus() == 1) {
                    llQuestion.setVisibility(View.VISIBLE);
                } else {
                    llQuestion.setVisibility(View.GONE);
                }
            }
            //得到 班级和周课程
            ApiClient.getJumpWeek(classId, selectedWeekIndex + 1, new UserInfoCallback<JumpWeek>() {
                @Override
                public void success(JumpWeek jumpWeek) {
                    if (jumpWeek == null) {
                        adapter.showEmptyView();
                        return;
                    } else {
                        showWeekJobs(jumpWeek);
                    }
                }

                @Override
                public void fail(String msg) {
                    // Unlike the week-popup path, a failure here also shows a toast with the
                    // server message.
                    adapter.showEmptyView();
                    ToastUtil.showToast(BaseApp.getContext(), "切换周失败:" + msg);
                }
            });
        } catch (Exception e) {//警告 防空指针
            // Any exception in the steps above, such as a null week list, ends with the empty view
            // and the placeholder week label.
            e.printStackTrace();
            adapter.showEmptyView();
            tvClassWeek.setText("请选择");
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        srlRefresh.setOnRefreshListener(() -> refreshIfIdle());
        // The indexes reset on every view creation: the first class, and week -1, so that
        // showGroup derives the week from the class's current week.
        selectedGroupIndex = 0;
        selectedWeekIndex = -1;
        srlRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        list.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter survives view recreation. Its empty view, footer and item listener are
        // attached only when it is first created.
        if (adapter == null) {
            adapter = new StudyPlanAdapter2(getContext(), null, true);
            // Inflated with the root as parent only to resolve layout params, and not attached to
            // it.
            emptyView = LayoutInflater.from(getHostActivity()).inflate(R.layout.list_empty, (ViewGroup) list.getRootView(), false);
            emptyView.setOnClickListener(v -> onEmptyViewClick(v));
            adapter.setEmptyView(emptyView);

            adapter.setOnItemClickListener(new OnItemClickListener<Job>() {
                @Override
                public void onItemClick(ViewHolder2 holder, Job job, int position) {
                    if (job != null) {
                        // Stage 0 blocks every job. Stages 1, 2 and 3 open any job whose status is
                        // not 0. Any other stage ignores the tap.
                        if (currentGroup.getStageStatus() == 0) {
                            ToastUtil.showToast(getHostActivity(), "未到开营时间");
                        } else if (currentGroup.getStageStatus() == 1) {
                            if (job.getJobStatus() == 0) {
                                ToastUtil.showToast(getHostActivity(), "课程暂未开启呢");
                            } else {
                                // When DensityUtil.isFastClick reports a quick repeat on this item
                                // view, nothing happens. Otherwise the chat is launched 500 ms
                                // later through the fragment's handler.
                                if (!DensityUtil.isFastClick(holder.itemView, 500)) {
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // classId and selectedWeekIndex are read when the
                                            // delayed runnable runs, not at tap time, and the week
                                            // is passed 1-based.
                                            ChatActivity.launch(getContext(), job.getId(), classId, selectedWeekIndex + 1);
                                        }
                                    }, 500);
                                }
                            }

                        } else if (currentGroup.getStageStatus() == 2 || currentGroup.getStageStatus() == 3) {
                            if (job.getJobStatus() == 0) {
                                ToastUtil.showToast(getHostActivity(), "课程暂未开启呢");
                            } else {
                                if (!DensityUtil.isFastClick(holder.itemView, 500)) {
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            ChatActivity.launch(getContext(), job.getId(), classId, selectedWeekIndex + 1);
                                        }
                                    }, 500);
                                }
                            }
                        }
                    }
                }
            });
            View footerView = LayoutInflater.from(getHostActivity()).inflate(R.layout.common_list_footer_end, (ViewGroup) list.getRootView(), false);
            ((TextView) footerView.findViewById(R.id.loading_text)).setText("— 我也是有底线的 —");
            srlRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
            adapter.addFooterView(footerView);
        }

        llQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // JG classes open the questionnaire screen with the class id. CC classes open a
                // web page whose URL carries the saved user id and the class id as query
                // parameters.
                if (BaseApp.loadClassType() == AppType.JG.getValue()) {
                    Intent intent = new Intent(getContext(), CampQuestionActivity.class);
                    intent.putExtra("classId", classId);
                    startActivity(intent);
                } else if (BaseApp.loadClassType() == AppType.CC.getValue()) {
//app传过去参数：1、userId 2、classId
                    Router.getInstance().build("/xzjy/web_common").withObject("route_data", new WebParamBean(ApiUrls.QUESTIONNAIRE_URL + "userId=" + SpUtils.getString(BaseApp.getContext(), PrefKey.USER_ID.name(), "") + "&classId=" + classId, "问卷调查")).navigation();
                }
            }
        });
        list.setAdapter(adapter);

        tvClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup opens only when neither header already has it open. The flag and the
                // arrow are updated on every tap.
                if (!isClassPopupShown && !isWeekPopupShown) {
                    showSelectPopup(llSelectRoot, groupList, selectedGroupIndex, selectedWeekIndex);
                }
                isClassPopupShown = true;
                // The arrow follows the popup's actual state and points up while the popup shows.
                Drawable drawable = getResources().getDrawable(selectPopup.isShowing() ? R.drawable.top_arrow : R.drawable.bottom_arrow);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvClass.setCompoundDrawables(null, null, drawable, null);
            }
        });
        tvClassWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isWeekPopupShown && !isClassPopupShown) {

                    // Null is passed when no group is shown yet or the group has no week list.
                    List weekNums = currentGroup != null ? (currentGroup.getWeekNumList() != null ? currentGroup.getWeekNumList() : null) : null;
                    showSelectPopup(llSelectRoot, weekNums, selectedGroupIndex, selectedWeekIndex);//要传的不是周数量，是周class
                }
                isWeekPopupShown = true;
                Drawable drawable = getResources().getDrawable(selectPopup.isShowing() ? R.drawable.top_arrow : R.drawable.bottom_arrow);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvClassWeek.setCompoundDrawables(null, null, drawable, null);
            }
        });
    }

    /**
     * Id of the class whose weeks are shown. It is empty until showGroup runs, and again after
     * resetFilters.
     */
    private String classId = "";
    private int selectedGroupIndex = 0;//默认选中某个班级
    private int selectedWeekIndex = -1;//默认选中某周

    /**
     * 获取当前课程内容
     */
    public void loadGroupList(String classId) {
        // Each call requests the whole class list. Success goes to postGroupList. Failure shows
        // the empty view and clears both the spinner and the loading flag.
        ApiClient.listGroupList(new UserInfoCallback<List<GroupListBean>>() {
            @Override
            public void success(List<GroupListBean> data) {
                postGroupList(data);
            }

            @Override
            public void fail(String msg) {
                if (getHostActivity() != null) {
                    ToastUtil.showToast(BaseApp.getContext(), getResources().getString(R.string.http_error));
                }
                adapter.showEmptyView();
                srlRefresh.setRefreshing(false);
                isLoading = false;
            }
        });
    }

    /**
     * 解析全部数据
     *
     * @param groupList 班级s
     */
    public void postGroupList(List<GroupListBean> groupList) {
        // onPlansLoaded runs on the fragment's handler after 400 ms instead of inside the request
        // callback.
        handler.postDelayed(() -> onPlansLoaded(groupList), 400);
    }


    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void evenBus(EventMessage<Map<String, String>> message) {
        // Code 10001 clears the current choice and reloads. Code 4 reloads and keeps the current
        // indexes. Other codes are ignored.
        if (message.getCode() == 10001) {
            resetFilters();
        } else if (message.getCode() == 4) {
            loadGroupList(classId);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frg_plan;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views and the adapter are prepared before the first request, since its callbacks use
        // them.
        initView();
        loadGroupList(classId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
