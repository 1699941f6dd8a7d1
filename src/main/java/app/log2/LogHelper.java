/*
 * Sends error and info messages to Android's log under a fixed prefix plus the component name;
 * debug messages are dropped.
 */
package app.log2;

import android.util.Log;

public class LogHelper {

    private static String buildTag(String component) {
        return "SecurityComp10200303: " + component;
    }

    public static void logDebug(String component, String message) {
        // Debug output is discarded.
    }

    public static void logError(String component, String message) {
        Log.e(buildTag(component), message);
    }

    public static void logInfo(String component, String message) {
        Log.i(buildTag(component), message);
    }
}
