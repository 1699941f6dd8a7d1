package preview;

import com.flyjingfish.openimagelib.beans.OpenImageUrl;

/**
 * A picture for the OpenImage preview screen, with an optional title and description. It is a
 * still image: no video url, and the image itself serves as the cover.
 */
public interface ImageItem extends OpenImageUrl {
    String getTitle();

    String getDescription();

    @Override
    default String getVideoUrl() {
        return null;
    }

    @Override
    default String getCoverImageUrl() {
        return getImageUrl();
    }
}
