/* Stand-in for LiteAV's com.tencent.rtmp.video.BaseBridge, which the served LiteAVSDK_TRTC 13.2 no longer has: only its
 * log helper is used (by the screen-capture code under com.tencent.rtmp.video.virtualdisplay). */
package com.tencent.rtmp.video;

import android.util.Log;

public class BaseBridge {
    public static void printLog(String tag, String msg) {
        Log.i(tag, msg);
    }
}
