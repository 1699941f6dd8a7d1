/*
 * A FrameLayout that adds an error page over its content on first use. Tapping the page runs a
 * refresh callback and spins an icon. hideErrorDelayed hides the page once a minimum time has
 * passed since the last tap, and does nothing until the page exists.
 */
package com.beltenor.xzccparent.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import com.beltenor.xzccparent.R

// 错误容器帧布局
class WarpErrorFrameLayout : FrameLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private var errorView: View? = null
    private var refreshIcon: View? = null

    /**
     * Read by hideErrorDelayed. It stays 0 until the first tap.
     */
    private var lastRefreshTime: Long = 0

    var leastDuration = 200L

    // 提升至正面容器
    fun showErrorPage(onRefresh: () -> Unit) {
        ensureErrorView()

        errorView?.bringToFront()
        errorView?.visibility = View.VISIBLE
        errorView?.setOnClickListener {
            // Stamped on every tap, even while a spin is running and onRefresh is skipped.
            lastRefreshTime = System.currentTimeMillis()
            // A visible icon means a spin of three turns over two seconds is running, so taps
            // during it do not call onRefresh again.
            if (refreshIcon?.visibility != View.VISIBLE) {
                onRefresh()
                refreshIcon?.visibility = View.VISIBLE
                refreshIcon?.animate()?.cancel()
                refreshIcon?.animate()?.rotationBy(360f * 3)
                    ?.setInterpolator(LinearInterpolator())
                    ?.setDuration(1000 * 2L)
                    ?.withEndAction { hideRefreshIcon() }
                    ?.start()
            }
        }
    }

    private fun hideRefreshIcon() {
        refreshIcon?.visibility = View.INVISIBLE
    }

    // 最少持续时间
    fun hideErrorDelayed() {
        errorView?.apply {
            this@WarpErrorFrameLayout.postDelayed(
                {
                    visibility = View.INVISIBLE
                },
                leastDuration - (System.currentTimeMillis() - lastRefreshTime)
            )
        }
    }

    private fun ensureErrorView() {
        if (errorView == null) {
            errorView =
                LayoutInflater.from(context).inflate(R.layout.error_page, null, false).apply {
                    // MATCH_PARENT fills the frame, so the page covers all content once it is
                    // brought to front.
                    layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                    refreshIcon = findViewById(R.id.refreshIcon)

                    this@WarpErrorFrameLayout.addView(this)
                }
        }
    }

    fun showCustomErrorPage(viewHolder: (View) -> Unit, onRefresh: () -> Unit) {
        showErrorPage(onRefresh)
        errorView?.apply {
            viewHolder(this)
        }
    }
}
