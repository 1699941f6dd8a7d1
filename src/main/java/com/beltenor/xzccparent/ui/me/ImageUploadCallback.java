/*
 * Receives the result of one image upload, and once every selected image has a URL it sends the
 * feedback text with those URLs. Each upload gets its own instance, and all instances share the
 * activity's imageUrls list and uploadOk flag.
 */
package com.beltenor.xzccparent.ui.me;

import app.api.ApiClient;
import app.api.ChatManager;

import com.beltenor.xzccparent.model.bean.UploadImgBean;
import com.beltenor.xzccparent.net.OKHttpUtil;

import app.util.ToastUtil;

class ImageUploadCallback implements ChatManager.UserInfoCallback<UploadImgBean> {
    final UploadImagesTask task;

    ImageUploadCallback(UploadImagesTask uploadImagesTask) {
        this.task = uploadImagesTask;
    }

    @Override
    public void success(UploadImgBean data) {
        if (task.listener.activity.uploadOk) {

            task.listener.activity.imageUrls.add(data.getImageUrl());

            // items includes the add placeholder: with 3 images, items.size() is 4, so the submit
            // fires when the third URL arrives.
            if (task.listener.activity.imageUrls.size() == task.items.size() - 1) {
                ApiClient.getInstance();
                ApiClient.submitFeedback(task.text, task.listener.activity.imageUrls, new FeedbackSubmitCallback(this));
            }
        } else {
            task.listener.activity.dismissLoading();
        }
    }

    @Override
    public void fail(String msg) {
        ToastUtil.showCenterToast(task.listener.activity.getHostActivity(), "图片上传失败了呀");
        task.listener.activity.uploadOk = false;

        // The failure path clears uploadOk and cancels every pending OkHttp request, so any
        // success that still arrives only dismisses loading.
        OKHttpUtil.getInstance().cancelAll();
        task.listener.activity.dismissLoading();
    }
}
