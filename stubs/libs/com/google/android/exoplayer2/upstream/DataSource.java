/* Stand-in for ExoPlayer 2.9's upstream.DataSource (ExoPlayer 2.9/2.10 is not served): opening and
 * closing a source (the stand-in player reads no media data). */
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

public interface DataSource {

    interface Factory {
        DataSource createDataSource();
    }

    /** Opens the source; throws if it cannot be reached or read. */
    void open(DataSpec dataSpec) throws IOException;

    void close();
}
