/*
 * Reports whether the app's own process is in the foreground. It finds the process named after the
 * package among the running processes and checks its importance.
 */
package util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/* Missing own class (ChatActivity asks it): whether the app's process is in the foreground. */
public class ForegroundUtil {

    public static boolean isForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // A null process list counts as not foreground.
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.processName.equals(context.getPackageName())) {
                // Only exact foreground importance counts, so a process that is merely visible
                // returns false.
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
