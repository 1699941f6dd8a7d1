/*
 * Routes a tap on a message row by its type code. Some types ask the server first and let a
 * callback open the next screen; others navigate straight to a fixed route or screen. After the
 * switch, a reload of the mail list is posted 100 ms later through ReloadRunnable, unless an early
 * return skipped it. routeKind is state shared with the question-detail callbacks, which read it
 * when their response arrives.
 */
package com.beltenor.xzccparent.ui.msg;

import app.api.ApiClient;

import android.text.TextUtils;

import app.rtc.CallRouter;

import com.beltenor.xzccparent.model.bean.MailItemBean;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.ui.contacts.CallRecordActivity;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;

import app.util.DensityUtil;
import app.util.ToastUtil;

import com.alibaba.android.arouter.launcher.ARouter;

import listener.OnItemClickListener;

class MsgItemClickListener implements OnItemClickListener<MailItemBean> {
    final MsgMainActivity activity;
    /**
     * Set to 0 for type 8 and to 1 for types 9 and 10 just before the request. QandaDetailCallback
     * and QandaDetailRetryCallback read it later.
     */
    int routeKind;

    MsgItemClickListener(MsgMainActivity activity) {
        this.activity = activity;
        this.routeKind = 0;
    }

    @Override
    public void onItemClick(final ViewHolder2 holder, MailItemBean item, final int pos) {
        switch (item.getType()) {
            case 5:
                // LiveStatusCallback may clear the activity's autoRefresh flag, which stops the
                // reload posted at the end of this method.
                CallRouter.joinLive(activity.getSelf(), item.getDataId(), new LiveStatusCallback(this));
                break;
            case 6:
                CallRecordActivity.start(activity.getHostActivity());
                break;
            case 7:
                ApiClient.getInstance().getSystemMsg(item.getDataId(), new SystemMsgCallback(this));
                break;
            case 8:
                routeKind = 0;
                String data = item.getDataId();
                if (TextUtils.isEmpty(data)) {
                    ToastUtil.showToast(activity.getHostActivity(), "数据不正确");
                    return;
                }
                // dataId holds the question id first and an optional second value after a comma.
                // "42,7" gives two parts, while ",," splits to an empty array and is rejected
                // below.
                String[] parts = data.split(",");
                if (parts == null || parts.length == 0) {
                    ToastUtil.showToast(activity.getHostActivity(), "数据不正确");
                    return;
                }
                // A repeated tap caught by isFastClick with a window of 1000L only shows a toast.
                // Unlike the returns above, break still reaches the reload post.
                if (DensityUtil.isFastClick(holder.itemView, 1000L)) {
                    ToastUtil.showToast(activity.getHostActivity(), "正在启动,请勿重复点击");
                    break;
                }
                // Only parts[0] goes to the server; the callback forwards the whole array to the
                // detail screen.
                ApiClient.showAskInfo(parts[0], new QandaDetailCallback(this, parts));
                break;
            case 9:
            case 10:
                routeKind = 1;
                data = item.getDataId();
                if (TextUtils.isEmpty(data)) {
                    ToastUtil.showToast(activity.getHostActivity(), "数据不正确");
                    return;
                }
                parts = data.split(",");
                if (parts == null || parts.length == 0) {
                    ToastUtil.showToast(activity.getHostActivity(), "数据不正确");
                    return;
                }
                if (DensityUtil.isFastClick(holder.itemView, 1000L)) {
                    ToastUtil.showToast(activity.getHostActivity(), "正在启动,请勿重复点击");
                    break;
                }
                ApiClient.showAskInfo(parts[0], new QandaDetailRetryCallback(this, parts));
                break;
            case 11:
                ARouter.getInstance()
                        .build("/xzjy/msg_job")
                        .navigation();
                break;
            case 12:
                ARouter.getInstance()
                        .build("/xzjy/msg_topic")
                        .navigation();
                break;
            case 13:
                ARouter.getInstance()
                        .build("/xzjy/msg_good")
                        .navigation();
                break;
            case 14:
                ARouter.getInstance()
                        .build("/xzjy/msg_question")
                        .navigation();
                break;
            case 15:
                ARouter.getInstance()
                        .build("/xzjy/msg_news")
                        .navigation();
                break;
            case 16:
                ARouter
                        .getInstance()
                        .build("/xzjy/msg_system2")
                        .navigation();
                break;
        }

        // Runs for every tap not stopped by an early return, including types that have no case
        // above.
        BaseActivity.mainHandler.postDelayed(new ReloadRunnable(this), 100L);
    }
}
