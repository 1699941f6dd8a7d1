package app.ui.util

import android.view.View
import android.view.ViewGroup
import com.faltenreich.skeletonlayout.SkeletonLayout
import app.ui.util.d_2
import app.ui.util.f_2

/**
 * creates a skeleton for given view based on default skeleton configuration
 * for given view.
 */
fun View.createDefaultSkeleton(): d_2 {
    return createSkeleton(this)
}

fun  createSkeleton(view: View, config: f_2 = f_2.j.a(view.context)): d_2 {
    val parent = view.parent as? ViewGroup
    // Slot index and params are read before removal, so the skeleton takes the view's place and
    // size in the parent.
    val indexOfChild = parent?.indexOfChild(view) ?: 0
    val layoutParams = view.layoutParams
    parent?.removeView(view)
    val layout = SkeletonLayout(view, config)
    layoutParams?.let { layout.layoutParams = it }
    parent?.addView(layout, indexOfChild)

    return layout
}
