/* Stand-in for ExoPlayer 2.9's trackselection.TrackSelection (ExoPlayer 2.9/2.10 is not served):
 * only the types; the stand-in player has no renderers to select tracks for. */
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {

    interface Factory {
    }
}
