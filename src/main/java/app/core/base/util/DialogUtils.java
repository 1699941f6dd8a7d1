package app.core.base.util;

import android.app.Activity;
import android.app.AlertDialog;

import com.beltenor.xzccparent.R;

/**
 * Prompt dialogs of the live screen. The positive button calls Callback.onPositive; the negative
 * button, or backing out of a dialog, calls Callback.cancel.
 */
public class DialogUtils {

    public interface Callback {
        void onPositive();

        void cancel();
    }

    /** The stream dropped: reconnect or leave. */
    public static void showReconnectDialog(Activity activity, Callback callback) {
        show(activity, activity.getString(R.string.live_tip_net_error) + "，是否重新连接？", "重新连接", "退出", callback);
    }

    /** Joining the room failed: retry or leave. */
    public static void showRetryDialog(Activity activity, Callback callback) {
        show(activity, "进入直播间失败，是否重试？", "重试", "退出", callback);
    }

    /** The network is down: a prompt with an OK button. */
    public static void showTipDialog(Activity activity) {
        show(activity, activity.getString(R.string.live_tip_net_error), "确定", null, null);
    }

    /** The engine failed: the message with one button. */
    public static void showErrorDialog(Activity activity, int messageRes, Callback callback) {
        show(activity, activity.getString(messageRes), "确定", null, callback);
    }

    private static void show(Activity activity, String message, String positive, String negative, final Callback callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.live_tip_prompt)
                .setMessage(message)
                .setPositiveButton(positive, (dialog, which) -> {
                    if (callback != null) {
                        callback.onPositive();
                    }
                });
        if (negative != null) {
            builder.setNegativeButton(negative, (dialog, which) -> {
                if (callback != null) {
                    callback.cancel();
                }
            });
        }
        builder.setOnCancelListener(dialog -> {
            if (callback != null) {
                callback.cancel();
            }
        });
        builder.show();
    }
}
