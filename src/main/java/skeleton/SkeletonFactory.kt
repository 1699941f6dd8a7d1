/*
 * Picks the mask for a view from its SkeletonConfig. When showShimmer is set, it builds a
 * ShimmerSkeleton with the configured colors, duration, direction and angle, mapping the direction
 * by enum name so that valueOf throws on an unmatched name. Otherwise it builds a plain
 * StaticSkeleton in maskColor.
 */
package skeleton

import android.view.View
import com.faltenreich.skeletonlayout.SkeletonConfig

object SkeletonFactory {

    fun createSkeleton(
        view: View,
        config: SkeletonConfig
    ): SkeletonMask {
        return if (config.showShimmer) {
            with(config) {
                ShimmerSkeleton(
                    parent = view,
                    maskColor = maskColor,
                    shimmerColor = shimmerColor,
                    durationInMillis = shimmerDurationInMillis,
                    shimmerDirection = ShimmerDirection.valueOf(shimmerDirection.name),
                    shimmerAngle = shimmerAngle
                )
            }
        } else {
            StaticSkeleton(view = view, color = config.maskColor)
        }
    }
}
