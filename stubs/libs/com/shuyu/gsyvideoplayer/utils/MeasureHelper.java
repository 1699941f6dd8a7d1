/* Stand-in for GSYVideoPlayer's utils.MeasureHelper (not served by any registry): only the listener
 * type the render views take; the stand-in views fill the layout they get and do not measure by the
 * video size. */
package com.shuyu.gsyvideoplayer.utils;

public class MeasureHelper {

    public interface MeasureFormVideoParamsListener {
    }
}
