/*
 * Optional animation hooks for masks, each defaulting to doing nothing.
 */
package skeleton

interface SkeletonLifecycle {
    fun refresh() = Unit
    fun startAnimation() = Unit
    fun stopAnimation() = Unit
}
