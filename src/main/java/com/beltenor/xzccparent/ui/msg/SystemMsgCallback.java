/*
 * Opens the common web route for a type 7 row once the system message arrives. The message's
 * content and title are wrapped in a WebParamBean, with the fixed value 1 between them. A failure
 * shows a toast.
 */
package com.beltenor.xzccparent.ui.msg;

import app.api.ChatManager;

import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.model.bean.MsgSystemBean;
import com.beltenor.xzccparent.model.bean.WebParamBean;

import app.util.ToastUtil;

import com.alibaba.android.arouter.launcher.ARouter;

class SystemMsgCallback implements ChatManager.UserInfoCallback<MsgSystemBean> {
    final MsgItemClickListener listener;

    SystemMsgCallback(MsgItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void success(MsgSystemBean bean) {
        ARouter.getInstance()
                .build("/xzjy/web_common")
                .withObject(
                        "route_data",
                        new WebParamBean(
                                bean.getContent(),
                                1,
                                bean.getTitle()
                        )
                )
                .navigation();
    }

    @Override
    public void fail(String msg) {
        // Uses the application context, so the toast does not depend on the message screen still
        // existing.
        ToastUtil.showToast(BaseApp.getContext(), "获取系统消息信息失败，请保持网络通畅");
    }
}
