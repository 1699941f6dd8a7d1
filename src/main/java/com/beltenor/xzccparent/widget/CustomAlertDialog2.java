/*
 * Shows a message dialog with one visible confirm button; the cancel view is hidden. The message
 * comes from setContent before the view is built, and onResume sizes the window to 80% of screen
 * width. A confirm click notifies the listener and then dismisses the dialog.
 */
package com.beltenor.xzccparent.widget;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.view.BaseDialogFragment;

import app.util.DensityUtil2;

public class CustomAlertDialog2 extends BaseDialogFragment implements View.OnClickListener {

    /**
     * close answers the cancel view and confirm answers the confirm view. Since cancel is hidden
     * and has no click listener here, only confirm can fire from this layout.
     */
    public interface CustomAlertListener {
         void close();
         void confirm();
    }

    private CustomAlertListener listener;
    private int type;
    private String contentText;
    private String confirmText;

    /**
     * Read only in onCreateView, so it must be set before the dialog's view is created; null or
     * empty keeps the layout's text.
     */
    public void setContent(String contentText){
        this.contentText = contentText;
    }

    public void setListener(CustomAlertListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_custom_alert_cancel:
                // 取消按钮
                if (listener != null) {
                    listener.close();
                }
                // Unlike dismiss, dismissAllowingStateLoss does not throw when the state has
                // already been saved.
                dismissAllowingStateLoss();
                break;
            case R.id.dialog_custom_alert_confirm:
                // 确认按钮
                if (listener != null) {
                    listener.confirm();
                }
                dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // type stays 0 when no arguments were given.
            type = bundle.getInt("type");
        }
    }

    @Nullable
    @org.jetbrains.annotations.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        // The title feature must be requested before content is added, and the transparent
        // background leaves only the layout's own background visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        View view = inflater.inflate(R.layout.dialog_custom_alert, null);
        TextView contentView = view.findViewById(R.id.dialog_custom_alert_content);
        TextView confirmView = view.findViewById(R.id.dialog_custom_alert_confirm);
        confirmView.setOnClickListener(this);
        TextView cancelView = view.findViewById(R.id.dialog_custom_alert_cancel);
        cancelView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(this.contentText)) {
            contentView.setText(this.contentText);
        }
        if (!TextUtils.isEmpty(this.confirmText)) {
            confirmView.setText(this.confirmText);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params =  window.getAttributes();
        // For example, a screen 1080 px wide gives a dialog 864 px wide.
        params.width = (int) (DensityUtil2.getScreenWidth(getContext()) *0.8);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度wrap_content
        window.setAttributes(params);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Skips showing a fragment that is already added, which would otherwise throw
        // IllegalStateException.
        if (!isAdded()) {
            super.show(manager, tag);
        }
    }
}
