/*
 * Opens the question-detail route after the server returns the question for a type 8 row. It
 * passes the id from parts[0], the click listener's routeKind and a second value. A null response
 * or a failure shows a toast instead.
 */
package com.beltenor.xzccparent.ui.msg;

import app.api.ChatManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.beltenor.xzccparent.model.bean.CEAskInfoBean;

import app.util.ToastUtil;

import com.alibaba.android.arouter.launcher.ARouter;

class QandaDetailCallback implements ChatManager.UserInfoCallback<CEAskInfoBean> {
    final MsgItemClickListener listener;
    final String[] parts;

    QandaDetailCallback(MsgItemClickListener listener, String[] parts) {
        this.listener = listener;
        this.parts = parts;
    }

    @Override
    public void success(CEAskInfoBean bean) {
        if (bean != null) {
            Postcard postcard = ARouter.getInstance().build("/xzjy/qanda_detail");
            postcard.withString("route_data", this.parts[0]);
            // routeKind is read when the response arrives, not when the request was made, so a tap
            // on another row in between can change it.
            postcard.withInt("ROUTE_DATA_04", listener.routeKind);
            // Only exactly two parts pass the second value; "42" and "42,7,9" both send -1.
            if (this.parts.length == 2) {
                postcard.withString("ROUTE_DATA_02", parts[1]);
            } else {
                postcard.withString("ROUTE_DATA_02", "-1");
            }
            postcard.navigation();
        } else {
            ToastUtil.showToast(listener.activity.getHostActivity(), "本条问答被删除");
        }
    }

    @Override
    public void fail(String msg) {
        ToastUtil.showToast(listener.activity.getHostActivity(), "本条问答被删除");
    }
}
