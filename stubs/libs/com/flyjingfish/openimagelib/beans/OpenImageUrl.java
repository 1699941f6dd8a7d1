/* Stand-in for OpenImage's OpenImageUrl (io.github.flyjingfish:openimagelib, not served): one picture or video to
 * show. */
package com.flyjingfish.openimagelib.beans;

import com.flyjingfish.openimagelib.enums.MediaType;

public interface OpenImageUrl {
    String getImageUrl();

    String getVideoUrl();

    String getCoverImageUrl();

    MediaType getType();
}
