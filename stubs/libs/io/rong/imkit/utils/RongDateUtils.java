/* Stand-in for RongCloud IMKit's RongDateUtils (not served by any registry): the short time shown
 * for a conversation or message: "HH:mm" today, "昨天" yesterday, "M月d日" this year, else
 * "yyyy/M/d". */
package io.rong.imkit.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RongDateUtils {
    public static String getConversationFormatDate(long time, Context context) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Calendar today = Calendar.getInstance();
        String pattern;
        if (sameDay(then, today)) {
            pattern = "HH:mm";
        } else {
            today.add(Calendar.DAY_OF_YEAR, -1);
            if (sameDay(then, today)) {
                return "昨天";
            }
            pattern = then.get(Calendar.YEAR) == today.get(Calendar.YEAR) ? "M月d日" : "yyyy/M/d";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
