/* Stand-in for ExoPlayer 2.9's trackselection.MappingTrackSelector (ExoPlayer 2.9/2.10 is not
 * served): the selectTracks hook that app/api/PlayerManager's logger selector overrides. */
package com.google.android.exoplayer2.trackselection;

import android.util.Pair;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.RendererConfiguration;

public abstract class MappingTrackSelector extends TrackSelector {

    /** Which tracks of the media map to which renderer. */
    public static final class MappedTrackInfo {
    }

    protected abstract Pair<RendererConfiguration[], TrackSelection[]> selectTracks(
            MappedTrackInfo mappedTrackInfo, int[][][] rendererFormatSupports,
            int[] rendererMixedMimeTypeAdaptationSupport) throws ExoPlaybackException;
}
