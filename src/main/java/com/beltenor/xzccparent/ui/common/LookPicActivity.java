/*
 * Full-screen image pager. start passes a JSON list of image paths and the selected path as
 * extras. initData2 parses the list, creates one LookPicFragment per path, opens at the selected
 * one and keeps an "n/total" counter current as pages change. If the list parses to null, only
 * selectUrl is shown.
 */
package com.beltenor.xzccparent.ui.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.ui.contacts.BaseFragment;
import app.study.adapter.TitledFragmentPagerAdapter;
import app.util.GsonUtil;
import app.util.ToastUtil;

public class LookPicActivity extends BaseActivity {
     @BindView(R.id.ViewPager)
     ViewPager viewPager;
    @BindView(R.id.count)
    TextView count;
    /**
     * Index of the last path equal to selectUrl; stays 0 when none matches.
     */
    private int currentIndex;
    private List<String> pathList=new ArrayList<>();
    private List<BaseFragment> fragments = new ArrayList<>();
    private String jsonData;
    private String selectUrl;

    public static void start(Context context,String data,String  selectUrl) {
        Intent intent = new Intent(context, LookPicActivity.class);
        intent.putExtra("jsonData", data);
        intent.putExtra("selectUrl", selectUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Hides the status bar for this activity's window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData2() {
        jsonData = getIntent().getStringExtra("jsonData");
        selectUrl = getIntent().getStringExtra("selectUrl");
        // Closes only when both extras are empty; either one alone is enough to continue.
        if (TextUtils.isEmpty(jsonData) && TextUtils.isEmpty(selectUrl)) {
            ToastUtil.showCenterToast(this, "数据为空");
            finish();
            return;
        }
        // A parse exception shows a toast and closes the screen.
        try {
            pathList = (List<String>) GsonUtil.getInstance().fromJsonList(jsonData);
        } catch (Exception e) {
            ToastUtil.showCenterToast(this, "解析数据失败");
            finish();
            return;
        }
        // A null result falls back to a one-item list holding selectUrl.
        if (pathList == null) {
            pathList = new ArrayList<>();
            pathList.add(selectUrl);
        }
        for (int i = 0; i < pathList.size(); i++) {
            // When a path appears more than once, the later match wins. For example, paths [a, b,
            // a] with selectUrl a give currentIndex 2.
            if (TextUtils.equals(pathList.get(i), selectUrl)) {
                currentIndex = i;
            }
            fragments.add(LookPicFragment.newInstance(pathList.get(i)));
        }
        TitledFragmentPagerAdapter adapter = new TitledFragmentPagerAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        viewPager.setAdapter(adapter);
        // The initial counter is set only when jsonData was given; the page listener later writes
        // it in every case. For example, currentIndex 2 of 3 paths shows "3/3".
        if (!TextUtils.isEmpty(jsonData)) {
            count.setText((currentIndex + 1) + "/" + pathList.size());
        }

        viewPager.setCurrentItem(currentIndex);
        // Keeps up to three pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                count.setText((position + 1) + "/" + pathList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_look_pic;
    }
}
