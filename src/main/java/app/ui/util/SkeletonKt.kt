@file:JvmName("SkeletonKt")
// SkeletonLayout(view, config) is internal in skeletonlayout 5.x; this copy of its createSkeleton calls it anyway.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.util

import android.view.View
import android.view.ViewGroup
import com.faltenreich.skeletonlayout.SkeletonLayout
import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.SkeletonConfig

/**
 * creates a skeleton for given view based on default skeleton configuration
 * for given view.
 */
fun View.createDefaultSkeleton(): Skeleton {
    return createSkeleton(this)
}

fun  createSkeleton(view: View, config: SkeletonConfig = SkeletonConfig.default(view.context)): Skeleton {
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
