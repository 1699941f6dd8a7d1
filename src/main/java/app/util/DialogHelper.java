/*
 * Builds and shows the app's alert dialogs on an Activity, and shows nothing for a null or
 * finishing activity. The exit, replay and rejoin dialogs are kept in static fields, so a second
 * request can replace or skip the one on screen. Each of these clears its field on dismiss only
 * when the field still points to that same dialog. Button presses report back through
 * DialogCallback, the logout dialog posts a bus event instead, and the permission dialogs send the
 * user to this app's system settings page.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.config.BaseApp;

import event.EventMessage;
import bus.MessageBus;
import callback.PermissionCallback;

import java.lang.reflect.Field;

/**
 * 对话框管理类
 */
public class DialogHelper {
    /**
     * 系统弹窗
     */
    public static AlertDialog exitDialog;
    /**
     * Like exitDialog, these point at the dialog currently on screen and are reset to null by its
     * dismiss listener.
     */
    public static AlertDialog replayDialog;
    public static AlertDialog rejoinDialog;

    /**
     * The context argument is not used. The application context starts the settings activity, and
     * FLAG_ACTIVITY_NEW_TASK is added because a non-Activity context needs it to start an
     * activity.
     */
    public static void openAppSettings(final Context context) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse("package:" + BaseApp.getContext().getPackageName()));
        BaseApp.getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void showExitDialog(final Activity activity, int message,  final DialogCallback callback) {
        if (activity == null || activity.isFinishing()) return;
        // A showing exit dialog is dismissed and replaced, so the latest message and callback win;
        // a stale one that is not showing is simply overwritten.
        if (exitDialog != null) {
            if (exitDialog.isShowing()) {
                exitDialog.dismiss();
                exitDialog = null;
            }
        }
        // Because the dialog is not cancelable, back presses and outside taps do not close it; the
        // only way out is the button that also finishes the activity.
        exitDialog = new AlertDialog.Builder(activity).setTitle(android.R.string.dialog_alert_title).setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.exit_live, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onConfirm();
                        }
                        // The callback runs before the activity is finished, so it still sees a
                        // live activity.
                        activity.finish();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // A dismiss listener can fire after a newer dialog has been stored in the
                        // field, so the field is cleared only if it still holds this dialog.
                        if (exitDialog == dialog) {
                            exitDialog = null;
                        }
                    }
                })
                .create();
        exitDialog.show();
    }

    public static void showReplayDialog(final Activity activity, final DialogCallback callback) {
        if (activity == null || activity.isFinishing()) return;
        // Unlike the exit and rejoin dialogs, a replay dialog already on screen is kept, and this
        // call's callback is dropped.
        if (replayDialog != null && replayDialog.isShowing()) {
            return;
        }
        replayDialog = new AlertDialog.Builder(activity).setTitle("提示")
                .setMessage("直播画面播放失败，是否重新播放？")
                .setCancelable(false)
                .setPositiveButton(R.string.live_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onConfirm();
                        }

                    }
                })
                .setNegativeButton(R.string.live_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            // Both buttons also dismiss the dialog, which runs the listener below
                            // and clears replayDialog.
                            callback.cancel();
                        }

                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (replayDialog == dialog) {
                            replayDialog = null;
                        }
                    }
                })
                .create();
        replayDialog.show();
    }

    public static void showRejoinDialog(final Activity activity,  final DialogCallback callback) {
        if (activity == null || activity.isFinishing()) return;
        // A rejoin dialog on screen is dismissed and replaced by one bound to the new callback.
        if (rejoinDialog != null && rejoinDialog.isShowing()) {
            rejoinDialog.dismiss();
            rejoinDialog = null;
        }
        rejoinDialog = new AlertDialog.Builder(activity).setTitle("提示")
                .setMessage("加入聊天室失败，是否重新加入？")
                .setCancelable(false)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onConfirm();
                        }

                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.cancel();
                        }
                    }
                })
                .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The neutral button only closes the dialog; neither callback method runs.
                        dialog.dismiss();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (rejoinDialog == dialog) {
                            rejoinDialog = null;
                        }
                    }
                })
                .create();
        rejoinDialog.show();
    }

    /**
     * Confirm posts an EventMessage with code 10011 through MessageBus; cancel does nothing.
     */
    public static void showLogoutDialog(final Activity activity) {
        if (activity == null || activity.isFinishing()) return;
        AlertDialog logoutDialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.dialog_login_out_title)
                .setMessage(R.string.dialog_login_out_content)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        //确定
                        MessageBus.getDefault().post(new EventMessage<>(10011));
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setCancelable(false)
                .create();
        logoutDialog.show();
        try {
            // Reads the dialog's private field named c by reflection, then reads the mTitleView
            // and mMessageView TextViews from the object it holds and colours both grey. Only the
            // two reflection exceptions are caught; if a field is absent, the texts keep their
            // default colours.
            Field mAlert = AlertDialog.class.getDeclaredField("c");
            mAlert.setAccessible(true);
            Object mAlertController = mAlert.get(logoutDialog);
            //通过反射修改title颜色
            Field mTitle = mAlertController.getClass().getDeclaredField("mTitleView");
            mTitle.setAccessible(true);
            TextView mTitleView = (TextView) mTitle.get(mAlertController);
            mTitleView.setTextColor(activity.getResources().getColor(R.color.grey_929));
            //通过反射修改message颜色
            Field mMessage = mAlertController.getClass().getDeclaredField("mMessageView");
            mMessage.setAccessible(true);
            TextView mMessageView = (TextView) mMessage.get(mAlertController);
            mMessageView.setTextColor(activity.getResources().getColor(R.color.grey_929));

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    public static void showPermissionDeniedDialog(final Activity activity) {
        if (activity == null || activity.isFinishing()) return;
        new AlertDialog.Builder(activity).setTitle(android.R.string.dialog_alert_title).setMessage(R.string.permission_denied_forever_message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OK is the only button and the dialog is not cancelable, so closing it
                        // always goes through openAppSettings.
                        openAppSettings(activity);
                    }
                })
                .setCancelable(false)
                .create().show();
    }

    public static void showPermissionDeniedDialogWithCancel(final Activity activity, final PermissionCallback cancelCallback) {
        if (activity == null || activity.isFinishing()) return;
        new AlertDialog.Builder(activity).setTitle(android.R.string.dialog_alert_title).setMessage(R.string.permission_denied_forever_message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openAppSettings(activity);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // cancelCallback is called without a null check, so callers must pass a
                        // non-null one.
                        cancelCallback.onCancel();
                    }
                })
                .setCancelable(false)
                .create().show();
    }

    public static void showPermissionsDeniedDialog(final Activity activity, final String[] permissions) {
        if (activity == null || activity.isFinishing()) return;

        final String names = PermissionHelper.getMissingPermissionNames(activity, permissions);
        // No dialog appears when the helper returns null for the permission names.
        if(names == null) return;
        new AlertDialog.Builder(activity).setTitle(android.R.string.dialog_alert_title)
                .setMessage(activity.getString(R.string.permission_denied_forever_message_with_string, names))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openAppSettings(activity);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    // Cancel only closes the dialog.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setCancelable(false)
                .create().show();
    }

    public static void showNoticeDialog(final Activity activity, String message, final DialogCallback callback) {
        if (activity == null || activity.isFinishing()) return;
        new AlertDialog.Builder(activity).setTitle("注意")
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only onConfirm is ever called here; there is no negative button, so
                        // cancel never runs for notice dialogs.
                        if (callback != null) {
                            callback.onConfirm();
                        }
                    }
                })
                .setCancelable(false)
                .create()
                .show();

    }

    /**
     * onConfirm is bound to positive buttons and cancel to negative ones; negative buttons exist
     * only in the replay and rejoin dialogs.
     */
    public interface DialogCallback {
        void onConfirm();

        void cancel();
    }
}
