/*
 * Handles the server reply to feedback sent along with uploaded image URLs, and reaches the
 * activity through the ImageUploadCallback, UploadImagesTask and SubmitClickListener chain. On
 * success it hides loading and shows a toast. On failure it shows a toast and hides loading, which
 * leaves the screen open for another try.
 */
package com.beltenor.xzccparent.ui.me;

import app.api.ChatManager;

import com.beltenor.xzccparent.ui.base.BaseActivity;

import app.util.ToastUtil;

class FeedbackSubmitCallback implements ChatManager.UserInfoCallback<String> {
    final ImageUploadCallback imageCallback;

    FeedbackSubmitCallback(ImageUploadCallback imageUploadCallback) {
        this.imageCallback = imageUploadCallback;
    }

    @Override
    public void success(String data) {
        imageCallback.task.listener.activity.dismissLoading();
        ToastUtil.showCenterToast(imageCallback.task.listener.activity.getHostActivity(), "提交反馈成功了呀");
        // Finishing waits 500 ms, so the success toast appears while the feedback screen is still
        // open.
        BaseActivity.mainHandler.postDelayed(new NestedFinishRunnable(this), 500);
    }

    @Override
    public void fail(String msg) {
        ToastUtil.showCenterToast(imageCallback.task.listener.activity.getHostActivity(), "提交反馈失败了呀");
        imageCallback.task.listener.activity.dismissLoading();
    }
}
