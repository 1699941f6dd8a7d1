/* Stand-in for SVGAPlayer's utils.log.SVGALogger (not served by any registry; a Kotlin object in
 * the library, hence INSTANCE): switches the library's logcat output. */
package com.opensource.svgaplayer.utils.log;

import android.util.Log;

public final class SVGALogger {
    public static final SVGALogger INSTANCE = new SVGALogger();

    private boolean logEnabled;

    private SVGALogger() {
    }

    public SVGALogger setLogEnabled(boolean enabled) {
        logEnabled = enabled;
        return this;
    }

    public void error(String tag, String msg, Throwable error) {
        if (logEnabled) {
            Log.e(tag, msg, error);
        }
    }
}
