/*
 * Draws the source through a clamped BitmapShader into a rounded rectangle on a pooled bitmap of
 * the source's size, so the corners and the margin band are left undrawn. equals, hashCode and the
 * disk cache key are all built from radius, margin and cornerType, so Glide treats transforms with
 * equal settings as the same.
 */
package transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/* Missing own class (the home banner's image corners): a Glide transformation that draws the
 * image into a rounded rectangle of the given radius (px), inset by the margin (px). */
public class RoundedCornersTransform extends BitmapTransformation {
    private static final String ID = "transform.RoundedCornersTransform";
    private final int radius;
    private final int margin;
    private final CornerType cornerType;

    public enum CornerType {
        ALL
    }

    public RoundedCornersTransform(int radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        int width = source.getWidth();
        int height = source.getHeight();
        // outWidth and outHeight are not used: the result has the source's size.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Marks the bitmap as having alpha, so the undrawn area outside the rectangle counts as
        // transparent.
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The shader maps source pixels one to one, so the margin crops rather than scales: margin
        // 10 on a 200x100 source draws the rectangle from 10,10 to 190,90.
        canvas.drawRoundRect(new RectF(margin, margin, width - margin, height - margin), radius, radius, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransform && ((RoundedCornersTransform) o).radius == radius
                && ((RoundedCornersTransform) o).margin == margin && ((RoundedCornersTransform) o).cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius * 1000 + margin * 10 + cornerType.ordinal();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius + margin + cornerType).getBytes(Charset.forName("UTF-8")));
    }
}
