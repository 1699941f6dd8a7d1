/* Stand-in for ExoPlayer 2.9's PlaybackParameters (ExoPlayer 2.9/2.10 is not served). */
package com.google.android.exoplayer2;

public final class PlaybackParameters {
    public final float speed;

    public PlaybackParameters(float speed) {
        this.speed = speed;
    }
}
