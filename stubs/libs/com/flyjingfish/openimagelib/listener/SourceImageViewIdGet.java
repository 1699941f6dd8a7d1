/* Stand-in for OpenImage's SourceImageViewIdGet (io.github.flyjingfish:openimagelib, not served): the id of the
 * ImageView inside a list item that shows the given data. */
package com.flyjingfish.openimagelib.listener;

import com.flyjingfish.openimagelib.beans.OpenImageUrl;

public interface SourceImageViewIdGet<T extends OpenImageUrl> {
    int getImageViewId(T data, int position);
}
