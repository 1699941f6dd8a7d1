/*
 * Shows three leaderboards, study time, shares and commendations, as tabs over a pager, all from
 * one request. initData2 first builds the tabs and links them with the pager, then requests the
 * order list. On success bindFragments makes one QAndATimeLeaderBoardFragment per list and only
 * then attaches the pager adapter, so the pager has no pages until data arrives. Tabs and pages
 * are linked by index, so tab order and fragment order must stay aligned.
 */
package com.beltenor.xzccparent.ui.conedu;

import app.api.ApiClient;
import app.api.ChatManager;
import app.study.adapter.TitledFragmentPagerAdapter;
import app.ui.contacts.BaseFragment;
import app.util.ToastUtil;
import ui.ids.StatusBarUtils;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.CEAskOrderListBean;
import com.beltenor.xzccparent.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class QAndATimeLeaderBoardActivity extends BaseActivity {

    @BindView(R.id.tb_tab)
    TabLayout tb_tab;
    @BindView(R.id.vp_pager)
    ViewPager vp_pager;

    private CEAskOrderListBean orderList;
    /**
     * Index of the most recently selected tab, updated by the selection listener in initView.
     */
    private int selectedTab = 0;

    private List<BaseFragment> fragments = new ArrayList<>();

    /**
     * Title i belongs to the fragment added at position i in bindFragments: 0 is time (status 1),
     * 1 is shares (status 2), 2 is commendations (status 3).
     */
    private String[] tabTitles = {"学习时长", "分享数", "嘉许数"};
    /**
     * Created in initView, but filled and attached to the pager only in bindFragments.
     */
    TitledFragmentPagerAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_qand_atime_leader_board;
    }

    @Override
    public void initData2() {
        // initView must come first, because bindFragments uses the pagerAdapter that initView
        // creates.
        initView();
        requestOrderList();
    }

    private void requestOrderList() {
        // Both callbacks dismiss this loading indicator.
        showLoading();
        ApiClient.listAskOrderList(new ChatManager.UserInfoCallback<CEAskOrderListBean>() {
            @Override
            public void success(CEAskOrderListBean ceAskOrderListBean) {
                // Kept so bindFragments can read the three lists from it.
                orderList = ceAskOrderListBean;
                //成功后改写fragment
                bindFragments();
                dismissLoading();
            }

            @Override
            public void fail(String s) {
                // On failure the tabs stay visible over a pager with no adapter.
                ToastUtil.showToast(getHostActivity(), "网络请求数据失败了");
                dismissLoading();
            }
        });
    }

    private void bindFragments() {
        // Clearing first means a repeated success replaces the three fragments rather than
        // appending three more.
        fragments.clear();
        fragments.add(QAndATimeLeaderBoardFragment.newInstance(orderList.getTimeList(), 1));
        fragments.add(QAndATimeLeaderBoardFragment.newInstance(orderList.getShareList(), 2));
        fragments.add(QAndATimeLeaderBoardFragment.newInstance(orderList.getGoodList(), 3));
        pagerAdapter.setFragments(fragments);
        // The pager gets its adapter only after the fragment list is complete, so it builds its
        // pages from all three.
        vp_pager.setAdapter(pagerAdapter);
    }

    /**
     * Links both directions: pager swipes move the tab selection and tab taps move the pager;
     * needed because the tabs are added by hand rather than taken from the pager adapter.
     */
    private void bindTabListeners() {
        vp_pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tb_tab));

        tb_tab.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vp_pager));
    }

    private void initView() {
        StatusBarUtils.setColor(this, getResources().getColor(R.color.purple_8969F6), 0);


        pagerAdapter = new TitledFragmentPagerAdapter(getSupportFragmentManager());
        vp_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = createTab(tabTitles[i]);
            tb_tab.addTab(tab);
        }

        tb_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedTab = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        //tabLayout跟viewpager联动
        bindTabListeners();
        vp_pager.setCurrentItem(0);
    }

    public TabLayout.Tab createTab(String title) {
        // Each tab uses a custom layout whose tab_text view holds the title.
        TabLayout.Tab tab = tb_tab.newTab().setCustomView(R.layout.tab_qanda_timeleaderboard);
        TextView tabText = tab.getCustomView().findViewById(R.id.tab_text);
        tabText.setText(title);
        return tab;
    }

}
