/*
 * Runs on a background executor and turns each selected image into a Base64 upload. For each
 * picker item it decodes the content Uri into a Bitmap, compresses it under a byte limit and
 * encodes it. It then starts an upload whose ImageUploadCallback collects the returned URL and,
 * after the last one, submits the feedback.
 */
package com.beltenor.xzccparent.ui.me;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.util.List;

import app.api.ApiClient;
import app.util.Base64Encoder;
import app.util.BitmapUtils;

class UploadImagesTask implements Runnable {
    final SubmitClickListener listener;
    /**
     * This is the adapter's item list, placeholder included; it is kept as a raw List and cast in
     * run.
     */
    final List items;
    final String text;

    UploadImagesTask(SubmitClickListener submitClickListener, List items, String text) {
        this.listener = submitClickListener;
        this.items = items;
        this.text = text;
    }

    @Override
    public void run() {
        try {
            for (FeelBackStepOneActivity.ImgAdapter.ImageItem item : (List<FeelBackStepOneActivity.ImgAdapter.ImageItem>) items) {
                // The add placeholder has fromPicker false, so it is skipped.
                if (item.fromPicker) { // 本地图片

                    Bitmap bitmap;
                    // try-with-resources closes the stream once decoding finishes.
                    try (InputStream in = listener.activity.getContentResolver().openInputStream(item.uri)) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }

                    // The limit 1024 * 1024 * 5 is 5,242,880 bytes.
                    byte[] bytes = BitmapUtils.compressBitmapToBytes(bitmap, 1024 * 1024 * 5); //5M

                    String base64 = Base64Encoder.getInstance().encode(bytes);

                    // Set true before each upload so that the callback accepts the returned URL.
                    listener.activity.uploadOk = true;
                    ApiClient.uploadImage("jpg", base64, new ImageUploadCallback(this));

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
