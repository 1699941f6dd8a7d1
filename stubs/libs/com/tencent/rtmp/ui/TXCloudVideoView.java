/* Stand-in for LiteAV's TXCloudVideoView (the served LiteAVSDK_TRTC needs native libraries that don't load here): the
 * view a camera preview, a remote user or a live stream is drawn into. Nothing draws video here; it is a plain
 * FrameLayout that the app places, shows and hides. */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
