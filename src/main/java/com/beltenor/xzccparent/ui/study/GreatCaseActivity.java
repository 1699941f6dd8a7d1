/*
 * Shows good cases in a tabbed pager whose tabs come from the server's case type list. initData2
 * first creates the pager adapter in initView, then loadCaseTypes requests the types. On success
 * it builds a leading tab with an empty id followed by one tab per type, each backed by a
 * GreatCaseFragment, hands fragments and titles to the adapter, attaches it, adds custom tabs and
 * links tabs with pages. On failure only the ll_empty view is shown and no tabs are made.
 */
package com.beltenor.xzccparent.ui.study;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.api.ApiClient;
import app.api.ChatManager;
import app.ui.contacts.BaseFragment;
import app.study.adapter.TitledFragmentPagerAdapter;
import ui.ids.StatusBarUtils;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.NCaseTypeBean;
import com.beltenor.xzccparent.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/xzjy/good_case")
public class GreatCaseActivity extends BaseActivity {


    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.tb_tab)
    TabLayout tb_tab;


    @Override
    public int getLayoutId() {
        return R.layout.activity_study_task;
    }

    @Override
    public void setStatusIcons() {
        StatusBarUtils.setColor(this, Color.parseColor("#FAFAFA"));
        app.util.StatusBarUtils.setStatusBarDarkMode(this);
    }

    @Override
    public void initData2() {
        // initView must run first, because the success callback uses pagerAdapter and would fail
        // on a null adapter.
        initView();
        loadCaseTypes();
    }

    private void loadCaseTypes(){
        ApiClient.listLiveGoodTypes(new ChatManager.UserInfoCallback<List<NCaseTypeBean>>() {
            @Override
            public void success(List<NCaseTypeBean> data) {
                // One slot more than the type count holds the leading tab: with 3 types the array
                // has 4 titles, and fragments gets 4 entries in the same order, so title i matches
                // fragment i.
                tabTitles = new String[data.size() + 1];
                tabTitles[0] = "全部";
                fragments.add(GreatCaseFragment.newInstance(""));
                for (int i = 0; i < data.size(); i++){
                    tabTitles[i + 1] = data.get(i).getName();
                    fragments.add(GreatCaseFragment.newInstance(data.get(i).getId()));
                }

                pagerAdapter.setFragments(fragments);
                pagerAdapter.setTitles(tabTitles);
                mViewPager.setAdapter(pagerAdapter);
                for (int i = 0; i < tabTitles.length; i++) {
                    TabLayout.Tab tabView = createTabView(tabTitles[i]);
                    tb_tab.addTab(tabView);
                }
                bindTabListeners();
            }

            @Override
            public void fail(String error) {
                findViewById(R.id.ll_empty).setVisibility(View.VISIBLE);
            }
        });
    }

    private void bindTabListeners() {
        // Swiping a page selects the matching tab and tapping a tab scrolls to its page; both rely
        // on the tab index equaling the page index, since tabs were added by hand in title order.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tb_tab));
        tb_tab.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
    }

    TitledFragmentPagerAdapter pagerAdapter;



    public TabLayout.Tab createTabView(String name) {
        TabLayout.Tab tab = tb_tab.newTab().setCustomView(R.layout.tab_win_item);
        TextView tvTabItem = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
        tvTabItem.setText(name);
        return tab;
    }


    String[] tabTitles;
    private List<BaseFragment> fragments = new ArrayList<>();


    private void initView() {
        pagerAdapter = new TitledFragmentPagerAdapter(getSupportFragmentManager());
        mViewPager.setOffscreenPageLimit(3);
    }



}
