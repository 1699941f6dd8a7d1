package com.beltenor.xzccparent.frame.dialog.base;

import android.app.Dialog;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

/**
 * Builds the Dialog of a BaseDialogFragment itself and sets up its window.
 */
public interface DialogCreator {
    Dialog createDialog(FragmentActivity activity);

    void initWindow(Window window);
}
