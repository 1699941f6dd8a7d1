/*
 * Handles the result of joining a live session from a type 5 row. A live status of 3 or 4 shows a
 * toast and clears the activity's autoRefresh flag; a failure shows a different toast.
 */
package com.beltenor.xzccparent.ui.msg;

import app.api.ChatManager;

import com.beltenor.xzccparent.model.live.LiveDetailBean;

import app.util.ToastUtil;

class LiveStatusCallback implements ChatManager.UserInfoCallback<LiveDetailBean> {
    final MsgItemClickListener listener;

    LiveStatusCallback(MsgItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void success(LiveDetailBean liveDetailBean) {
        if (liveDetailBean.getLiveStatus() == 3
                || liveDetailBean.getLiveStatus() == 4) {
            ToastUtil.showCenterToast(listener.activity.getSelf(), "直播已结束");
            // ReloadRunnable reloads only while this flag is true, so clearing it stops the reload
            // that follows the tap.
            listener.activity.autoRefresh = false;
        }
    }

    @Override
    public void fail(String mes) {
        ToastUtil.showCenterToast(listener.activity.getSelf(), "启动直播失败，保持网络通常重试。");
    }
}
