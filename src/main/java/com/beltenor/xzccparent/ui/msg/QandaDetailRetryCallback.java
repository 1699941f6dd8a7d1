/*
 * Handles the question lookup for type 9 and 10 rows the same way QandaDetailCallback handles type
 * 8. A non-null answer opens the question-detail route; a null answer or a failure shows a toast.
 */
package com.beltenor.xzccparent.ui.msg;

import app.api.ChatManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.beltenor.xzccparent.model.bean.CEAskInfoBean;

import app.util.ToastUtil;

import com.alibaba.android.arouter.launcher.ARouter;

class QandaDetailRetryCallback implements ChatManager.UserInfoCallback<CEAskInfoBean> {
    final MsgItemClickListener listener;
    final String[] parts;

    QandaDetailRetryCallback(MsgItemClickListener listener, String[] parts) {
        this.listener = listener;
        this.parts = parts;
    }

    @Override
    public void success(CEAskInfoBean bean) {
        if (bean != null) {
            Postcard postcard = ARouter.getInstance().build("/xzjy/qanda_detail");
            postcard.withString("route_data", this.parts[0]);
            // Types 9 and 10 set routeKind to 1 before the request, so the screen normally
            // receives 1 here.
            postcard.withInt("ROUTE_DATA_04", listener.routeKind);
            // Only a two-part dataId sends its second value; any other count of parts sends -1.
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
