/*
 * Runs after a projection has stopped: it tells the listener of each registered virtual display
 * entry that capture has ended, then releases the projection. Entries with no listener are dropped
 * without a call.
 */
package com.tencent.rtmp.video.virtualdisplay;

import com.tencent.rtmp.video.VirtualDisplayListener;

import java.util.Collection;
import java.util.HashMap;

final class ProjectionStopRunnable implements Runnable {
    private final VirtualDisplayManager manager;

    private ProjectionStopRunnable(VirtualDisplayManager manager) {
        this.manager = manager;
    }

    public static Runnable create(VirtualDisplayManager manager) {
        return new ProjectionStopRunnable(manager);
    }

    @Override
    public final void run() {
        // The entries are copied and the shared map is cleared before any listener runs. A
        // listener that touches displayEntries therefore cannot disturb this loop, and the manager
        // already has no entries while listeners run.
        HashMap hashMap = new HashMap(manager.displayEntries);
        manager.displayEntries.clear();
        for (VirtualDisplayManager.VirtualDisplayEntry entry : (Collection<VirtualDisplayManager.VirtualDisplayEntry>) hashMap.values()) {
            VirtualDisplayListener listener = entry.listener;
            if (listener != null) {
                // a display that was already created reports an error, otherwise the start failed
                if (entry.virtualDisplay != null) {
                    listener.onCaptureError();
                } else {
                    listener.onStartFinish(false, false);
                }
            }
        }
        // The projection is released only after every listener has been told.
        manager.releaseProjection();
    }
}
