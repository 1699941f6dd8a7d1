package base.common.core.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.beltenor.xzccparent.R;

import java.util.WeakHashMap;

/**
 * Confirm dialogs of the call screen, one per activity: a new one replaces the activity's earlier
 * one, and dismiss closes it.
 */
public class DialogUtils {
    private static final WeakHashMap<Activity, Dialog> dialogs = new WeakHashMap<>();

    public interface DialogCallback {
        void confirm();

        void cancel();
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
        dialogs.put(activity, dialog);
    }

    /** Closes the dialog this class shows for the activity, if any. */
    public static void dismiss(Activity activity) {
        Dialog dialog = dialogs.remove(activity);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
