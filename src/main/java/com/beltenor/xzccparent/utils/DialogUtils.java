package com.beltenor.xzccparent.utils;

import android.app.Activity;
import android.app.AlertDialog;

import com.beltenor.xzccparent.R;

/**
 * Prompt dialogs of the live room.
 */
public class DialogUtils {

    /** The live room failed: an error prompt whose button closes the room. */
    public static void showRoomDialog(final Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.live_tip_prompt)
                .setMessage(R.string.room_error_live)
                .setCancelable(false)
                .setPositiveButton("确定", (dialog, which) -> activity.finish())
                .show();
    }

    /** A prompt with the message and an OK button. */
    public static void showTipDialog(Activity activity, int messageRes) {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.live_tip_prompt)
                .setMessage(messageRes)
                .setPositiveButton("确定", null)
                .show();
    }
}
