/* Stand-in for ExoPlayer 2.9's source.ExtractorMediaSource (ExoPlayer 2.9/2.10 is not served; 2.19
 * has no ExtractorMediaSource). open() opens the uri through the DataSource (so an unreachable or
 * missing source fails as in ExoPlayer) and takes the duration from MediaMetadataRetriever; where
 * that gives none (e.g. content:// uris, or under Robolectric) the duration is DEFAULT_DURATION_MS. */
package com.google.android.exoplayer2.source;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.util.HashMap;

public final class ExtractorMediaSource implements MediaSource {
    /** Duration used when MediaMetadataRetriever cannot tell one: 60 s. */
    public static final long DEFAULT_DURATION_MS = 60_000;

    private final Uri uri;
    private final DataSource.Factory dataSourceFactory;

    private ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public long open() throws IOException {
        DataSource dataSource = dataSourceFactory.createDataSource();
        try {
            dataSource.open(new DataSpec(uri));
        } finally {
            dataSource.close();
        }
        String scheme = uri.getScheme();
        boolean http = "http".equals(scheme) || "https".equals(scheme);
        if (!http && scheme != null && !"file".equals(scheme)) {
            return DEFAULT_DURATION_MS;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (http) {
                retriever.setDataSource(uri.toString(), new HashMap<>());
            } else {
                retriever.setDataSource(uri.getPath());
            }
            String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return d == null ? DEFAULT_DURATION_MS : Long.parseLong(d);
        } catch (RuntimeException e) {
            return DEFAULT_DURATION_MS;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource(uri, dataSourceFactory);
        }
    }
}
