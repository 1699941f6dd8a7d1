/* Stand-in for ExoPlayer 2.9's BasePlayer (ExoPlayer 2.9/2.10 is not served). */
package com.google.android.exoplayer2;

public abstract class BasePlayer implements Player {

    /** Stops playback; the player goes to STATE_IDLE and needs prepare() again. */
    public abstract void stop();
}
