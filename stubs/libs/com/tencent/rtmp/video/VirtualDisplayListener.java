/* Stand-in for LiteAV's com.tencent.rtmp.video.VirtualDisplayListener, which the served LiteAVSDK_TRTC 13.2 no longer
 * has: how a virtual display for screen capture reports its start and a later capture error. */
package com.tencent.rtmp.video;

public interface VirtualDisplayListener {
    void onStartFinish(boolean success, boolean permissionDenied);

    void onCaptureError();
}
