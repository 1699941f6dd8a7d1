/* Stand-in for ExoPlayer 2.9's trackselection.DefaultTrackSelector (ExoPlayer 2.9/2.10 is not
 * served). */
package com.google.android.exoplayer2.trackselection;

import android.util.Pair;

import com.google.android.exoplayer2.RendererConfiguration;

public class DefaultTrackSelector extends MappingTrackSelector {
    private final TrackSelection.Factory adaptiveTrackSelectionFactory;

    public DefaultTrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory) {
        this.adaptiveTrackSelectionFactory = adaptiveTrackSelectionFactory;
    }

    /** The stand-in player has no renderers, so there is nothing to select. */
    @Override
    protected Pair<RendererConfiguration[], TrackSelection[]> selectTracks(
            MappedTrackInfo mappedTrackInfo, int[][][] rendererFormatSupports,
            int[] rendererMixedMimeTypeAdaptationSupport) {
        return Pair.create(new RendererConfiguration[0], new TrackSelection[0]);
    }
}
