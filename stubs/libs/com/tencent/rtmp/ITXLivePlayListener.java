/* Stand-in for LiteAV's ITXLivePlayListener (the served LiteAVSDK_TRTC needs native libraries that don't load here). */
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
