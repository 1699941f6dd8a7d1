/*
 * Draws a skeleton by writing the shapes of a layout's leaf views into an alpha-only bitmap the
 * size of the parent. applySkeleton fills the bitmap, and drawMask later paints it onto a canvas
 * with the subclass's paint. Because an ALPHA_8 bitmap carries no color of its own, that paint
 * supplies the color or the shader. The bitmap, its canvas and the paint are all created lazily on
 * first use.
 */
package skeleton

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ui.util.tag
import app.ui.util.views

abstract class SkeletonMask(
    protected val parent: View,
    val maskColor: Int
) : SkeletonLifecycle {

    /**
     * Created on first use at the parent's size at that moment; createBitmap throws if the width
     * or height is zero.
     */
    private val maskBitmap: Bitmap by lazy(::createMaskBitmap)

    private val maskCanvas: Canvas by lazy(::createCanvas)

    protected val paint: Paint by lazy(::createPaint)

    protected open fun createMaskBitmap(): Bitmap =
        Bitmap.createBitmap(parent.width, parent.height, Bitmap.Config.ALPHA_8)

    protected open fun createCanvas(): Canvas =
        Canvas(maskBitmap)

    protected open fun createPaint(): Paint =
        Paint().apply { color = maskColor }

    fun drawMask(canvas: Canvas) {
        canvas.drawBitmap(maskBitmap, 0f, 0f, paint)
    }

    private fun drawRect(rect: Rect, paint: Paint) {
        maskCanvas.drawRect(rect, paint)
    }

    private fun drawRoundRect(rect: RectF, radius: Float, paint: Paint) {
        maskCanvas.drawRoundRect(rect, radius, radius, paint)
    }

    fun applySkeleton(viewGroup: ViewGroup, radius: Float) {
        val paint = Paint().apply {
            // SRC writes each shape's alpha directly into the mask. Antialiasing is turned on only
            // when corners are rounded.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
            isAntiAlias = radius > 0
        }
        drawChildren(
            view = viewGroup,
            parent = viewGroup,
            paint = paint,
            radius = radius
        )
    }

    /**
     * Recurses through groups and draws only leaf views, placing each in the coordinates of the
     * group passed to applySkeleton.
     */
    private fun drawChildren(view: View, parent: ViewGroup, paint: Paint, radius: Float) {
        if (view is ViewGroup) {
            warnIfReusable(view = view)
            view.views().forEach { child ->
                drawChildren(view = child, parent = parent, paint = paint, radius = radius)
            }
        } else {
            drawView(view = view, parent = parent, paint = paint, radius = radius)
        }
    }

    private fun drawView(view: View, parent: ViewGroup, paint: Paint, radius: Float) {
        warnIfReusable(view = view)
        val rect = Rect()
        // getDrawingRect gives the view's own bounds, which offsetDescendantRectToMyCoords then
        // moves into the root group's coordinates.
        view.getDrawingRect(rect)
        parent.offsetDescendantRectToMyCoords(view, rect)
        if (radius > 0) {
            drawRoundRect(
                RectF(rect.left.toFloat(), rect.top.toFloat(), rect.right.toFloat(), rect.bottom.toFloat()),
                radius, paint
            )
        } else {
            drawRect(rect, paint)
        }
    }

    /**
     * Only logs a warning; drawing carries on regardless.
     */
    private fun warnIfReusable(view: View) {
        when (view) {
            is RecyclerView, is ViewPager2 -> {
                Log.w(this.tag, "Passing ViewGroup with reusable children to SkeletonLayout - consider using applySkeleton() instead")
            }
        }
    }
}
