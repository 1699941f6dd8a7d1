/* Stand-in for ExoPlayer 2.9's metadata.MetadataOutput (ExoPlayer 2.9/2.10 is not served). */
package com.google.android.exoplayer2.metadata;

public interface MetadataOutput {
    void onMetadata(Metadata metadata);
}
