/*
 * Shows the results screen: it clears the row container, fetches the result data through
 * ApiClient.showYsfsTest and, on success, writes the completion percentage and adds one row per
 * type. The same reload runs from initData2, from onNewIntent and when an EventMessage with code
 * 10023 arrives on the main thread. Tapping a row title routes to the detail page with that row's
 * bean, and tapping tvTest opens YSFSTestContentActivity.
 */
package com.beltenor.xzccparent.ui.me;

import app.api.ApiClient;
import app.api.ChatManager;
import app.util.ToastUtil;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.YSFSShowBean;
import com.beltenor.xzccparent.model.bean.YSFSShowTypeBean;
import com.beltenor.xzccparent.ui.base.BaseActivity;

import java.util.List;

import event.EventMessage;

import router.Router;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

import ui.ids.StatusBarUtils;

@Route(path = "/xzjy/ysfs_test_result")
public class YSFSTestResultActivity extends BaseActivity
{
    @BindView(R.id.ll_child_info)
    LinearLayout ll_child_info;
    @BindView(R.id.tv_test)
    TextView tvTest;

    private void addResultItems(List<YSFSShowTypeBean> typeList) {
        for (YSFSShowTypeBean item:typeList) {
            // Inflating with a null parent means the row root's XML layout params are not applied
            // when it is added to the container.
            View childRoot = LayoutInflater.from(this).inflate(R.layout.item_ysfs_test,null);
            TextView tv_test_title = childRoot.findViewById(R.id.tv_test_title);
            ProgressBar progressBar = childRoot.findViewById(R.id.progressBar);
            TextView tv_min_desc = childRoot.findViewById(R.id.tv_min_desc);
            TextView tv_max_desc = childRoot.findViewById(R.id.tv_max_desc);
            tv_test_title.setText(item.getName());
            // Max is set before progress because ProgressBar clamps progress to the current max:
            // with a max of 150 and a score of 120, setting progress first against the default max
            // of 100 would leave the bar at 100.
            progressBar.setMax(item.getMaxScore());
            progressBar.setProgress(item.getUserScore());
            tv_max_desc.setText(item.getMaxDesc());
            tv_min_desc.setText(item.getMinDesc());
            ll_child_info.addView(childRoot);

            // The lambda captures this loop's item, so each title opens the detail page for its
            // own type.
            tv_test_title.setOnClickListener(v -> openTestDetail(item,v));
        }
    }

    private static void openTestDetail(YSFSShowTypeBean ysfsShowTypeBean, View v) {
        // The detail page receives the bean under the key "ysfs_data".
        Router.getInstance().build("/xzjy/ysfs_test_detail")
                .withObject("ysfs_data",ysfsShowTypeBean).navigation();
    }

    private void initData() {
        // Old rows are removed before each fetch so that a reload replaces the list instead of
        // appending a second copy.
        ll_child_info.removeAllViews();
        ApiClient.showYsfsTest(new ChatManager.UserInfoCallback<YSFSShowBean>() {
            @Override
            public void success(YSFSShowBean bean) {
                tvTest.setText("已完成"+bean.getFinishPercent()+"%");
                addResultItems(bean.getTypeList());
            }

            @Override
            public void fail(String errorMsg) {
                // On failure the container stays empty because it was already cleared.
                ToastUtil.showToast(getHostActivity(), "获取数据失败");
            }
        });
    }

    @OnClick({R.id.tv_test})
    protected void clickEvent(View view)
    {
        switch (view.getId())
        {
            case R.id.tv_test:
                BaseActivity.startPage(this, YSFSTestContentActivity.class);
                break;
            default:
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(EventMessage msg) {
        switch (msg.getCode())
        {
            // Only code 10023 triggers a reload; other event codes are ignored.
            case 10023:
                initData();
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ysfs_test_result;
    }

    @Override
    public void initData2() {
        StatusBarUtils.setColor(this,getResources().getColor(R.color.white),0);
        initData();
    }
}
