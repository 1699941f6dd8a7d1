/*
 * A Glide bitmap transformation that first center-crops the image to the target size, then rounds
 * its corners by a radius in px. equals, hashCode and the disk cache key are all built from the
 * class ID plus the radius, so Glide treats instances with the same radius as one transformation
 * when caching.
 */
package com.beltenor.xzccparent.widget;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/* Missing own class (list images with round corners): a Glide transformation that center-crops
 * the image and rounds its corners by the radius in px. */
public class GlideRoundTransform extends BitmapTransformation {
    /**
     * This ID is part of the disk cache key; changing it means results cached earlier are no
     * longer matched.
     */
    private static final String ID = "com.beltenor.xzccparent.widget.GlideRoundTransform";
    private final int radius;

    public GlideRoundTransform(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping comes first so the corners are rounded on the final-size bitmap; rounding
        // before the crop would cut the rounded corners away.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // For example, a radius of 8 adds 8 to the ID's hash, which agrees with equals comparing
        // only the radius.
        return ID.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }
}
