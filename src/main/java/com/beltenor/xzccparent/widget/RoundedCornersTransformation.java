/*
 * A Glide transformation that copies the source bitmap into a bitmap of the same size, with only a
 * rounded rectangle painted. The corner radius is given in dp and converted to pixels once, in the
 * constructor. The requested outWidth and outHeight are ignored, so the output keeps the source's
 * size.
 */
package com.beltenor.xzccparent.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

public class RoundedCornersTransformation extends BitmapTransformation {

    private float cornerRadius = 8.0f;//圆角的半径，单位是px。

    public RoundedCornersTransformation(int radius) {
        // For example, a radius of 8 on a display with density 2.0 gives 16 px. The system display
        // metrics are used, not those of an Activity.
        this.cornerRadius =  radius* Resources.getSystem().getDisplayMetrics().density;//圆角的半径，单位是px
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return applyRoundCorners(pool, toTransform);
    }

    private Bitmap applyRoundCorners(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // A pooled bitmap is reused when one of this size is available; otherwise a new one is
        // allocated. The pool's get returns a bitmap already cleared to transparent, so the cut
        // corners stay transparent.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null){
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader fills the shape with the source pixels at their own positions; the rectangle
        // equals the bitmap, so the CLAMP edge mode never stretches anything into view.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0, 0, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

        return result;
    }


    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
