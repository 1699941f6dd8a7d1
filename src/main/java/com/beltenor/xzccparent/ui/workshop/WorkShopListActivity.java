/*
 * Hosts two WorkShopListFragment pages, created with 0 and 1, under the two titles in tabTitles,
 * shown in a ViewPager tied to a fixed-mode TabLayout. The pager adapter is created in the
 * constructor and filled in initData2. An EventMessage with code 10500, delivered on the main
 * thread, switches the pager to the second page.
 */
package com.beltenor.xzccparent.ui.workshop;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import event.EventMessage;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

import app.study.adapter.TitledFragmentPagerAdapter;
import app.ui.contacts.BaseFragment;

/**
 * 工作坊列表
 */

@Route(path = "/xzjy/workshop_list")
public class WorkShopListActivity extends BaseActivity {
    @BindView(R.id.tb_tab)
    TabLayout tb_tab;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    TitledFragmentPagerAdapter pagerAdapter;
    /**
     * Order matches tabTitles, so index 0 is the first tab and index 1 is the page that code 10500
     * selects.
     */
    List<BaseFragment> fragments = new ArrayList<>();
    String[] tabTitles = new String[]{"可报名", "已报名"};

    public WorkShopListActivity() {
        pagerAdapter = new TitledFragmentPagerAdapter(getSupportFragmentManager());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_work_shop_list;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenBus(EventMessage<Map<String, String>> message) {
        // Other codes are ignored, and the message payload is never read.
        if (message.getCode() == 10500) {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void initData2() {
        fragments.add(WorkShopListFragment.newInstance(0));
        fragments.add(WorkShopListFragment.newInstance(1));
        pagerAdapter.setTitles(tabTitles);
        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 covers both pages, so neither fragment is torn down when the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(2);
        tb_tab.setupWithViewPager(viewPager);
        // Fixed mode gives the two tabs equal width across the bar instead of making them
        // scrollable.
        tb_tab.setTabMode(tb_tab.MODE_FIXED);
        viewPager.setCurrentItem(0);
    }

}
