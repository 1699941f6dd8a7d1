/* Stand-in for GSYVideoPlayer's utils.GSYVideoType (not served by any registry): the global render
 * and show settings, at the library's defaults (TextureView, default scale). */
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    /** 0 = TextureView, 1 = SurfaceView, 2 = GLSurfaceView. */
    private static int renderType = 0;
    /** 0 = default (fill the layout), other values are fixed-ratio modes. */
    private static int showType = 0;

    public static int getRenderType() {
        return renderType;
    }

    public static int getShowType() {
        return showType;
    }
}
