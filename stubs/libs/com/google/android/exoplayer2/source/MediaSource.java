/* Stand-in for ExoPlayer 2.9's source.MediaSource (ExoPlayer 2.9/2.10 is not served). The real
 * interface is driven by the player's loading thread; this stand-in has one call for that. */
package com.google.android.exoplayer2.source;

import java.io.IOException;

public interface MediaSource {

    /**
     * Opens the media (the player calls this off the main thread) and returns its duration in ms;
     * throws if it cannot be read.
     */
    long open() throws IOException;
}
