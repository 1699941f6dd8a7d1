/*
 * Shows the text of an evaluation that was just submitted. routeData, filled from the route_data
 * extra, is put into tv_content when initData2 runs. WorkShopEvaluationActivity opens this screen
 * after a successful submit.
 */
package com.beltenor.xzccparent.ui.workshop;

import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.ui.base.BaseActivity;

@Route(path = "/xzjy/workshop_evaluation_result")
public class WorkShopEvaluationResultActivity extends BaseActivity {
    @Autowired(name = "route_data")
    protected String routeData;
    @BindView(R.id.tv_content)
    TextView tv_content;

    @Override
    public int getLayoutId() {
        return R.layout.activity_work_shop_evaluation_result;
    }

    @Override
    public void initData2() {
        tv_content.setText(routeData);
    }
}
