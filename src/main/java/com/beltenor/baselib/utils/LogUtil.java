/*
 * Static logging over android.util.Log, grouped by priority: d and debug log at debug level, e,
 * error, logError and logTagError at error level, warn at warn level, and info, log, logTag,
 * logWithTag and print at info level. Each message goes through String.valueOf, so a null message
 * is logged as "null".
 */
package com.beltenor.baselib.utils;

import android.util.Log;

/* Stand-in for the app's LogUtil (absent from the checkout; also served the *.LogUtils callers):
 * static logging over android.util.Log. Calls without a tag log under TAG. */
public class LogUtil {

    /**
     * The tag used by every overload that takes no tag argument.
     */
    public static final String TAG = "xzcc";

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logError(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void logTagError(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void warn(String tag, Object msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void info(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    /**
     * Same as info(Object), logged at info level under TAG.
     */
    public static void log(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void log(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logTag(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logWithTag(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void print(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
