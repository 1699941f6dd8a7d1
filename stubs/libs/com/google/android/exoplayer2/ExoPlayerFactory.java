/* Stand-in for ExoPlayer 2.9's ExoPlayerFactory (ExoPlayer 2.9/2.10 is not served; 2.19 has no
 * ExoPlayerFactory). */
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector trackSelector) {
        return new SimpleExoPlayer(context, trackSelector);
    }
}
