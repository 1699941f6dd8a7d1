/*
 * Handles the reply to a text-only feedback submit started by SubmitClickListener. On success it
 * hides loading and shows a toast, then schedules FinishRunnable on the main handler after 500 ms.
 * On failure it shows a toast and hides loading, leaving the screen open.
 */
package com.beltenor.xzccparent.ui.me;

import app.api.ChatManager;

import com.beltenor.xzccparent.ui.base.BaseActivity;

import app.util.ToastUtil;

class TextSubmitCallback implements ChatManager.UserInfoCallback<String> {
    final SubmitClickListener listener;

    TextSubmitCallback(SubmitClickListener submitClickListener) {
        this.listener = submitClickListener;
    }

    @Override
    public void success(String data) {
        listener.activity.dismissLoading();
        ToastUtil.showCenterToast(listener.activity.getHostActivity(), "提交反馈成功了呀");
        BaseActivity.mainHandler.postDelayed(new FinishRunnable(this), 500);
    }

    @Override
    public void fail(String msg) {
        ToastUtil.showCenterToast(listener.activity.getHostActivity(), "提交反馈失败了呀");
        listener.activity.dismissLoading();
    }
}
