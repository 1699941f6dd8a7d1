/*
 * Builds a tabbed question-and-answer screen with one page per question type fetched from the API.
 * initData first sets up the "more" grid overlay, the leaderboard button, the pager adapter and
 * the two-way tab/pager sync, and only then requests the types. On success, showAskTypes adds one
 * tab and one QAndAFragment per type in list order and fills the grid. Tab index, page index and
 * grid position therefore all point at the same type. The overlay is opened by the more icon and
 * closed by its close icon, a grid pick or the leaderboard button.
 */
package com.beltenor.xzccparent.ui.conedu;

import android.content.Context;
import android.content.Intent;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import shared.core.base.data.manager.UserInfoManager;
import com.beltenor.xzccparent.utils.ToastUtil;
import app.util.DensityUtil;
import shared.core.base.util.event.MainEvent;
import shared.core.app.api.ApiService;

import butterknife.BindView;
import butterknife.OnClick;

import com.beltenor.baselib.adapter.listener.OnItemClickListener;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.BaseViewHolder;
import com.beltenor.baselib.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.FrgPagerAdapter;
import com.beltenor.xzccparent.model.bean.CEAskTypeBean;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.ui.base.BaseFragment;
import com.beltenor.xzccparent.widget.RecycleGridDivider;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QAndAActivity extends BaseActivity {

    @BindView(R.id.tb_tab)
    TabLayout tb_tab;
    @BindView(R.id.vp_content)
    ViewPager vp_content;
    @BindView(R.id.iv_more)
    ImageView iv_more;
    @BindView(R.id.rl_more_root)
    RelativeLayout rl_more_root;
    FrgPagerAdapter pagerAdapter;
    private AskTypeAdapter typeAdapter;
    private List<BaseFragment> fragments = new ArrayList<>();
    List<CEAskTypeBean> askTypes = new ArrayList<>();

    /**
     * On success the list is kept in askTypes and rendered; the fail callback does nothing, so the
     * screen keeps whatever tabs it already has.
     */
    private void loadAskTypes() {
        ApiService.getAskTypes(new UserInfoManager.UserInfoCallback<List<CEAskTypeBean>>() {
            @Override
            public void success(List<CEAskTypeBean> t) {
                askTypes = t;
                showAskTypes(t);
            }

            @Override
            public void fail(String msg) {
            }
        });
    }

    /**
     * 初始化more展开的分类菜单
     */
    private void initMoreGrid() {
        ImageView iv_close = rl_more_root.findViewById(R.id.iv_close);
        RecyclerView rv_list = rl_more_root.findViewById(R.id.rv_list);

        // Three columns, with a 6dp horizontal gap converted to pixels for the current screen
        // density.
        rv_list.setLayoutManager(new GridLayoutManager(this, 3));
        int leftRight = DensityUtil.dip2px(this, 6);
        rv_list.addItemDecoration(new RecycleGridDivider(leftRight, 0));
        //关闭more选项菜单
        iv_close.setOnClickListener(v -> rl_more_root.setVisibility(View.GONE));

        // Starts with no data and load-more turned off; showAskTypes supplies the list once the
        // request returns.
        typeAdapter = new AskTypeAdapter(this, null, false);
        rv_list.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(new OnItemClickListener<CEAskTypeBean>() {
            @Override
            public void onItemClick(BaseViewHolder helper, CEAskTypeBean item, int position) {
                // Grid position maps directly to page index because both come from the same list
                // in the same order. For example, tapping the third grid item shows page 2.
                vp_content.setCurrentItem(position);
                rl_more_root.setVisibility(View.GONE);
            }
        });
    }

    private void initTabsAndPager() {
        initMoreGrid();
        // Hides the overlay before opening the leaderboard, so it is not still showing when the
        // user comes back.
        titleBar.setRightButton("排行榜", R.drawable.leaderboard_01, v -> {
            rl_more_root.setVisibility(View.GONE);
            getContext();
            startActivity(new Intent(this, QAndATimeLeaderBoardActivity.class));
        });
        pagerAdapter = new FrgPagerAdapter(getSupportFragmentManager());
        // This listener does nothing; keeping the tabs in step with the pager is handled by the
        // listeners in bindTabWithPager.
        vp_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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
        bindTabWithPager();
    }

    private void showAskTypes(List<CEAskTypeBean> types) {
        // A null list shows a toast and returns before the pager gets an adapter. An empty list
        // passes through and leaves zero tabs and zero pages.
        if (types == null) {
            getContext();
            ToastUtil.show(this, "数据为空");
            return;
        }
        // Tabs and fragments are appended, not cleared, so this expects to run once per activity.
        for (int i = 0; i < types.size(); i++) {
            //添加tab
            tb_tab.addTab(createTab(types.get(i).getName(), false));
            //生成对应的fragment
            fragments.add(QAndAFragment.newInstance(types.get(i)));
        }
        // The adapter is attached only after the fragment list is complete, so the pager sees
        // every page on its first layout.
        pagerAdapter.setFragments(fragments);
        vp_content.setAdapter(pagerAdapter);
        // The grid gets the same list object, which keeps its positions aligned with the pages.
        typeAdapter.setData(types);
    }

    private void bindTabWithPager() {
        //绑定TabLayout和ViewPager
        vp_content.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tb_tab));
        tb_tab.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vp_content));
    }


    @OnClick(R.id.iv_more)
    protected void clickEvent(View v) {
        // Only iv_more is bound to this handler, and it just shows the overlay.
        switch (v.getId()) {
            case R.id.iv_more:
                rl_more_root.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void initData() {
        initTabsAndPager();
        loadAskTypes();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qand_aactivity;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts a MainEvent with code 10001 on the default EventBus once the activity is
        // destroyed, for whichever subscribers listen for it.
        MainEvent mainEvent = new MainEvent<>(10001);
        EventBus.getDefault().post(mainEvent);
    }

    /**
     * Only creates the tab from tb_tab and sets its title; the caller still has to add it.
     */
    public TabLayout.Tab createTab(String title, boolean isSelect) {
        TabLayout.Tab tab = tb_tab.newTab();
        tab.setText(title);
        return tab;
    }


    /**
     * Grid adapter for the overlay that shows each type's name in item_qanda_more.
     */
    class AskTypeAdapter extends CommonBaseAdapter<CEAskTypeBean> {

        public AskTypeAdapter(Context context, List<CEAskTypeBean> mDatas, boolean isOpenLoadMore) {
            super(context, mDatas, isOpenLoadMore);
        }

        @Override
        protected void convert(BaseViewHolder holder, CEAskTypeBean item, int position) {
            holder.setText2(R.id.tv_content, item.getName());
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_qanda_more;
        }
    }
}
