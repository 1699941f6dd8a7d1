/* Stand-in for ExoPlayer 2.9's source.TrackGroupArray (ExoPlayer 2.9/2.10 is not served): only the
 * type, as a parameter of Player.EventListener.onTracksChanged. */
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
