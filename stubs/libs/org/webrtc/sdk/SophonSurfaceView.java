/* Stand-in for the Aliyun RTC SDK's SophonSurfaceView (not served by any registry): the surface a video canvas renders
 * into. There are no frames to draw here, so it is a plain SurfaceView. */
package org.webrtc.sdk;

import android.content.Context;
import android.view.SurfaceView;

public class SophonSurfaceView extends SurfaceView {
    public SophonSurfaceView(Context context) {
        super(context);
    }
}
