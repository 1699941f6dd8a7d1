package image;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Glide settings the call screens load their background images with.
 */
public final class ImageOptions {
    /** Glide's own default disk caching. */
    public static final DiskCacheStrategy DEFAULT = DiskCacheStrategy.AUTOMATIC;

    private ImageOptions() {
    }
}
