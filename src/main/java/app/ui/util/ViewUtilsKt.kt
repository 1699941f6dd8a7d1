/*
 * Small helpers: a ViewCompat attachment check, the default display's refresh rate with 60 as
 * fallback, a class-name tag for any object, and a ViewGroup's children in index order.
 */
package app.ui.util

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.ViewCompat

fun View.isAttachedToWindowCompat(): Boolean {
    return ViewCompat.isAttachedToWindow(this)
}

fun Context.refreshRateInSeconds(): Float {
    (getSystemService(Context.WINDOW_SERVICE) as? WindowManager)?.defaultDisplay?.let {
        return it.refreshRate
    }
    return 60F
}


inline val Any.tag: String
    get() = javaClass.simpleName

fun ViewGroup.views(): List<View> {
    return (0 until childCount).map { index -> getChildAt(index) }
}
