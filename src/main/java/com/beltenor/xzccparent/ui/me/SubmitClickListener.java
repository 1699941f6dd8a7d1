/*
 * Starts a feedback submit when the button is tapped. It drops repeat taps and checks the trimmed
 * text, then shows loading. After that it either hands the images to a background upload task or
 * submits the text alone.
 */
package com.beltenor.xzccparent.ui.me;

import android.text.TextUtils;
import android.view.View;

import app.api.ApiClient;
import app.api.AppExecutors;
import app.util.DensityUtil;
import app.util.ToastUtil;

import java.util.List;

/**
 * 提交反馈到服务器
 */
class SubmitClickListener implements View.OnClickListener {
    final FeelBackStepOneActivity activity;

    SubmitClickListener(FeelBackStepOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Taps within 2000 ms of the previous one are ignored.
        if (DensityUtil.isFastClick(v, 2000L)) {
            return;
        }

        // Cleared first so that ImageUploadCallback counts only this attempt's URLs.
        activity.imageUrls.clear();

        String text = activity.etContent.getText().toString().trim();
        List<FeelBackStepOneActivity.ImgAdapter.ImageItem> items = activity.imgAdapter.items;

        if (TextUtils.isEmpty(text)) {
            ToastUtil.showCenterToast(activity.getHostActivity(), "请输入反馈内容");
            return;
        }

        activity.showLoading();

        // The placeholder alone gives a size of 1, so a size above 1 means at least one real
        // image. The text-only branch sends the list that was just cleared, which is empty.
        if (items.size() > 1) { //添加了真正的图片
            AppExecutors.getInstance().runInBackground(new UploadImagesTask(this,items, text));
        } else {
            ApiClient.getInstance();
            ApiClient.submitFeedback(text, activity.imageUrls, new TextSubmitCallback(this));
        }
    }
}
