/* Stand-in for ExoPlayer 2.9's trackselection.AdaptiveTrackSelection (ExoPlayer 2.9/2.10 is not
 * served): only its Factory type. */
package com.google.android.exoplayer2.trackselection;

public final class AdaptiveTrackSelection implements TrackSelection {

    private AdaptiveTrackSelection() {
    }

    public static final class Factory implements TrackSelection.Factory {
    }
}
