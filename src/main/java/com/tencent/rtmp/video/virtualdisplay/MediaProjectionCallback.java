/*
 * Watches for the end of a MediaProjection session on behalf of VirtualDisplayManager. onStop logs
 * the event and posts a ProjectionStopRunnable to the manager's handler, so cleanup runs on that
 * handler's thread rather than inside the callback.
 */
package com.tencent.rtmp.video.virtualdisplay;

import android.media.projection.MediaProjection;

import com.tencent.rtmp.video.BaseBridge;

final class MediaProjectionCallback extends MediaProjection.Callback {
    final VirtualDisplayManager manager;

    MediaProjectionCallback(VirtualDisplayManager manager) {
        this.manager = manager;
    }

    @Override // android.media.projection.MediaProjection.Callback
    public final void onStop() {
        BaseBridge.printLog("VirtualDisplayManager", "MediaProjection session is no longer valid");
        VirtualDisplayManager virtualDisplayManager2 = manager;
        virtualDisplayManager2.handler.post(ProjectionStopRunnable.create(virtualDisplayManager2));
    }
}
