/*
 * Shows a class's study tasks as one tab and pager page per week. initData2 first injects the
 * route extras, then initView sets up the search action and the pager adapter, then loadStudyData
 * fetches the group. For the JG class type the group comes from the full group list; for other
 * types it is fetched by classId. Each week then gets a trimmed title and a StudyTaskFragment, and
 * the tabs and pager are bound to each other. The adapter must exist before a success callback
 * runs, since both callbacks hand it the fragments.
 */
package com.beltenor.xzccparent.ui.study;

import app.api.ApiClient;
import app.api.ChatManager;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.model.bean.GroupListBean;
import com.beltenor.xzccparent.model.bean.WeekNumBean;
import com.beltenor.xzccparent.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.study.adapter.TitledFragmentPagerAdapter;
import app.ui.contacts.BaseFragment;
import ui.ids.StatusBarUtils;
import constants.AppType;

@Route(path = "/xzjy/study_task")
public class StudyTaskActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    @BindView(R.id.tb_tab)
    TabLayout tb_tab;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;

    /**
     * Filled by the success callbacks in week order, so index i holds the fragment for week i + 1.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * The group whose weeks are shown. It is set in a success callback and passed to every
     * fragment.
     */
    private GroupListBean group;
    @Autowired(name = "classId")
    String classId;
    /**
     * Zero-based page to open. Without the extra it stays 0, the first week.
     */
    @Autowired(name = "selectWeek")
    int selectWeek;

    TitledFragmentPagerAdapter pagerAdapter;
    String[] tabTitles;

    private void loadStudyData() {
        // The class type picks the data source. JG loads every group and searches it for classId;
        // other types ask for that class's weeks directly.
        if (BaseApp.loadClassType() == AppType.JG.getValue()) {
            ApiClient.listGroups(new ChatManager.UserInfoCallback<List<GroupListBean>>() {
                @Override
                public void success(List<GroupListBean> groupListBeans) {
                    // A null or empty list returns without touching ll_empty, the tabs or the
                    // pager.
                    if (groupListBeans == null || groupListBeans.size() == 0) {
                        return;
                    }
                    for (GroupListBean temp: groupListBeans) {
                        if (TextUtils.equals(temp.getClassId(), classId)) {
                            group = temp;
                            break;
                        }
                    }
                    // If no group matches classId, the first group is used. Its fragments are
                    // given the classId of the chosen group.
                    if (group == null) {
                        group = groupListBeans.get(0);
                    }
                    List<WeekNumBean> weekList = group.getWeekNumList();
                    tabTitles = new String[weekList.size()];
                    for (int i = 0; i < weekList.size(); i++) {
                        String tempTitle = weekList.get(i).getWeekName();
                        // Drops everything from the first "(" on, then trims, so "Week 1 (intro)"
                        // becomes "Week 1".
                        if (tempTitle.indexOf("(") != -1) {
                            tempTitle = tempTitle.substring(0, tempTitle.indexOf("("));
                        }
                        tabTitles[i] = tempTitle.trim();
                        // Fragments get one-based week numbers: page 0 loads week "1".
                        fragments.add(StudyTaskFragment.newInstance(group.getClassId(), String.valueOf(i + 1), group));
                    }
                    pagerAdapter.setFragments(fragments);
                    pagerAdapter.setTitles(tabTitles);
                    mViewPager.setAdapter(pagerAdapter);
                    for (int i = 0; i < tabTitles.length; i++) {
                        // Only the tab whose index equals selectWeek is created with its label
                        // disabled, which is how createTabView marks the selected tab.
                        tb_tab.addTab(createTabView(tabTitles[i], i == selectWeek));
                    }
                    // Listeners are bound before setCurrentItem, so the jump to selectWeek also
                    // selects the matching tab.
                    bindTabAndPager();
                    mViewPager.setCurrentItem(selectWeek);
                }

                @Override
                public void fail(String error) {
                    ll_empty.setVisibility(View.VISIBLE);
                }
            });
        } else {
            ApiClient.showClassWeeks(classId, new ChatManager.UserInfoCallback<GroupListBean>() {
                @Override
                public void success(GroupListBean groupListBean) {
                    // A null bean shows ll_empty and stops. Otherwise ll_empty is hidden before
                    // the tabs are built.
                    if (groupListBean != null) {
                        ll_empty.setVisibility(View.GONE);
                    } else {
                        ll_empty.setVisibility(View.VISIBLE);
                        return;
                    }
                    group = groupListBean;
                    List<WeekNumBean> weekList = group.getWeekNumList();
                    tabTitles = new String[weekList.size()];
                    for (int i = 0; i < weekList.size(); i++) {
                        String tempTitle = weekList.get(i).getWeekName();
                        if (tempTitle.indexOf("(") != -1) {
                            tempTitle = tempTitle.substring(0, tempTitle.indexOf("("));
                        }
                        tabTitles[i] = tempTitle.trim();
                        // Unlike the JG branch, the fragments here get the route's classId rather
                        // than the group's.
                        fragments.add(StudyTaskFragment.newInstance(classId, String.valueOf(i + 1), groupListBean));
                    }
                    pagerAdapter.setFragments(fragments);
                    pagerAdapter.setTitles(tabTitles);
                    mViewPager.setAdapter(pagerAdapter);
                    for (int i = 0; i < tabTitles.length; i++) {
                        tb_tab.addTab(createTabView(tabTitles[i], i == selectWeek));
                    }
                    bindTabAndPager();
                    mViewPager.setCurrentItem(selectWeek);
                }

                @Override
                public void fail(String error) {
                    ll_empty.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    private void bindTabAndPager() {
        // Keeps swipes and tab taps in step: a page change selects its tab, and selecting a tab
        // moves the pager.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tb_tab));
        tb_tab.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
    }


    private void initView() {
        toolBar.setMoreIcon(R.drawable.search, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search screen receives the same classId this screen was opened with.
                ARouter.getInstance().build("/xzjy/search_study")
                        .withString("classId", classId)
                        .navigation();
            }
        });
        // Created here, before loadStudyData, because both success callbacks fill and attach this
        // adapter.
        pagerAdapter = new TitledFragmentPagerAdapter(getSupportFragmentManager());
        // Keeps up to three pages on each side of the current one alive, so nearby weeks keep
        // their loaded lists while swiping.
        mViewPager.setOffscreenPageLimit(3);
    }

    public TabLayout.Tab createTabView(String text, boolean isSelect) {
        TabLayout.Tab tab = tb_tab.newTab();
        tab.setCustomView(R.layout.tab_win_item);

        View tabView = tab.getCustomView();

        TextView tvTabName = tabView.findViewById(R.id.tab_text);
        // A selected tab gets a disabled label and every other tab an enabled one; the
        // tab_win_item styling decides how each looks.
        tvTabName.setEnabled(!isSelect);
        tvTabName.setText(text);
        return tab;
    }

    @Override
    public void initData2() {
        // Injection must come first so that classId and selectWeek are set before initView and
        // loadStudyData read them.
        ARouter.getInstance().inject(this);
        initView();
        loadStudyData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_study_task;
    }

    @Override
    public void setStatusIcons() {
        StatusBarUtils.setColor(this, Color.parseColor("#FAFAFA"));
        StatusBarUtils.setLightMode(this);
    }
}
