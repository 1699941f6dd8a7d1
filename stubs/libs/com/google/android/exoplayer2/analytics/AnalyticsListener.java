/* Stand-in for ExoPlayer 2.9's analytics.AnalyticsListener (ExoPlayer 2.9/2.10 is not served):
 * the position-discontinuity event that app/api/PlayerManager's logger overrides. */
package com.google.android.exoplayer2.analytics;

public interface AnalyticsListener {

    final class EventTime {
        /** SystemClock.elapsedRealtime() at the event. */
        public final long realtimeMs;
        /** Playback position at the event, in ms. */
        public final long currentPlaybackPositionMs;

        public EventTime(long realtimeMs, long currentPlaybackPositionMs) {
            this.realtimeMs = realtimeMs;
            this.currentPlaybackPositionMs = currentPlaybackPositionMs;
        }
    }

    default void onPositionDiscontinuity(EventTime eventTime, int reason) {
    }
}
