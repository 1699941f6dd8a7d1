/* Stand-in for the Aliyun RTC SDK's org.webrtc.ali.ThreadUtils (not served by any registry): runs a task on the main thread. */
package org.webrtc.ali;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Runs the task at once when called on the main thread, otherwise posts it to the main looper. */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
