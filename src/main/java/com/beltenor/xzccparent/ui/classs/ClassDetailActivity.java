/*
 * Shows one course in two tabs, both built from the course id and title passed in the launching
 * Intent. initData2 reads the extras, sets the toolbar title and only then builds the pager, so
 * the fragments receive classId because it is read before initView runs.
 */
package com.beltenor.xzccparent.ui.classs;

import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.ui.base.BaseActivity;

import app.study.adapter.TitledFragmentPagerAdapter;
import app.ui.contacts.BaseFragment;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ClassDetailActivity extends BaseActivity {
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    /**
     * Order matters: index 0 labels the ClassDetailFragment page and index 1 labels the
     * ClassListFragment page added in initView.
     */
    private String[] tabTitles = {"课程详情", "课程目录"};
    private List<BaseFragment> fragments;
    private String classId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_class_detail;
    }

    TitledFragmentPagerAdapter pagerAdapter;

    private void initView() {
        pagerAdapter = new TitledFragmentPagerAdapter(getSupportFragmentManager());
        fragments = new ArrayList<>();
        fragments.add(ClassDetailFragment.newInstance(classId));
        fragments.add(ClassListFragment.newInstance(classId));
        pagerAdapter.setTitles(tabTitles);
        pagerAdapter.setFragments(fragments);
        mViewPager.setAdapter(pagerAdapter);
        // With only two pages, a limit of 2 keeps both fragments attached while the user switches
        // tabs.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Index 1 is the ClassListFragment page, so the screen opens on the catalog tab rather
        // than the introduction.
        mViewPager.setCurrentItem(1);
    }


    @Override
    public void initData2() {
        classId = getIntent().getStringExtra("id");
        String title = getIntent().getStringExtra("title");
        toolBar.setTitle(title);
        // An empty id only raises a toast; initView still runs and both fragments receive the
        // empty or null id.
        if (TextUtils.isEmpty(classId)){
            ToastUtil.showCenterToast(this,"id不能为空");
        }
        initView();
    }
}
