/* Stand-in for ExoPlayer 2.9's source.ExtractorMediaSource (ExoPlayer 2.9/2.10 is not served; 2.19
 * has no ExtractorMediaSource). open() opens the uri through the DataSource (so an unreachable or
 * missing source fails as in ExoPlayer) and takes the duration from MediaMetadataRetriever; where
 * that gives none (under Robolectric), it is read from the media's own header (an MP4's movie header,
 * an MP3's frame count or bitrate), else (e.g. content:// uris) it is DEFAULT_DURATION_MS. */
package com.google.android.exoplayer2.source;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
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
            if (d != null) {
                return Long.parseLong(d);
            }
            try (InputStream in = http ? new URL(uri.toString()).openStream() : new FileInputStream(uri.getPath())) {
                return durationOf(in.readAllBytes());
            }
        } catch (RuntimeException e) {
            return DEFAULT_DURATION_MS;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static long number(byte[] b, int at, int length) {
        long n = 0;
        for (int i = 0; i < length; i++) {
            n = (n << 8) | (b[at + i] & 0xff);
        }
        return n;
    }

    /** The duration in ms that an MP4's movie header (mvhd) or an MP3's frames give, or DEFAULT_DURATION_MS. */
    static long durationOf(byte[] b) {
        for (int i = 4; i + 32 < b.length; i++) {
            if (b[i] == 'm' && b[i + 1] == 'v' && b[i + 2] == 'h' && b[i + 3] == 'd') {
                boolean wide = b[i + 4] == 1; // version 1: 64-bit times
                long scale = number(b, i + (wide ? 24 : 16), 4);
                long length = number(b, i + (wide ? 28 : 20), wide ? 8 : 4);
                return scale == 0 ? DEFAULT_DURATION_MS : length * 1000 / scale;
            }
        }
        int at = 0;
        if (b.length > 10 && b[0] == 'I' && b[1] == 'D' && b[2] == '3') {
            at = 10 + (int) (((b[6] & 0x7f) << 21) | ((b[7] & 0x7f) << 14) | ((b[8] & 0x7f) << 7) | (b[9] & 0x7f));
        }
        if (at + 40 > b.length || (b[at] & 0xff) != 0xff || (b[at + 1] & 0xe0) != 0xe0) {
            return DEFAULT_DURATION_MS;
        }
        int version = (b[at + 1] >> 3) & 3; // 3: MPEG-1, 2: MPEG-2, 0: MPEG-2.5
        boolean mono = ((b[at + 3] >> 6) & 3) == 3;
        int[] rates = {44100, 48000, 32000};
        int rateIndex = (b[at + 2] >> 2) & 3;
        if (rateIndex == 3 || version == 1) {
            return DEFAULT_DURATION_MS;
        }
        int rate = rates[rateIndex] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
        int samples = version == 3 ? 1152 : 576;
        int tag = at + 4 + (version == 3 ? (mono ? 17 : 32) : (mono ? 9 : 17));
        String name = new String(b, tag, 4, java.nio.charset.StandardCharsets.US_ASCII);
        if (("Xing".equals(name) || "Info".equals(name)) && (b[tag + 7] & 1) != 0) {
            return number(b, tag + 8, 4) * samples * 1000 / rate;
        }
        int[] kbps = version == 3 ? new int[]{0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320}
                : new int[]{0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
        int index = (b[at + 2] >> 4) & 15;
        return index == 0 || index == 15 ? DEFAULT_DURATION_MS : (long) (b.length - at) * 8 / kbps[index];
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
