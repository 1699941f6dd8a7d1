/*
 * Hosts the Q&A section: a banner of courses to continue, plus a tab bar paired with a pager that
 * holds one QAndAFragment per question type. initData2 builds the views and adapters first, then
 * starts two server requests whose callbacks fill the banner and create the tabs, so the adapters
 * must exist before the callbacks run. Tabs, fragments and askTypes share one order, so a tab
 * index, a page index and a popup position all refer to the same type.
 */
package com.beltenor.xzccparent.ui.conedu;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.api.ApiClient;
import app.api.ChatManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.model.bean.CEAskTypeBean;
import com.beltenor.xzccparent.model.bean.ContinueBean;
import com.beltenor.xzccparent.model.bean.NMainContentBean;
import com.beltenor.xzccparent.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.study.adapter.ContinueBannerAdapter;
import app.study.adapter.OnItemClickListener;
import app.study.adapter.TitledFragmentPagerAdapter;

import event.EventMessage;

import app.ui.contacts.BaseFragment;

import listener.OnRecyclerItemClickListener;

import org.greenrobot.eventbus.EventBus;

import picker.PopupHelper;

import ui.ids.StatusBarUtils;

import app.util.DensityUtil;
import app.util.DensityUtil2;
import app.util.ToastUtil;

public class NewQAndAActivity extends BaseActivity {
    @BindView(R.id.tb_tab)
    TabLayout tb_tab;
    @BindView(R.id.vp_content)
    ViewPager vp_content;
    @BindView(R.id.iv_more)
    ImageView iv_more;
    @BindView(R.id.ahvp_study_conedu)
    ViewPager ahvp_study_conedu;
    @BindView(R.id.tv_leaderboard)
    TextView tv_leaderboard;
    ContinueBannerAdapter continueAdapter;

    private List<BaseFragment> fragments = new ArrayList<>();
    TitledFragmentPagerAdapter pagerAdapter;
    /**
     * Replaced by the server list in loadData; until then the type popup receives this empty list.
     */
    List<CEAskTypeBean> askTypes = new ArrayList<>();
    private PopupHelper typePicker;

    /**
     * The two requests run independently. Failures are ignored, which leaves the banner without
     * items or the tab bar without tabs.
     */
    private void loadData() {

        //banner图
        ApiClient.getMainContent(new ChatManager.UserInfoCallback<NMainContentBean>() {
            @Override
            public void success(NMainContentBean result) {
                // A null continue list keeps the banner's current items.
                if (null != result.getContinueList()) {
                    continueAdapter.setItems(result.getContinueList());
                }
            }

            @Override
            public void fail(String errMsg) {

            }
        });
        ApiClient.listAskTypes(new ChatManager.UserInfoCallback<List<CEAskTypeBean>>() {
            @Override
            public void success(List<CEAskTypeBean> result) {
                // Stored before the tabs are built so the popup in clickEvent offers the same
                // types in the same order.
                askTypes = result;
                setupTabs(result);
            }

            @Override
            public void fail(String errMsg) {

            }
        });
    }

    private void initContinuePager() {
        continueAdapter = new ContinueBannerAdapter(this, null);
        ahvp_study_conedu.setAdapter(continueAdapter);
        // The banner is narrowed to the screen width minus DensityUtil.dp2px of 30; if that
        // returns 90, a 1080 px wide screen gives 990 px. A limit of 3 keeps up to three pages on
        // each side of the current one alive.
        ahvp_study_conedu.getLayoutParams().width = DensityUtil2.getScreenWidth(this) - DensityUtil.dp2px(this, 30);
        ahvp_study_conedu.setOffscreenPageLimit(3);
        // Tapping a banner item opens the course list route, and withObject serializes the item
        // under "route_data" through ARouter's SerializationService.
        continueAdapter.setOnItemClickListener(new OnItemClickListener<ContinueBean>() {
            @Override
            public void onItemClick(View view, int position, ContinueBean data) {
                //跳转到课程界面
                ARouter.getInstance()
                        .build("/xzjy/CONEDU_LIST")
                        .withObject("route_data", data)
                        .navigation();
            }
        });
    }

    /**
     * Adds one tab and one fragment per type in the same loop, so index i in both matches
     * askTypes; the adapter is set only after all fragments exist. A null list shows a toast and
     * builds nothing.
     */
    private void setupTabs(List<CEAskTypeBean> askTypes) {
        if (null == askTypes) {
            ToastUtil.showToast(getHostActivity(), "数据为空");
            return;
        }
        for (int i = 0; i < askTypes.size(); i++) {
            tb_tab.addTab(createTab(askTypes.get(i).getName(), false));
            fragments.add(QAndAFragment.newInstance(askTypes.get(i)));
        }
        pagerAdapter.setFragments(fragments);
        vp_content.setAdapter(pagerAdapter);
    }

    /**
     * The two listeners keep both sides in sync: paging moves the tab indicator, and selecting a
     * tab pages the pager.
     */
    private void linkTabWithPager() {
        //viewpager监听滑动
        vp_content.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tb_tab));
        //tablayout监听选择
        tb_tab.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vp_content));
    }

    /**
     * Must run before loadData, because it creates continueAdapter and pagerAdapter, which the
     * request callbacks use.
     */
    private void initView() {
        initContinuePager();
        typePicker = PopupHelper.from(this);
        pagerAdapter = new TitledFragmentPagerAdapter(getSupportFragmentManager());
        vp_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        tv_leaderboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getHostActivity(), QAndATimeLeaderBoardActivity.class));
            }
        });
        linkTabWithPager();
    }


    /**
     * Creates the tab with its label but does not add it; setupTabs adds it to the bar.
     */
    public TabLayout.Tab createTab(String name, boolean hasIndicator) {
        TabLayout.Tab tab = this.tb_tab.newTab();
        tab.setText(name);
        return tab;
    }


    @OnClick({R.id.iv_more})
    protected void clickEvent(View v) {
        int id = v.getId();
        if (id == R.id.iv_more) {
            // The popup receives the current page to mark it, and the chosen position is used
            // directly as the page index, which relies on askTypes matching the page order.
            typePicker.showQandaTypePopup(this, askTypes, vp_content.getCurrentItem(), new OnRecyclerItemClickListener() {
                @Override
                public void onItemClick(ViewHolder2 viewHolder2, Object data, int position) {
                    vp_content.setCurrentItem(position);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts event 10001 each time the screen is destroyed.
        EventBus.getDefault().post(new EventMessage(10001));
    }

    @Override
    public void initData2() {
        initView();
        loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_qand_aactivity;
    }

    @Override
    public void setStatusIcons() {
        // toolBar is not declared here, so it comes from BaseActivity.
        StatusBarUtils.setTransparentForView(this, toolBar);
    }

}
