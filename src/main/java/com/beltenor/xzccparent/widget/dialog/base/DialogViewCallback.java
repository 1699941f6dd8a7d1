package com.beltenor.xzccparent.widget.dialog.base;

import android.view.View;
import android.view.Window;

/**
 * Stand-in for the dialog view callback (not in the checkout): supplies a BaseDialogFragment's
 * layout and window animation (0 = none), binds its views, sets up its window and hears when it
 * starts and is dismissed.
 */
public interface DialogViewCallback {
    int getLayoutId();

    int getAnimStyle();

    void bindView(BaseDialogFragment dialog, View contentView);

    void configureWindow(Window window);

    void onDialogStart(BaseDialogFragment dialog);

    void onDialogDismiss(BaseDialogFragment dialog);
}
