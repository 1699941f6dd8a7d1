/* Stand-in for GSYVideoPlayer's utils.Debuger (not served by any registry): debug logging, off
 * unless the tag is made loggable (adb shell setprop log.tag.GSYVideoPlayer DEBUG). */
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public class Debuger {
    private static final String TAG = "GSYVideoPlayer";

    public static void printfLog(String log) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, log);
        }
    }
}
