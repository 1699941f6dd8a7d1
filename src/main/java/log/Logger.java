package log;

import android.util.Log;

/* Stand-in for the app's tagged logger (absent from the checkout; also served the logging.*,
 * k3.* and app.log.Logger callers of this API): Logger.tag(t) / withTag(t) / getLogger(t) give a
 * logger for that tag, writing through android.util.Log. */
public final class Logger {

    public static final String TAG = "xzcc";

    private Logger() {
    }

    public static Tagged tag(String tag) {
        return new Tagged(tag);
    }

    public static Tagged withTag(String tag) {
        return new Tagged(tag);
    }

    public static Tagged getLogger(String tag) {
        return new Tagged(tag);
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static final class Tagged {
        private final String tag;

        private Tagged(String tag) {
            this.tag = tag;
        }

        /** Formats with String.format only when args are given. */
        private static String text(String msg, Object... args) {
            return args.length == 0 ? String.valueOf(msg) : String.format(msg, args);
        }

        public void log(String msg) {
            Log.d(tag, String.valueOf(msg));
        }

        public void logf(String format, Object... args) {
            Log.d(tag, text(format, args));
        }

        public void logMessage(String msg) {
            Log.d(tag, String.valueOf(msg));
        }

        public void logObject(Object obj) {
            Log.d(tag, String.valueOf(obj));
        }

        public void debug(String msg) {
            Log.d(tag, String.valueOf(msg));
        }

        public void info(String msg, Object... args) {
            Log.i(tag, text(msg, args));
        }

        public void infof(String format, Object... args) {
            Log.i(tag, text(format, args));
        }

        public void warn(String msg) {
            Log.w(tag, String.valueOf(msg));
        }

        public void error(Throwable e) {
            Log.e(tag, String.valueOf(e), e);
        }

        public void error(String msg, Throwable e) {
            Log.e(tag, String.valueOf(msg), e);
        }

        public void logError(Throwable e) {
            Log.e(tag, String.valueOf(e), e);
        }
    }
}
