/* Stand-in for ExoPlayer 2.9's upstream.DataSpec (ExoPlayer 2.9/2.10 is not served). */
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

public final class DataSpec {
    public final Uri uri;

    public DataSpec(Uri uri) {
        this.uri = uri;
    }
}
