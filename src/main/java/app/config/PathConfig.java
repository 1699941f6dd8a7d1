package app.config;

import com.beltenor.xzccparent.config.BaseApp;

/**
 * Folders the app writes files to, all under its own external files folder: recorded videos,
 * downloaded update packages and generated images (such as the call watermark).
 */
public final class PathConfig {
    private static final String ROOT = BaseApp.getContext().getExternalFilesDir(null).getAbsolutePath();
    public static final String videoDir = ROOT + "/video";
    public static final String downloadDir = ROOT + "/download";
    public static final String IMAGE_DIR = ROOT + "/image";

    private PathConfig() {
    }
}
