package com.beltenor.xzccparent.frame.dialog.base;

import android.view.View;
import android.view.Window;

/**
 * What a BaseDialogFragment takes from its style: the layout and theme, the window setup, and the
 * view/cancel/dismiss callbacks. A theme of -1 means the default theme.
 */
public interface DialogStyle {
    int getLayoutId();

    int getTheme();

    void initWindow(Window window);

    void onViewCreated(BaseDialogFragment dialog, View view);

    void onCancel(BaseDialogFragment dialog);

    void onDismiss(BaseDialogFragment dialog);
}
