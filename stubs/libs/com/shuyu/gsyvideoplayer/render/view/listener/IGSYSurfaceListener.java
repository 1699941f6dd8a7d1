/* Stand-in for GSYVideoPlayer's render.view.listener.IGSYSurfaceListener (not served by any
 * registry): a render view hands its Surface to the player through this. */
package com.shuyu.gsyvideoplayer.render.view.listener;

import android.view.Surface;

public interface IGSYSurfaceListener {
    void onSurfaceAvailable(Surface surface);

    /** Returns true if the surface may be released now. */
    boolean onSurfaceDestroyed(Surface surface);
}
