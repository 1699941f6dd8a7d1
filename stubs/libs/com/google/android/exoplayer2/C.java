/* Stand-in for ExoPlayer 2.9's C (ExoPlayer 2.9/2.10 is not served; the served 2.19 dropped the
 * API that app/api/PlayerManager uses). */
package com.google.android.exoplayer2;

public final class C {
    /** An unknown time or duration. */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private C() {
    }
}
