/* Stand-in for the vivo push SDK's LogUtil (not served by any registry). */
package com.vivo.push.util;

import android.util.Log;

public final class LogUtil {
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
