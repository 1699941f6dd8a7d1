package com.beltenor.xzccparent.utils;

/**
 * Position helpers for list layouts.
 */
public class PositionUtils {

    /** The largest of the positions (e.g. the last visible item of each staggered span); -1 if none. */
    public static int findMaxPosition(int[] positions) {
        int max = -1;
        if (positions != null) {
            for (int position : positions) {
                max = Math.max(max, position);
            }
        }
        return max;
    }
}
