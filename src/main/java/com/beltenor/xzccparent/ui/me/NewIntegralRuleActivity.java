/*
 * Shows the points rule screen: initData2 titles the toolbar inherited from BaseActivity, and
 * getLayoutId supplies the layout.
 */
package com.beltenor.xzccparent.ui.me;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.ui.base.BaseActivity;

public class NewIntegralRuleActivity extends BaseActivity {


    @Override
    public void initData2() {
        toolBar.setTitle("积分规则");
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_new_integral_rule;
    }
}
