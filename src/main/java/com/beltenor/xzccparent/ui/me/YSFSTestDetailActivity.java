/*
 * Routed at "/xzjy/ysfs_test_detail", it shows the name, description and affect text of a
 * YSFSShowTypeBean passed as "ysfs_data". Injection is requested in initData2, and the views are
 * filled only when the bean is present.
 */
package com.beltenor.xzccparent.ui.me;

import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.YSFSShowTypeBean;
import com.beltenor.xzccparent.ui.base.BaseActivity;

import app.util.ToastUtil;

import ui.ids.StatusBarUtils;

import router.Router;

@Route(path = "/xzjy/ysfs_test_detail")
public class YSFSTestDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_affect)
    TextView tvAffect;
    @Autowired(name = "ysfs_data")
    YSFSShowTypeBean showTypeBean;

    @Override
    public void initData2() {

        StatusBarUtils.setColor(this,getResources().getColor(R.color.white),0);
        // Injection is requested before the null check. If showTypeBean is still null afterwards,
        // only a toast is shown and the layout keeps its default text.
        Router.getInstance().inject(this);
        if (showTypeBean == null) {
            ToastUtil.showToast(getHostActivity(), "初始化失败");
            return;
        }


        initData();
    }

    /**
     * Requires a non-null showTypeBean, which initData2 checks first.
     */
    private void initData() {
        tvTitle.setText(showTypeBean.getName());
        tvDesc.setText(showTypeBean.getDesc());
        tvAffect.setText(showTypeBean.getAffect());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_y_s_f_s_test_detail;
    }

}
