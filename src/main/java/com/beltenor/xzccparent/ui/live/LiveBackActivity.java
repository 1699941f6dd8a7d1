/*
 * Shows a two-tab pager of live replay lists above a date header. initData2 builds the pager
 * adapter from LiveBackMeFragment and LiveBackFragment and links the tabs to the pager. It also
 * wires a type icon that is visible only on page 0. Tapping the icon flips the
 * LiveBackMeFragment's view mode, and that fragment reports each new mode back through
 * updateTypeIcon, so the icon follows the mode rather than the tap. showDate fills the header from
 * a calendar day.
 */
package com.beltenor.xzccparent.ui.live;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.haibin.calendarview.Calendar;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.ui.live.fragment.LiveBackFragment;
import com.beltenor.xzccparent.ui.live.fragment.LiveBackMeFragment;

import app.study.adapter.TitledFragmentPagerAdapter;
import app.ui.contacts.BaseFragment;
import ui.ids.StatusBarUtils;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/xzjy/live_more")
public class LiveBackActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @BindView(R.id.tb_tab)
    TabLayout tb_tab;

    @BindView(R.id.tv_week)
    TextView tv_week;
    @BindView(R.id.tv_day)
    TextView tv_day;
    @BindView(R.id.tv_date)
    TextView tv_date;

    @BindView(R.id.iv_live_back_type)
    ImageView iv_live_back_type;
    TitledFragmentPagerAdapter pagerAdapter;

    /**
     * Kept as a field because the icon's click listener and the view-mode listener both act on
     * this same instance, which is also page 0.
     */
    private LiveBackMeFragment meFragment;

    /**
     * Titles pair with the fragments list by index, so reordering one without the other changes
     * which label sits over which page.
     */
    String[] tabTitles = {"所有直播回放","仅看我参与的"};
    private List<BaseFragment> fragments = new ArrayList<>();

    /**
     * Mode 0 shows live_back_icon; any other value, such as 1, shows live_back_icon01.
     */
    private void updateTypeIcon(int state) {
        iv_live_back_type.setImageResource(state ==0 ? R.drawable.live_back_icon :R.drawable.live_back_icon01);
    }

    /**
     * The day goes through padTwoDigits, the weekday lookup gets the calendar's week value plus
     * one, and the month is joined to the year with a dot and no padding.
     */
    public void showDate(Calendar calendar) {
        tv_day.setText(DateUtils.padTwoDigits(calendar.getDay()));
        tv_week.setText(DateUtils.getWeekdayName(calendar.getWeek()+1));
        tv_date.setText(calendar.getYear()+"."+calendar.getMonth());
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initData2() {

        toolBar.setLeftBg(R.drawable.class_video_back);

        pagerAdapter = new TitledFragmentPagerAdapter(getSupportFragmentManager());
        meFragment = LiveBackMeFragment.newInstance();
        fragments.add(meFragment);
        fragments.add(LiveBackFragment.newInstance());
        pagerAdapter.setFragments(fragments);
        pagerAdapter.setTitles(tabTitles);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page 0 holds meFragment, the only page whose view mode the icon controls, so the
                // icon is hidden on the other page.
                if (position == 0) {
                    iv_live_back_type.setVisibility(View.VISIBLE);
                } else {
                    iv_live_back_type.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        iv_live_back_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 1 becomes 0 and any other mode becomes 1; the icon is not changed here but
                // when meFragment calls back into updateTypeIcon.
                meFragment.setViewMode(meFragment.getViewMode() ==1 ? 0 :1);
            }
        });
        meFragment.setViewModeListener(this::updateTypeIcon);
        // Called after setAdapter so TabLayout can take its tab labels from the adapter that is
        // already set.
        tb_tab.setupWithViewPager(mViewPager);
        // ViewPager replaces a limit below 1 with 1, so the neighbouring page is still kept alive.
        mViewPager.setOffscreenPageLimit(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_back;
    }

    @Override
    public void setStatusIcons() {
        StatusBarUtils.setColor(this, 0, toolBar);
    }
}
