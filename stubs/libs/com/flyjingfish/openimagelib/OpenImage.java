/* Stand-in for OpenImage's OpenImage builder (io.github.flyjingfish:openimagelib, not served by any registry):
 * collects the pictures and the clicked position and opens the given OpenImageActivity on them. The clicked source
 * views only serve the library's opening animation, which this stand-in does not play. */
package com.flyjingfish.openimagelib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.flyjingfish.openimagelib.beans.OpenImageUrl;
import com.flyjingfish.openimagelib.listener.SourceImageViewIdGet;

import java.util.ArrayList;
import java.util.List;

public final class OpenImage {

    private final Context context;
    private final ArrayList<String> imageUrls = new ArrayList<>();
    private int clickPosition;
    private Class<? extends OpenImageActivity> activityClass;

    private OpenImage(Context context) {
        this.context = context;
    }

    public static OpenImage with(Context context) {
        return new OpenImage(context);
    }

    public OpenImage setClickRecyclerView(RecyclerView recyclerView, SourceImageViewIdGet<? extends OpenImageUrl> sourceImageViewIdGet) {
        return this;
    }

    public OpenImage setClickImageView(ImageView imageView) {
        return this;
    }

    public OpenImage setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
        return this;
    }

    public OpenImage setImageUrlList(List<? extends OpenImageUrl> openImageUrls) {
        imageUrls.clear();
        // Only each item's picture address is kept; getType and getVideoUrl are never read, so a
        // VIDEO item opens here as a still picture.
        for (OpenImageUrl url : openImageUrls) {
            imageUrls.add(url.getImageUrl());
        }
        return this;
    }

    public OpenImage setOpenImageActivityCls(Class<? extends OpenImageActivity> openImageActivityCls) {
        activityClass = openImageActivityCls;
        return this;
    }

    public void show() {
        Intent intent = new Intent(context, activityClass);
        intent.putStringArrayListExtra(OpenImageActivity.EXTRA_IMAGE_URLS, imageUrls);
        intent.putExtra(OpenImageActivity.EXTRA_CLICK_POSITION, clickPosition);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
