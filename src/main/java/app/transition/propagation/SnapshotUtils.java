package app.transition.propagation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.transitionseverywhere.utils.ViewUtils;

/**
 * Helper utilities for creating snapshots of views to allow a smoother transition when a view
 * is changing parent
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class SnapshotUtils {

    // The maximum space in pixels we could need to allocate enough space to scale the image to
    private static int maxBitmapPixels = 1024 * 1024;

    /**
     * Create a snapshot view of a given view that can be added to a scene and animated
     *
     * @param sceneRoot The ViewGroup this snapshot will be added to
     * @param view      The view we are create a snapshot of
     * @param parent    The parent view in the view heirachy we want to preserve (e.g the ScrollView)
     * @return the snapshot
     */
    public static View createSnapshotView(ViewGroup sceneRoot, View view, View parent) {
        // Find the location of the view relative to the sceneRoot
        Matrix matrix = new Matrix();
        matrix.setTranslate(-parent.getScrollX(), -parent.getScrollY());
        ViewUtils.transformMatrixToGlobal(view, matrix);
        ViewUtils.transformMatrixToLocal(sceneRoot, matrix);
        RectF bounds = new RectF(0, 0, view.getWidth(), view.getHeight());
        matrix.mapRect(bounds);
        int left = Math.round(bounds.left);
        int top = Math.round(bounds.top);
        int right = Math.round(bounds.right);
        int bottom = Math.round(bounds.bottom);
        ImageView snapshot = new ImageView(view.getContext());
        snapshot.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Bitmap bitmap = createViewBitmap(view, matrix, bounds);
        if (bitmap != null) {
            snapshot.setImageBitmap(bitmap);
        }
        int widthSpec = View.MeasureSpec.makeMeasureSpec(right - left, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(bottom - top, View.MeasureSpec.EXACTLY);
        snapshot.measure(widthSpec, heightSpec);
        snapshot.layout(left, top, right, bottom);

        return snapshot;
    }

    /**
     * Create a snapshot bitmap that is at most {@link #maxBitmapPixels} pixels big
     *
     * @param view   The view to create the snapshot from
     * @param matrix The matrix to apply to the canvas before drawing the view
     * @param bounds The bounds of the snapshot in the views coordinate space
     * @return The bitmap or null if it could not be created
     */
    public static Bitmap createViewBitmap(View view, Matrix matrix, RectF bounds) {
        Bitmap bitmap = null;
        int bitmapWidth = Math.round(bounds.width());
        int bitmapHeight = Math.round(bounds.height());
        if (bitmapWidth > 0 && bitmapHeight > 0) {
            float scale = Math.min(1f, (float) maxBitmapPixels / (bitmapWidth * bitmapHeight));
            bitmapWidth *= scale;
            bitmapHeight *= scale;
            matrix.postTranslate(-bounds.left, -bounds.top);
            matrix.postScale(scale, scale);
            try {
                bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.concat(matrix);
                view.draw(canvas);
            } catch (OutOfMemoryError e) {
            }
        }
        return bitmap;
    }

    public static Animator mergeAnimators(Animator animator1, Animator animator2) {
        if (animator1 == null) {
            return animator2;
        } else if (animator2 == null) {
            return animator1;
        } else {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(animator1, animator2);
            return set;
        }
    }

}
