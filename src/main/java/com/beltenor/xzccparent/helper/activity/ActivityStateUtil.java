package com.beltenor.xzccparent.helper.activity;

import android.app.Activity;

/**
 * Whether an activity can still show or dismiss UI.
 */
public class ActivityStateUtil {

    /** False for null, finishing or destroyed activities. */
    public static boolean isActivityValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
