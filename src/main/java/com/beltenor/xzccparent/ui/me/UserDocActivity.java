/*
 * A web screen whose closing depends on the server. Each finish() call asks for the user document
 * status and closes only when that status is 0; otherwise the page stays open and shows a
 * reminder.
 */
package com.beltenor.xzccparent.ui.me;

import android.view.View;

import app.api.ApiClient;
import app.util.AppLog;
import app.util.ToastUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.beltenor.xzccparent.model.bean.UserDocStatsBean;
import com.beltenor.xzccparent.ui.common.CommonWebActivity;

@Route(path = "/xzjy/web_userdoc")
public class UserDocActivity extends CommonWebActivity {
    // only closes once the profile no longer needs completing
    @Override
    public void finish() {
        // The check is asynchronous, so finish() returns at once without closing; if the request
        // fails nothing happens and the screen stays open.
        ApiClient.getInstance().getUserDocStats(new ApiClient.ResultCallback<UserDocStatsBean>() {
            @Override
            public void success(UserDocStatsBean bean) {
                if (bean.getAlertStatus() == 0) {
                    // Calling the superclass finish skips this override, so the screen closes
                    // without another check.
                    UserDocActivity.super.finish();
                }else {
                    ToastUtil.showCenterToast(getHostActivity(),"请认真完成档案信息哟");
                }
                AppLog.info("status:" + bean.getAlertStatus());
            }

            @Override
            public void fail(String msg) {

            }
        });
    }

    @Override
    protected void init() {
        super.init();
        // The toolbar's back arrow goes through onBackPressed rather than calling super.finish
        // directly.
        toolBar.setLeftEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
