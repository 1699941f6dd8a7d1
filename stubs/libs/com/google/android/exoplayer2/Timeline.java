/* Stand-in for ExoPlayer 2.9's Timeline (ExoPlayer 2.9/2.10 is not served): only the type, as a
 * parameter of Player.EventListener.onTimelineChanged, which the stand-in player does not call. */
package com.google.android.exoplayer2;

public abstract class Timeline {
}
