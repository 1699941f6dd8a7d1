/*
 * Base for dialog fragments whose look comes from two optional strategy fields. When a
 * DialogCreator is set, it builds the Dialog and styles its window in onStart. Otherwise a
 * DialogStyle supplies the layout, post-inflation setup, theme, window setup, and cancel and
 * dismiss hooks. For each step, a null field falls back to AppCompatDialogFragment behaviour, and
 * both fields must be assigned before the framework calls these lifecycle methods.
 */
package com.beltenor.xzccparent.frame.dialog.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.appcompat.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.beltenor.xzccparent.helper.activity.ActivityStateUtil;

import org.webrtc.ali.ThreadUtils;

public abstract class BaseDialogFragment extends AppCompatDialogFragment {

    protected DialogStyle themeStyle;
    protected DialogCreator dialogCreator;
    protected FragmentActivity activity;
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (dialogCreator != null) {
            // Passes the activity field, which this class does not assign, so it must be set
            // beforehand or the creator receives null.
            return dialogCreator.createDialog(activity);
        } else {
            return super.onCreateDialog(savedInstanceState);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        if (themeStyle != null) {
            // The layout is inflated against the container without being attached, because the
            // fragment machinery attaches it.
            view = inflater.inflate(themeStyle.getLayoutId(), container, false);
        } else
            view = super.onCreateView(inflater, container, savedInstanceState);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (themeStyle != null)
            themeStyle.onViewCreated(this, view);
        else
            super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // This runs after super.onStart, which shows the dialog. The creator takes precedence over
        // the style, matching onCreateDialog.
        if (dialogCreator != null) {
            dialogCreator.initWindow(window);
        } else if (themeStyle != null) {
            themeStyle.initWindow(window);
        }
    }

    @Override
    public int getTheme() {
        if (themeStyle != null) {
            int theme = themeStyle.getTheme();
            // A style returning -1 keeps the default theme.
            if (theme != -1)
                return theme;
        }
        return super.getTheme();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (themeStyle != null)
            themeStyle.onCancel(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (themeStyle != null)
            themeStyle.onDismiss(this);
    }

    /**
     * 关闭弹窗
     * 切换到主线程执行
     */
    @Override
    public void dismiss() {
        // Callable from any thread, because the work is handed to ThreadUtils.runOnUiThread. It
        // dismisses only when ActivityStateUtil accepts the activity. dismissAllowingStateLoss
        // avoids the exception a plain dismiss throws after the activity has saved its state.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ActivityStateUtil.isActivityValid(getActivity()))
                    BaseDialogFragment.super.dismissAllowingStateLoss();
            }
        });
    }
}
