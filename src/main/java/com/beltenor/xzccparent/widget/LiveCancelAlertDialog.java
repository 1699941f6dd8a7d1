/*
 * Confirm/cancel dialog built from the dialog_custom_alert layout and sized to 80% of the screen
 * width. Each button calls its own method on the optional CancelCallback and then closes the
 * dialog. show adds the dialog only when it is not already added.
 */
package com.beltenor.xzccparent.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.util.DensityUtil2;

import com.beltenor.baselib.view.BaseAlertDialog;
import com.beltenor.xzccparent.R;

/**
 * 自定义Dialog
 */
public class LiveCancelAlertDialog extends BaseAlertDialog implements View.OnClickListener {
    /**
     * Optional; without it both buttons still close the dialog.
     */
    private CancelCallback callback;

    public void setCallback(CancelCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // The callback runs before dismissal in both branches; dismissAllowingStateLoss still
        // closes the dialog after the host has saved its state, where a plain dismiss would throw.
        switch (v.getId()) {
            case R.id.dialog_custom_alert_confirm:
                if (callback != null)
                    callback.onConfirm();
                dismissAllowingStateLoss();

                break;
            case R.id.dialog_custom_alert_cancel:
                if (callback != null)
                    callback.close();
                dismissAllowingStateLoss();

                break;

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();

        int args_key = 0;
        if (null != args)
            args_key = args.getInt("type");

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title bar is removed and the window background made transparent, so only the
        // inflated layout's own background is drawn.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Inflated with a null root, so the layout's root layout_ attributes are not used; the
        // window size is set in onResume instead.
        View view = inflater.inflate(R.layout.dialog_custom_alert, null);
        TextView confirm = (TextView) view.findViewById(R.id.dialog_custom_alert_confirm);
        confirm.setOnClickListener(this);
        view.findViewById(R.id.dialog_custom_alert_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is recalculated on every resume as 80% of the screen width, for example 1080
        // px gives 864 px, with the height wrapping the content.
        lp.width = (int) (DensityUtil2.getScreenWidth(getContext()) * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A second call while the fragment is already added is ignored, so the dialog is never
        // added twice.
        if (!isAdded()) {
            super.show(manager, tag);
        }
    }

    /**
     * 按钮回调
     */
    public interface CancelCallback {
        /**
         * Called when confirm is tapped, before the dialog closes.
         */
        void onConfirm();

        /**
         * Called when cancel is tapped, before the dialog closes.
         */
        void close();

    }


}
