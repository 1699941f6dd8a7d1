/* Stand-in for SVGAPlayer's SVGACallback (not served by any registry). */
package com.opensource.svgaplayer;

public interface SVGACallback {

    void onFinished();

    void onRepeat();

    /** frame: the frame shown; percentage: how far the loop is, 0..1. */
    void onStep(int frame, double percentage);
}
