/*
 * Shows the activity_y_s_f_s_test_finish layout and does no setup of its own.
 */
package com.beltenor.xzccparent.ui.me;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.ui.base.BaseActivity;

public class YSFSTestFinishActivity extends BaseActivity {


    @Override
    public void initData2() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_y_s_f_s_test_finish;
    }
}
