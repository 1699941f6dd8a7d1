package com.beltenor.xzccparent.utils;

import android.content.Context;
import android.widget.Toast;

/* Stand-in for the show()-style ToastUtil(s) of the base library (absent from the checkout; one
 * class for all its package names): every call shows the text through app.util.ToastUtil, which
 * posts to the UI thread and ignores empty text. */
public class ToastUtil {

    public static void show(Context context, String message) {
        app.util.ToastUtil.showToast(context, message);
    }

    public static void show(Context context, int duration, String message) {
        app.util.ToastUtil.showToastWithDuration(context, duration, message);
    }

    public static void showLong(Context context, String message) {
        app.util.ToastUtil.showToastWithDuration(context, Toast.LENGTH_LONG, message);
    }

    public static void showToast(Context context, String message) {
        app.util.ToastUtil.showToast(context, message);
    }

    public static void showMessage(Context context, String message) {
        app.util.ToastUtil.showToast(context, message);
    }

    public static void showError(Context context, String message) {
        app.util.ToastUtil.showToast(context, message);
    }

    public static void showInActivity(Context context, String message) {
        app.util.ToastUtil.showToast(context, message);
    }

    public static void showOnActivity(Context context, String message) {
        app.util.ToastUtil.showToast(context, message);
    }
}
