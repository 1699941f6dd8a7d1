package media;

import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;

/**
 * One tile of an image grid: a picked local picture (media set), a picture already on the server
 * (url only), or the "add picture" placeholder.
 */
public class ImageItem {
    /** The picker's entry for a picked picture; null for server pictures and the placeholder. */
    public LocalMedia media;
    private String url;
    private boolean placeholder;

    public ImageItem(LocalMedia media) {
        this.media = media;
    }

    private ImageItem() {
    }

    /** A picture already uploaded, by its url. */
    public static ImageItem of(String url) {
        ImageItem item = new ImageItem();
        item.url = url;
        return item;
    }

    /** The "add picture" tile. */
    public static ImageItem createPlaceholder() {
        ImageItem item = new ImageItem();
        item.placeholder = true;
        return item;
    }

    public boolean isPlaceholder() {
        return placeholder;
    }

    /**
     * Where the picture is read from: the compressed copy of a picked picture if there is one, else
     * its path (a file path or content:// uri); the url of a server picture; null for the placeholder.
     */
    public String getPath() {
        if (media != null) {
            if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) {
                return media.getCompressPath();
            }
            return media.getPath();
        }
        return url;
    }
}
