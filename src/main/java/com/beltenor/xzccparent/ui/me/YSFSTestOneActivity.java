/*
 * Start page for the test: it sets a white status bar, and tapping the test button opens
 * YSFSTestContentActivity.
 */
package com.beltenor.xzccparent.ui.me;

import android.view.View;

import butterknife.OnClick;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.ui.base.BaseActivity;

import ui.ids.StatusBarUtils;

/**
 * @description: 父母教养方式测评
 */
public class YSFSTestOneActivity extends BaseActivity {

    @OnClick({R.id.btn_test})
    protected void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_test:
                // Finishing after the start means pressing back on the question screen does not
                // return to this page.
                BaseActivity.startPage(this, YSFSTestContentActivity.class);
                finish();
                break;
        }
    }

    @Override
    public void initData2() {
        StatusBarUtils.setColor(this, getResources().getColor(R.color.white), 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_y_s_f_s_test_one;
    }
}
