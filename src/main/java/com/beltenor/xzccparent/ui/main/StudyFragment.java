/*
 * Top-level study screen: three child fragments in a ViewPager with matching tabs, a user avatar
 * and name, and a class-type label. onViewCreated pads the view by the status-bar height,
 * onActivityCreated builds the pager and dialog, and every onStart fetches user info. A fetched
 * user is saved to preferences as JSON and then shown. A bus event with code 10041 triggers the
 * same fetch.
 */
package com.beltenor.xzccparent.ui.main;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import constants.AppType;
import core.module.base.common.api.ApiService;
import core.module.base.util.JsonUtils;
import com.beltenor.baselib.utils.LogUtil;
import core.module.base.util.ScreenUtils;
import util.SpUtils;
import com.beltenor.xzccparent.utils.ToastUtil;
import core.module.base.util.event.BusEvent;
import core.module.app.data.DataRepository;

import butterknife.BindView;
import butterknife.OnClick;

import com.beltenor.baselib.config.BaseApp;
import com.beltenor.baselib.view.MultiView;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.FrgPagerAdapter;
import com.beltenor.xzccparent.configs.App;
import com.beltenor.xzccparent.model.bean.UserInfo;
import com.beltenor.xzccparent.ui.base.BaseFragment;
import com.beltenor.xzccparent.ui.classs.ClassFragment;
import com.beltenor.xzccparent.ui.live.fragment.NewLiveFragment;
import com.beltenor.xzccparent.widget.SelectClassDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudyFragment extends BaseFragment {
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.ViewPager)
    ViewPager mViewPager;
    @BindView(R.id.mv_avatar)
    MultiView avatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_class_select)
    TextView tvClassSelect;
    private List<BaseFragment> fragments;
    /**
     * Titles are paired with fragments by position, so this order has to match the order of the
     * adds in initView.
     */
    private String[] tabTitles = new String[]{"每周学习", "案例直播", "精品课程"};
    FrgPagerAdapter pagerAdapter;
    private SelectClassDialog classDialog;

    private void initView() {
        pagerAdapter = new FrgPagerAdapter(getChildFragmentManager());
        fragments = new ArrayList<>();
        fragments.add(new NewStudyPlanFragment());
        fragments.add(new NewLiveFragment());
        fragments.add(new ClassFragment());
        pagerAdapter.setTitles(tabTitles);
        pagerAdapter.setFragments(fragments);
        mViewPager.setAdapter(pagerAdapter);
        // With three pages and a limit of 3, all child fragments stay created, so NewLiveFragment
        // keeps its view and message listener while other pages are shown.
        mViewPager.setOffscreenPageLimit(3);
        // Builds the tabs from the pager adapter, so this runs after setAdapter.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);

        classDialog = new SelectClassDialog();

        classDialog.setOnClassSelectListener(new SelectClassDialog.OnClassSelectListener() {
            @Override
            public void onClassSelected(int type) {
                // Selecting a class only changes the label text here; the CC value shows one label
                // and every other value shows the other.
                tvClassSelect.setText(type == AppType.CC.getValue() ? "传承" : "建构");
            }
        });
        tvClassSelect.setVisibility(App.isMultiClass() ? View.VISIBLE : View.GONE);
        tvClassSelect.setText(BaseApp.getAppType() == AppType.CC.getValue() ? "传承" : "建构");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frg_new_plan;
    }

    private void loadUserInfo() {
        DataRepository.getUserInfo(new ApiService.ApiCallback<UserInfo>() {
            @Override
            public void success(UserInfo userInfo) {
                // The callback can arrive after the fragment has left its activity, so nothing is
                // saved or drawn in that case.
                if (getActivity() == null)
                    return;

                if (getActivity().isFinishing())
                    return;

                // The cached JSON is written before display, so it is saved even when showUserInfo
                // later returns early.
                SpUtils.put(BaseApp.context, "sp_user_info", JsonUtils.getGson().toJson(userInfo));
                showUserInfo(userInfo);
            }

            @Override
            public void fail(String msg) {
                LogUtil.log(msg);
            }
        });
    }

    private void applyStatusBarPadding() {
        View parent = getView();
        // Called only from onViewCreated, where getView() already returns the new view.
        parent.setPadding(0, ScreenUtils.getStatusBarHeight(getContext()), 0, 0);
    }

    @OnClick(R.id.tv_class_select)
    protected void clickEvent(View view) {
        if (view.getId() == R.id.tv_class_select) {
            if (App.isMultiClass()) {
                // Only multi-class users get the dialog; everyone else gets a toast instead.
                classDialog.show(getChildFragmentManager(), true, "select_class_dialog");
            } else {
                ToastUtil.show(getActivity(), "当前用户不能切换");
            }

        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so the name and avatar refresh each time the fragment becomes
        // visible again.
        loadUserInfo();
    }

    private void showUserInfo(UserInfo userInfo) {
        if (getActivity() == null)
            return;

        if (getActivity().isFinishing())
            return;
        ((RequestBuilder) Glide.with(getActivity()).load(userInfo.getUserImage()).placeholder(R.drawable.ic_info_default_avatar)).into(avatar);
        tvName.setText(userInfo.getName());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyStatusBarPadding();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenBus(BusEvent busEvent) {
        // Any other event code is ignored.
        if (busEvent.getCode() == 10041) {
            loadUserInfo();
        }
    }
}
