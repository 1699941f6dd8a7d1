/*
 * Paints the mask with a linear gradient that slides horizontally across the parent view. A
 * handler runs a task that reposts itself about once per display frame. Each run derives a phase
 * from the wall clock, shifts the gradient's local matrix and invalidates the parent. refresh runs
 * the loop only while the parent is attached and visible.
 */
package skeleton

import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.os.Handler
import android.view.View
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.sin
import app.ui.util.isAttachedToWindowCompat
import app.ui.util.refreshRateInSeconds

/**
 * 闪烁动画
 */
internal class ShimmerSkeleton(
    parent: View,
    maskColor: Int,
    private val shimmerColor: Int,
    private val durationInMillis: Long,
    private val shimmerDirection: ShimmerDirection,
    private val shimmerAngle: Int
) : SkeletonMask(parent, maskColor) {

    /**
     * Gives the delay between frames as 90% of one refresh period; for example, a rate of 60 gives
     * 1000 / 60 * 0.9 = 15 ms.
     */
    private val durationProvider: Long by lazy {
        val refreshRateInSeconds = parent.context.refreshRateInSeconds()
        (1000f / refreshRateInSeconds * 0.9f).toLong()
    }

    /**
     * Read once at construction, so the gradient and the travel distance follow the width the
     * parent had at that moment.
     */
    private val shimmerWidth = parent.width.toFloat()

    private val matrix = Matrix()

    private val gradientProvider: LinearGradient by lazy {
        val angleRadians = Math.toRadians(shimmerAngle.toDouble()).toFloat()
        val x = cos(angleRadians) * shimmerWidth
        val y = sin(angleRadians) * shimmerWidth
        LinearGradient(0f, 0f, x, y, intArrayOf(maskColor, shimmerColor, maskColor), null, Shader.TileMode.CLAMP)
    }

    private var handler: Handler? = null

    private var refreshTask: Runnable? = null

    /**
     * Returns the position within the current cycle, from 0 up to but not including 1. With a
     * duration of 1000 and a clock of 12345 ms, the cycle began at 12000, so the result is 345 /
     * 1000 = 0.345.
     */
    private fun computeProgress(): Float {
        val elapsed = System.currentTimeMillis().toDouble()
        val duration = durationInMillis.toDouble()

        val rounds = floor(elapsed / duration)
            .times(duration)

        val startOfRound = rounds
        val totalDuration = rounds.plus(duration)
        return ((elapsed - startOfRound) / (totalDuration - startOfRound)).toFloat()
    }

    /**
     * Maps progress onto a travel from -2w to 3w, where w is shimmerWidth. With w = 100 and
     * progress 0.345, the shift is -200 + 0.345 * 500 = -27.5.
     */
    private fun computeTranslate(): Float {
        val animationProgress = when (shimmerDirection) {
            ShimmerDirection.LEFT_TO_RIGHT -> computeProgress()
            ShimmerDirection.RIGHT_TO_LEFT -> 1 - computeProgress()
        }
        val shift = 2 * shimmerWidth
        val min = -shift
        val max = shimmerWidth + shift
        val diff = max - min
        return min + animationProgress * diff
    }

    private fun updateTranslate() {
        val translate = computeTranslate()
        matrix.setTranslate(translate, 0f)
        paint.shader.setLocalMatrix(matrix)
        parent.invalidate()
    }

    override fun createPaint(): Paint =
        Paint().apply {
            shader = gradientProvider
            isAntiAlias = true
        }

    override fun refresh() {
        if (parent.isAttachedToWindowCompat() && parent.visibility == View.VISIBLE) {
            startAnimation()
        } else {
            stopAnimation()
        }
    }

    override fun startAnimation() {
        // Returning early when a handler exists keeps repeated calls from stacking a second
        // self-reposting task.
        if (handler != null) {
            return
        }

        handler = Handler()
        refreshTask = object : Runnable {
            override fun run() {
                updateTranslate()
                handler?.postDelayed(this, durationProvider)
            }
        }
        handler?.post(refreshTask!!)
    }

    /**
     * Clearing handler lets a later startAnimation create a fresh loop.
     */
    override fun stopAnimation() {
        refreshTask?.let { handler?.removeCallbacks(it) }
        handler = null
    }
}
