package com.beltenor.xzccparent.widget.dialog.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Stand-in for the dialog base of widget/dialog (not in the checkout): a dialog fragment whose
 * layout, view binding and window come from the DialogViewCallback given to showDialog.
 * showDialog only sets the dialog up for an activity (the workshop screens do that once, early);
 * showDefault puts it on screen.
 */
public abstract class BaseDialogFragment extends AppCompatDialogFragment {
    private DialogViewCallback callback;
    private FragmentActivity activity;

    /**
     * Sets the dialog up for the activity; showDefault shows it there.
     */
    public void showDialog(FragmentActivity activity, DialogViewCallback callback) {
        this.callback = callback;
        this.activity = activity;
    }

    /**
     * Shows this dialog in the activity given to showDialog; no activity, a finishing one or a
     * dialog already added shows nothing.
     */
    public void showDefault() {
        if (activity != null && !activity.isFinishing() && !isAdded()) {
            show(activity.getSupportFragmentManager(), getClass().getName());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (callback == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return inflater.inflate(callback.getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (callback != null) {
            callback.bindView(this, view);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (callback == null) {
            return;
        }
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null) {
            if (callback.getAnimStyle() != 0) {
                window.setWindowAnimations(callback.getAnimStyle());
            }
            callback.configureWindow(window);
        }
        callback.onDialogStart(this);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (callback != null) {
            callback.onDialogDismiss(this);
        }
    }
}
