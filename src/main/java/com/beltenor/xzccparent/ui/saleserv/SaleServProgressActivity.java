/*
 * Shows after-sale progress as three tabbed pages, with one fragment per page and an error frame
 * around the pager. initData2 builds the pager and the tabs. Then initData starts the first load
 * with the skeleton and observes the progress list to hide loading or show the error. It also
 * reloads without the skeleton whenever the view model's loading flag turns true.
 */
package com.beltenor.xzccparent.ui.saleserv;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.view.WarpErrorFrameLayout;

import aftersale.AfterSaleViewModel;

import kotlin.Unit;

import java.util.List;

@Route(path = "/xzjy/sale_serv/progress")
public class SaleServProgressActivity extends BaseActivity {
    /**
     * The titles also set the page count: getItemCount returns their length and setTabTitle
     * indexes them by position.
     */
    private static final String[] titles = new String[] {"全部","处理中","已完成"};
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager2 viewPager;
    @BindView(R.id.warpErrorFrameLayout)
    WarpErrorFrameLayout warpErrorFrameLayout;

    // 设置tab中文字的字体样式
    private void setTabTextAppearance(TabLayout.Tab tab, int resId) {
        if (tab != null) {
            ViewGroup tabView = tab.view;
            if (tabView != null && tabView instanceof ViewGroup) {
                int tabChildCount = tabView.getChildCount();
                // Restyles every direct TextView child of the tab view; nested text views are not
                // reached.
                for (int i = 0; i < tabChildCount; i++) {
                    View tabChildAt = tabView.getChildAt(i);
                    if (tabChildAt instanceof TextView) {
                        TextViewCompat.setTextAppearance((TextView) tabChildAt, resId);
                    }
                }
            }
        }
    }

    /**
     * The skeleton that markPause showed is hidden whatever the result. null means the request failed and shows the error,
     * whose retry calls refreshProgress(false).
     */
    private void onListLoaded(List list) {
        delayHideLoading();
        if (list != null) {
            warpErrorFrameLayout.hideErrorDelayed();
        } else {
            warpErrorFrameLayout.showErrorPage(() -> onEmptyRetry());
        }
    }

    private Unit onEmptyRetry() {
        refreshProgress(false);
        return null;
    }

    private static void setTabTitle(TabLayout.Tab tab, int position) {
        tab.setText(titles[position]);
    }

    private void refreshProgress(boolean isFirstAjax) {
        if (isFirstAjax) {
            // Only the first request shows the skeleton; later reloads from retry or from the
            // loading flag run without it.
            markPause();
        }
        AfterSaleViewModel.Companion.getInstance().loadProgress(this);
    }

    private void initData() {
        refreshProgress(true);
        // 数据更新
        AfterSaleViewModel.Companion.getInstance().getProgressListData().observe(this, list -> onListLoaded(list));
        AfterSaleViewModel.Companion.getInstance().getLoadingData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isSuccess) {
                // A true value requests the list again; false is ignored.
                if (isSuccess) {
                    refreshProgress(false);
                }
            }
        });
    }

    @Override
    public boolean useCustomLayout() {
        return true;
    }

    @Override
    public int getDelayMillis() {
        return 500;
    }

    @Override
    public int getContentViewId() {
        return R.id.warpErrorFrameLayout;
    }

    @Override
    public void initData2() {
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // Page 0 maps to -1 and later pages shift down by one, so pages 0, 1 and 2 create
                // fragments for -1, 0 and 1.
                return SaleServProgressFragment.newInstance(position == 0 ? -1 : position - 1);
            }

            @Override
            public int getItemCount() {
                return titles.length;
            }
        });
        // Attaching the mediator keeps tabs and pages in step and sets each tab's text through
        // setTabTitle.
        new com.google.android.material.tabs.TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            setTabTitle(tab, position);
        }).attach();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selected and unselected tabs swap between two text appearances; reselecting
                // leaves the style as it is.
                setTabTextAppearance(tab, R.style.TabTextAppearance_SaleServProgress);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabTextAppearance(tab, R.style.TabTextAppearance_SaleServProgress_Normal);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sale_serv_progress;
    }

}
