/* Stand-in for ExoPlayer 2.9's RendererConfiguration (ExoPlayer 2.9/2.10 is not served): only the
 * type, as part of MappingTrackSelector.selectTracks' result. */
package com.google.android.exoplayer2;

public final class RendererConfiguration {
}
