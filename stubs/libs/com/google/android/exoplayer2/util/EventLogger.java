/* Stand-in for ExoPlayer 2.9's util.EventLogger (ExoPlayer 2.9/2.10 is not served): logs the
 * analytics events it gets to logcat under its tag. */
package com.google.android.exoplayer2.util;

import android.util.Log;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

public class EventLogger implements AnalyticsListener {
    private final MappingTrackSelector trackSelector;
    private final String tag;

    public EventLogger(MappingTrackSelector trackSelector, String tag) {
        this.trackSelector = trackSelector;
        this.tag = tag;
    }

    @Override
    public void onPositionDiscontinuity(EventTime eventTime, int reason) {
        Log.d(tag, "positionDiscontinuity [" + eventTime.realtimeMs + ", "
                + eventTime.currentPlaybackPositionMs + ", " + (reason == 1 ? "SEEK" : "PERIOD_TRANSITION") + "]");
    }
}
