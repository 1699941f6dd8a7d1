/*
 * A one-button alert that inflates the shared custom alert layout and hides its cancel button. It
 * shows the message and confirm label only when they are non-empty. The confirm click notifies the
 * listener and then dismisses. onResume sizes the window to 80% of the screen width, and show does
 * nothing while the fragment is already added.
 */
package com.beltenor.xzccparent.widget;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.util.DensityUtil2;

import com.beltenor.baselib.view.BaseAlertDialog;
import com.beltenor.xzccparent.R;

public class SingleAlertDialog extends BaseAlertDialog implements View.OnClickListener {
    private String contentText;
    private ButtonListener listener;
    private String confirmText;

    /**
     * The text must be set before the view is created, because onCreateView reads it only once.
     */
    public void setContentText(String contentText) {
        this.contentText=contentText;
    }
    public interface ButtonListener {
        void onConfirm();
        void close();
    }

    public void setListener(ButtonListener listener) {
        this.listener = listener;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel calls close on the listener before dismissing, the same order confirm uses
            // with onConfirm.
            case R.id.dialog_custom_alert_cancel:
                if (listener!=null) {
                    listener.close();
                }
                // dismissAllowingStateLoss avoids an exception if the host activity has already
                // saved its state.
                dismissAllowingStateLoss();
                break;
            case R.id.dialog_custom_alert_confirm:
                if (listener != null) {
                    listener.onConfirm();
                }
                dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            int type = arguments.getInt("type");
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View contentView = inflater.inflate(R.layout.dialog_custom_alert, null);
        TextView textView= (TextView) contentView.findViewById(R.id.dialog_custom_alert_content);

        TextView confirmView= (TextView) contentView.findViewById(R.id.dialog_custom_alert_confirm);
        confirmView.setOnClickListener(this);

        TextView cancelView= (TextView) contentView.findViewById(R.id.dialog_custom_alert_cancel);
        // With cancel hidden, confirm is the only button that closes the dialog.
        cancelView.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(contentText)){
            textView.setText(contentText);
        }
        // A null or empty value keeps whatever label the layout defines for the confirm button.
        if (!TextUtils.isEmpty(confirmText)) {
            confirmView.setText(confirmText);
        }
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        int width = DensityUtil2.getScreenWidth(getContext());
        // Width is 80% of the screen, for example 864 px on a 1080 px screen, and height wraps the
        // content.
        attributes.width = (int) (width * 0.8);
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);

    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Skipping show while the fragment is already added stops a second call from adding the
        // same dialog twice.
        if (!isAdded())
            super.show(manager, tag);
    }
}
