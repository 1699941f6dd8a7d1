package app.config;

/**
 * Camera sizes for recording a video reply: the preview size the camera is set to and the size
 * the recorder encodes (landscape sensor sizes; the screen is held upright).
 */
public final class PreviewConfig {
    public static final int previewWidth = 1280;
    public static final int previewHeight = 720;
    public static final int width = 1280;
    public static final int height = 720;

    private PreviewConfig() {
    }
}
