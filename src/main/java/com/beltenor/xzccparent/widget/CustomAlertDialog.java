/*
 * A confirm/cancel dialog fragment that shows a message and two buttons; a click calls the
 * optional AlertListener and then dismisses the dialog. The setters only store strings in fields,
 * and onCreateView reads those fields, so they must be called before the view is created. A null
 * or empty string keeps the text that the layout already has. onResume sets the window width to
 * 80% of the screen, and show does nothing when the fragment is already added, so repeated calls
 * never add it twice.
 */
package com.beltenor.xzccparent.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.view.BaseDialogFragment;

import app.util.DensityUtil2;

public class CustomAlertDialog extends BaseDialogFragment implements View.OnClickListener {

    private String contentText;
    private int type;
    private AlertListener listener;

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    private String cancelText;

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    private String confirmText;

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public void setListener(AlertListener l) {
        this.listener = l;
    }

    /**
     * A listener whose two callbacks do nothing; writeToParcel writes no fields, so an instance
     * carries no state through a Parcel.
     */
    public static class NoOpAlertListener implements AlertListener, Parcelable {

        @Override
        public void confirm() {
        }

        @Override
        public void close() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

    }

    @Override
    public void onClick(View v) {
        // Both buttons notify the listener before dismissing. dismissAllowingStateLoss lets the
        // dismissal go ahead even after the host has saved its state. A click on any other view id
        // does nothing.
        switch (v.getId()) {
            case R.id.dialog_custom_alert_cancel:
                if (listener != null) {
                    listener.close();
                }
                dismissAllowingStateLoss();
                break;
            case R.id.dialog_custom_alert_confirm:
                if (listener != null) {
                    listener.confirm();
                }
                dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When no arguments were set, type keeps its default of 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // The title is removed and the window background made transparent, so only the inflated
        // layout's own shape and corners show. The feature request has to come before the dialog's
        // content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The layout is inflated with a null parent, so its root layout params are not applied;
        // onResume sets the window size instead.
        View view = inflater.inflate(R.layout.dialog_custom_alert, null);

        TextView contentTv = view.findViewById(R.id.dialog_custom_alert_content);
        TextView confirmTv = view.findViewById(R.id.dialog_custom_alert_confirm);
        confirmTv.setOnClickListener(this);
        TextView cancelTv = view.findViewById(R.id.dialog_custom_alert_cancel);
        cancelTv.setOnClickListener(this);

        // Each label is replaced only when a non-empty string was set beforehand; otherwise the
        // layout's text stays.
        if (!TextUtils.isEmpty(contentText)) {
            contentTv.setText(contentText);
        }

        if (!TextUtils.isEmpty(confirmText)) {
            confirmTv.setText(confirmText);
        }

        if(!TextUtils.isEmpty(cancelText)){
            cancelTv.setText(cancelText);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 宽度固定为屏幕宽度的80%
        params.width = (int) (DensityUtil2.getScreenWidth(getContext()) * 0.8);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // A second show call on an already added fragment is ignored rather than adding the
        // fragment again.
        if (!isAdded()) {
            super.show(manager, tag);
        }
    }

    /**
     * confirm is called by the confirm button and close by the cancel button, each just before the
     * dialog dismisses.
     */
    public interface AlertListener {
        void confirm();

        void close();
    }
}
