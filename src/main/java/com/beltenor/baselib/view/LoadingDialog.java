/*
 * A loading dialog that closes itself after a timeout, built through the nested Builder. create
 * inflates dialog_loading into a dialog themed CommonLoadingDialogStyle and hooks three listeners:
 * showing starts a one-second tick on a main-thread Handler, each tick counts a second until the
 * timeout and then dismisses, and dismissing removes the pending tick and resets the count. The
 * Handler is static and shared, while the counter and task belong to each Builder, so a Builder
 * times only the dialog it last created.
 */
package com.beltenor.baselib.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.beltenor.xzccparent.R;

public class LoadingDialog extends Dialog {

    /**
     * Built on the main looper, so every tick and the dismiss it triggers run on the UI thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Private, so dialogs are only made through Builder.create, which wires up the timeout
     * listeners.
     */
    private LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void cancelLoading() {
        // cancel fires the cancel listener and then the dismiss listener, so the countdown is
        // stopped and reset.
        cancel();
    }

    /**
     * For the host's onDestroy: dismisses the dialog if it is showing. A countdown still pending
     * is removed when the dialog is dismissed.
     */
    public void release() {
        if (isShowing()) {
            dismiss();
        }
    }

    public static class Builder {

        private Context context;
        private boolean cancelable = false;
        private LoadingDialog dialog;
        private boolean canceledOnTouchOutside = false;

        // 记录dialog已显示的秒数
        private int elapsedSeconds = 0;

        /**
         * Read on every tick, so a new value also applies to a countdown already running.
         */
        private long timeoutSeconds = 1;

        private Runnable dismissTask = new Runnable() {
            @Override
            public void run() {
                // Example with a 3 second timeout: ticks at 1, 2 and 3 s raise the count to 1, 2
                // and 3, and the tick at 4 s finds 3 not below 3 and dismisses, so the dialog
                // stays about timeout + 1 seconds.
                if (elapsedSeconds < timeoutSeconds) {
                    elapsedSeconds++;
                    handler.postDelayed(this, 1000);
                } else {
                    dialog.dismiss();
                }
            }
        };

        public Builder(Context context) {
            this.context = context;
        }

        public LoadingDialog create() {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Each call makes a fresh dialog and points dismissTask at it, so only the dialog
            // created last is timed out by this Builder.
            dialog = new LoadingDialog(context, R.style.CommonLoadingDialogStyle);
            View layout = inflater.inflate(R.layout.dialog_loading, null);
            dialog.setContentView(layout);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    handler.postDelayed(dismissTask, 1000);
                }
            });

            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // The dismiss that follows a cancel also removes the pending tick.
                    elapsedSeconds = 0;
                }
            });

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Stops the countdown and resets the counter so a later show gets a full timeout again.
                    handler.removeCallbacks(dismissTask);
                    elapsedSeconds = 0;
                }
            });
            return dialog;
        }

        /**
         * Same as create().
         */
        public LoadingDialog build() {
            return create();
        }

        /**
         * @param cancelable:按返回键指示
         * @return Builder
         */
        public Builder setCancelable(boolean cancelable) {
            // create reads this, so it affects only dialogs created after the call.
            this.cancelable = cancelable;
            return this;
        }

        /**
         * 设置显示超时时间（秒）
         */
        public Builder setTimeout(long timeout) {
            timeoutSeconds = timeout;
            return this;
        }
    }

}
