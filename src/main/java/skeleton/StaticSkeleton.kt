/*
 * A mask with no animation, drawn in one solid color.
 */
package skeleton

import android.view.View

class StaticSkeleton(
    view: View,
    color: Int
) : SkeletonMask(view, color)
