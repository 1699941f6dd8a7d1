package app.core.base.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.beltenor.xzccparent.R;

import java.util.WeakHashMap;

/**
 * Prompt dialogs of the live and call screens. The positive button calls Callback.onPositive; the
 * negative button, or backing out of a dialog, calls Callback.cancel. The call screen's confirm
 * dialog is kept one per activity: a new one replaces the activity's earlier one, and dismiss
 * closes it.
 */
public class DialogUtils {
    private static final WeakHashMap<Activity, Dialog> dialogs = new WeakHashMap<>();

    public interface Callback {
        void onPositive();

        void cancel();
    }

    public interface DialogCallback {
        void confirm();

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
        showTipDialog(activity, R.string.live_tip_net_error);
    }

    /** A prompt with the message and an OK button. */
    public static void showTipDialog(Activity activity, int messageRes) {
        show(activity, activity.getString(messageRes), "确定", null, null);
    }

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

    /** The message with confirm and cancel buttons; backing out counts as cancel. */
    public static void showConfirm(Activity activity, int messageRes, final DialogCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dismiss(activity);
        Dialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.live_tip_prompt)
                .setMessage(messageRes)
                .setPositiveButton("确定", (d, which) -> callback.confirm())
                .setNegativeButton("取消", (d, which) -> callback.cancel())
                .setOnCancelListener(d -> callback.cancel())
                .show();
        dialog.setOnDismissListener(d -> dialogs.values().remove(d));
        dialogs.put(activity, dialog);
    }

    /** Closes the confirm dialog this class shows for the activity, if any. */
    public static void dismiss(Activity activity) {
        Dialog dialog = dialogs.remove(activity);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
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
