package com.beltenor.xzccparent.utils;

import android.app.Activity;

/**
 * Permission helper bound to one activity (the live room keeps one per screen).
 */
public class PermissionHelper {
    private final Activity activity;

    private PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public static PermissionHelper with(Activity activity) {
        return new PermissionHelper(activity);
    }
}
