/*
 * Two shimmer sweep directions, each looked up by a fixed integer id.
 */
package skeleton

enum class ShimmerDirection(private val stableId: Int) {

    LEFT_TO_RIGHT(0), RIGHT_TO_LEFT(1);

    companion object {

        fun fromStableId(stableId: Int): ShimmerDirection? =
            values().find { it.stableId == stableId }
    }
}
