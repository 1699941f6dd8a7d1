/* Stand-in for the vivo push SDK's CallbackExecutor (not served by any registry): runs callbacks to the app on the
 * main thread. */
package com.vivo.push;

import android.os.Handler;
import android.os.Looper;

public final class CallbackExecutor {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void execute(Runnable callback) {
        MAIN.post(callback);
    }
}
