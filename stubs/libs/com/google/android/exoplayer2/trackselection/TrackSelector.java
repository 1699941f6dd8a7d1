/* Stand-in for ExoPlayer 2.9's trackselection.TrackSelector (ExoPlayer 2.9/2.10 is not served). */
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
