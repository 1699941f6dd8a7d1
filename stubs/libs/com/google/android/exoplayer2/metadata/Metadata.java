/* Stand-in for ExoPlayer 2.9's metadata.Metadata (ExoPlayer 2.9/2.10 is not served): only the type;
 * the stand-in player parses no stream metadata (ID3 etc.), so it never creates one. */
package com.google.android.exoplayer2.metadata;

public final class Metadata {
}
