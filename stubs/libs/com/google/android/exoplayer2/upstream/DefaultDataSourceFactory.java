/* Stand-in for ExoPlayer 2.9's upstream.DefaultDataSourceFactory (ExoPlayer 2.9/2.10 is not
 * served). Its data sources open http(s) urls with HttpURLConnection (8 s timeouts and the user
 * agent, as DefaultHttpDataSource), files and content/resource uris through the file system and the
 * ContentResolver. */
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DefaultDataSourceFactory implements DataSource.Factory {
    private static final int TIMEOUT_MS = 8000;

    private final Context context;
    private final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.context = context.getApplicationContext();
        this.userAgent = userAgent;
    }

    @Override
    public DataSource createDataSource() {
        return new DataSource() {
            private HttpURLConnection connection;
            private InputStream stream;

            @Override
            public void open(DataSpec dataSpec) throws IOException {
                Uri uri = dataSpec.uri;
                String scheme = uri.getScheme();
                if ("http".equals(scheme) || "https".equals(scheme)) {
                    int code;
                    try {
                        connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
                        connection.setConnectTimeout(TIMEOUT_MS);
                        connection.setReadTimeout(TIMEOUT_MS);
                        connection.setRequestProperty("User-Agent", userAgent);
                        // Only the status is checked; nothing is read and open reports no length,
                        // unlike ExoPlayer's open.
                        code = connection.getResponseCode();
                    } catch (IOException e) {
                        throw new HttpDataSource.HttpDataSourceException("Unable to connect to " + uri, e, dataSpec);
                    }
                    if (code < 200 || code > 299) {
                        throw new HttpDataSource.InvalidResponseCodeException(code, dataSpec);
                    }
                } else if (scheme == null || "file".equals(scheme)) {
                    stream = new FileInputStream(uri.getPath());
                } else {
                    // Every other scheme goes to the ContentResolver, whereas ExoPlayer's
                    // DefaultDataSource sends asset uris to an asset source and rtmp to its
                    // extension.
                    stream = context.getContentResolver().openInputStream(uri);
                }
            }

            @Override
            public void close() {
                if (connection != null) {
                    connection.disconnect();
                }
                try {
                    if (stream != null) {
                        stream.close();
                    }
                } catch (IOException ignored) {
                }
            }
        };
    }
}
