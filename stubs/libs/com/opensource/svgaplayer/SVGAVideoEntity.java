/* Stand-in for SVGAPlayer's SVGAVideoEntity (not served by any registry): the movie parameters of
 * a parsed .svga file (view box, frame rate, frame count). */
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    final float width;
    final float height;
    final int fps;
    final int frames;

    SVGAVideoEntity(float width, float height, int fps, int frames) {
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.frames = frames;
    }
}
