/*
 * Registers the route "/xzjy/huixin_play" for a screen that only inflates activity_huixin_play;
 * initData2 does no setup.
 */
package com.beltenor.xzccparent.ui.huixin;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.ui.base.BaseActivity;

@Route(path = "/xzjy/huixin_play")
public class HuiXinPlayActivity extends BaseActivity {
    @Override
    public void initData2() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_huixin_play;
    }
}
